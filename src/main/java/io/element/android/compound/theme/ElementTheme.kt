package io.element.android.compound.theme

import androidx.compose.ui.graphics.Color
import io.element.android.compound.tokens.generated.TypographyTokens

object ElementTheme {
    val colors = SemanticColors(
        bgCanvasDefault = Color(0xFFFFFFFF),
        textPrimary = Color(0xFF1B1D22),
        textSecondary = Color(0xFF656D77),
        textActionPrimary = Color(0xFF3370FF),
        iconOnSolidPrimary = Color(0xFFFFFFFF),
        iconSecondary = Color(0xFF656D77),
        iconAccentTertiary = Color(0xFF3370FF),
    )

    val typography = TypographyTokens
}

data class SemanticColors(
    val bgCanvasDefault: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textActionPrimary: Color,
    val iconOnSolidPrimary: Color,
    val iconSecondary: Color,
    val iconAccentTertiary: Color,
)
