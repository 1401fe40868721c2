/*
 * Draws a round avatar of the given size: a circle in the theme's tertiary accent color with the
 * data's initial centered in white.
 */
package io.element.android.libraries.designsystem.components.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import io.element.android.compound.theme.ElementTheme

/** A round avatar showing the initial of its data; pictures are not loaded. */
@Composable
fun Avatar(
    avatarData: AvatarData,
    avatarType: AvatarType,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.size(size).background(ElementTheme.colors.iconAccentTertiary, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The font size scales with the avatar at 0.45 sp per dp of size, so a 40dp avatar gets
        // 18sp text.
        Text(text = avatarData.initial, color = Color.White, fontSize = (size.value * 0.45f).sp)
    }
}
