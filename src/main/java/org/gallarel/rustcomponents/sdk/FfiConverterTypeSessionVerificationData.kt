/*
 * Encodes SessionVerificationData as a 4-byte variant tag followed by inline fields. Emojis
 * carries a count-prefixed list of 8-byte emoji longs and a length-prefixed byte array of indices.
 * Decimals carries a count-prefixed list of 16-bit values. read, write and allocationSize must
 * agree on this layout.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSessionVerificationData : FfiConverterRustBuffer<SessionVerificationData> {
    override fun read(buf: ByteBuffer): SessionVerificationData {
        return when(buf.getInt()) {
            // The count int is read before each element, so a count of 0 yields an empty list.
            // Each emoji is rebuilt from one long.
            1 -> SessionVerificationData.Emojis(
                List<SessionVerificationEmoji>(buf.getInt()) { SessionVerificationEmoji(buf.getLong()) },
                ByteArray(buf.getInt()).also { buf.get(it) },
                )
            2 -> SessionVerificationData.Decimals(
                List<UShort>(buf.getInt()) { buf.getShort().toUShort() },
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: SessionVerificationData): ULong {
        // For example, 7 emojis and 7 indices give 4 + 4 + 56 + 4 + 7 = 75 bytes.
        return when(value) {
            is SessionVerificationData.Emojis -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + 4UL + value.`emojis`.map { 8UL }.sum()
                    + 4UL + value.`indices`.size.toULong()
                )
            }
            is SessionVerificationData.Decimals -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + 4UL + value.`values`.map { 2UL }.sum()
                )
            }
        }
    }

    override fun write(value: SessionVerificationData, buf: ByteBuffer) {
        when(value) {
            is SessionVerificationData.Emojis -> {
                buf.putInt(1)
                buf.putInt(value.`emojis`.size)
                // Each emoji is written as the long returned by uniffiCloneHandle, which read
                // wraps back into a SessionVerificationEmoji.
                value.`emojis`.iterator().forEach { buf.putLong(it.uniffiCloneHandle()) }
                buf.putInt(value.`indices`.size)
                buf.put(value.`indices`)
                Unit
            }
            is SessionVerificationData.Decimals -> {
                buf.putInt(2)
                buf.putInt(value.`values`.size)
                // Converting UShort to Short keeps the bits, so 65535 is written as -1 and read
                // back as 65535 by toUShort.
                value.`values`.iterator().forEach { buf.putShort(it.toShort()) }
                Unit
            }
        }
    }
}
