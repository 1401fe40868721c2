/*
 * Carries room directory entries, room-list changes and room info between the native SDK and
 * Kotlin listeners. Each listener interface has a handle map and a Method0 callback signature. The
 * signature takes the handle of a stored listener plus the update as a RustBuffer, and the
 * converters here decode such buffers. The update types describe edits to an observed list by
 * position. RoomListEntriesUpdate carries rooms as handles: reading wraps the received handle, and
 * writing sends a fresh clone. Records go field by field in declaration order, with one byte for
 * each boolean and eight for each count.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import java.nio.ByteBuffer

/** A public room as the room directory lists it. */
data class RoomDescription(
    val roomId: String,
    val name: String?,
    val topic: String?,
    val alias: String?,
    val avatarUrl: String?,
    val isWorldReadable: Boolean,
    val joinedMembers: ULong,
)

object FfiConverterTypeRoomDescription : FfiConverterRustBuffer<RoomDescription> {
    /**
     * Any non-zero byte reads as true; joinedMembers is 8 bytes whose bits toULong keeps.
     */
    override fun read(buf: ByteBuffer) = RoomDescription(
        FfiConverterString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalString.read(buf),
        buf.get().toInt() != 0,
        buf.getLong().toULong(),
    )

    /**
     * The 9 is the boolean byte plus the 8-byte count; for example, roomId "!a" with all four
     * optionals null reserves (4 + 6) + 4 + 9 = 23 bytes.
     */
    override fun allocationSize(value: RoomDescription) = FfiConverterString.allocationSize(value.roomId) +
        listOf(value.name, value.topic, value.alias, value.avatarUrl).sumOf { FfiConverterOptionalString.allocationSize(it) } + 9UL

    override fun write(value: RoomDescription, buf: ByteBuffer) {
        FfiConverterString.write(value.roomId, buf)
        // The four optional strings are written in the order read expects them: name, topic,
        // alias, avatarUrl.
        listOf(value.name, value.topic, value.alias, value.avatarUrl).forEach { FfiConverterOptionalString.write(it, buf) }
        buf.put(if (value.isWorldReadable) 1 else 0)
        buf.putLong(value.joinedMembers.toLong())
    }
}

/** One change of an observed list, as the SDK reports it. */
sealed class RoomDirectorySearchEntryUpdate {
    data class Append(val values: List<RoomDescription>) : RoomDirectorySearchEntryUpdate()
    data object Clear : RoomDirectorySearchEntryUpdate()
    data class PushFront(val value: RoomDescription) : RoomDirectorySearchEntryUpdate()
    data class PushBack(val value: RoomDescription) : RoomDirectorySearchEntryUpdate()
    data object PopFront : RoomDirectorySearchEntryUpdate()
    data object PopBack : RoomDirectorySearchEntryUpdate()
    data class Insert(val index: UInt, val value: RoomDescription) : RoomDirectorySearchEntryUpdate()
    data class Set(val index: UInt, val value: RoomDescription) : RoomDirectorySearchEntryUpdate()
    data class Remove(val index: UInt) : RoomDirectorySearchEntryUpdate()
    data class Truncate(val length: UInt) : RoomDirectorySearchEntryUpdate()
    data class Reset(val values: List<RoomDescription>) : RoomDirectorySearchEntryUpdate()
}

interface RoomDirectorySearchEntriesListener {
    /**
     * A single call delivers a batch of updates as one list.
     */
    fun onUpdate(roomEntriesUpdate: List<RoomDirectorySearchEntryUpdate>)
}

object FfiConverterTypeRoomDirectorySearchEntriesListener {
    /**
     * A listener stored here gets the handle that the matching Method0 callback later receives.
     */
    val handleMap = UniffiHandleMap<RoomDirectorySearchEntriesListener>()
}

interface UniffiCallbackInterfaceRoomDirectorySearchEntriesListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, roomEntriesUpdate: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/** The room list's changes, each room by its handle. */
sealed class RoomListEntriesUpdate {
    data class Append(val values: List<Room>) : RoomListEntriesUpdate()
    data object Clear : RoomListEntriesUpdate()
    data class PushFront(val value: Room) : RoomListEntriesUpdate()
    data class PushBack(val value: Room) : RoomListEntriesUpdate()
    data object PopFront : RoomListEntriesUpdate()
    data object PopBack : RoomListEntriesUpdate()
    data class Insert(val index: UInt, val value: Room) : RoomListEntriesUpdate()
    data class Set(val index: UInt, val value: Room) : RoomListEntriesUpdate()
    data class Remove(val index: UInt) : RoomListEntriesUpdate()
    data class Truncate(val length: UInt) : RoomListEntriesUpdate()
    data class Reset(val values: List<Room>) : RoomListEntriesUpdate()
}

