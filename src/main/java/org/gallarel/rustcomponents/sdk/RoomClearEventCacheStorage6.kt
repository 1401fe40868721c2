package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Lifts the Unit result of Room.clearEventCacheStorage.
internal object RoomClearEventCacheStorage6: Lambda<Unit>(1), (Unit) -> Unit {
    /**
     * Returns its argument unchanged, because a Unit result needs no conversion.
     */
    override fun invoke(`it`: Unit) = `it`
}
