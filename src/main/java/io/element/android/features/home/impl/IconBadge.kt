/*
 * Draws an icon inside a filled circle whose diameter and inner padding follow the button size,
 * tinted with the theme's on-solid-primary icon colour.
 */
package io.element.android.features.home.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.ButtonSize
import io.element.android.libraries.designsystem.theme.components.Icon

@Composable
internal fun IconBadge(
    size: ButtonSize,
    background: Color,
    icon: ImageVector,
    contentDescription: String?,
) {
    // Small gives 20dp, Medium 24dp, and every other size 30dp.
    val boxSize = when (size) {
        ButtonSize.Small -> 20.dp
        ButtonSize.Medium -> 24.dp
        else -> 30.dp
    }
    val padding = when (size) {
        ButtonSize.Small,
        ButtonSize.Medium -> 2.dp
        else -> 3.dp
    }

    // Modifier order matters here: clipping before the background makes the fill circular, and
    // padding after the background insets the glyph. For example, Medium leaves a 20dp icon inside
    // a 24dp circle.
    Icon(
        imageVector = icon,
        contentDescription = contentDescription,
        modifier = Modifier
            .clip(CircleShape)
            .size(boxSize)
            .background(background)
            .padding(padding),
        tint = ElementTheme.colors.iconOnSolidPrimary,
    )
}
