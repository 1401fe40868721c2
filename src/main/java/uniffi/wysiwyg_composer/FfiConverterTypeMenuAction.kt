package uniffi.wysiwyg_composer

import java.nio.ByteBuffer

/**
 * Keep is tag 1, None tag 2, Suggestion tag 3 followed by its pattern.
 */
internal object FfiConverterTypeMenuAction : FfiConverterRustBuffer<MenuAction> {
    /**
     * Tags must match write; an unknown tag throws rather than picking a variant.
     */
    override fun read(buf: ByteBuffer) = when (buf.getInt()) {
        1 -> MenuAction.Keep
        2 -> MenuAction.None
        3 -> MenuAction.Suggestion(
            FfiConverterTypeSuggestionPattern.read(buf),
        )
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    /**
     * Only Suggestion adds more than its 4-byte tag.
     */
    override fun allocationSize(value: MenuAction) = when (value) {
        is MenuAction.Keep -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is MenuAction.None -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is MenuAction.Suggestion -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL + FfiConverterTypeSuggestionPattern.allocationSize(value.suggestionPattern)
            )
    }

    override fun write(value: MenuAction, buf: ByteBuffer) {
        when (value) {
            is MenuAction.Keep -> {
                buf.putInt(1)
                Unit
            }
            is MenuAction.None -> {
                buf.putInt(2)
                Unit
            }
            is MenuAction.Suggestion -> {
                buf.putInt(3)
                // The pattern follows the tag, in the order read consumes it.
                FfiConverterTypeSuggestionPattern.write(value.suggestionPattern, buf)
                Unit
            }
        }
    }
}
