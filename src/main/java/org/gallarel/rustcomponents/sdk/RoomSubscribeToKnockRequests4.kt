/*
 * Hands the handle and call status to the native u64 completion function, passing back its result
 * as a Long.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomSubscribeToKnockRequests4 : Function2<Long, UniffiRustCallStatus, Long> {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(handle, status)
}
