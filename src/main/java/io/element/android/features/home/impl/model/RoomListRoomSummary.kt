package io.element.android.features.home.impl.model

import io.element.android.libraries.matrix.api.core.RoomId

data class RoomListRoomSummary(
    val roomId: RoomId,
    val name: String?,
    val lastMessage: String?,
    val timestamp: String?,
    val numberOfUnreadMessages: Int,
)
