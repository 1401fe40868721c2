package uniffi.wysiwyg_composer

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeTextUpdate : FfiConverterRustBuffer<TextUpdate> {
    override fun read(buf: ByteBuffer): TextUpdate {
        
        // The tags are 1 Keep, 2 ReplaceAll and 3 Select, matching write.
        return when(buf.getInt()) {
            1 -> TextUpdate.Keep
            // The arguments are evaluated left to right, so this reads the count, the 2-byte
            // units, then start and end in write order.
            2 -> TextUpdate.ReplaceAll(
                replacementHtml = List(buf.getInt()) { buf.getShort().toUShort() },
                startUtf16Codeunit = buf.getInt().toUInt(),
                endUtf16Codeunit = buf.getInt().toUInt(),
            )
            3 -> TextUpdate.Select(
                startUtf16Codeunit = buf.getInt().toUInt(),
                endUtf16Codeunit = buf.getInt().toUInt(),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * For example, ReplaceAll with 3 units takes 4 + (4 + 3*2) + 4 + 4 = 22 bytes, and Keep needs
     * only its 4-byte tag.
     */
    override fun allocationSize(value: TextUpdate) = when(value) {
        is TextUpdate.Keep -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TextUpdate.ReplaceAll -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + (4UL + value.replacementHtml.map { 2UL }.sum())
                + 4UL
                + 4UL
            )
        }
        is TextUpdate.Select -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + 4UL
                + 4UL
            )
        }
    }

    override fun write(value: TextUpdate, buf: ByteBuffer) {
        when(value) {
            is TextUpdate.Keep -> {
                buf.putInt(1)
                Unit
            }
            is TextUpdate.ReplaceAll -> {
                buf.putInt(2)
                buf.putInt(value.replacementHtml.size)
                value.replacementHtml.iterator().forEach {
                    // toShort keeps all 16 bits, so read's toUShort restores the same value.
                    buf.putShort(it.toShort())
                }
                buf.putInt(value.startUtf16Codeunit.toInt())
                buf.putInt(value.endUtf16Codeunit.toInt())
                Unit
            }
            is TextUpdate.Select -> {
                buf.putInt(3)
                buf.putInt(value.startUtf16Codeunit.toInt())
                buf.putInt(value.endUtf16Codeunit.toInt())
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
