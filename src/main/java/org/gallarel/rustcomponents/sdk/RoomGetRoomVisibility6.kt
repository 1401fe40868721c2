package org.gallarel.rustcomponents.sdk

import kotlin.jvm.internal.Lambda

// Lifts the buffer returned for Room.getRoomVisibility into a RoomVisibility.
internal object RoomGetRoomVisibility6: Lambda<RoomVisibility>(1), (RustBuffer.ByValue) -> RoomVisibility {
    override fun invoke(`value`: RustBuffer.ByValue): RoomVisibility {
            // Reading goes through FfiConverterTypeRoomVisibility, so the buffer layout must match
            // that converter.
            return FfiConverterTypeRoomVisibility.lift(`value`)
    }
}
