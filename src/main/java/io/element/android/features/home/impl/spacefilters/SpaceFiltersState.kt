package io.element.android.features.home.impl.spacefilters

sealed interface SpaceFiltersState {
    /** The session has no spaces to filter the rooms by. */
    data object Disabled : SpaceFiltersState
}
