package io.element.android.features.home.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import io.element.android.features.networkmonitor.api.NetworkMonitor
import io.element.android.features.networkmonitor.api.NetworkStatus
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.collections.immutable.persistentListOf

class HomePresenter(
    private val client: RustMatrixClient,
    private val networkMonitor: NetworkMonitor,
) {
    @Composable
    fun present(): HomeState {
        var currentItem by rememberSaveable { mutableStateOf(HomeNavigationBarItem.Home) }
        val networkStatus by networkMonitor.connectivity.collectAsState()
        return HomeState(
            currentHomeNavigationBarItem = currentItem,
            currentUserAndNeighbors = persistentListOf(MatrixUser(client.sessionId, client.userDisplayName)),
            hasNetworkConnection = networkStatus == NetworkStatus.Connected,
            eventSink = { event ->
                when (event) {
                    is HomeEvent.SelectHomeNavigationBarItem -> currentItem = event.item
                }
            },
        )
    }
}
