/*
 * Encodes and decodes RoomVisibility in a byte buffer as a 4-byte tag: 1 is Public, 2 is Private
 * and 3 is Custom. Only Custom is followed by its string, written through FfiConverterString.
 * allocationSize must report exactly the bytes that write emits, and read must consume them in the
 * same order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomVisibility : FfiConverterRustBuffer<RoomVisibility> {
    override fun read(buf: ByteBuffer): RoomVisibility {
        // Any tag outside 1..3 means the buffer is out of step with the writer, so this throws
        // rather than guessing.
        return when(buf.getInt()) {
            1 -> RoomVisibility.Public
            2 -> RoomVisibility.Private
            3 -> RoomVisibility.Custom(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: RoomVisibility): ULong {
        return when(value) {
            is RoomVisibility.Public -> 4UL
            is RoomVisibility.Private -> 4UL
            is RoomVisibility.Custom -> {
                var sz = 4UL
                sz += FfiConverterString.allocationSize(value.`value`)
                sz
            }
        }
    }

    override fun write(value: RoomVisibility, buf: ByteBuffer) {
        when(value) {
            is RoomVisibility.Public -> {
                buf.putInt(1)
                Unit
            }
            is RoomVisibility.Private -> {
                buf.putInt(2)
                Unit
            }
            is RoomVisibility.Custom -> {
                buf.putInt(3)
                FfiConverterString.write(value.`value`, buf)
                Unit
            }
        }
    }
}
