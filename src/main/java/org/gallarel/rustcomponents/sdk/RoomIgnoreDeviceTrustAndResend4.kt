/*
 * Stateless arity-two function object that passes the future handle and call status to the void
 * completion, yielding the Unit that RoomIgnoreDeviceTrustAndResend6 takes and returns.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Completes the Rust future returned for Room.ignoreDeviceTrustAndResend.
internal object RoomIgnoreDeviceTrustAndResend4: Lambda<Unit>(2), (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(handle, status)
}
