/*
 * Runs one loop per gesture on the voice message button. A press sends Start and resets the shared
 * states, each move recomputes the drag target from the summed vertical offset, and release picks
 * Cancel or Stop from the last drag target and the press duration. The popup, drag target and send
 * flag are caller-owned MutableState objects, so the composer can observe them during the gesture.
 */
package io.element.android.libraries.textcomposer

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.unit.Density
import io.element.android.libraries.textcomposer.model.VoiceMessageRecorderEvent

/**
 * Handles pointer input (press and drag gestures) for the voice message button.
 * - Press: start recording
 * - Release: stop recording, or cancel it if it was too short
 * - Drag up to cancel area: cancel recording
 */
internal class TextComposerPointerInputHandler(
    private val onVoiceRecorderEvent: (VoiceMessageRecorderEvent) -> Unit,
    private val context: Context,
    private val density: Density,
    private val voicePopupState: MutableState<VoicePopupState>,
    private val currentDragTarget: MutableState<DragTarget>,
    private val sendImmediatelyAfterStop: MutableState<Boolean>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            awaitFirstDown()
            onVoiceRecorderEvent(VoiceMessageRecorderEvent.Start)
            val downTime = System.currentTimeMillis()
            voicePopupState.value = VoicePopupState.Recording
            currentDragTarget.value = DragTarget.None
            // Reset on every press so a value left by an earlier gesture does not carry over.
            sendImmediatelyAfterStop.value = false

            var totalDragY = 0f

            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Main)
                // Leaves the loop only once no pointer is pressed, so a second finger still down
                // keeps the gesture going.
                if (event.changes.none { it.pressed }) break
                // Only the first change is summed, so other fingers add nothing to the drag.
                val change = event.changes.firstOrNull()
                if (change != null) {
                    totalDragY += change.positionChange().y

                    // Check if dragged far enough upward (in dp) → cancel area
                    val dragTarget: DragTarget = if (totalDragY / this@TextComposerPointerInputHandler.density.density < -60f) {
                        DragTarget.Cancel
                    } else {
                        DragTarget.None
                    }
                    currentDragTarget.value = dragTarget
                }
            }

            // Finger released
            val elapsed = System.currentTimeMillis() - downTime
            // Reads the target from the last move event, so only where the finger ended up counts.
            when (currentDragTarget.value) {
                DragTarget.Cancel -> {
                    onVoiceRecorderEvent(VoiceMessageRecorderEvent.Cancel)
                    voicePopupState.value = VoicePopupState.Idle
                }
                else -> {
                    // A press under one second is cancelled even without a drag: 800 ms elapsed
                    // gives Cancel and Idle.
                    if (elapsed < 1000L) {
                        // Too short, treat as cancel
                        Toast.makeText(context, "说话时间太短", Toast.LENGTH_SHORT).show()
                        onVoiceRecorderEvent(VoiceMessageRecorderEvent.Cancel)
                        voicePopupState.value = VoicePopupState.Idle
                    } else {
                        onVoiceRecorderEvent(VoiceMessageRecorderEvent.Stop)
                        // Unlike both cancel paths, Stop leaves the popup in PendingRelease rather
                        // than Idle.
                        voicePopupState.value = VoicePopupState.PendingRelease
                    }
                }
            }
        }
    }
}
