/*
 * Packs many unrelated one-argument callbacks into one Function1 that switches on classId. The
 * callbacks cover MapLibre map setup, animation frame steps, mouse-wheel scrolling, grid prefetch
 * measuring, text input sessions, lazy list builders, semantics, touch handling and view
 * factories. The four captured fields have no fixed meaning: each branch casts them, and p0, to
 * the types it expects, so a classId paired with the wrong field set fails with
 * ClassCastException. The secondary constructors put their arguments into the field order their
 * branch reads and set classId to 9, 13 or 4. Most branches return Unit; others return a created
 * view, a Boolean, an OnAction or a disposal object.
 */
package org.maplibre.compose.map

import android.content.Context
import android.os.PowerManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.camera.camera2.impl.`UseCaseSurfaceManager$$ExternalSyntheticLambda0`
import androidx.camera.camera2.pipe.core.`Threads$$ExternalSyntheticLambda0`
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.getDurationScale
import androidx.compose.animation.core.updateState
import androidx.compose.foundation.`ClickableKt$$ExternalSyntheticLambda5`
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.`ScrollingLogic$nestedScrollScope$1`
import androidx.compose.foundation.gestures.isLowScrollingDelta
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
import androidx.compose.foundation.lazy.layout.PrefetchHandleProvider.HandleAndRequestImpl
import androidx.compose.foundation.text.`CoreTextFieldKt$CoreTextField$lambda$18$0$$inlined$onDispose$1`
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.material3.SheetState
import androidx.compose.material3.`TimePickerKt$ClockText$2$1`
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent
import androidx.compose.ui.layout.`RootMeasurePolicy$measure$3`
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.os.BuildCompat
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import app.cash.molecule.`MoleculeKt$$ExternalSyntheticLambda1`
import coil3.memory.MemoryCacheService
import com.airbnb.android.showkase.models.ShowkaseBrowserScreenMetadata
import com.airbnb.android.showkase.ui.`ShowkaseGroupsScreenKt$ShowkaseGroupsScreen$lambda$3$lambda$2$$inlined$items$default$3`
import com.airbnb.android.showkase.ui.`ShowkaseGroupsScreenKt$ShowkaseGroupsScreen$lambda$3$lambda$2$$inlined$items$default$4`
import com.freeletics.flowredux.dsl.ExecutionPolicy
import com.freeletics.flowredux.dsl.InStateBuilderBlock
import com.freeletics.flowredux.sideeffects.OnAction
import com.brimelio.`BrimeLioConfig$$ExternalSyntheticLambda0`
import com.brimelio.internal.`BrimeLioApi$$ExternalSyntheticLambda1`
import io.element.android.features.call.impl.ui.CallScreenViewSetup2
import io.element.android.features.createroom.impl.configureroom.SelectParentSpaceOptionsSelectParentSpace1
import io.element.android.features.home.impl.search.ComposableSingletonsRoomListSearchView
import io.element.android.features.home.impl.search.MessageSearchContentType
import io.element.android.features.home.impl.search.RoomListSearchState
import io.element.android.features.home.impl.search.RoomListSearchViewLambda12
import io.element.android.features.home.impl.search.RoomListSearchViewLambda14
import io.element.android.features.home.impl.search.RoomListSearchViewMessageSearchContent3
import io.element.android.features.home.impl.search.SearchTab
import io.element.android.features.joinroom.impl.JoinRoomPresenterKnockRoom1
import io.element.android.features.location.impl.share.ShareLocationViewLambda16
import io.element.android.features.location.impl.show.ShowLocationState
import io.element.android.features.location.impl.show.ShowLocationViewItemsDefault4
import io.element.android.features.messages.impl.timeline.components.receipt.bottomsheet.ReadReceiptBottomSheetState
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.libraries.androidutils.ui.ViewAwaitWindowFocus1
import io.element.android.libraries.designsystem.components.ExpandableBottomSheetLayoutState
import io.element.android.libraries.designsystem.components.ExpandableBottomSheetLayoutState.Position
import io.element.android.libraries.designsystem.theme.components.hide
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.spaces.SpaceRoom
import io.element.android.libraries.matrix.ui.safety.AvatarsLambda0
import io.element.android.libraries.mediaviewer.impl.gallery.di.MediaItemPresenterFactories
import io.element.android.libraries.mediaviewer.impl.gallery.ui.VoiceItemViewProgressButton1
import io.element.android.libraries.push.impl.battery.BatteryOptimizationPresenterPresent10
import io.element.android.libraries.roomselect.impl.RoomSelectViewSelectedRooms3
import io.element.android.wysiwyg.compose.RichTextEditorState
import io.element.android.wysiwyg.compose.RichTextEditorStyle
import io.sentry.Scope
import io.sentry.util.FileUtils
import java.util.AbstractMap
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlin.ranges.ClosedRange
import kotlin.reflect.KClass
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Transform
import org.maplibre.android.maps.UiSettings
import org.maplibre.android.plugins.scalebar.ScaleBarWidget
import org.maplibre.compose.camera.CameraState
import retrofit2.Retrofit

/**
 * field0 to field3 are vals read only inside invoke, so every call on one instance works on the
 * same captured objects.
 */
