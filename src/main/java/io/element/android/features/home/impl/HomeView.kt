package io.element.android.features.home.impl

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.teambuddie.app.R
import io.element.android.features.home.impl.search.RoomListSearchEvents
import io.element.android.features.home.impl.search.RoomListSearchState
import io.element.android.features.home.impl.search.RoomListSearchView
import dev.chrisbanes.haze.HazeState
import io.element.android.features.home.impl.roomlist.RoomListState
import io.element.android.libraries.androidutils.throttler.FirstThrottler
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.matrix.api.core.RoomId
import kotlinx.coroutines.launch

/**
 * The home screen: the tabs' content above a navigation bar that picks the current tab. A new
 * reloadKey selects the Home tab and loads pushRoute there; a new mailResetKey selects the Mail tab
 * and starts it again from its first page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeView(
    state: HomeState,
    roomListState: RoomListState,
    searchState: RoomListSearchState,
    pushRoute: String?,
    reloadKey: Int,
    mailResetKey: Int,
    modifier: Modifier = Modifier,
) {
    LaunchedEffect(reloadKey) {
        if (reloadKey != 0) state.eventSink(HomeEvent.SelectHomeNavigationBarItem(HomeNavigationBarItem.Home))
    }
    LaunchedEffect(mailResetKey) {
        if (mailResetKey != 0) state.eventSink(HomeEvent.SelectHomeNavigationBarItem(HomeNavigationBarItem.Mail))
    }
    val tabsState = remember { mutableStateOf(setOf(state.currentHomeNavigationBarItem)) }
    LaunchedEffect(state.currentHomeNavigationBarItem) {
        tabsState.value += state.currentHomeNavigationBarItem
    }
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    val throttler = remember { FirstThrottler() }
    val user = state.currentUserAndNeighbors[state.currentUserAndNeighbors.size / 2]
    val roomNames = roomListState.contentState.summaries.associate { it.roomId to (it.name ?: it.roomId.value) }
    val onRoomClick: (RoomId) -> Unit = { roomId ->
        coroutineScope.launch { snackbarHostState.showSnackbar(roomNames[roomId] ?: roomId.value) }
    }
    val onProfileClick = ThrottledClick(throttler) {
        coroutineScope.launch { snackbarHostState.showSnackbar(user.userId.value) }
    }
    val onMessageClick = remember(onRoomClick) { RoomEventClickAction(throttler) { roomId, _ -> onRoomClick(roomId) } }
    Scaffold(
        modifier = modifier,
        snackbarHost = { SnackbarHostContent(snackbarHostState) },
        topBar = {
            if (state.currentHomeNavigationBarItem == HomeNavigationBarItem.Messages) {
                TopAppBar(
                    title = { Text(stringResource(HomeNavigationBarItem.Messages.labelRes)) },
                    actions = {
                        IconButton(onClick = { searchState.eventSink(RoomListSearchEvents.ToggleSearchVisibility) }) {
                            Icon(ImageVector.vectorResource(R.drawable.ic_compound_search), stringResource(R.string.action_search))
                        }
                    },
                )
            }
        },
        bottomBar = {
            NavigationBar {
                HomeNavigationBarItem.entries.forEach { item ->
                    NavigationBarItem(
                        selected = item == state.currentHomeNavigationBarItem,
                        onClick = { state.eventSink(HomeEvent.SelectHomeNavigationBarItem(item)) },
                        icon = {},
                        label = { Text(stringResource(item.labelRes)) },
                    )
                }
            }
        },
    ) { padding ->
        HomeTabsContent(
            state = state,
            tabsState = tabsState,
            args = rememberSaveable { Bundle() },
            reloadKey = reloadKey,
            targetUrl = pushRoute,
            onProfileClick = onProfileClick,
            padding = padding,
            roomListState = roomListState,
            lazyListState = rememberLazyListState(),
            onRecoveryClick = {},
            onConfirmRecoveryClick = {},
            onRoomClick = onRoomClick,
            onCreateRoomClick = {},
            hazeState = remember { HazeState() },
            mailArgs = rememberSaveable { Bundle() },
            mailResetKey = mailResetKey,
            calendarArgs = rememberSaveable { Bundle() },
        )
    }
    RoomListSearchView(
        state = searchState,
        onMessageClick = onMessageClick,
        onSearchPeople = {},
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
    )
}
