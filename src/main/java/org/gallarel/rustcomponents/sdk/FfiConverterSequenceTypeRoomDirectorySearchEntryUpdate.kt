/*
 * Serializes lists of RoomDirectorySearchEntryUpdate, a set of list-edit operations, to and from a
 * byte buffer. Each element is a 4-byte tag from 1 to 11 naming the variant, followed only by that
 * variant's fields: a count and descriptions for Append and Reset, one description for the push
 * variants, an index and a description for Insert and Set, one integer for Remove and Truncate,
 * and nothing for Clear and the pops. Descriptions go through FfiConverterTypeRoomDescription. The
 * tags in read and write must stay aligned, because read decodes by tag alone.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRoomDirectorySearchEntryUpdate: FfiConverterRustBuffer<List<RoomDirectorySearchEntryUpdate>> {
    override fun read(buf: ByteBuffer): List<RoomDirectorySearchEntryUpdate> {
        val len = buf.getInt()
        return List<RoomDirectorySearchEntryUpdate>(len) {
            // A tag outside 1..11 throws, so a new variant needs a branch here as well as in
            // write.
            when (buf.getInt()) {
                1 -> {
                    // This many descriptions follow, each decoded in turn from the same buffer.
                    val count = buf.getInt()
                    RoomDirectorySearchEntryUpdate.Append(List<RoomDescription>(count) {
                        FfiConverterTypeRoomDescription.read(buf)
                    })
                }
                2 -> RoomDirectorySearchEntryUpdate.Clear
                3 -> RoomDirectorySearchEntryUpdate.PushFront(FfiConverterTypeRoomDescription.read(buf))
                4 -> RoomDirectorySearchEntryUpdate.PushBack(FfiConverterTypeRoomDescription.read(buf))
                5 -> RoomDirectorySearchEntryUpdate.PopFront
                6 -> RoomDirectorySearchEntryUpdate.PopBack
                7 -> {
                    // toUInt reinterprets the signed 32 bits, so indices above Int.MAX_VALUE
                    // survive the round trip with toInt in write.
                    val index = buf.getInt().toUInt()
                    RoomDirectorySearchEntryUpdate.Insert(index, FfiConverterTypeRoomDescription.read(buf))
                }
                8 -> {
                    val index = buf.getInt().toUInt()
                    RoomDirectorySearchEntryUpdate.Set(index, FfiConverterTypeRoomDescription.read(buf))
                }
                // Remove and Truncate carry only an index or a length, with no description.
                9 -> RoomDirectorySearchEntryUpdate.Remove(buf.getInt().toUInt())
                10 -> RoomDirectorySearchEntryUpdate.Truncate(buf.getInt().toUInt())
                11 -> {
                    val count = buf.getInt()
                    RoomDirectorySearchEntryUpdate.Reset(List<RoomDescription>(count) {
                        FfiConverterTypeRoomDescription.read(buf)
                    })
                }
                else -> throw RuntimeException("invalid enum value, something is very wrong!!")
            }
        }
    }

    override fun allocationSize(value: List<RoomDirectorySearchEntryUpdate>): ULong {
        val sizeForLength = 4UL
        // 4 bytes for the variant tag, plus the size of its fields.
        val sizeForItems = value.map {
            // With no else branch, this when expression must cover every variant, so adding one
            // fails to compile until it gets a size. Example: an Append of two 50-byte
            // descriptions reserves 4 tag + 4 count + 100 = 108 bytes, and a Remove reserves 4 tag
            // + 4 index = 8.
            when (it) {
                is RoomDirectorySearchEntryUpdate.Append ->
                    8UL + it.values.map { description -> FfiConverterTypeRoomDescription.allocationSize(description) }.sum()
                is RoomDirectorySearchEntryUpdate.Clear -> 4UL
                is RoomDirectorySearchEntryUpdate.PushFront ->
                    FfiConverterTypeRoomDescription.allocationSize(it.value) + 4UL
                is RoomDirectorySearchEntryUpdate.PushBack ->
                    FfiConverterTypeRoomDescription.allocationSize(it.value) + 4UL
                is RoomDirectorySearchEntryUpdate.PopFront -> 4UL
                is RoomDirectorySearchEntryUpdate.PopBack -> 4UL
                is RoomDirectorySearchEntryUpdate.Insert ->
                    8UL + FfiConverterTypeRoomDescription.allocationSize(it.value)
                is RoomDirectorySearchEntryUpdate.Set ->
                    8UL + FfiConverterTypeRoomDescription.allocationSize(it.value)
                is RoomDirectorySearchEntryUpdate.Remove -> 8UL
                is RoomDirectorySearchEntryUpdate.Truncate -> 8UL
                is RoomDirectorySearchEntryUpdate.Reset ->
                    8UL + it.values.map { description -> FfiConverterTypeRoomDescription.allocationSize(description) }.sum()
            }
        }.sum()
        // The total includes the outer 4-byte list count, so an empty list needs 4 bytes.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<RoomDirectorySearchEntryUpdate>, buf: ByteBuffer) {
        // The outer count comes first so that read knows how many tags to consume.
        buf.putInt(value.size)
        value.forEach {
            when (it) {
                is RoomDirectorySearchEntryUpdate.Append -> {
                    buf.putInt(1)
                    // The list size is written before the descriptions, matching the count that
                    // read takes at tag 1.
                    buf.putInt(it.values.size)
                    it.values.forEach { description -> FfiConverterTypeRoomDescription.write(description, buf) }
                }
                is RoomDirectorySearchEntryUpdate.Clear -> {
                    buf.putInt(2)
                }
                is RoomDirectorySearchEntryUpdate.PushFront -> {
                    buf.putInt(3)
                    FfiConverterTypeRoomDescription.write(it.value, buf)
                }
                is RoomDirectorySearchEntryUpdate.PushBack -> {
                    buf.putInt(4)
                    FfiConverterTypeRoomDescription.write(it.value, buf)
                }
                is RoomDirectorySearchEntryUpdate.PopFront -> {
                    buf.putInt(5)
                }
                is RoomDirectorySearchEntryUpdate.PopBack -> {
                    buf.putInt(6)
                }
                is RoomDirectorySearchEntryUpdate.Insert -> {
                    buf.putInt(7)
                    // The UInt index is written as its signed bit pattern, and read restores it
                    // with toUInt.
                    buf.putInt(it.index.toInt())
                    FfiConverterTypeRoomDescription.write(it.value, buf)
                }
                is RoomDirectorySearchEntryUpdate.Set -> {
                    buf.putInt(8)
                    buf.putInt(it.index.toInt())
                    FfiConverterTypeRoomDescription.write(it.value, buf)
                }
                is RoomDirectorySearchEntryUpdate.Remove -> {
                    buf.putInt(9)
                    buf.putInt(it.index.toInt())
                }
                is RoomDirectorySearchEntryUpdate.Truncate -> {
                    buf.putInt(10)
                    // Truncate stores its target length in the same 4-byte slot that Remove uses
                    // for an index.
                    buf.putInt(it.length.toInt())
                }
                is RoomDirectorySearchEntryUpdate.Reset -> {
                    buf.putInt(11)
                    // Reset uses the same count-then-descriptions layout as Append and differs
                    // only in its tag.
                    buf.putInt(it.values.size)
                    it.values.forEach { description -> FfiConverterTypeRoomDescription.write(description, buf) }
                }
            }
        }
    }
}
