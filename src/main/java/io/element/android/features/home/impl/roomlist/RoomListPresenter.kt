package io.element.android.features.home.impl.roomlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.spacefilters.SpaceFiltersState
import io.element.android.libraries.matrix.impl.RustMatrixClient
import java.text.DateFormat
import java.util.Date
import kotlinx.collections.immutable.toImmutableList

class RoomListPresenter(
    private val client: RustMatrixClient,
) {
    @Composable
    fun present(): RoomListState {
        var unreadOnly by rememberSaveable { mutableStateOf(false) }
        val summaries = client.rooms
            .filter { !unreadOnly || it.unreadCount > 0 }
            .sortedByDescending { it.lastMessageTimestamp }
            .map { room ->
                RoomListRoomSummary(
                    roomId = room.roomId,
                    name = room.name,
                    lastMessage = room.lastMessage,
                    timestamp = DateFormat.getDateInstance(DateFormat.SHORT).format(Date(room.lastMessageTimestamp)),
                    numberOfUnreadMessages = room.unreadCount,
                )
            }
        return RoomListState(
            contentState = RoomListContentState(summaries.toImmutableList()),
            filtersState = RoomListFiltersState(unreadOnly),
            spaceFiltersState = SpaceFiltersState.Disabled,
            hideInvitesAvatars = false,
            eventSink = { event ->
                when (event) {
                    RoomListEvents.ToggleUnreadFilter -> unreadOnly = !unreadOnly
                }
            },
        )
    }
}
