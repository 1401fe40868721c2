/*
 * Serializes a SuggestionPattern to and from a byte buffer in a fixed order: an Int tag for the
 * key variant (a custom key adds a length-prefixed UTF-8 string), then the length-prefixed UTF-8
 * text, then start and end as four-byte Ints. write and read must keep this order in step, and
 * allocationSize gives an upper bound on the bytes write uses.
 */
package uniffi.wysiwyg_composer

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

/**
 * @suppress
 */
public object FfiConverterTypeSuggestionPattern: FfiConverterRustBuffer<SuggestionPattern> {
    override fun read(buf: ByteBuffer): SuggestionPattern {
        // Tags 1 to 5 map to fixed key variants and any other tag throws, so a new variant needs a
        // tag here, in allocationSize and in write.
        val key: PatternKey = when (buf.getInt()) {
            1 -> PatternKey.At
            2 -> PatternKey.Hash
            3 -> PatternKey.Slash
            4 -> {
                val keyBytes = ByteArray(buf.getInt())
                buf.get(keyBytes)
                PatternKey.Custom(keyBytes.toString(Charsets.UTF_8))
            }
            5 -> PatternKey.Colon
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
        val textBytes = ByteArray(buf.getInt())
        buf.get(textBytes)
        return SuggestionPattern(
            key = key,
            text = textBytes.toString(Charsets.UTF_8),
            start = buf.getInt().toUInt(),
            end = buf.getInt().toUInt(),
        )
    }

    override fun allocationSize(value: SuggestionPattern): ULong {
        // Variant tag, plus the length prefix and the worst-case UTF-8 size of a custom key
        val keySize: ULong = when (val key = value.key) {
            is PatternKey.At, is PatternKey.Hash, is PatternKey.Slash -> 4UL
            is PatternKey.Custom -> key.v1.length.toULong() * 3UL + 8UL
            is PatternKey.Colon -> 4UL
        }
        // For text "ab" with key Hash this is 2*3+4 + 4 + 8 = 22 bytes, where the 8 covers start
        // and end.
        return (
            value.text.length.toULong() * 3UL + 4UL
            + keySize
            + 8UL
        )
    }

    override fun write(value: SuggestionPattern, buf: ByteBuffer) {
            when (val key = value.key) {
                is PatternKey.At -> buf.putInt(1)
                is PatternKey.Hash -> buf.putInt(2)
                is PatternKey.Slash -> buf.putInt(3)
                is PatternKey.Custom -> {
                    buf.putInt(4)
                    val keyBuf = Charsets.UTF_8.newEncoder().run {
                        onMalformedInput(CodingErrorAction.REPORT)
                        encode(CharBuffer.wrap(key.v1))
                    }
                    // The prefix is the encoded byte count from limit(), not the character count,
                    // so read can size its array exactly.
                    buf.putInt(keyBuf.limit())
                    buf.put(keyBuf)
                }
                is PatternKey.Colon -> buf.putInt(5)
            }
            val textBuf = Charsets.UTF_8.newEncoder().run {
                onMalformedInput(CodingErrorAction.REPORT)
                encode(CharBuffer.wrap(value.text))
            }
            buf.putInt(textBuf.limit())
            buf.put(textBuf)
            // UInt to Int keeps the bit pattern, so values above Int.MAX_VALUE come back intact
            // through toUInt in read.
            buf.putInt(value.start.toInt())
            buf.putInt(value.end.toInt())
    }
}
