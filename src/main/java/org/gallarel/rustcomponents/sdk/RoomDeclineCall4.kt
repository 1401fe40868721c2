package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Completes the Rust future returned for Room.declineCall.
internal object RoomDeclineCall4: Lambda<Unit>(2), (Long, UniffiRustCallStatus) -> Unit {
    /**
     * The void complete matches the void poll. Any error ends up in status.
     */
    override fun invoke(handle: Long, status: UniffiRustCallStatus) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(handle, status)
}
