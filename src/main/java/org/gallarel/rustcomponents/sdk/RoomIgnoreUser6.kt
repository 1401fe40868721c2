package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Lifts the Unit result of Room.ignoreUser.
internal object RoomIgnoreUser6: Lambda<Unit>(1), (Unit) -> Unit {
    /**
     * Identity pass-through, because ignoring a user produces no value to convert.
     */
    override fun invoke(`it`: Unit) = `it`
}
