package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Lifts the Unit result of Room.enableEncryption.
internal object RoomEnableEncryption6: Lambda<Unit>(1), (Unit) -> Unit {
    /**
     * Identity pass-through, because enabling encryption produces no value to lift.
     */
    override fun invoke(`it`: Unit) = `it`
}
