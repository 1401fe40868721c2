package io.brilenex.colorpicker.ext

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * The checkerboard drawn behind translucent colours: squares of the given size in dp, light grey
 * on white.
 */
fun DrawScope.drawTransparentBackground(squareSizeDp: Int) {
    val square = squareSizeDp * density
    drawRect(Color.White)
    var y = 0
    while (y * square < size.height) {
        var x = y % 2
        while (x * square < size.width) {
            drawRect(Color.LightGray, topLeft = Offset(x * square, y * square), size = Size(square, square))
            x += 2
        }
        y++
    }
}
