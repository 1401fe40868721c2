/*
 * Draws a transparent background on the given draw scope, passing 4 to drawTransparentBackground.
 */
package io.brilenex.colorpicker.ext

import androidx.compose.ui.graphics.drawscope.DrawScope

internal class DrawExtTransparentBackground : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawTransparentBackground(4)
    }
}