/** Tags 1 to 11 in the order of the variants; indices and lengths are 4 bytes. */
object FfiConverterSequenceTypeRoomListEntriesUpdate : FfiConverterRustBuffer<List<RoomListEntriesUpdate>> {
    /**
     * First comes a 4-byte count, then each update starts with a 4-byte tag; for example, tag 7
     * reads a 4-byte index and then an 8-byte handle, so 7, 2, h gives Insert(2u, Room(h)).
     */
    override fun read(buf: ByteBuffer): List<RoomListEntriesUpdate> = List(buf.getInt()) {
        when (buf.getInt()) {
            1 -> RoomListEntriesUpdate.Append(FfiConverterSequenceTypeRoom.read(buf))
            2 -> RoomListEntriesUpdate.Clear
            // The handle read here is wrapped directly, with no clone call.
            3 -> RoomListEntriesUpdate.PushFront(Room(buf.getLong()))
            4 -> RoomListEntriesUpdate.PushBack(Room(buf.getLong()))
            5 -> RoomListEntriesUpdate.PopFront
            6 -> RoomListEntriesUpdate.PopBack
            7 -> RoomListEntriesUpdate.Insert(buf.getInt().toUInt(), Room(buf.getLong()))
            8 -> RoomListEntriesUpdate.Set(buf.getInt().toUInt(), Room(buf.getLong()))
            9 -> RoomListEntriesUpdate.Remove(buf.getInt().toUInt())
            10 -> RoomListEntriesUpdate.Truncate(buf.getInt().toUInt())
            11 -> RoomListEntriesUpdate.Reset(FfiConverterSequenceTypeRoom.read(buf))
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Each bound is 4 for the tag, plus 4 for an index or length and 8 for a handle; for example,
     * [Clear, Insert] reserves 4 + 4 + 16 = 24 bytes.
     */
    override fun allocationSize(value: List<RoomListEntriesUpdate>): ULong = 4UL + value.sumOf {
        when (it) {
            is RoomListEntriesUpdate.Append -> 4UL + FfiConverterSequenceTypeRoom.allocationSize(it.values)
            is RoomListEntriesUpdate.Reset -> 4UL + FfiConverterSequenceTypeRoom.allocationSize(it.values)
            is RoomListEntriesUpdate.Insert, is RoomListEntriesUpdate.Set -> 16UL
            is RoomListEntriesUpdate.PushFront, is RoomListEntriesUpdate.PushBack -> 12UL
            is RoomListEntriesUpdate.Remove, is RoomListEntriesUpdate.Truncate -> 8UL
            else -> 4UL
        }
    }

    override fun write(value: List<RoomListEntriesUpdate>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            when (it) {
                is RoomListEntriesUpdate.Append -> FfiConverterSequenceTypeRoom.write(it.values, buf.putInt(1))
                RoomListEntriesUpdate.Clear -> buf.putInt(2)
                is RoomListEntriesUpdate.PushFront -> buf.putInt(3).putLong(it.value.uniffiCloneHandle())
                is RoomListEntriesUpdate.PushBack -> buf.putInt(4).putLong(it.value.uniffiCloneHandle())
                RoomListEntriesUpdate.PopFront -> buf.putInt(5)
                RoomListEntriesUpdate.PopBack -> buf.putInt(6)
                is RoomListEntriesUpdate.Insert -> buf.putInt(7).putInt(it.index.toInt()).putLong(it.value.uniffiCloneHandle())
                is RoomListEntriesUpdate.Set -> buf.putInt(8).putInt(it.index.toInt()).putLong(it.value.uniffiCloneHandle())
                is RoomListEntriesUpdate.Remove -> buf.putInt(9).putInt(it.index.toInt())
                is RoomListEntriesUpdate.Truncate -> buf.putInt(10).putInt(it.length.toInt())
                is RoomListEntriesUpdate.Reset -> FfiConverterSequenceTypeRoom.write(it.values, buf.putInt(11))
            }
        }
    }
}

interface RoomListEntriesListener {
    fun onUpdate(roomEntriesUpdate: List<RoomListEntriesUpdate>)
}

object FfiConverterTypeRoomListEntriesListener {
    val handleMap = UniffiHandleMap<RoomListEntriesListener>()
}

interface UniffiCallbackInterfaceRoomListEntriesListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, roomEntriesUpdate: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/** What a room's listener is told about the room. */
data class RoomInfo(
    val id: String,
    val displayName: String?,
    val topic: String?,
    val isDirect: Boolean,
    val joinedMembersCount: ULong,
    val numUnreadMessages: ULong,
)

object FfiConverterTypeRoomInfo : FfiConverterRustBuffer<RoomInfo> {
    /**
     * Fields are read in declaration order: the id string, two optional strings, then one byte and
     * two 8-byte counts.
     */
    override fun read(buf: ByteBuffer) = RoomInfo(
        FfiConverterString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalString.read(buf),
        buf.get().toInt() != 0,
        buf.getLong().toULong(),
        buf.getLong().toULong(),
    )

    /**
     * The 17 is the isDirect byte plus the two 8-byte counts.
     */
    override fun allocationSize(value: RoomInfo) = FfiConverterString.allocationSize(value.id) +
        FfiConverterOptionalString.allocationSize(value.displayName) + FfiConverterOptionalString.allocationSize(value.topic) + 17UL

    override fun write(value: RoomInfo, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterOptionalString.write(value.displayName, buf)
        FfiConverterOptionalString.write(value.topic, buf)
        buf.put(if (value.isDirect) 1 else 0)
        // toLong keeps the bits, so counts above Long.MAX_VALUE go out negative and read restores
        // them through toULong.
        buf.putLong(value.joinedMembersCount.toLong())
        buf.putLong(value.numUnreadMessages.toLong())
    }
}

interface RoomInfoListener {
    /**
     * The listener method here is named call, not onUpdate like the other listeners.
     */
    fun call(roomInfo: RoomInfo)
}

object FfiConverterTypeRoomInfoListener {
    /**
     * The RoomInfoListener objects stored here are found again by the handle that the callback
     * below receives.
     */
    val handleMap = UniffiHandleMap<RoomInfoListener>()
}

interface UniffiCallbackInterfaceRoomInfoListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, roomInfo: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
