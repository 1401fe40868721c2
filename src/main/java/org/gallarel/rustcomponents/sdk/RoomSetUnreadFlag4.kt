/*
 * Passes the future handle and call status to the native void-completion function, returning Unit.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomSetUnreadFlag4 : Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(handle, status)
}
