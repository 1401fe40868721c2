/*
 * Chooses the content of one home tab. Messages gets the room list with space filters, Profile
 * gets the work profile view, and Home, Mail and Calendar each get an embedded web view. Callbacks
 * are wrapped in remembered adapters, so the same instance is passed on until its input changes.
 * Mail and Calendar exit back to the Home tab.
 */
package io.element.android.features.home.impl

import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource
import io.element.android.features.home.impl.components.RoomListContentView
import io.element.android.features.home.impl.components.WorkProfileTabView
import io.element.android.features.home.impl.roomlist.RoomListState
import io.element.android.features.home.impl.spacefilters.SpaceFiltersView
import io.element.android.features.home.impl.web.EmbeddedWebView
import io.element.android.libraries.matrix.api.core.RoomId
import java.net.URI

/**
 * isVisible reaches only the three web view tabs; Messages and Profile do not use it.
 */
@Composable
internal fun TabContent(
    item: HomeNavigationBarItem,
    isVisible: Boolean,
    state: HomeState,
    padding: PaddingValues,
    roomListState: io.element.android.features.home.impl.roomlist.RoomListState,
    lazyListState: androidx.compose.foundation.lazy.LazyListState,
    hazeState: dev.chrisbanes.haze.HazeState,
    args: Bundle,
    reloadKey: Int,
    targetUrl: String?,
    onProfileClick: () -> Unit,
    onRecoveryClick: () -> Unit,
    onConfirmRecoveryClick: () -> Unit,
    onRoomClick: (RoomId) -> Unit,
    onCreateRoomClick: () -> Unit,
    contentPadding: PaddingValues,
    mailArgs: Bundle,
    mailResetKey: Int,
    calendarArgs: Bundle,
) {
    when (item) {
        HomeNavigationBarItem.Messages -> {
            // Keyed on onRoomClick, so a new adapter is made only when the callback itself
            // changes.
            val onRoomSummaryClick = remember(onRoomClick) { RoomClickAdapter(onRoomClick) }
            val layoutDirection = LocalLayoutDirection.current
            // Start and end are resolved for the current layout direction, so in right-to-left
            // layouts the start inset lands on the right. Consuming the same insets afterwards
            // stops inner inset handling from adding them a second time.
            val roomListModifier = Modifier
                .fillMaxSize()
                .padding(
                    PaddingValues(
                        start = padding.calculateStartPadding(layoutDirection),
                        top = padding.calculateTopPadding(),
                        end = padding.calculateEndPadding(layoutDirection),
                        bottom = padding.calculateBottomPadding(),
                    )
                )
                .consumeWindowInsets(padding)
            // hazeSource registers the room list as the backdrop that hazeState's blur effects
            // draw from.
            RoomListContentView(
                roomListState.contentState,
                roomListState.filtersState,
                roomListState.spaceFiltersState,
                lazyListState,
                roomListState.hideInvitesAvatars,
                roomListState.eventSink,
                onRecoveryClick,
                onConfirmRecoveryClick,
                onRoomSummaryClick,
                onCreateRoomClick,
                contentPadding,
                roomListModifier.hazeSource(hazeState),
            )
            SpaceFiltersView(roomListState.spaceFiltersState)
        }
        HomeNavigationBarItem.Profile -> {
            // Takes the middle element of the list: size 3 gives index 1 and size 4 gives index 2.
            // The list must not be empty.
            val workUser = state.currentUserAndNeighbors[state.currentUserAndNeighbors.size / 2]
            WorkProfileTabView(
                workUser,
                state.hasNetworkConnection,
                onProfileClick,
                Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .consumeWindowInsets(padding),
            )
        }
        HomeNavigationBarItem.Home -> {
            val url = "https://team.corp.example/h5"
            // URI.resolve keeps an absolute target unchanged. A target starting with a slash keeps
            // the page's scheme and host but replaces the whole path. A target that is not a valid
            // URI makes resolve throw IllegalArgumentException. Only bottom padding is applied.
            EmbeddedWebView(
                url = url,
                args = args,
                reloadKey = reloadKey,
                // A route from a push, such as /h5/approvals, is taken against the page's URL.
                targetUrl = targetUrl?.let { URI(url).resolve(it).toString() },
                isTabVisible = isVisible,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = padding.calculateBottomPadding())
                    .consumeWindowInsets(padding),
            )
        }
        HomeNavigationBarItem.Mail -> {
            // Keyed on state; the callback sends SelectHomeNavigationBarItem(Home) when the mail
            // page exits.
            val onExit = remember(state) { NavigationBarItemCallback(state) }
            // Unlike Home, this passes mailResetKey as resetKey and has no reloadKey or targetUrl.
            EmbeddedWebView(
                url = "https://webmail.corp.example",
                args = mailArgs,
                resetKey = mailResetKey,
                onExit = onExit,
                isTabVisible = isVisible,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = padding.calculateBottomPadding())
                    .consumeWindowInsets(padding),
            )
        }
        HomeNavigationBarItem.Calendar -> {
            // Same exit-to-Home callback as Mail, built separately for this tab.
            val onExit = remember(state) { NavigationBarItemCallback(state) }
            // Passes neither a reload key nor a reset key.
            EmbeddedWebView(
                url = "https://calendar.corp.example/calendar",
                args = calendarArgs,
                onExit = onExit,
                isTabVisible = isVisible,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = padding.calculateBottomPadding())
                    .consumeWindowInsets(padding),
            )
        }
    }
}
