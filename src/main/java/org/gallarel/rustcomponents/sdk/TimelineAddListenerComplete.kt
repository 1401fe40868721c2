/*
 * Finishes a u64-returning native future by casting the boxed handle to Long and forwarding it
 * with its call status.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function2

internal object TimelineAddListenerComplete: Function2<Any?, Any?, Any?> {
    override fun invoke(handle: Any?, status: Any?): Any? {
        return UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64((handle as Number).toLong(), status as UniffiRustCallStatus)
    }
}
