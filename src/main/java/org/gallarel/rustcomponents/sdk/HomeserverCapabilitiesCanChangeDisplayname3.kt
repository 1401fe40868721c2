/*
 * Stateless singleton function that polls a native future whose result is an i8, forwarding the
 * handle, continuation callback and callback data unchanged to UniffiLib.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal object HomeserverCapabilitiesCanChangeDisplayname3 : Lambda<Unit>(3), Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) {
        return UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(
            future,
            callback,
            callbackData,
        )
    }
}
