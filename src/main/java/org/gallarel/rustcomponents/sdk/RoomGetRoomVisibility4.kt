package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Completes the Rust future returned for Room.getRoomVisibility and yields its buffer.
internal object RoomGetRoomVisibility4: Lambda<RustBuffer.ByValue>(2), (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    /**
     * The buffer still holds raw serialized data. RoomGetRoomVisibility6 turns it into
     * RoomVisibility.
     */
    override fun invoke(handle: Long, status: UniffiRustCallStatus) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(handle, status)
}
