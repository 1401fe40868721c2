/*
 * Holds the colors and progress callback so that ColorSlideBar can be called again through a
 * Composer and an Int.
 */
package io.brilenex.colorpicker.pickers

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

private class ColorSlideBarLambda5(
    private val colors: List<Color>,
    private val onProgress: (Float) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, int: Int) {
        // The Int argument is unused, and changed is forwarded with bit 0 set.
        return ColorSlideBar(
            colors,
            onProgress,
            composer,
            this.changed or 0x1,
        )
    }
}
