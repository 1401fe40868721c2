/*
 * Passes a future handle and its call status straight to the native void-completion function.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomSetIsFavourite4 : Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(handle, status)
}
