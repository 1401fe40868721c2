// The merged coroutine bodies reach into internal APIs of several libraries.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.saket.telephoto.flick

import android.util.Log
import androidx.camera.camera2.pipe.CameraController
import androidx.camera.camera2.pipe.compat.Camera2CameraController
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.SnapSpec
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28
import androidx.compose.foundation.text.selection.MagnifierSpringSpec
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.hapticfeedback.PlatformHapticFeedback
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.viewinterop.AndroidViewHolder
import coil3.network.HttpException
import io.element.android.features.lockscreen.api.LockScreenLockState
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import kotlin.math.abs
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import me.saket.telephoto.zoomable.GestureState
import me.saket.telephoto.zoomable.OverzoomEffect
import me.saket.telephoto.zoomable.RealZoomableState
import me.saket.telephoto.zoomable.RealZoomableState.OverzoomBoundaryState
import me.saket.telephoto.zoomable.RealZoomableStateFling3
import me.saket.telephoto.zoomable.ZoomableNode
import me.saket.telephoto.zoomable.internal.HardwareShortcutsNode
import me.saket.telephoto.zoomable.internal.ViewportCoordinateSpace
import me.saket.telephoto.zoomable.spatial.SpatialOffset

// classId selects which of the merged coroutine bodies runs; velocity holds the packed value that body expects.
class FlickToDismissCoroutine(
	val state: Any?,
	val velocity: Long,
	val classId: Int,
) : suspend (CoroutineScope) -> Unit {
	/**
	 * The scope argument is ignored; every branch runs in invokeSuspend.
	 */
	override suspend fun invoke(scope: CoroutineScope) {
		invokeSuspend()
	}

	suspend fun invokeSuspend() {
		// Each branch casts state to the type it needs and reads velocity its own way: as a packed
		// Velocity, Offset or DpOffset, as milliseconds for delay, or wrapped as a Duration. A
		// classId whose branch does not match the type of state fails with a ClassCastException.
		when (this.classId) {
			0 -> {
				val flickToDismissState: RealFlickToDismissState = this.state as RealFlickToDismissState
				val velocityY: Float = Velocity(velocity).y
				val gestureState: FlickToDismissState.GestureState = flickToDismissState.gestureState
				if (gestureState is FlickToDismissState.GestureState.Dragging) {
					// The fling speed needed to dismiss is ten times the threshold distance; for
					// content 1000 tall and a 0.3 ratio that is 3000, so a release at -3500
					// dismisses even if the drag never passed the threshold.
					val f = (flickToDismissState.contentSize.height * flickToDismissState.dismissThresholdRatio) * 10.0f
					if (gestureState.willDismissOnRelease || kotlin.math.abs(velocityY) >= f) {
						flickToDismissState.animateDismissal(Velocity(velocity))
						return
					}
				}
				// Reached for every gesture state other than Dragging, and for a drag that neither
				// passed the threshold nor was flung fast enough.
				flickToDismissState.animateReset()
			}

			1 -> {
				// The delay runs before the lock is taken, so the lock is not held while waiting.
				kotlinx.coroutines.delay(velocity)
				val camera2CameraController: Camera2CameraController = this.state as Camera2CameraController
				val obj: Any = camera2CameraController.lock
				synchronized(obj) {
					// The restart happens only when the controller is open and in neither of the
					// two ERROR states checked; otherwise the delayed restart does nothing.
					if (!camera2CameraController.isClosed() && camera2CameraController.controllerState != CameraController.ControllerState.ERROR.INSTANCE6 && camera2CameraController.controllerState != CameraController.ControllerState.ERROR.INSTANCE5) {
						Log.d(
							"CXCP",
							"Restarting " + camera2CameraController + "..."
						)
						// Surfaces are re-registered, then the controller is stopped and started,
						// all while holding lock, so other holders of the same lock never see a
						// half-restarted controller.
						camera2CameraController.surfaceTracker.registerAllSurfaces()
						camera2CameraController.stopLocked()
						camera2CameraController.startLocked()
					}
				}
			}

			2 -> {
				val animatable = (this.state as TextFieldMagnifierNodeImpl28).animatable
				// Here velocity carries a packed Offset target, and the magnifier's animatable
				// moves to it with MagnifierSpringSpec.
				animatable.animateTo(Offset(velocity), MagnifierSpringSpec)
			}

			3 -> {
				// Same as the branch above, except that the animatable itself is passed as state.
				val value = Offset(velocity)
				(this.state as Animatable<Offset, AnimationVector2D>).animateTo(
					value,
					MagnifierSpringSpec
				)
			}

			4 -> {
				// The wait is split so the two delays add up to velocity milliseconds; if velocity
				// is below 8, the first delay is non-positive and returns at once. For example,
				// velocity 5 gives delay(-3), then delay(8), for a total of 8.
				kotlinx.coroutines.delay(velocity - 8L)
				kotlinx.coroutines.delay(8L)
				val pointerAwaiter =
					(this.state as SuspendingPointerInputModifierNodeImpl.PointerEventHandlerCoroutine<*>)
						.pointerAwaiter
				// If nothing is awaiting a pointer event when the time runs out, nothing is
				// resumed; otherwise the waiter fails with a timeout exception carrying the same
				// value.
				if (pointerAwaiter != null) {
					pointerAwaiter.resumeWith(
						Result.failure(
							PointerEventTimeoutCancellationException(
								velocity
							)
						)
					)
				}
			}

			5 -> {
				val nestedScrollDispatcher: NestedScrollDispatcher =
					(this.state as AndroidViewHolder).dispatcher
				// Pre-fling is dispatched to nested-scroll parents with the unpacked Velocity, and
				// the consumed result is discarded.
				nestedScrollDispatcher.dispatchPreFling(Velocity(velocity))
			}

			6 -> {
				val defaultLockScreenService: DefaultLockScreenService =
					this.state as DefaultLockScreenService
				// first() suspends until the pin-code flow emits once, then uses that value.
				val hasPinCode =
					defaultLockScreenService.pinCodeManager.hasPinCode().first()
				if (!hasPinCode) {
					return
				}
				// The lock is applied only after the delay, and only when a pin code existed
				// before it; the pin code is not checked again after the wait.
				kotlinx.coroutines.delay(Duration(velocity))
				defaultLockScreenService._lockState.value = LockScreenLockState.Locked
			}

			7 -> {
				// Sets the flag to true once the delay has passed; cancelling during the delay
				// leaves the flag unchanged.
				kotlinx.coroutines.delay(Duration(velocity))
				(this.state as MutableState<Boolean?>).value = true
			}

			8 -> {
				val effect: OverzoomEffect = OverzoomEffect.NoLimits
				val zoomableNode: ZoomableNode = this.state as ZoomableNode
				val overzoomBoundaryState: OverzoomBoundaryState =
					zoomableNode.state.overzoomBoundaryState()
				// Within bounds, the release becomes a fling; out of bounds, it triggers haptic
				// feedback and settles the zoom instead.
				if (overzoomBoundaryState is OverzoomBoundaryState.WithinBounds) {
					val realZoomableState: RealZoomableState = zoomableNode.state
					val density: Density = zoomableNode.requireLayoutNode().density
					val velocityX: Float = Velocity(velocity).x
					// abs(v) <= Float.MAX_VALUE is false for NaN and infinite components, so such
					// velocities are rejected before any fling starts.
					if (!(abs(velocityX) <= Float.MAX_VALUE) || !(abs(
							Velocity(
								velocity
							).y
						) <= Float.MAX_VALUE)
					) {
						throw IllegalStateException("Invalid velocity = " + Velocity(velocity))
					}
					// A null gesture state aborts with an exception rather than flinging from an
					// unknown transform.
					val gestureState: GestureState = realZoomableState.calculateGestureState()
						?: throw IllegalStateException("called too early?")
					realZoomableState.animatedTransform(
						realZoomableState.transformableState,
						MutatePriority.Default,
						RealZoomableStateFling3(
							gestureState,
							Velocity(velocity),
							density,
							realZoomableState
						)
					)
				} else {
					// Set to 13 when the crossed limit has NoLimits as its overzoom effect, and to
					// 17 otherwise; OverZoomed checks the maximum and UnderZoomed checks the
					// minimum.
					val feedbackType: Int
					if (overzoomBoundaryState == OverzoomBoundaryState.OverZoomed) {
						if (zoomableNode.state.zoomSpec.maximum.overzoomEffect == effect) {
							feedbackType = 13
						} else {
							feedbackType = 17
						}
					} else if (overzoomBoundaryState == OverzoomBoundaryState.UnderZoomed) {
						if (zoomableNode.state.zoomSpec.minimum.overzoomEffect == effect) {
							feedbackType = 13
						} else {
							feedbackType = 17
						}
					} else if (overzoomBoundaryState == OverzoomBoundaryState.WithinBounds) {
						throw IllegalStateException("will no longer be needed in a future kotlin release")
					} else {
						throw HttpException()
					}
					(zoomableNode.currentValueOf(
						LocalHapticFeedback
					) as PlatformHapticFeedback).performHapticFeedback(HapticFeedbackType(feedbackType))
					// Settling runs after the haptic feedback in every out-of-bounds case that
					// reaches this line.
					zoomableNode.state.animateSettlingOfZoomOnGestureEnd()
				}
			}

			else -> {
				// Default branch for every classId not listed above; here velocity holds a packed
				// DpOffset to pan by.
				val hardwareShortcutsNode: HardwareShortcutsNode = this.state as HardwareShortcutsNode
				val realZoomableState: RealZoomableState = hardwareShortcutsNode
					.state as RealZoomableState
				val density: Density =
					hardwareShortcutsNode.requireLayoutNode()
						.density
				// Both axes are converted from dp to px with the node's density; at density 2, a
				// 10 dp x becomes 20 px.
				val xPx: Float =
					with(density) { DpOffset(velocity).x.toPx() }
				val yPx: Float =
					with(density) { DpOffset(velocity).y.toPx() }
				// The x raw float bits go in the high 32 bits and y in the low 32; masking y keeps
				// its sign extension from overwriting x.
				val panOffset =
					SpatialOffset(Offset((xPx.toRawBits().toLong() shl 32) or (yPx.toRawBits()
						.toLong() and 4294967295L)), ViewportCoordinateSpace)
				// SnapSpec(0) applies the pan at once, without animation.
				realZoomableState.panBy(
					panOffset,
					SnapSpec(0)
				)
			}
		}
	}
}
