/*
 * Completes a void native future, converting the boxed handle to Long; a null or non-numeric
 * handle fails the cast first.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.Unit
import kotlin.jvm.functions.Function2

internal object TimelineFetchMembersComplete: Function2<Any?, Any?, Unit> {
    override fun invoke(handle: Any?, status: Any?) =
        UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void((handle as Number).toLong(), status as UniffiRustCallStatus)
}
