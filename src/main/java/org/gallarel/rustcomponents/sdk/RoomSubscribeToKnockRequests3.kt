/*
 * Sends the future handle, continuation callback and callback data unchanged to the native u64
 * poll function, returning Unit.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomSubscribeToKnockRequests3 : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(handle, callback, callbackData)
}
