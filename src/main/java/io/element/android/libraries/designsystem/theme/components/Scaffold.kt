/*
 * Wraps the Material 3 Scaffold with only a modifier, a top bar and content. The content receives
 * the padding that keeps it clear of the top bar.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    androidx.compose.material3.Scaffold(modifier = modifier, topBar = topBar, content = content)
}
