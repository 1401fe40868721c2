package io.element.android.features.home.impl.search

import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class RoomListSearchPresenter(
    private val repository: DefaultMessageSearchRepository,
    private val historyStore: DefaultMessageSearchHistoryStore,
) {
    @OptIn(FlowPreview::class)
    @Composable
    fun present(): RoomListSearchState {
        val coroutineScope = rememberCoroutineScope()
        var isSearchActive by rememberSaveable { mutableStateOf(false) }
        val query = rememberTextFieldState()
        val dataSource = remember { MessageSearchDataSource(coroutineScope, repository) }
        val messageSearchState by dataSource.state.collectAsState()
        val searchHistory by historyStore.history.collectAsState(emptyList())

        // Each settled query is searched in its own coroutine; the data source drops the answers
        // that come back after the query changed.
        LaunchedEffect(Unit) {
            snapshotFlow { query.text.toString().trim() }
                .distinctUntilChanged()
                .debounce(300)
                .collect { text ->
                    launch { dataSource.search(text) }
                    if (text.isNotEmpty()) historyStore.add(text)
                }
        }

        return RoomListSearchState(
            isSearchActive = isSearchActive,
            query = query,
            messageSearchState = messageSearchState,
            searchHistory = searchHistory.toImmutableList(),
            eventSink = { event ->
                when (event) {
                    RoomListSearchEvents.ToggleSearchVisibility -> {
                        if (isSearchActive) query.clearText()
                        isSearchActive = !isSearchActive
                    }
                    RoomListSearchEvents.LoadMore -> dataSource.loadMore()
                    is RoomListSearchEvents.SelectHistory -> query.setTextAndPlaceCursorAtEnd(event.query)
                    is RoomListSearchEvents.RemoveHistory -> coroutineScope.launch { historyStore.remove(event.query) }
                }
            },
        )
    }
}
