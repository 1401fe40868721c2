package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Completes the Rust future returned for Room.inviteUserById.
internal object RoomInviteUserById4: Lambda<Unit>(2), (Long, UniffiRustCallStatus) -> Unit {
    /**
     * Uses the void complete because the invite returns nothing. Errors arrive through status.
     */
    override fun invoke(handle: Long, status: UniffiRustCallStatus) = UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(handle, status)
}
