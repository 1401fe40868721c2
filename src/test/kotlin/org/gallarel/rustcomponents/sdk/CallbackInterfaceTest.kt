/*
 * Calls the callback interface entry points directly, the way native code would. A Kotlin listener
 * is inserted into its converter's handleMap, and the returned handle is passed to the vtable's
 * callback with a lowered argument, a Memory(8) buffer and a status. The tests check that the
 * listener receives the lifted value, and that an exception it throws is written into the status
 * as a panic with its message. They also check that rooms and optional objects cross the boundary
 * by handle.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Memory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CallbackInterfaceTest {
    @Test
    fun `a listener receives the lifted update, and its exception is reported in the status`() {
        val received = mutableListOf<RoomListLoadingState>()
        // The handle returned by insert is what the native side passes back to reach this
        // listener.
        val handle = FfiConverterTypeRoomListLoadingStateListener.handleMap.insert(object : RoomListLoadingStateListener {
            override fun onUpdate(state: RoomListLoadingState) {
                received += state
            }
        })
        val status = UniffiRustCallStatus()
        // Loaded carries 3 000 000 000, above Int's range, to check that the unsigned value
        // survives lowering and lifting.
        uniffiCallbackInterfaceRoomListLoadingStateListener.onUpdate.callback(
            handle, FfiConverterTypeRoomListLoadingState.lower(RoomListLoadingState.Loaded(3_000_000_000u)), Memory(8), status,
        )
        assertEquals(listOf(RoomListLoadingState.Loaded(3_000_000_000u)), received)
        // A listener that returns normally leaves the status successful.
        assertTrue(status.isSuccess())

        val failing = FfiConverterTypeRoomListServiceStateListener.handleMap.insert(object : RoomListServiceStateListener {
            // Throws on every update so that the callback's error path can be checked.
            override fun onUpdate(state: RoomListServiceState) = throw IllegalStateException("listener failed on $state")
        })
        val failed = UniffiRustCallStatus()
        uniffiCallbackInterfaceRoomListServiceStateListener.onUpdate.callback(
            failing, FfiConverterTypeRoomListServiceState.lower(RoomListServiceState.RUNNING), Memory(8), failed,
        )
        assertTrue(failed.isPanic())
        // The panic's error buffer holds the exception text, including the state name RUNNING.
        assertTrue(FfiConverterString.lift(failed.error_buf).contains("listener failed on RUNNING"))
    }

    @Test
    fun `rooms and optional identities travel by handle`() {
        // Rooms lowered and lifted keep their handles 5 and 6, so the lifted list compares equal.
        assertEquals(listOf(Room(5), Room(6)), FfiConverterSequenceTypeRoom.lift(FfiConverterSequenceTypeRoom.lower(listOf(Room(5), Room(6)))))
        assertEquals(null, EncryptionUserIdentityLift(FfiConverterOptionalTypeUserIdentity.lower(null)))
        assertTrue(EncryptionResetIdentityLift(FfiConverterOptionalTypeIdentityResetHandle.lower(IdentityResetHandle(8))) is IdentityResetHandle)
    }

    @Test
    fun `room list and room info listeners receive their lifted updates`() {
        var entries: List<RoomListEntriesUpdate>? = null
        val handle = FfiConverterTypeRoomListEntriesListener.handleMap.insert(object : RoomListEntriesListener {
            override fun onUpdate(roomEntriesUpdate: List<RoomListEntriesUpdate>) {
                entries = roomEntriesUpdate
            }
        })
        // Three update kinds in one list: a Reset holding a room, an Insert at an index above
        // Int's range, and PopBack with no payload.
        val update = listOf(RoomListEntriesUpdate.Reset(listOf(Room(1))), RoomListEntriesUpdate.Insert(4_000_000_000u, Room(2)), RoomListEntriesUpdate.PopBack)
        uniffiCallbackInterfaceRoomListEntriesListener.onUpdate.callback(handle, FfiConverterSequenceTypeRoomListEntriesUpdate.lower(update), Memory(8), UniffiRustCallStatus())
        assertEquals(update, entries)

        var info: RoomInfo? = null
        val infoHandle = FfiConverterTypeRoomInfoListener.handleMap.insert(object : RoomInfoListener {
            override fun call(roomInfo: RoomInfo) {
                info = roomInfo
            }
        })
        // A null field between set ones checks that optional fields keep their place in the
        // record.
        val roomInfo = RoomInfo("!r:x", "General", null, isDirect = false, joinedMembersCount = 3u, numUnreadMessages = 0u)
        uniffiCallbackInterfaceRoomInfoListener.call.callback(infoHandle, FfiConverterTypeRoomInfo.lower(roomInfo), Memory(8), UniffiRustCallStatus())
        assertEquals(roomInfo, info)
    }
}
