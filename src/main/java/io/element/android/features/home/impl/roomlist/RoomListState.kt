package io.element.android.features.home.impl.roomlist

import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.spacefilters.SpaceFiltersState
import kotlinx.collections.immutable.ImmutableList

data class RoomListState(
    val contentState: RoomListContentState,
    val filtersState: RoomListFiltersState,
    val spaceFiltersState: SpaceFiltersState,
    val hideInvitesAvatars: Boolean,
    val eventSink: (RoomListEvents) -> Unit,
)

data class RoomListContentState(
    val summaries: ImmutableList<RoomListRoomSummary>,
)

/** Shows only the rooms with unread messages when unreadOnly is set. */
data class RoomListFiltersState(
    val unreadOnly: Boolean,
)

sealed interface RoomListEvents {
    data object ToggleUnreadFilter : RoomListEvents
}
