/*
 * Passes lists of Room through the buffer as a 4-byte count followed by one 8-byte handle per
 * room, and read wraps each handle in a new Room.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRoom: FfiConverterRustBuffer<List<Room>> {
    override fun read(buf: ByteBuffer): List<Room> {
        val len = buf.getInt()
        return List<Room>(len) {
            Room(buf.getLong())
        }
    }

    override fun allocationSize(value: List<Room>): ULong {
        val sizeForLength = 4UL
        // Each room is passed as an 8-byte handle.
        val sizeForItems = value.map { 8UL }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Room>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            // Each room writes the value returned by uniffiCloneHandle, not a stored field.
            buf.putLong(it.uniffiCloneHandle())
        }
    }
}
