package uniffi.wysiwyg_composer

import java.nio.ByteBuffer

/**
 * Variants travel as a 4-byte tag from 1 to 4; only Edit appends a url string after it.
 */
internal object FfiConverterTypeLinkAction : FfiConverterRustBuffer<LinkAction> {
    /**
     * Tags must stay in step with write; an unknown tag throws.
     */
    override fun read(buf: ByteBuffer) = when (buf.getInt()) {
        1 -> LinkAction.CreateWithText
        2 -> LinkAction.Create
        3 -> LinkAction.Edit(
            FfiConverterString.read(buf),
        )
        4 -> LinkAction.Disabled
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    /**
     * Sizes here only reserve space; the url size is an upper bound.
     */
    override fun allocationSize(value: LinkAction) = when (value) {
        is LinkAction.CreateWithText -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is LinkAction.Create -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is LinkAction.Edit -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL + FfiConverterString.allocationSize(value.url)
            )
        is LinkAction.Disabled -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
    }

    override fun write(value: LinkAction, buf: ByteBuffer) {
        when (value) {
            is LinkAction.CreateWithText -> {
                buf.putInt(1)
                Unit
            }
            is LinkAction.Create -> {
                buf.putInt(2)
                Unit
            }
            is LinkAction.Edit -> {
                buf.putInt(3)
                // The url follows the tag, the order read expects.
                FfiConverterString.write(value.url, buf)
                Unit
            }
            is LinkAction.Disabled -> {
                buf.putInt(4)
                Unit
            }
        }
    }
}
