/*
 * Stateless arity-three function object that hands the handle, callback and callback data to the
 * void poll, the variant that matches RoomForget4's void completion.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Polls the Rust future returned for Room.forget.
internal object RoomForget3: Lambda<Unit>(3), (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(handle, callback, callbackData)
}
