/*
 * Stateless arity-three function object that hands the handle, callback and callback data
 * unchanged to the void poll and returns Unit from that call.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Polls the Rust future returned for Room.kickUser.
internal object RoomKickUser3: Lambda<Unit>(3), (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(handle, callback, callbackData)
}
