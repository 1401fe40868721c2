/*
 * Turns a pixel size held in a Compose state into Appyx transition bounds measured in Dp, and one
 * selector instead returns a stored Float or the density as a fallback. The class is a single
 * function object whose classId picks the branch, so several call sites share it and differ only
 * in the value passed at construction. Each invoke reads transitionBounds.value afresh, so the
 * result reflects whatever was last written to the state, and nothing is cached between calls.
 */
package io.element.android.x

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import com.fendetor.appyx.core.navigation.transition.TransitionBounds
import com.fendetor.appyx.core.navigation.transition.TransitionParams

/**
 * density is the pixels-per-dp factor that divides every size; transitionBounds must hold an
 * IntSize for all selectors except 11, where it must hold a Float or null.
 */
public class MainNodeViewInlinedChildren2(
    private val density: Float,
    private val transitionBounds: MutableState<*>,
    private val classId: Int,
) : Function0<Any> {
    /**
     * Returns Any because the branches yield different types: a TransitionParams for the size
     * conversions and a Float for selector 11.
     */
    public override fun invoke(): Any {
        // Every classId other than 11, including values that fall to else, runs the same
        // size-to-Dp conversion.
        when (classId) {
            0 -> {
                // If the state holds anything but an IntSize, including null, this cast throws.
                val bounds = this.transitionBounds.value as IntSize
                // Dividing pixels by density gives dp, so an IntSize of 1080 x 2340 at density
                // 2.75 becomes bounds of about 392.7 dp by 850.9 dp.
                return TransitionParams(
                    TransitionBounds(
                        Dp(bounds.width.toFloat() / density),
                        Dp(bounds.height.toFloat() / density)
                    )
                )
            }
            1 -> {
                val bounds = this.transitionBounds.value as IntSize
                return TransitionParams(
                    TransitionBounds(
                        Dp(bounds.width.toFloat() / density),
                        Dp(bounds.height.toFloat() / density)
                    )
                )
            }
            2 -> {
                val bounds = this.transitionBounds.value as IntSize
                return TransitionParams(
                    TransitionBounds(
                        Dp(bounds.width.toFloat() / density),
                        Dp(bounds.height.toFloat() / density)
                    )
                )
            }
            3 -> {
                val bounds = this.transitionBounds.value as IntSize
                return TransitionParams(
                    TransitionBounds(
                        Dp(bounds.width.toFloat() / density),
                        Dp(bounds.height.toFloat() / density)
                    )
                )
            }
            4 -> {
                val bounds = this.transitionBounds.value as IntSize
                return TransitionParams(
                    TransitionBounds(
                        Dp(bounds.width.toFloat() / density),
                        Dp(bounds.height.toFloat() / density)
                    )
                )
            }
            5 -> {
                val bounds = this.transitionBounds.value as IntSize
                return TransitionParams(
                    TransitionBounds(
                        Dp(bounds.width.toFloat() / density),
                        Dp(bounds.height.toFloat() / density)
                    )
                )
            }
            6 -> {
                val bounds = this.transitionBounds.value as IntSize
                return TransitionParams(
                    TransitionBounds(
                        Dp(bounds.width.toFloat() / density),
                        Dp(bounds.height.toFloat() / density)
                    )
                )
            }
            7 -> {
                val bounds = this.transitionBounds.value as IntSize
                return TransitionParams(
                    TransitionBounds(
                        Dp(bounds.width.toFloat() / density),
                        Dp(bounds.height.toFloat() / density)
                    )
                )
            }
            8 -> {
                val bounds = this.transitionBounds.value as IntSize
                return TransitionParams(
                    TransitionBounds(
                        Dp(bounds.width.toFloat() / density),
                        Dp(bounds.height.toFloat() / density)
                    )
                )
            }
            9 -> {
                val bounds = this.transitionBounds.value as IntSize
                return TransitionParams(
                    TransitionBounds(
                        Dp(bounds.width.toFloat() / density),
                        Dp(bounds.height.toFloat() / density)
                    )
                )
            }
            10 -> {
                val bounds = this.transitionBounds.value as IntSize
                return TransitionParams(
                    TransitionBounds(
                        Dp(bounds.width.toFloat() / density),
                        Dp(bounds.height.toFloat() / density)
                    )
                )
            }
            11 -> {
                // The nullable cast accepts null but still throws if the state holds a non-Float
                // value; a null state falls back to the density, so with density 3.0 and an empty
                // state the result is 3.0f.
                val boundsWidth = this.transitionBounds.value as Float?
                return if ((boundsWidth != null)) boundsWidth else density
            }
            12 -> {
                val bounds = this.transitionBounds.value as IntSize
                return TransitionParams(
                    TransitionBounds(
                        Dp(bounds.width.toFloat() / density),
                        Dp(bounds.height.toFloat() / density)
                    )
                )
            }
            else -> {
                // Covers every classId above 12 or below 0 with the same conversion as the
                // numbered branches.
                val bounds = this.transitionBounds.value as IntSize
                return TransitionParams(
                    TransitionBounds(
                        Dp(bounds.width.toFloat() / density),
                        Dp(bounds.height.toFloat() / density)
                    )
                )
            }
        }
    }

    /**
     * Binds classId 11, so objects built through this constructor always take the Float-or-density
     * path and never build TransitionParams.
     */
    public constructor(transitionBounds: MutableState<*>, density: Float) : this(
        classId = 11,
        transitionBounds = transitionBounds,
        density = density
    )
}
