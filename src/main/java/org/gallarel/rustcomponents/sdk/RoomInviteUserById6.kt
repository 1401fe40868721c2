package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Lifts the Unit result of Room.inviteUserById.
internal object RoomInviteUserById6: Lambda<Unit>(1), (Unit) -> Unit {
    /**
     * Returns its argument unchanged, because the invite yields only Unit.
     */
    override fun invoke(`it`: Unit) = `it`
}
