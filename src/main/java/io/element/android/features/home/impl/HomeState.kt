package io.element.android.features.home.impl

import io.element.android.libraries.matrix.api.user.MatrixUser
import kotlinx.collections.immutable.ImmutableList

data class HomeState(
    val currentHomeNavigationBarItem: HomeNavigationBarItem,
    // The signed-in user in the middle, the other sessions around it.
    val currentUserAndNeighbors: ImmutableList<MatrixUser>,
    val hasNetworkConnection: Boolean,
    val eventSink: (HomeEvent) -> Unit,
)