class MaplibreMapLambda6(
    val field0: Any?,
    val field1: Any?,
    val field2: Any?,
    val field3: Any?,
    val classId: Int,
) : Function1<Any?, Any?> {

    /**
     * The handler is cast to SuspendLambda here and cast back to Function3 in branch 9, so a
     * handler that is not a SuspendLambda already fails at construction.
     */
    constructor(
        block: InStateBuilderBlock<*, *, *>,
        actionClass: KClass<*>,
        executionPolicy: ExecutionPolicy,
        handler: Function3<*, *, *, *>,
    ) : this(block, actionClass, executionPolicy, handler as SuspendLambda, 9)

    /**
     * Moves cameraState into field0, ahead of the other three arguments, because branch 13 reads
     * the camera state from field0 and the show-location state from field1.
     */
    constructor(
        showLocationState: ShowLocationState,
        paddingValues: PaddingValues,
        coroutineScope: CoroutineScope,
        cameraState: CameraState,
    ) : this(cameraState, showLocationState, paddingValues, coroutineScope, 13)

    /**
     * The Int argument is dropped, and measureResult goes into field3 to match what branch 4
     * reads. itemSizes may be null; branch 4 then measures but records nothing.
     */
    constructor(
        itemSizes: ArrayList<Int>?,
        itemIndex: Ref.IntRef,
        items: List<*>,
        unused: Int,
        measureResult: LazyGridMeasureResult,
    ) : this(itemSizes, itemIndex, items, measureResult, 4)

    /**
     * The type p0 must have depends on classId. Any id outside 0 to 21, negative ones included,
     * reaches the last branch, which builds an edit text.
     */
    override fun invoke(p0: Any?): Any? {
        return when (classId) {

            // Applies the zoom and pitch ranges and all MapOptions to the supplied map adapter.
            // Each setting is overwritten on every call, so calling again with changed options
            // re-syncs the map rather than adding to earlier state.
            0 -> {
                val cameraState = field0 as CameraState
                val zoomRange = field1 as ClosedRange<Float>
                val tiltRange = field2 as ClosedRange<Float>
                val options = field3 as MapOptions
                p0 as AndroidMapAdapter
                // The camera state receives the adapter before any map setting is written, so it
                // already refers to this map while the rest of the setup runs.
                cameraState.setMap(p0)
                val map: MapLibreMap = p0.map
                val transform: Transform = map.transform
                val settings: UiSettings = map.uiSettings

                // Min / Max Zoom levels
                transform.setMinZoom(zoomRange.start.toDouble())
                // Bounds are Floats widened to Double, so a zoom range of 2f..18f limits the map
                // to 2.0 through 18.0; pitch below uses the same pattern.
                transform.setMaxZoom(zoomRange.endInclusive.toDouble())

                transform.setMinPitch(tiltRange.start.toDouble())
                transform.setMaxPitch(tiltRange.endInclusive.toDouble())

                // Render options
                val renderOptions = options.renderOptions
                val mapView = p0.mapView

                // The frame cap is the value from BuildCompat.Api30Impl.getSystemRefreshRate
                // rounded to the nearest Int, so 59.94 becomes 60.
                mapView.setMaximumFps(
                    BuildCompat.Api30Impl.getSystemRefreshRate(mapView.context).roundToInt(),
                )
                map.setDebugActive(renderOptions.isDebugEnabled)

                // Gesture options
                val gestureOptions = options.gestureOptions

                // Each gesture flag is copied one to one from GestureOptions, so a false option
                // turns that gesture off even if it was on before.
                settings.rotateGesturesEnabled = gestureOptions.isRotateEnabled
                settings.scrollGesturesEnabled = gestureOptions.isScrollEnabled
                settings.tiltGesturesEnabled = gestureOptions.isTiltEnabled
                settings.zoomGesturesEnabled = gestureOptions.isZoomEnabled
                settings.quickZoomGesturesEnabled = gestureOptions.isQuickZoomEnabled
                settings.doubleTapGesturesEnabled = gestureOptions.isDoubleTapEnabled

                // Ornament options
                val ornamentOptions = options.ornamentOptions
                val ornamentsPadding = ornamentOptions.padding

                // Logo, attribution and compass follow the same three steps. Each is enabled or
                // disabled, its alignment is mapped to a gravity for the current layout direction,
                // and its layoutParams are written back so the view picks up the new gravity. A
                // null view is skipped.
                settings.setLogoEnabled(ornamentOptions.isLogoEnabled)
                val logoGravity = FileUtils.toGravity(ornamentOptions.logoAlignment, p0.layoutDir)
                settings.logoView?.let { logoView ->
                    val layoutParams = logoView.layoutParams as FrameLayout.LayoutParams
                    layoutParams.gravity = logoGravity
                    // Assigning layoutParams again, rather than only mutating the object, makes
                    // the view request a new layout. The cast to FrameLayout.LayoutParams throws
                    // if the view's params are of another type.
                    logoView.layoutParams = layoutParams
                }

                settings.setAttributionEnabled(ornamentOptions.isAttributionEnabled)
                val attributionGravity = FileUtils.toGravity(ornamentOptions.attributionAlignment, p0.layoutDir)
                settings.attributionsView?.let { attributionsView ->
                    val layoutParams = attributionsView.layoutParams as FrameLayout.LayoutParams
                    layoutParams.gravity = attributionGravity
                    attributionsView.layoutParams = layoutParams
                }

                settings.setCompassEnabled(ornamentOptions.isCompassEnabled)
                val compassGravity = FileUtils.toGravity(ornamentOptions.compassAlignment, p0.layoutDir)
                settings.compassView?.let { compassView ->
                    val layoutParams = compassView.layoutParams as FrameLayout.LayoutParams
                    layoutParams.gravity = compassGravity
                    compassView.layoutParams = layoutParams
                }

                // scaleBar.callFactory is used as the ScaleBarWidget. When isScaleBarEnabled is
                // false the widget is both disabled and GONE, so it also stops taking layout
                // space.
                val scaleBar: Retrofit = p0.scaleBar
                val isScaleBarEnabled = ornamentOptions.isScaleBarEnabled
                val scaleBarView = scaleBar.callFactory as ScaleBarWidget
                scaleBarView.isEnabled = isScaleBarEnabled
                scaleBarView.visibility =
                    if (isScaleBarEnabled) View.VISIBLE else View.GONE
                // Alignment and padding are both stored on scaleBar before updateLayout is called,
                // so updateLayout runs with the new values.
                scaleBar.callAdapterFactories = ornamentOptions.scaleBarAlignment
                scaleBar.callbackExecutor = ornamentsPadding
                scaleBar.updateLayout()

                // apply ornaments padding
                val density = p0.density

                // Negative padding counts as zero before the fixed 8.dp gap is added.
                fun Dp.atLeastZero(): Dp =
                    this.coerceAtLeast(0.dp)

                // Each side becomes max(padding, 0) plus 8dp, converted to pixels. A left padding
                // of -4dp at density 2 gives (0 + 8) × 2 = 16 px. Left and right are resolved with
                // the layout direction, so start padding ends up on the right in right-to-left
                // layouts.
                val left = with(density) {
                    (ornamentsPadding.calculateLeftPadding(p0.layoutDir).atLeastZero() + 8.dp).roundToPx()
                }
                val top = with(density) {
                    (ornamentsPadding.calculateTopPadding().atLeastZero() + 8.dp).roundToPx()
                }
                val right = with(density) {
                    (ornamentsPadding.calculateRightPadding(p0.layoutDir).atLeastZero() + 8.dp).roundToPx()
                }
                val bottom = with(density) {
                    (ornamentsPadding.calculateBottomPadding().atLeastZero() + 8.dp).roundToPx()
                }

                // The same four margins are applied to the attribution, logo and compass, each
                // into its own margins array from UiSettings. A missing view is skipped, and its
                // margins array is left as it was.
                settings.attributionsView?.let {
                    UiSettings.setWidgetMargins(
                        left,
                        top,
                        right,
                        bottom,
                        it,
                        settings.attributionsMargins
                    )
                }

                settings.logoView?.let {
                    UiSettings.setWidgetMargins(
                        left,
                        top,
                        right,
                        bottom,
                        it,
                        settings.logoMargins
                    )
                }

                settings.compassView?.let {
                    UiSettings.setWidgetMargins(
                        left,
                        top,
                        right,
                        bottom,
                        it,
                        settings.compassMargins
                    )
                }
                Unit
            }

            // Runs once per frame of an animation heading for stopAnim's target. It copies the
            // frame into stopAnim, checks the frame value against stopAnim's bounds, and stops the
            // animation if the value has left them.
            1 -> {
                val stopAnim =
                    this.field0 as Animatable<Any, AnimationVector>
                val anim =
                    this.field1 as AnimationState<Any, AnimationVector>
                val predictTarget =
                    this.field2 as Function1<Any, Unit>?
                val clampingNeeded =
                    this.field3 as Ref.BooleanRef
                p0 as AnimationScope<Any, AnimationVector>

                // The frame is copied into stopAnim first, so its internal state matches this
                // frame before it is clamped or passed to predictTarget.
                p0.updateState(stopAnim.internalState)
                val clampedPrediction =
                    stopAnim.clampToBounds(p0.value)

                // Out of bounds: snap to the clamped value and stop the animation
                if (clampedPrediction != p0.value) {

                    // With bounds 0..100 and a frame value of 120, clampToBounds gives 100. Both
                    // stopAnim and anim are set to 100 before the animation is cancelled.
                    stopAnim.internalState.value = clampedPrediction

                    anim.value = clampedPrediction

                    // predictTarget is called in both branches when it is not null; on this path
                    // it sees the state that has already been clamped.
                    predictTarget?.invoke(stopAnim)

                    p0.cancelAnimation()

                    // clampingNeeded is a Ref shared with whoever built this callback, so setting
                    // it is how the clamp is reported outward after the animation ends.
                    clampingNeeded.element = true
                } else {
                    predictTarget?.invoke(stopAnim)
                }
                Unit
            }

            // Advances every child animation of an InfiniteTransition by one frame; p0 is the
            // frame time in nanoseconds.
            2 -> {
                val lastFrameTimeNanos = field0 as MutableState<State<Long>?>
                val infiniteTransition = field1 as InfiniteTransition
                val durationMultiplier: Ref.FloatRef = field2 as Ref.FloatRef
                val recomposeScope = field3 as CoroutineScope
                p0 as Long
                // Play time uses the value in lastFrameTimeNanos when that state holds one and p0
                // otherwise. The start time below is always taken from p0.
                val currentTimeNanos =
                    lastFrameTimeNanos.value?.value ?: p0
                val animations = infiniteTransition._animations
                // A start time of Long.MIN_VALUE means the transition has not started. That, or a
                // changed duration scale in the coroutine context, restarts the clock at p0 and
                // flags every child to take a new offset on this frame.
                if (infiniteTransition.startTimeNanos == Long.MIN_VALUE || durationMultiplier.element != getDurationScale(
                        recomposeScope.coroutineContext,
                    )
                ) {
                    infiniteTransition.startTimeNanos = p0
                    animations.forEach {
                        it.startOnTheNextFrame = true
                    }
                    durationMultiplier.element =
                        getDurationScale(recomposeScope.coroutineContext)
                }
                // A duration scale of 0 sends each child straight to its target and flags it to
                // restart. No play time is computed in that case, which also avoids dividing by
                // zero.
                if (durationMultiplier.element == 0f) {
                    animations.forEach {
                        it.value = it.animation.mutableTargetValue
                        it.startOnTheNextFrame = true
                    }
                } else {
                    // Play time is the elapsed time divided by the scale: a start of 1,000,000 ns,
                    // a current time of 3,000,000 ns and a scale of 2 give 1,000,000 ns.
                    val playTimeNanos =
                        ((currentTimeNanos - infiniteTransition.startTimeNanos) / durationMultiplier.element).toLong()
                    var allFinishedInTheLoop = true
                    animations.forEach {
                        if (!it.isFinished) {
                            // refreshChildNeeded is cleared whenever at least one unfinished child
                            // is advanced on this frame.
                            infiniteTransition.refreshChildNeeded = false
                            // A child flagged to restart stores the current play time as its
                            // offset, so its own play time counts from this frame. With an offset
                            // of 400,000, a later play time of 1,000,000 means 600,000 for that
                            // child.
                            if (it.startOnTheNextFrame) {
                                it.startOnTheNextFrame = false
                                it.playTimeNanosOffset = playTimeNanos
                            }
                            val playTime = playTimeNanos - it.playTimeNanosOffset
                            it.value = it.animation.getValueFromNanos(playTime)
                            it.isFinished = it.animation.isFinishedFromNanos(playTime)
                        }
                        if (!it.isFinished) {
                            allFinishedInTheLoop = false
                        }
                    }

                    // The transition stays running while any child is unfinished. It stops only
                    // once every child reports finished, including children that had finished
                    // before this frame.
                    infiniteTransition.isRunning = !allFinishedInTheLoop
                }
                Unit
            }

            // Drives one frame of an animated mouse-wheel scroll. previousValue holds how much of
            // the animation has already been applied, and each frame dispatches only the
            // difference.
            3 -> {
                val previousValue = field0 as Ref.FloatRef
                val scrollingLogic = field1 as MouseWheelScrollingLogic
                val consumeScrollDelta = field2 as `ScrollingLogic$nestedScrollScope$1`
                val onScrollFinished = field3 as `TimePickerKt$ClockText$2$1`
                p0 as AnimationScope<Float, *>
                // With previousValue 10 and a frame value of 25 the delta is 15. If the scroll
                // consumes all 15, previousValue becomes 25. If it consumes only 5, the remaining
                // 10 cancels the animation and previousValue stays at 10.
                val scrollDelta = p0.value - previousValue.element
                // A delta that isLowScrollingDelta treats as negligible is neither dispatched nor
                // added to previousValue, so it carries into the next frame's delta.
                if (!scrollDelta.isLowScrollingDelta()) {
                    val consumedByScroll = scrollingLogic.dispatchMouseWheelScroll(consumeScrollDelta, scrollDelta)
                    val remaining = scrollDelta - consumedByScroll
                    // Stop when the scroll did not consume the delta
                    if (!remaining.isLowScrollingDelta()) {
                        p0.cancelAnimation()
                        return Unit
                    }
                    previousValue.element += scrollDelta
                }
                // onScrollFinished receives the total applied so far and must return a Boolean;
                // true cancels the animation even after a successful scroll. The early return
                // above skips this check.
                if (onScrollFinished.invoke(previousValue.element) as Boolean) {
                    p0.cancelAnimation()
                }
                Unit
            }

            // Measures one prefetched grid item and records the result. Placeable heights are
            // summed when the grid's orientation is vertical and widths otherwise, across every
            // placeable of the precompose handle.
            4 -> {
                val itemSizes = this.field0 as MutableList<Int>?
                val itemIndex = this.field1 as Ref.IntRef
                val itemProviderLambda = this.field2 as List<*>
                val measuredItemProvider =
                    this.field3 as LazyGridMeasureResult
                p0 as HandleAndRequestImpl

                // Without a precompose handle the count is 0 and 0 is recorded. Two placeables of
                // height 30 and 40 in a vertical grid record 70.
                val currentCrossAxisItemSize =
                    (p0.precomposeHandle?.placeablesCount ?: 0).let { count ->
                        (0 until count).sumOf { index ->
                            if (measuredItemProvider.orientation == Orientation.Vertical) {
                                p0.precomposeHandle
                                    ?.getSize(index)
                                    ?.height
                                    ?: 0
                            } else {
                                p0.precomposeHandle
                                    ?.getSize(index)
                                    ?.width
                                    ?: 0
                            }
                        }
                    }

                // Nothing is recorded when itemSizes is null, but itemIndex still advances.
                itemSizes?.add(currentCrossAxisItemSize)

                // itemIndex stops growing once it equals the size of the list in field2: with 3
                // items it goes 0, 1, 2, 3 and then stays at 3.
                if (itemIndex.element != itemProviderLambda.size) {
                    itemIndex.element++
                }
                Unit
            }

            // Disposable effect that starts a platform text input session for a focused legacy
            // text field. An unfocused field starts nothing, but a disposal object is still
            // returned.
            5 -> {
                val state = this.field0 as LegacyTextFieldState
                val textInputService = this.field1 as TextInputService
                val value = this.field2 as TextFieldValue
                val imeOptions = this.field3 as ImeOptions
                p0 as DisposableEffectScope

                if (state.hasFocus) {
                    val processor = state.processor
                    val onValueChange = state.onValueChange
                    val onImeActionPerformed = state.onImeActionPerformed
                    // The ref is handed to the edit-command callback while still empty and is
                    // filled only after the session is created below. This lets the callback reach
                    // a session that does not yet exist when the callback is built.
                    val sessionRef = Ref.ObjectRef<TextInputSession>()
                    val onEditCommand =
                        `MoleculeKt$$ExternalSyntheticLambda1`(processor, onValueChange, sessionRef, 9)
                    val platformTextInputService = textInputService.platformTextInputService
                    // Input starts on the platform service before the TextInputSession wrapper
                    // exists. The wrapper is then stored as the service's current session, in the
                    // ref, and on the field state, so all three point at the same session.
                    platformTextInputService.startInput(value, imeOptions, onEditCommand, onImeActionPerformed)
                    val inputSession = TextInputSession(textInputService, platformTextInputService)
                    textInputService
                        ._currentInputSession
                        .set(inputSession)
                    sessionRef.element = inputSession
                    state.inputSession = inputSession
                }
                // The same disposal object is returned whether or not the field had focus.
                `CoreTextFieldKt$CoreTextField$lambda$18$0$$inlined$onDispose$1`()
            }

            // Handles a text context menu request. It shows the menu, closes the session unless a
            // back handler declines, and then stores the given toolbar state on the selection
            // state.
            6 -> {
                val onRequestShowMenu = this.field0 as Function0<Unit>
                val onRequestBack = this.field1 as Function0<Boolean>?
                val state = this.field2 as TextFieldSelectionState
                val textToolbarState = this.field3 as TextToolbarState
                p0 as TextContextMenuSession

                onRequestShowMenu()

                // A null onRequestBack always closes the session. Otherwise the handler is called
                // and the session closes only when it returns true.
                if (onRequestBack == null || onRequestBack()) {
                    p0.close()
                }

                // The toolbar state is written after the close step, so it is set even when the
                // session stays open.
                state.setTextToolbarState(textToolbarState)
                Unit
            }

            // Adds one lazy list item per element of result, without keys. Each item's content
            // gets the captured click handler, the metadata and the color function.
            7 -> {
                val result = this.field0 as ArrayList<*>
                val onGroupClick = this.field1 as Function1<*, *>
                val groupId = this.field2 as ShowkaseBrowserScreenMetadata
                val colorMap = this.field3 as Function1<*, *>
                p0 as LazyListIntervalContent
                p0.items(
                    result.size,
                    null,
                    `RootMeasurePolicy$measure$3`(4, result),
                    ComposableLambdaImpl(
                        -632812321,
                        `ShowkaseGroupsScreenKt$ShowkaseGroupsScreen$lambda$3$lambda$2$$inlined$items$default$4`(
                            result,
                            onGroupClick,
                            groupId,
                            colorMap,
                            1,
                        ),
                        true,
                    ),
                )
                Unit
            }

            8 -> {
                val filteredMetadataMap = this.field0 as AbstractMap<*, *>
                val onGroupClick = this.field1 as Function1<*, *>
                val metadata = this.field2 as ShowkaseBrowserScreenMetadata
                val navigateToComponentList = this.field3 as () -> Unit
                p0 as LazyListIntervalContent
                // The map's entries are copied into a list once, so the item count and every
                // item's content read the same snapshot even if the map changes later.
                val entries = filteredMetadataMap.entries.toList()
                p0.items(
                    entries.size,
                    null,
                    `ShowkaseGroupsScreenKt$ShowkaseGroupsScreen$lambda$3$lambda$2$$inlined$items$default$3`(0, entries),
                    ComposableLambdaImpl(
                        -632812321,
                        `ShowkaseGroupsScreenKt$ShowkaseGroupsScreen$lambda$3$lambda$2$$inlined$items$default$4`(
                            entries,
                            onGroupClick,
                            metadata,
                            navigateToComponentList,
                            0,
                        ),
                        true,
                    ),
                )
                Unit
            }

            // Builds an OnAction side effect from the captured block, action class, execution
            // policy and handler. p0 is not used.
            9 -> {
                val block = field0 as InStateBuilderBlock<*, *, *>
                val actionClass = field1 as KClass<*>
                val executionPolicy = field2 as ExecutionPolicy
                val handler = field3 as SuspendLambda
                // The handler, stored as a SuspendLambda by the constructor, is cast back to
                // Function3 here. The block is wrapped in a MemoryCacheService before being passed
                // on.
                OnAction(MemoryCacheService(19, block), actionClass, executionPolicy, handler as Function3<*, *, *, *>)
            }

            // Creates a WebView that fills its parent, for the Context in p0. prepareSurface
            // adjusts it first, then the fixed settings and a chrome client holding both console
            // callbacks are applied.
            10 -> {
                val prepareSurface = this.field0 as Function1<android.webkit.WebView, Unit>
                val url = this.field1 as String
                val onConsoleLevel = this.field2 as Function1<Any?, Unit>
                val onConsoleMessage = this.field3 as Function1<Any?, Unit>
                p0 as Context

                // This static call applies to every WebView in the process, not only the one
                // created here.
                android.webkit.WebView.setWebContentsDebuggingEnabled(false)

                val surface = android.webkit.WebView(p0)

                // prepareSurface runs before the settings below, so any of those settings it
                // changes is overwritten afterwards.
                prepareSurface(surface)

                surface.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                val s = surface.settings
                s.javaScriptEnabled = true
                s.allowContentAccess = true
                s.allowFileAccess = true
                s.domStorageEnabled = true
                s.mediaPlaybackRequiresUserGesture = false
                s.databaseEnabled = true
                s.loadsImagesAutomatically = true
                // The user agent string is replaced outright by the captured url string.
                s.userAgentString = url
                surface.webChromeClient =
                    CallScreenViewSetup2(
                        onConsoleLevel,
                        onConsoleMessage,
                    )
                // The WebView is returned to the caller; this branch does not load a page itself.
                surface
            }

            // When a space room is picked, this asks the bottom sheet to hide in the given scope
            // and then calls onCloseClick with that room.
            11 -> {
                val modalBottomSheetState = this.field0 as SheetState
                val coroutineScope = this.field1 as CoroutineScope
                val onCloseClick = this.field2 as Function1<SpaceRoom, Unit>
                val selectedRoomAtom = this.field3 as MutableState<SpaceRoom?>
                p0 as SpaceRoom

                // selectedRoomAtom is passed to the hide call rather than changed here.
                // onCloseClick is called as soon as hide has been called.
                modalBottomSheetState.hide(
                    coroutineScope,
                    SelectParentSpaceOptionsSelectParentSpace1(selectedRoomAtom, null, 1),
                )
                onCloseClick(p0)
                Unit
            }

            // Fills the search lazy list. A tab header item always comes first. After it comes
            // content that depends on the selected tab and, for the messages tab, on the query,
            // the search history and the search state.
            12 -> {
                val state = this.field0 as RoomListSearchState
                val onSearchClick = this.field1 as Function2<*, *, *>
                val tabState = this.field2 as MutableState<SearchTab>
                val onCancelClick = this.field3 as Function0<Unit>
                p0 as LazyListIntervalContent

                p0.item(
                    contentType = SearchTab::class,
                    content = ComposableLambdaImpl(1046816253, RoomListSearchViewLambda12(tabState, 0), true),
                )

                when (tabState.value) {
                    // The search tab shows a single item wired to onCancelClick.
                    SearchTab.Search -> {
                        p0.item(
                            contentType = SearchTab.Search,
                            content = ComposableLambdaImpl(
                                -1613054475,
                                `ClickableKt$$ExternalSyntheticLambda5`(6, onCancelClick),
                                true,
                            ),
                        )
                    }
                    SearchTab.Messages -> {
                        val query = state.query.text.toString()
                        val messageSearchState = state.messageSearchState
                        val searchHistory = state.searchHistory
                        val removeItem = RoomListSearchViewLambda14(state, 0)
                        val selectItem = RoomListSearchViewLambda14(state, 1)

                        // Cases are checked in order. A blank query with no history shows the
                        // empty-history item. A blank query with history shows a header and one
                        // item per entry. A query matching the search state shows loading, error,
                        // no results or the results. Any other query shows the pending item.
                        when {
                            query.isBlank() && searchHistory.isEmpty() -> {
                                p0.item(
                                    contentType = MessageSearchContentType.Empty,
                                    content = ComposableSingletonsRoomListSearchView.emptyHistoryItem,
                                )
                            }
                            query.isBlank() -> {
                                p0.item(
                                    contentType = MessageSearchContentType.Empty,
                                    content = ComposableSingletonsRoomListSearchView.historyHeaderItem,
                                )
                                val historyKey = `BrimeLioConfig$$ExternalSyntheticLambda0`(14)
                                val historyContentType = `BrimeLioConfig$$ExternalSyntheticLambda0`(15)
                                p0.items(
                                    searchHistory.size,
                                    `BrimeLioApi$$ExternalSyntheticLambda1`(16, historyKey, searchHistory),
                                    `BrimeLioApi$$ExternalSyntheticLambda1`(17, historyContentType, searchHistory),
                                    ComposableLambdaImpl(
                                        802480018,
                                        RoomListSearchViewMessageSearchContent3(searchHistory, removeItem, selectItem, 0),
                                        true,
                                    ),
                                )
                            }
                            // Results belong to the typed text only when messageSearchState.query
                            // equals it. Typing "cat" while the state still holds "ca" falls
                            // through to the pending item.
                            messageSearchState.query == query -> when {
                                messageSearchState.isLoading -> p0.item(
                                    contentType = MessageSearchContentType.Loading,
                                    content = ComposableSingletonsRoomListSearchView.loadingItem,
                                )
                                // The error item appears only when there are no results; an error
                                // that comes with results still lists the results.
                                messageSearchState.error != null && messageSearchState.results.isEmpty() -> p0.item(
                                    contentType = MessageSearchContentType.Error,
                                    content = ComposableSingletonsRoomListSearchView.errorItem,
                                )
                                messageSearchState.results.isEmpty() -> p0.item(
                                    contentType = MessageSearchContentType.Empty,
                                    content = ComposableSingletonsRoomListSearchView.noResultsItem,
                                )
                                else -> {
                                    val messageSearchResults = messageSearchState.results
                                    val resultKey = `BrimeLioConfig$$ExternalSyntheticLambda0`(16)
                                    val resultContentType = `BrimeLioConfig$$ExternalSyntheticLambda0`(17)
                                    p0.items(
                                        messageSearchResults.size,
                                        `BrimeLioApi$$ExternalSyntheticLambda1`(18, resultKey, messageSearchResults),
                                        `BrimeLioApi$$ExternalSyntheticLambda1`(19, resultContentType, messageSearchResults),
                                        ComposableLambdaImpl(
                                            802480018,
                                            RoomListSearchViewMessageSearchContent3(messageSearchResults, query, onSearchClick, 1),
                                            true,
                                        ),
                                    )
                                }
                            }
                            else -> p0.item(
                                contentType = MessageSearchContentType.Loading,
                                content = ComposableSingletonsRoomListSearchView.pendingSearchItem,
                            )
                        }
                        // The loading-more item is added after whichever branch ran above, even
                        // after the history items.
                        if (messageSearchState.isLoadingMore) {
                            p0.item(
                                contentType = MessageSearchContentType.Loading,
                                content = ComposableSingletonsRoomListSearchView.loadingMoreItem,
                            )
                        }
                    }
                }
                Unit
            }

            // Adds one lazy list item per location share, without keys. Each item's content gets
            // the share list, the show-location state, the padding, the scope and the camera
            // state.
            13 -> {
                val state = this.field0 as CameraState
                val showLocationState = this.field1 as ShowLocationState
                val paddingValues = this.field2 as PaddingValues
                val coroutineScope = this.field3 as CoroutineScope
                p0 as LazyListIntervalContent
                val locationShares = showLocationState.locationShares
                p0.items(
                    locationShares.size,
                    null,
                    `UseCaseSurfaceManager$$ExternalSyntheticLambda0`(11, locationShares),
                    ComposableLambdaImpl(
                        802480018,
                        ShowLocationViewItemsDefault4(locationShares, showLocationState, paddingValues, coroutineScope, state, 0),
                        true,
                    ),
                )
                Unit
            }

            // Gives the sheet handle button semantics, with a click label that names what a tap
            // would do next.
            14 -> {
                val anchorState = this.field0 as ExpandableBottomSheetLayoutState
                val expandContentDescription = this.field1 as String
                val collapseContentDescription = this.field2 as String
                val action = this.field3 as () -> Unit
                p0 as SemanticsPropertyReceiver

                p0.role = Role.Button

                // An expanded sheet gets the collapse description; collapsed and dragging sheets
                // both get the expand description. This when is an expression over every Position,
                // so a new Position value will not compile until it gets a case here.
                val contentDescription = when (anchorState.internalPosition) {
                    Position.EXPANDED -> collapseContentDescription
                    Position.COLLAPSED -> expandContentDescription
                    Position.DRAGGING -> expandContentDescription
                }
                p0.onClick(
                    contentDescription,
                    `Threads$$ExternalSyntheticLambda0`(14, action),
                )
                Unit
            }

            15 -> {
                val coroutineScope = this.field0 as CoroutineScope
                val sheetState = this.field1 as SheetState
                val readReceiptBottomSheetState = this.field2 as ReadReceiptBottomSheetState
                val onShowAvatarClick = this.field3 as Function1<*, *>
                // Only the raw value of the UserId is used. A p0 that is not a UserId throws
                // before anything is launched.
                val userId = (p0 as UserId).value

                // launch returns immediately, so this callback finishes without waiting for the
                // coroutine.
                coroutineScope.launch(
                    block = JoinRoomPresenterKnockRoom1(
                        sheetState,
                        readReceiptBottomSheetState,
                        onShowAvatarClick,
                        userId,
                        null,
                        18,
                    ),
                )
                Unit
            }

            // On each text change, sets the muted device. If invalidatePreferredVolumeDevice
            // accepts the text, the muted device becomes null; otherwise it becomes mutedDeviceId.
            16 -> {
                val invalidatePreferredVolumeDevice = this.field0 as Function1<String, Boolean>
                val mutedDeviceId = this.field1 as String
                val audioDeviceToBeMutedForCall = this.field2 as MutableState<String?>
                val latestTextFieldValue = this.field3 as MutableState<TextFieldValue>
                p0 as TextFieldValue

                audioDeviceToBeMutedForCall.value =
                    if (invalidatePreferredVolumeDevice(p0.annotatedString.text)) {
                        null
                    } else {
                        mutedDeviceId
                    }

                // The new text value is stored in both cases, after the muted-device decision.
                latestTextFieldValue.value = p0
                Unit
            }

            // Receives a new volume Int, reports it if it changed, and launches a coroutine with
            // latestDeviceVolumeChangedInUIComposition in the state scope.
            17 -> {
                val onVolumeChanged = this.field0 as Function1<Int, Unit>
                val stateScope = this.field1 as CoroutineScope
                val latestVolumeStabilized = this.field2 as MutableState<Int?>
                val latestDeviceVolumeChangedInUIComposition = this.field3 as MutableState<*>
                p0 as Int

                // Report the value only when it differs from the stored one
                if (latestVolumeStabilized.value == null ||
                    p0 != latestVolumeStabilized.value
                ) {
                    // With 5 stored, a new 5 is ignored, while a 6 calls onVolumeChanged(6) and
                    // stores 6. A null stored value means the first value is always reported.
                    onVolumeChanged(p0)
                    latestVolumeStabilized.value = p0
                }

                // The coroutine is launched on every call, including when the volume did not
                // change.
                stateScope.launch(
                    block = VoiceItemViewProgressButton1(latestDeviceVolumeChangedInUIComposition, null, 3),
                )
                Unit
            }

            // Touch handler that tracks the finger as a fraction of widthState. Parent
            // interception is blocked while the finger is down, and the last fraction is reported
            // on release. Returns true for a down inside the bounds and for every move and up
            // event, and false otherwise.
            18 -> {
                val nestedScrollDispatcher = this.field0 as RequestDisallowInterceptTouchEvent
                val offsetFactor = this.field1 as MutableState<Float?>
                val onValueChange = this.field2 as Function1<Float?, Unit>
                val widthState = this.field3 as State<Float>
                p0 as MotionEvent

                val action = p0.action

                when {
                    // A down outside 0..width returns false and changes nothing. With width 200, a
                    // down at x 50 stores 0.25.
                    action == MotionEvent.ACTION_DOWN && p0.x >= 0 && p0.x <= widthState.value -> {
                        nestedScrollDispatcher.pointerInteropFilter?.disallowIntercept = true
                        offsetFactor.value = p0.x / widthState.value
                        true
                    }

                    action == MotionEvent.ACTION_MOVE -> {
                        // A move outside the width still returns true but keeps the last stored
                        // fraction, so dragging past an edge does not change the value.
                        if (p0.x >= 0 && p0.x <= widthState.value) {
                            offsetFactor.value = p0.x / widthState.value
                        }
                        true
                    }

                    action == MotionEvent.ACTION_UP -> {
                        nestedScrollDispatcher.pointerInteropFilter?.disallowIntercept = false
                        // onValueChange is called only if a fraction is stored, and the fraction
                        // is then reset to null for the next gesture. ACTION_CANCEL reaches the
                        // false branch and leaves both the fraction and the intercept flag
                        // unchanged.
                        offsetFactor.value?.let(onValueChange)
                        offsetFactor.value = null
                        true
                    }

                    else -> false
                }
            }

            // Adds one lazy list item per selected room, without keys, from a list copy of
            // selectedRooms. Each item's content gets both the copy and the original list.
            19 -> {
                val selectedRooms = this.field0 as ImmutableList<*>
                val onConfirmationClick = this.field1 as Function1<*, *>
                val onRemoveClick = this.field2 as Function1<*, *>
                val selectedRoomIds = this.field3 as State<*>
                p0 as LazyListIntervalContent

                val rooms = selectedRooms.toList()
                p0.items(
                    rooms.size,
                    null,
                    RoomSelectViewSelectedRooms3(16, rooms),
                    ComposableLambdaImpl(
                        2039820996,
                        ShowLocationViewItemsDefault4(rooms, selectedRooms, onConfirmationClick, onRemoveClick, selectedRoomIds, 4),
                        true,
                    ),
                )
                Unit
            }

            // Adds one lazy list item per entry of the list in field0. Each entry's key and
            // content type are computed by the two AvatarsLambda0 factories.
            20 -> {
                val mediaItemPresenterFactories = this.field0 as ImmutableList<*>
                val imageContentFactoryForKey = this.field1 as Function1<*, *>
                val videoContentFactoryForKey = this.field2 as Function1<*, *>
                val mediaItemPresenterFactories1 = this.field3 as MediaItemPresenterFactories
                p0 as LazyListIntervalContent
                val keyFactory = AvatarsLambda0(25)
                val contentTypeFactory = AvatarsLambda0(26)
                p0.items(
                    mediaItemPresenterFactories.size,
                    ViewAwaitWindowFocus1(21, keyFactory, mediaItemPresenterFactories),
                    ViewAwaitWindowFocus1(22, contentTypeFactory, mediaItemPresenterFactories),
                    ComposableLambdaImpl(
                        802480018,
                        ShareLocationViewLambda16(
                            mediaItemPresenterFactories,
                            imageContentFactoryForKey,
                            videoContentFactoryForKey,
                            mediaItemPresenterFactories1,
                            2,
                        ),
                        true,
                    ),
                )
                Unit
            }

            // Lifecycle resume step that refreshes showCloseButton and may dismiss the
            // organization warning dialog. The BatteryOptimizationPresenterPresent10 it returns is
            // the effect's pause result.
            21 -> {
                val mutableState = this.field0 as SignedOutPresenter
                val showCloseButton = this.field1 as MutableState<Boolean>
                val hideInvisibleOrganizationsWarning = this.field2 as State<Boolean>
                val showOrganizationNotVisibleInWarningDialog = this.field3 as MutableState<Boolean>
                p0 as LifecycleResumePauseEffectScope

                // The Context is read from buildMeta through Scope.SessionPair.previous; either
                // cast throws if the stored objects have other types.
                val context = (mutableState.buildMeta as Scope.SessionPair).previous as Context
                val powerManager = ContextCompat.getSystemService(context, PowerManager::class.java)
                // True only when the package is exempt from battery optimizations; a missing
                // PowerManager gives false.
                showCloseButton.value =
                    powerManager?.isIgnoringBatteryOptimizations(context.packageName)
                        ?: false

                // This step only ever clears the dialog flag; it never sets it to true.
                if (hideInvisibleOrganizationsWarning.value) {
                    showOrganizationNotVisibleInWarningDialog.value = false
                }
                BatteryOptimizationPresenterPresent10()
            }

            else -> {
                // Builds an AppCompatEditText with no background, zero padding, the state's
                // messageHtml as text, the given hint, and the style's placeholder color for the
                // hint. The view is created from the Context in field0; p0 is cast but not used.
                val context = this.field0 as Context
                val state = this.field1 as RichTextEditorState
                val hint = this.field2 as String
                val style = this.field3 as RichTextEditorStyle
                p0 as Context

                val editText = AppCompatEditText(context)
                editText.setBackgroundDrawable(null)
                editText.setPadding(0, 0, 0, 0)
                editText.setText(state.messageHtml)
                editText.setHint(hint)
                editText.setHintTextColor(style.text.placeholderColor.toArgb())
                editText
            }
        }
    }
}
