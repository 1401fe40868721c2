/*
 * Wraps a call to ClassicColorPicker as a function of a Composer and an Int, so the picker can be
 * invoked again later with the same modifier, callback and alpha-bar flag.
 */
package io.brilenex.colorpicker.pickers

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

private class ClassicColorPickerLambda4(
    private val modifier: Modifier,
    private val onPickedColor: (Color) -> Unit,
    private val showAlphaBar: Boolean,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, int: Int) {
        // The incoming Int is ignored, and the stored changed value is passed with its lowest bit
        // set.
        return ClassicColorPicker(
            modifier,
            onPickedColor,
            showAlphaBar,
            composer,
            this.changed or 0x1,
        )
    }
}
