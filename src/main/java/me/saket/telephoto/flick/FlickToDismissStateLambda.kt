/*
 * Computes values from a RealFlickToDismissState on demand, selected by classId: whether it is
 * Resetting, the gesture state itself, the vertical drag as a fraction of height, and a rotation.
 */
package me.saket.telephoto.flick

import io.sentry.DateUtils
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import me.saket.telephoto.flick.FlickToDismissState.GestureState

// classId selects which of the merged lambda bodies runs.
class FlickToDismissStateLambda(
    val state: RealFlickToDismissState,
    val classId: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // The default branch returns offsetFraction times 20, negated for drags begun on the left
        // half, so 0.25 from the left gives -5; it returns 0 when rotateOnDrag is off.
        when (this.classId) {
            0 -> return this.state.gestureState is GestureState.Resetting
            1 -> return this.state.gestureState
            2 -> {
                val height = this.state.contentSize.height
                // A height of 0 returns 0 to avoid dividing by zero; offset.y -250 with height
                // 1000 gives 0.25, and -1500 is clamped to 1.
                return if (height != 0) DateUtils.coerceIn(abs(this.state.offset.y) / height, 0.0f, 1.0f) else 0.0f
            }

            else -> return if (this.state.rotateOnDrag) this.state.offsetFraction * (if (this.state.dragStartedOnLeftSide) -20.0f else 20.0f) else 0.0f
        }
    }
}
