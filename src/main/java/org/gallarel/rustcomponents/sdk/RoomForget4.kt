package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Completes the Rust future returned for Room.forget.
internal object RoomForget4: Lambda<Unit>(2), (Long, UniffiRustCallStatus) -> Unit {
    /**
     * Uses the void complete for the same handle. Any failure is written into status.
     */
    override fun invoke(handle: Long, status: UniffiRustCallStatus) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(handle, status)
}
