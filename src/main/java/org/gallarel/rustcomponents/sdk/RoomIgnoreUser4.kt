package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Completes the Rust future returned for Room.ignoreUser.
internal object RoomIgnoreUser4: Lambda<Unit>(2), (Long, UniffiRustCallStatus) -> Unit {
    /**
     * Uses the void complete for this handle. A failed ignore is reported only through status.
     */
    override fun invoke(handle: Long, status: UniffiRustCallStatus) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(handle, status)
}
