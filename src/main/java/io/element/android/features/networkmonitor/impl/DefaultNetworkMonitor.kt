/*
 * Keeps a flow of connectivity. It starts from whether a network is active, then the default
 * network callback sets Connected when a default network becomes available and Disconnected when
 * it is lost.
 */
package io.element.android.features.networkmonitor.impl

import android.net.ConnectivityManager
import android.net.Network
import io.element.android.features.networkmonitor.api.NetworkMonitor
import io.element.android.features.networkmonitor.api.NetworkStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Follows the device's default network. */
class DefaultNetworkMonitor(connectivityManager: ConnectivityManager) : NetworkMonitor {
    /**
     * Seeded before the callback is registered, so collectors get a value at once.
     */
    private val status = MutableStateFlow(
        if (connectivityManager.activeNetwork != null) NetworkStatus.Connected else NetworkStatus.Disconnected
    )
    override val connectivity: StateFlow<NetworkStatus> = status

    init {
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                status.value = NetworkStatus.Connected
            }

            override fun onLost(network: Network) {
                status.value = NetworkStatus.Disconnected
            }
        })
    }
}
