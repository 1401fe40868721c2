package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Lifts the Unit result of Room.forget.
internal object RoomForget6: Lambda<Unit>(1), (Unit) -> Unit {
    /**
     * Returns its argument unchanged, because forgetting a room yields only Unit.
     */
    override fun invoke(`it`: Unit) = `it`
}
