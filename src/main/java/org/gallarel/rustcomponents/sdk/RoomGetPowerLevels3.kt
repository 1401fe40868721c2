/*
 * Stateless arity-three function object that uses the u64 poll, the variant matching
 * RoomGetPowerLevels4, whose u64 completion returns a Long.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Polls the Rust future returned for Room.getPowerLevels.
internal object RoomGetPowerLevels3: Lambda<Unit>(3), (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(handle, callback, callbackData)
}
