/*
 * Builds the search screen body as one lazy list whose rows depend on the selected tab, the typed
 * text and the message search state. It asks for the next page of results once the last result row
 * is laid out as visible. The typed text comes from the field in RoomListSearchState, while
 * messageSearchState holds the query its results belong to, and comparing the two decides between
 * showing results and a pending row. Taps on history rows and paging go back through eventSink.
 */
package io.element.android.features.home.impl.search

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.teambuddie.app.R
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.RoomId

/**
 * The Search tab offers the people search. The Messages tab shows, in order of precedence: the
 * history while the query is blank, then for the typed query loading, an error, no results or the
 * results, and a pending row while the typed query has not been searched yet. Showing the last row
 * of the results loads the next page.
 */
@Composable
fun RoomListSearchResults(
    state: RoomListSearchState,
    selectedTab: SearchTab,
    onMessageClick: (RoomId, EventId) -> Unit,
    onSearchPeople: () -> Unit,
) {
    // Shared with the LazyColumn below, so the derived state can read which rows are visible.
    val listState = rememberLazyListState()
    val query = state.query.text.toString()
    val messageSearchState = state.messageSearchState
    // Only a shown row of the results counts, not a layout that is still the previous one.
    val lastResultId = messageSearchState.results.lastOrNull()?.id
    // Keyed on the last id because the lambda captures lastResultId, which is not a state read.
    // Without the key, a new page would still be checked against the old last row.
    val reachedEnd by remember(lastResultId) {
        derivedStateOf { lastResultId != null && listState.layoutInfo.visibleItemsInfo.any { it.key == lastResultId } }
    }
    // Both values are keys. When a new page arrives whose last row is already visible, reachedEnd
    // stays true but the id changes, so the effect runs again.
    LaunchedEffect(reachedEnd, lastResultId) {
        // The tab is read when the effect starts and is not a key, so switching tabs alone sends
        // nothing.
        if (reachedEnd && selectedTab == SearchTab.Messages) state.eventSink(RoomListSearchEvents.LoadMore)
    }
    LazyColumn(state = listState) {
        when (selectedTab) {
            SearchTab.Search -> item(contentType = SearchTab.Search) { SearchPeopleRow(onSearchPeople) }
            SearchTab.Messages -> {
                when {
                    query.isBlank() && state.searchHistory.isEmpty() -> item(contentType = MessageSearchContentType.Empty) {
                        SearchInfoRow(stringResource(R.string.screen_home_search_history_empty))
                    }
                    query.isBlank() -> {
                        item(contentType = MessageSearchContentType.Empty) { SearchHistoryHeader() }
                        items(state.searchHistory, key = { "history:$it" }) { entry ->
                            SearchHistoryRow(
                                query = entry,
                                onClick = { state.eventSink(RoomListSearchEvents.SelectHistory(entry)) },
                                onDelete = { state.eventSink(RoomListSearchEvents.RemoveHistory(entry)) },
                            )
                        }
                    }
                    // Results count only for the text they were searched with, trimmed. Typing
                    // "abc " matches a search for "abc", while "abcd" against a finished "abc"
                    // falls to the pending row.
                    messageSearchState.query == query.trim() -> when {
                        messageSearchState.isLoading -> item(contentType = MessageSearchContentType.Loading) { LoadingRow() }
                        // An error replaces the list only when nothing was found, so results
                        // already loaded stay shown.
                        messageSearchState.error != null && messageSearchState.results.isEmpty() ->
                            item(contentType = MessageSearchContentType.Error) {
                                SearchInfoRow(stringResource(R.string.screen_home_search_error))
                            }
                        messageSearchState.results.isEmpty() -> item(contentType = MessageSearchContentType.Empty) {
                            SearchInfoRow(stringResource(R.string.screen_home_search_no_results))
                        }
                        else -> items(messageSearchState.results, key = { it.id }, contentType = { MessageSearchContentType.Result }) { result ->
                            MessageSearchResultRow(
                                result = result,
                                query = query,
                                onClick = { result.roomId?.let { onMessageClick(RoomId(it), EventId(result.eventId)) } },
                            )
                        }
                    }
                    else -> item(contentType = MessageSearchContentType.Loading) { LoadingRow() }
                }
                // Appended after whichever branch ran above, so a spinner for the next page shows
                // under the current rows.
                if (messageSearchState.isLoadingMore) {
                    item(contentType = MessageSearchContentType.Loading) { LoadingRow() }
                }
            }
        }
    }
}
