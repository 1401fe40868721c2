package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Completes the Rust future returned for Room.getPowerLevels and yields its handle.
internal object RoomGetPowerLevels4: Lambda<Long>(2), (Long, UniffiRustCallStatus) -> Long {
    /**
     * The returned Long is the raw u64 result. It has not yet been lifted into a Kotlin object.
     */
    override fun invoke(handle: Long, status: UniffiRustCallStatus) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(handle, status)
}
