/*
 * Forwards a future handle, continuation callback and callback data to the native void poll
 * function, returning Unit.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomSetName3 : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(handle, callback, callbackData)
}
