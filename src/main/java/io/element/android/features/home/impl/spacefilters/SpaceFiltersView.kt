/*
 * Draws nothing for its only state, Disabled, so no space filters appear.
 */
package io.element.android.features.home.impl.spacefilters

import androidx.compose.runtime.Composable

@Composable
fun SpaceFiltersView(state: SpaceFiltersState) {
    when (state) {
        SpaceFiltersState.Disabled -> Unit
    }
}
