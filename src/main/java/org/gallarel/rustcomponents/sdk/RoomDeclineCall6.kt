package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Lifts the Unit result of Room.declineCall.
internal object RoomDeclineCall6: Lambda<Unit>(1), (Unit) -> Unit {
    /**
     * Identity pass-through, because declining a call yields nothing to convert.
     */
    override fun invoke(`it`: Unit) = `it`
}
