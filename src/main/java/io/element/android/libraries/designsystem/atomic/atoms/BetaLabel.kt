package io.element.android.libraries.designsystem.atomic.atoms

import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource

import com.teambuddie.app.R

// Draws the app logo clipped to a circle, using the modifier supplied by the caller.
internal val circularLogoContent: @Composable (Modifier) -> Unit = { modifier ->
    Image(
        painter = painterResource(R.drawable.teambuddie_logo),
        contentDescription = null,
        modifier = modifier.clip(CircleShape),
    )
}
