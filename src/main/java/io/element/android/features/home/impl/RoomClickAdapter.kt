/*
 * Reduces a room summary click to its RoomId, so a handler that takes a RoomId can serve room list
 * clicks.
 */
package io.element.android.features.home.impl

import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.libraries.matrix.api.core.RoomId

internal class RoomClickAdapter(
    private val onRoomClick: (RoomId) -> Unit,
) : (RoomListRoomSummary) -> Unit {
    override fun invoke(summary: RoomListRoomSummary) {
        onRoomClick(summary.roomId)
    }
}
