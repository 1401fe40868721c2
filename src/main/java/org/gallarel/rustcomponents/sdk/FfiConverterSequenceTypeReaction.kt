/*
 * Serializes lists of Reaction to and from a byte buffer: a 4-byte element count, then for each
 * reaction a byte-length-prefixed UTF-8 key followed by its senders through
 * FfiConverterSequenceTypeReactionSenderData. allocationSize returns a byte bound for write, and
 * read decodes each element through FfiConverterTypeReaction.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

public object FfiConverterSequenceTypeReaction: FfiConverterRustBuffer<List<Reaction>> {
    override fun read(buf: ByteBuffer): List<Reaction> {
        // A negative count makes the List constructor throw, so a corrupt header fails instead of
        // giving an empty list.
        val len = buf.getInt()
        return List<Reaction>(len) {
            FfiConverterTypeReaction.read(buf)
        }
    }

    override fun allocationSize(value: List<Reaction>): ULong {
        val sizeForLength = 4UL
        // Each key is a length-prefixed UTF-8 string (up to 3 bytes per char), followed by its senders.
        val sizeForItems = value.map {
            4UL + it.key.length.toULong() * 3UL + FfiConverterSequenceTypeReactionSenderData.allocationSize(it.senders)
        }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Reaction>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            // REPORT makes encode throw CharacterCodingException on malformed text such as a lone
            // surrogate, instead of writing replacement bytes.
            val keyBytes = Charsets.UTF_8.newEncoder().run {
                onMalformedInput(CodingErrorAction.REPORT)
                encode(CharBuffer.wrap(it.key))
            }
            // The prefix is the encoded byte count, not key.length, so it can be smaller than the
            // three bytes per char reserved above.
            buf.putInt(keyBytes.limit())
            buf.put(keyBytes)
            FfiConverterSequenceTypeReactionSenderData.write(it.senders, buf)
        }
    }
}
