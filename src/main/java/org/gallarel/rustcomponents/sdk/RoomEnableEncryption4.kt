package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Completes the Rust future returned for Room.enableEncryption.
internal object RoomEnableEncryption4: Lambda<Unit>(2), (Long, UniffiRustCallStatus) -> Unit {
    /**
     * Returns nothing itself. Success or failure is reported only through status.
     */
    override fun invoke(handle: Long, status: UniffiRustCallStatus) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(handle, status)
}
