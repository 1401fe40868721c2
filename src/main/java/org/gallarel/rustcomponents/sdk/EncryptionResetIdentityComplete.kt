/*
 * Forwards a future handle and call status to native completion, returning the result as a
 * RustBuffer.
 */
package org.gallarel.rustcomponents.sdk

internal object EncryptionResetIdentityComplete : Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(`handle`: Long, `status`: UniffiRustCallStatus) =
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(`handle`,`status`)
}
