/*
 * Touch and drawing callbacks for the pickers' interactive areas. The two touch handlers turn DOWN
 * and MOVE events into clamped state: a 0 to 1 progress from the horizontal position across a
 * slide bar's width, or an offset kept inside an area's size. Both read the size from a
 * MutableState, so that state should hold the measured size before touches arrive. SelectorDrawer
 * draws a ringed marker at the stored offset in the stored color.
 */
package io.brilenex.colorpicker.pickers

import android.view.MotionEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.IntSize

/**
 * 1 [ColorSlideBarTouchHandler]는 드래그 좌표로 진행률 **값만 계산**한다.
 *
 */
internal class ColorSlideBarTouchHandler(
    private val slideBarSize: MutableState<IntSize>,
    private val progress: MutableState<Float>,
) : (MotionEvent) -> Boolean {
    override fun invoke(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // With a width of 200, x = 50 gives 0.25, while x = -10 clamps to 0 and x = 300
                // clamps to 1.
                progress.value =
                    (event.x / slideBarSize.value.width.toFloat()).coerceIn(0f, 1f)
            }
        }
        // True is returned for every action, including UP and CANCEL, which leave progress
        // unchanged.
        return true
    }
}

/**
 * 드래그 좌표를 영역 크기 안으로 제한한 위치로 저장한다.
 */
private class OffsetTouchHandler(
    private val size: MutableState<IntSize>,
    private val offset: MutableState<Offset>,
) : (MotionEvent) -> Boolean {
    override fun invoke(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // In a 300 by 200 area, a touch at (350, -20) is stored as (300, 0).
                offset.value = Offset(
                    event.x.coerceIn(0f, size.value.width.toFloat()),
                    event.y.coerceIn(0f, size.value.height.toFloat()),
                )
            }
        }
        return true
    }
}

/**
 * 선택 위치에 불투명한 색상 원과 흰색/회색 테두리를 그린다.
 */
private class SelectorDrawer(
    private val color: MutableState<Color>,
    private val offset: MutableState<Offset>,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val center = offset.value
        // Alpha is forced to 1, so even a translucent picked color draws as an opaque fill.
        scope.drawCircle(color.value.copy(alpha = 1f), radius = 30f, center = center)
        // The strokes come after the fill so the rings sit on top of it, and the 1px gray ring is
        // drawn last over the middle of the 5px white one.
        scope.drawCircle(Color.White, radius = 30f, center = center, style = Stroke(5f))
        scope.drawCircle(Color.LightGray, radius = 30f, center = center, style = Stroke(1f))
    }
}
