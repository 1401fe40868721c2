package io.element.android.compound.theme

import androidx.compose.ui.graphics.Color

object ElementTheme {
    val colors = SemanticColors(
        iconOnSolidPrimary = Color(0xFFFFFFFF),
    )
}

data class SemanticColors(
    val iconOnSolidPrimary: Color,
)
