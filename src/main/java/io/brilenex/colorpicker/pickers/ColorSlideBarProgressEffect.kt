/*
 * Suspend effects that pass current state to caller callbacks: one sends the slide bar's progress,
 * the other the picked color. Each reads its MutableState only when invoked, so the callback gets
 * whatever was stored last, such as a progress written by ColorSlideBarTouchHandler.
 */
package io.brilenex.colorpicker.pickers

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope

/**
 * 2 [ColorSlideBarTouchHandler]에서는 값만 **변경**한다(동기).
 * 3 [ColorSlideBarProgressEffect]는 해당 값을 호출부로 **전달**한다.
 *
 */
internal class ColorSlideBarProgressEffect(
    private val onProgress: (Float) -> Unit,
    private val progress: MutableState<Float>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The coroutine scope is not used, and the value is delivered directly without suspending.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        onProgress(progress.value)
    }
}

/**
 * 현재 선택된 색상을 호출부로 전달한다.
 */
private class ColorPickedEffect(
    private val onPickedColor: (Color) -> Unit,
    private val color: MutableState<Color>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onPickedColor(color.value)
    }
}
