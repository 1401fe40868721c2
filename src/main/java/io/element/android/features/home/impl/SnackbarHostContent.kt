/*
 * Shows snackbars from the given host state, padded by the navigation bar insets so they are not
 * drawn under the system navigation bar.
 */
package io.element.android.features.home.impl

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.navigationBarsPadding
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarHost

@Composable
internal fun SnackbarHostContent(state: SnackbarHostState) {
    SnackbarHost(state, Modifier.navigationBarsPadding())
}
