package io.element.android.features.home.impl.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.teambuddie.app.R
import io.element.android.libraries.designsystem.atomic.atoms.circularLogoContent
import io.element.android.libraries.matrix.api.user.MatrixUser

@Composable
fun WorkProfileTabView(
    user: MatrixUser,
    hasNetworkConnection: Boolean,
    onProfileClick: () -> Unit,
    modifier: Modifier,
) {
    Column(
        modifier = modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        circularLogoContent(Modifier.size(72.dp))
        Text(user.displayName ?: user.userId.value, style = MaterialTheme.typography.headlineSmall)
        Text(user.userId.value, style = MaterialTheme.typography.bodyMedium)
        if (!hasNetworkConnection) {
            Text(stringResource(R.string.common_offline), color = MaterialTheme.colorScheme.error)
        }
        Button(onClick = onProfileClick) {
            Text(stringResource(R.string.common_settings))
        }
    }
}
