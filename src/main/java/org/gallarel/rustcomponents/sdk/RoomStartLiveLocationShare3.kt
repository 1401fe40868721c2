/*
 * Forwards a future handle, continuation callback and callback data to the native poll function
 * for futures yielding a buffer.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomStartLiveLocationShare3 : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(handle, callback, callbackData)
}
