package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Lifts the Unit result of Room.ignoreDeviceTrustAndResend.
internal object RoomIgnoreDeviceTrustAndResend6: Lambda<Unit>(1), (Unit) -> Unit {
    /**
     * Returns its argument unchanged, because the resend call yields only Unit.
     */
    override fun invoke(`it`: Unit) = `it`
}
