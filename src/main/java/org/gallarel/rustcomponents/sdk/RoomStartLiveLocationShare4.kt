/*
 * Passes the handle and call status to the native buffer completion function and returns its
 * RustBuffer by value.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomStartLiveLocationShare4 : Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(handle, status)
}
