/*
 * Serializes lists of ReactionSenderData to and from a byte buffer as a 4-byte count, then for
 * each entry a 4-byte byte length, the UTF-8 sender id bytes and an 8-byte timestamp. read
 * consumes the fields in exactly the order write produces them, and allocationSize returns an
 * upper bound for what write needs.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

public object FfiConverterSequenceTypeReactionSenderData: FfiConverterRustBuffer<List<ReactionSenderData>> {
    override fun read(buf: ByteBuffer): List<ReactionSenderData> {
        val len = buf.getInt()
        return List<ReactionSenderData>(len) {
            val bytes = ByteArray(buf.getInt())
            buf.get(bytes)
            val senderId = String(bytes, Charsets.UTF_8)
            // toULong reinterprets the signed bits, so toLong in write restores the same value,
            // even above Long.MAX_VALUE.
            val timestamp = buf.getLong().toULong()
            ReactionSenderData(senderId, timestamp)
        }
    }

    override fun allocationSize(value: List<ReactionSenderData>): ULong {
        val sizeForLength = 4UL
        // Length-prefixed UTF-8 sender id (up to 3 bytes per char) plus an 8-byte timestamp.
        val sizeForItems = value.map { it.senderId.length.toULong() * 3UL + 12UL }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ReactionSenderData>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            val senderIdBytes = Charsets.UTF_8.newEncoder().run {
                onMalformedInput(CodingErrorAction.REPORT)
                encode(CharBuffer.wrap(it.senderId))
            }
            buf.putInt(senderIdBytes.limit())
            buf.put(senderIdBytes)
            buf.putLong(it.timestamp.toLong())
        }
    }
}
