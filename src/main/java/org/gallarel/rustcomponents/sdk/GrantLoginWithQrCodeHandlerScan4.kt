/*
 * Stateless singleton function that completes a native void future by handing the future handle
 * and the call-status object straight to UniffiLib.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object GrantLoginWithQrCodeHandlerScan4 : Lambda<Unit>(2), Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(future: Long, continuation: UniffiRustCallStatus) {
        return UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(
            future,
            continuation,
        )
    }
}
