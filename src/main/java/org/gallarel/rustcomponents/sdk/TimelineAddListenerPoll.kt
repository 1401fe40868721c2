/*
 * Polls a u64-returning native future, casting the boxed handle and data to Long and passing the
 * continuation callback through unchanged.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.Unit
import kotlin.jvm.functions.Function3

internal object TimelineAddListenerPoll: Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(handle: Any?, callback: Any?, data: Any?): Unit =
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64((handle as Number).toLong(), callback as UniffiRustFutureContinuationCallback, (data as Number).toLong())
}
