/*
 * Holds what the search screen shows and what it sends back: the query field, the message search
 * state, the saved history, and eventSink for user actions. The content types let the lazy list
 * reuse row layouts of the same kind.
 */
package io.element.android.features.home.impl.search

import androidx.compose.foundation.text.input.TextFieldState
import kotlinx.collections.immutable.ImmutableList

data class RoomListSearchState(
    val isSearchActive: Boolean,
    val query: TextFieldState,
    val messageSearchState: MessageSearchUiState,
    val searchHistory: ImmutableList<String>,
    val eventSink: (RoomListSearchEvents) -> Unit,
)

sealed interface RoomListSearchEvents {
    data object ToggleSearchVisibility : RoomListSearchEvents
    data object LoadMore : RoomListSearchEvents
    data class SelectHistory(val query: String) : RoomListSearchEvents
    data class RemoveHistory(val query: String) : RoomListSearchEvents
}

enum class MessageSearchContentType {
    Empty,
    Loading,
    Error,
    Result,
}
