/*
 * Hands the future handle, continuation callback and data value unchanged to the native
 * buffer-poll function.
 */
package org.gallarel.rustcomponents.sdk

internal object EncryptionUserIdentityPoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `data`: Long) =
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(`handle`,`callback`,`data`)
}
