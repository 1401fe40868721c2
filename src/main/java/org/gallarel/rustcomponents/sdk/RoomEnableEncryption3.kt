/*
 * Stateless arity-three function object that returns Unit and passes its three arguments unchanged
 * to the void poll, matching the void completion in RoomEnableEncryption4.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Polls the Rust future returned for Room.enableEncryption.
internal object RoomEnableEncryption3: Lambda<Unit>(3), (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(handle, callback, callbackData)
}
