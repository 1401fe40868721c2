/*
 * Lays out the home screen's tabs in one full-size Box. A tab is composed if it is in the shared
 * tabsState set or is the selected one, so the selected tab is composed even before it joins the
 * set. Each tab is wrapped in KeepAliveTab, with a visibility flag that is true only for the
 * selected tab. All tabs get the same callbacks, list state, haze state and web view arguments,
 * and TabContent picks what each one shows. tabsState is only read here, never written.
 */
package io.element.android.features.home.impl

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeState
import io.element.android.features.home.impl.roomlist.RoomListState
import io.element.android.libraries.matrix.api.core.RoomId

@Composable
internal fun HomeTabsContent(
    state: HomeState,
    tabsState: MutableState<Set<HomeNavigationBarItem>>,
    args: Bundle,
    reloadKey: Int,
    targetUrl: String?,
    onProfileClick: () -> Unit,
    padding: PaddingValues,
    roomListState: io.element.android.features.home.impl.roomlist.RoomListState,
    lazyListState: androidx.compose.foundation.lazy.LazyListState,
    onRecoveryClick: () -> Unit,
    onConfirmRecoveryClick: () -> Unit,
    onRoomClick: (RoomId) -> Unit,
    onCreateRoomClick: () -> Unit,
    hazeState: dev.chrisbanes.haze.HazeState,
    mailArgs: Bundle,
    mailResetKey: Int,
    calendarArgs: Bundle,
) {
    // Reading .value during composition subscribes this function, so any change to the set
    // recomposes the tab list.
    val shown = tabsState.value
    // Only the Messages tab uses this, as inner list padding added to the scaffold padding.
    val contentPadding = PaddingValues(bottom = 16.dp)
    Box(modifier = Modifier.fillMaxSize()) {
        // Walking the enum entries rather than the set keeps the order of composition fixed by
        // declaration order, whatever order the set was filled in.
        HomeNavigationBarItem.entries
            .filter {
                it in shown || it == state.currentHomeNavigationBarItem
            }
            .forEach { item ->
                // Tabs that were opened once stay composed, only the current one is shown
                key(item) {
                    val isVisible = item == state.currentHomeNavigationBarItem
                    KeepAliveTab(isVisible, Modifier.fillMaxSize()) {
                        TabContent(
                            item = item,
                            isVisible = isVisible,
                            state = state,
                            padding = padding,
                            roomListState = roomListState,
                            lazyListState = lazyListState,
                            hazeState = hazeState,
                            args = args,
                            reloadKey = reloadKey,
                            targetUrl = targetUrl,
                            onProfileClick = onProfileClick,
                            onRecoveryClick = onRecoveryClick,
                            onConfirmRecoveryClick = onConfirmRecoveryClick,
                            onRoomClick = onRoomClick,
                            onCreateRoomClick = onCreateRoomClick,
                            contentPadding = contentPadding,
                            mailArgs = mailArgs,
                            mailResetKey = mailResetKey,
                            calendarArgs = calendarArgs,
                        )
                    }
                }
            }
    }
}
