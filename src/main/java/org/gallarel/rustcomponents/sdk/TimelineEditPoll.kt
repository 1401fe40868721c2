/*
 * Polls a void native future by converting the handle and data to Long and forwarding the
 * continuation callback as given.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.Unit
import kotlin.jvm.functions.Function3

internal object TimelineEditPoll: Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(handle: Any?, callback: Any?, data: Any?) =
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void((handle as Number).toLong(), callback as UniffiRustFutureContinuationCallback, (data as Number).toLong())
}
