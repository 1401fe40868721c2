package io.element.android.libraries.ui.common.nodes

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Shows nothing, in the space its modifier gives it. */
@Composable
fun EmptyView(modifier: Modifier = Modifier) {
    Box(modifier = modifier)
}
