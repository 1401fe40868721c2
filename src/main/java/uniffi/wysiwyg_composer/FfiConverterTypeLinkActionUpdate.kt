package uniffi.wysiwyg_composer

import java.nio.ByteBuffer

/**
 * Keep is tag 1 alone; Update is tag 2 followed by a nested LinkAction with its own tag.
 */
internal object FfiConverterTypeLinkActionUpdate : FfiConverterRustBuffer<LinkActionUpdate> {
    override fun read(buf: ByteBuffer) = when (buf.getInt()) {
        1 -> LinkActionUpdate.Keep
        2 -> LinkActionUpdate.Update(
            FfiConverterTypeLinkAction.read(buf),
        )
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    /**
     * Update counts two tags, so an Edit costs 4 + 4 plus its url size.
     */
    override fun allocationSize(value: LinkActionUpdate) = when (value) {
        is LinkActionUpdate.Keep -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is LinkActionUpdate.Update -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL + FfiConverterTypeLinkAction.allocationSize(value.linkAction)
            )
    }

    override fun write(value: LinkActionUpdate, buf: ByteBuffer) {
        when (value) {
            is LinkActionUpdate.Keep -> {
                buf.putInt(1)
                Unit
            }
            is LinkActionUpdate.Update -> {
                buf.putInt(2)
                // The nested value goes right after the outer tag, matching read.
                FfiConverterTypeLinkAction.write(value.linkAction, buf)
                Unit
            }
        }
    }
}
