/*
 * Stateless arity-three function object that uses the rust-buffer poll to match
 * RoomGetRoomVisibility4's buffer completion, whose result RoomGetRoomVisibility6 lifts through
 * FfiConverterTypeRoomVisibility.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Polls the Rust future returned for Room.getRoomVisibility.
internal object RoomGetRoomVisibility3: Lambda<Unit>(3), (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(handle, callback, callbackData)
}
