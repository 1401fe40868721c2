/*
 * Serializes lists of RecentEmoji to and from a byte buffer: a 4-byte count, then for each entry a
 * 4-byte byte length, the UTF-8 emoji bytes and an 8-byte count, which read decodes in the same
 * order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

public object FfiConverterSequenceTypeRecentEmoji: FfiConverterRustBuffer<List<RecentEmoji>> {
    override fun read(buf: ByteBuffer): List<RecentEmoji> {
        val len = buf.getInt()
        return List<RecentEmoji>(len) {
            // The prefix is a byte count, which can differ from emoji.length.
            val bytes = ByteArray(buf.getInt())
            buf.get(bytes)
            val emoji = String(bytes, Charsets.UTF_8)
            val count = buf.getLong().toULong()
            RecentEmoji(emoji, count)
        }
    }

    override fun allocationSize(value: List<RecentEmoji>): ULong {
        val sizeForLength = 4UL
        // Length-prefixed UTF-8 emoji (up to 3 bytes per char) plus an 8-byte count.
        val sizeForItems = value.map { it.emoji.length.toULong() * 3UL + 12UL }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<RecentEmoji>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            val emojiBytes = Charsets.UTF_8.newEncoder().run {
                // With REPORT, encode throws on a lone surrogate instead of substituting bytes.
                onMalformedInput(CodingErrorAction.REPORT)
                encode(CharBuffer.wrap(it.emoji))
            }
            buf.putInt(emojiBytes.limit())
            buf.put(emojiBytes)
            buf.putLong(it.count.toLong())
        }
    }
}
