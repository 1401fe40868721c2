package io.element.android.features.home.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

/**
 * Keeps its content composed whether or not it is visible; only a visible tab is placed.
 */
@Composable
internal fun KeepAliveTab(
    isVisible: Boolean,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    val measurePolicy = remember(isVisible) { KeepAliveTabMeasurePolicy(isVisible) }
    Layout(content = content, modifier = modifier, measurePolicy = measurePolicy)
}
