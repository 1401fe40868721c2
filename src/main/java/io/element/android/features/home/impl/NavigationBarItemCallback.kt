/*
 * Function object that asks the home state to switch to the Home tab.
 */
package io.element.android.features.home.impl

internal class NavigationBarItemCallback(
    private val state: HomeState,
) : () -> Unit {
    override fun invoke() {
        state.eventSink(HomeEvent.SelectHomeNavigationBarItem(HomeNavigationBarItem.Home))
    }
}
