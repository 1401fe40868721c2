/*
 * Exposes connectivity as a StateFlow, so readers always get a current value.
 */
package io.element.android.features.networkmonitor.api

import kotlinx.coroutines.flow.StateFlow

enum class NetworkStatus {
    Connected,
    Disconnected,
}

interface NetworkMonitor {
    val connectivity: StateFlow<NetworkStatus>
}
