/*
 * Handles flick-to-dismiss callbacks by writing into one shared RealFlickToDismissState, with
 * classId choosing whether a call sets the graphics layer rotation, records the drag start side,
 * stores the content size, enters Dismissing, or adds a drag delta. The drag branch is where
 * accumulated offset becomes Idle or Dragging.
 */
package me.saket.telephoto.flick

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.unit.IntSize
import coil3.network.HttpException
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import kotlin.time.Duration
import me.saket.telephoto.flick.FlickToDismissState.GestureState

// classId selects which of the merged lambda bodies runs.
class FlickToDismissDragLambda(
	val state: RealFlickToDismissState,
	val classId: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
	override fun invoke(obj: Any?): Any? {
		when (this.classId) {
			0 -> {
				val graphicsLayerScope = obj as ReusableGraphicsLayerScope
				graphicsLayerScope.rotationZ = state.rotationZ
				return Unit
			}

			1 -> {
				// With width 400, x 150 gives true and x 250 gives false; a press exactly at the
				// middle counts as the right side.
				this.state.dragStartedOnLeftSide = (obj as Offset).x < this.state.contentSize.width / 2.0f
				return Unit
			}

			2 -> {
				this.state.contentSize = obj as IntSize
				return Unit
			}

			3 -> {
				this.state.gestureState = GestureState.Dismissing(obj as Duration)
				return Unit
			}

			else -> {
				// The offset accumulates before the state is chosen. While Idle or Dragging, a |y|
				// under 0.01 gives Idle; otherwise the state is Dragging, flagged to dismiss once
				// |offsetFraction| passes dismissThresholdRatio. Resetting and Dismissing are kept
				// unchanged, and Dismissed throws.
				this.state.offset = this.state.offset.plus(obj as Offset)
				val currentState = this.state.gestureState
				val gestureState: GestureState
				if (currentState is GestureState.Idle || currentState is GestureState.Dragging) {
					gestureState =
						if (abs(this.state.offset.y) < 0.01f) GestureState.Idle else GestureState.Dragging(
							abs(
								this.state.offsetFraction
							) > this.state.dismissThresholdRatio
						)
				} else if (currentState is GestureState.Resetting || currentState is GestureState.Dismissing) {
					gestureState = this.state.gestureState
				} else if (currentState is GestureState.Dismissed) {
					throw IllegalStateException("drags shouldn't be received after the content is dismissed")
				} else {
					throw HttpException()
				}
				this.state.gestureState = gestureState
				return Unit
			}
		}
	}
}
