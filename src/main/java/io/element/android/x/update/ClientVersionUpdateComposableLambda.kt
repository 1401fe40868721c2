/*
 * Holds reusable composable lambdas for version-update UI as top-level values. Three are RowScope
 * button labels sharing one 15sp semibold body style. Two are Boolean-taking icon slots that
 * ignore their argument. The last passes a modifier to an empty view.
 */
package io.element.android.x.update

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.teambuddie.app.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.ui.common.nodes.EmptyView

/**
 * Label for the update action, in the 15sp semibold variant of fontBodyMdMedium.
 */
val composableLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.client_version_update_action),
        style = ElementTheme.typography.fontBodyMdMedium.copy(
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        ),
    )
}

/**
 * Label for postponing the update, styled like the update label.
 */
val composableLambda_1: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.client_version_update_later),
        style = ElementTheme.typography.fontBodyMdMedium.copy(
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        ),
    )
}

/**
 * Same text and style as composableLambda.
 */
val composableLambda_2: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.client_version_update_action),
        style = ElementTheme.typography.fontBodyMdMedium.copy(
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        ),
    )
}

/**
 * Shows the info icon at 24dp in the tertiary accent tint, whatever the Boolean passed in.
 */
val composableLambda_7: @Composable (Boolean) -> Unit = { _ ->
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_compound_info),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = ElementTheme.colors.iconAccentTertiary,
    )
}

/**
 * Shows the check icon, sized and tinted like the info icon, and likewise ignores its Boolean.
 */
val composableLambda_8: @Composable (Boolean) -> Unit = { _ ->
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_compound_check),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = ElementTheme.colors.iconAccentTertiary,
    )
}

/**
 * Passes the caller's modifier to EmptyView, so a slot can take up layout space while drawing
 * nothing of its own.
 */
val composableLambda_9: @Composable (Modifier) -> Unit = { modifier ->
    EmptyView(
        modifier = modifier,
    )
}
