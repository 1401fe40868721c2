package org.gallarel.rustcomponents.sdk

import com.sun.jna.Memory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CallbackInterfaceTest {
    @Test
    fun `a listener receives the lifted update, and its exception is reported in the status`() {
        val received = mutableListOf<RoomListLoadingState>()
        val handle = FfiConverterTypeRoomListLoadingStateListener.handleMap.insert(object : RoomListLoadingStateListener {
            override fun onUpdate(state: RoomListLoadingState) {
                received += state
            }
        })
        val status = UniffiRustCallStatus()
        uniffiCallbackInterfaceRoomListLoadingStateListener.onUpdate.callback(
            handle, FfiConverterTypeRoomListLoadingState.lower(RoomListLoadingState.Loaded(3_000_000_000u)), Memory(8), status,
        )
        assertEquals(listOf(RoomListLoadingState.Loaded(3_000_000_000u)), received)
        assertTrue(status.isSuccess())

        val failing = FfiConverterTypeRoomListServiceStateListener.handleMap.insert(object : RoomListServiceStateListener {
            override fun onUpdate(state: RoomListServiceState) = throw IllegalStateException("listener failed on $state")
        })
        val failed = UniffiRustCallStatus()
        uniffiCallbackInterfaceRoomListServiceStateListener.onUpdate.callback(
            failing, FfiConverterTypeRoomListServiceState.lower(RoomListServiceState.RUNNING), Memory(8), failed,
        )
        assertTrue(failed.isPanic())
        assertTrue(FfiConverterString.lift(failed.error_buf).contains("listener failed on RUNNING"))
    }

    @Test
    fun `rooms and optional identities travel by handle`() {
        assertEquals(listOf(Room(5), Room(6)), FfiConverterSequenceTypeRoom.lift(FfiConverterSequenceTypeRoom.lower(listOf(Room(5), Room(6)))))
        assertEquals(null, EncryptionUserIdentityLift(FfiConverterOptionalTypeUserIdentity.lower(null)))
        assertTrue(EncryptionResetIdentityLift(FfiConverterOptionalTypeIdentityResetHandle.lower(IdentityResetHandle(8))) is IdentityResetHandle)
    }
}
