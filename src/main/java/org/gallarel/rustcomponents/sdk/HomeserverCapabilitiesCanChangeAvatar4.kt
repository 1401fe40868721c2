/*
 * Stateless singleton function that completes a native i8 future through UniffiLib and returns the
 * raw Byte with no conversion.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object HomeserverCapabilitiesCanChangeAvatar4 : Lambda<Byte>(2), Function2<Long, UniffiRustCallStatus, Byte> {
    /**
     * The status object is passed through, so any error recorded there is left for the caller to
     * inspect.
     */
    override fun invoke(future: Long, continuation: UniffiRustCallStatus): Byte {
        return UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(
            future,
            continuation,
        )
    }
}
