/*
 * Stateless arity-two function object that hands a future handle and its call status straight to
 * the native void completion.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Completes the Rust future returned for Room.clearEventCacheStorage.
internal object RoomClearEventCacheStorage4: Lambda<Unit>(2), (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(handle, status)
}
