/*
 * Implements one Flow type whose collect behaviour is picked by the integer classId given at
 * construction. The source and arg fields are untyped, and their real types depend on that id.
 * Most ids collect source once and send each value through a wrapping collector built from the
 * downstream collector and arg, sometimes with an extra integer that the wrapping class takes. Id
 * 0 re-collects the source under a retry predicate, and id 7 and the final branch combine an array
 * of flows. Collect reads only the three constructor fields and keeps no state between calls, so
 * one instance can be collected any number of times.
 */
package kotlinx.coroutines.flow

import androidx.compose.foundation.gestures.`AnchoredDraggableNode$drag$2`
import androidx.compose.material3.`ThumbNode$onAttach$1$1`
import androidx.compose.material3.internal.MappedInteractionSource
import androidx.compose.runtime.MutableState
import androidx.room.coroutines.`FlowUtil$createFlow$$inlined$map$1`
import androidx.work.impl.constraints.`WorkConstraintsTracker$track$$inlined$combine$1$2`

import app.cash.sqldelight.coroutines.`FlowQuery$mapToList$$inlined$map$1`

import coil3.ImageLoader

import com.fendetor.appyx.core.MapStateCollector
import com.fendetor.appyx.core.`FlowExtKt$withPrevious$$inlined$filter$1`
import com.fendetor.appyx.core.`FlowExtKt$withPrevious$$inlined$filter$1$2`
import com.fendetor.appyx.navmodel.backstack.backpresshandler.PopBackPressHandler
import com.freeletics.flowredux.sideeffects.OnAction

import io.element.android.appnav.room.`RoomFlowNode$subscribeToRoomInfoFlow_UILmRhc$$inlined$filter$1$2`
import io.element.android.appnav.root.RootPresenter
import io.element.android.features.call.api.CallData
import io.element.android.features.call.impl.utils.`DefaultActiveCallManager$observeRingingCall$lambda$1$$inlined$map$1$2`
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.poll.impl.create.CreatePollPresenter
import io.element.android.features.securityandprivacy.impl.SecurityAndPrivacyFlowNode
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.space.impl.root.`SpacePresenter$present$lambda$2$$inlined$map$1$2`
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.api.room.powerlevels.`RoomPermissionsKt$permissionsFlow$$inlined$map$2`
import io.element.android.libraries.matrix.impl.`RustMatrixClient$special$$inlined$map$1$2`
import io.element.android.libraries.matrix.impl.spaces.SpaceRoomMapper
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaGalleryDataSource
import io.element.android.libraries.push.impl.store.DefaultPushDataStore
import io.element.android.libraries.push.impl.store.`DefaultPushDataStore$special$$inlined$map$1$2`
import io.sentry.RequestDetails
import io.sentry.android.replay.video.SimpleVideoEncoder

import java.util.LinkedHashSet

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.internal.combineInternal

import retrofit2.Retrofit

// Several merged flow implementations, selected by classId.
@Suppress("UNCHECKED_CAST")
class `FlowKt__ErrorsKt$retryWhen$$inlined$unsafeFlow$1`(
    @JvmField val classId: Int,
    @JvmField val source: Any?,
    @JvmField val arg: Any?,
) : Flow<Any?> {
    /**
     * The casts of source and arg happen when collection starts, so a classId that does not match
     * the field types fails here with a ClassCastException, not in the constructor.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Any classId outside 0 to 28 falls to the last branch. That branch treats source as an
        // array of flows and combines them with a null-filled array factory and a transform built
        // from arg, which must be a four-argument function.
        when (classId) {
            // Re-collects the source as long as the predicate accepts the caught error.
            0 -> run {
                // Here arg must be a predicate taking the failure and the zero-based attempt
                // count. It runs with collector as receiver, so it can emit values downstream
                // before it decides.
                val pred = this.arg as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
                // This counts accepted retries, so the first failure is reported as attempt 0.
                var attempt = 0L
                var shouldRetry: Boolean
                do {
                    // Reset on every pass so that a source that completes normally ends the loop.
                    shouldRetry = false
                    // catchImpl collects the source into collector and returns the throwable that
                    // ended collection, or null if the source completed normally. On null, the
                    // loop exits without throwing.
                    val e = (this.source as Flow<Any?>).catchImpl(collector)
                    if (e != null) {
                        // Example: the source fails three times and the predicate accepts only
                        // attempts below 2. It gets attempts 0 and 1 and returns true both times,
                        // then gets 2 and returns false, so the third failure is rethrown after
                        // two re-collections.
                        if (pred(collector, e, attempt)) {
                            shouldRetry = true
                            attempt++
                        } else {
                            throw e
                        }
                    }
                } while (shouldRetry)
            }

            // The single-collect branches all work the same way: source is collected once, and
            // whatever the wrapping collector forwards becomes this flow's output.
            1 -> (this.source as Flow<Any?>).collect(
                `ThumbNode$onAttach$1$1`(8, collector, this.arg as MappedInteractionSource)
            )

            2 -> (this.source as Flow<Any?>).collect(
                `FlowExtKt$withPrevious$$inlined$filter$1$2`(collector, this.arg as PopBackPressHandler, 8)
            )

            // The integer passed with collector and arg is chosen per branch. Branches 1, 3, 8, 9,
            // 11, 13 to 17 and 20 share this wrapper class but each passes a different integer.
            3 -> (this.source as ChannelAsFlow<Any?>).collect(
                `ThumbNode$onAttach$1$1`(11, collector, this.arg as OnAction)
            )

            4 -> (this.source as Flow<Any?>).collect(
                `RoomFlowNode$subscribeToRoomInfoFlow_UILmRhc$$inlined$filter$1$2`(collector, this.arg as String)
            )

            // Ids 5 and 6 build the same wrapper around a CallData. They differ only in the
            // trailing integer, 0 or 1, and in the source type they require.
            5 -> (this.source as `RoomPermissionsKt$permissionsFlow$$inlined$map$2`).collect(
                `DefaultActiveCallManager$observeRingingCall$lambda$1$$inlined$map$1$2`(collector, this.arg as CallData, 0)
            )

            6 -> (this.source as Flow<Any?>).collect(
                `DefaultActiveCallManager$observeRingingCall$lambda$1$$inlined$map$1$2`(
                    collector,
                    this.arg as CallData,
                    1
                )
            )

            // Here source is an array of flows, and arg supplies a DefaultFtueService to the
            // per-emission transform.
            7 -> run {
                // The same array instance is passed both to combineInternal as its inputs and to
                // the array factory's constructor.
                val flows = this.source as Array<Flow<Any?>>
                // combineInternal collects every flow. Once each flow has emitted at least once,
                // it calls the transform with the latest value from each flow on every new
                // emission.
                collector.combineInternal(
                    flows,
                    `WorkConstraintsTracker$track$$inlined$combine$1$2`(flows, 4) as () -> Array<Any?>?,
                    `AnchoredDraggableNode$drag$2`(null, this.arg as DefaultFtueService, 2)
                        as suspend FlowCollector<Any?>.(Array<Any?>) -> Unit
                )
            }

            8 -> (this.source as Flow<Any?>).collect(
                `ThumbNode$onAttach$1$1`(15, collector, this.arg as ImageLoader.Builder)
            )

            // Source must be a SafeFlow, and arg a LinkedHashSet that is handed to the wrapper
            // without copying.
            9 -> (this.source as SafeFlow<Any?>).collect(
                `ThumbNode$onAttach$1$1`(
                    16,
                    collector,
                    this.arg as LinkedHashSet<Any?>
                )
            )

            10 -> (this.source as `FlowKt__ErrorsKt$catch$$inlined$unsafeFlow$1`).collect(
                `FlowExtKt$withPrevious$$inlined$filter$1$2`(collector, this.arg as DefaultLockScreenService, 26)
            )

            11 -> (this.source as Flow<Any?>).collect(
                `ThumbNode$onAttach$1$1`(19, collector, this.arg as RootPresenter)
            )

            12 -> (this.source as `FlowUtil$createFlow$$inlined$map$1`).collect(
                `SpacePresenter$present$lambda$2$$inlined$map$1$2`(collector, this.arg as Retrofit)
            )

            13 -> (this.source as Flow<Any?>).collect(
                `ThumbNode$onAttach$1$1`(21, collector, this.arg as CreatePollPresenter)
            )

            14 -> (this.source as `FlowExtKt$withPrevious$$inlined$filter$1`).collect(
                `ThumbNode$onAttach$1$1`(22, collector, this.arg as HomePresenter)
            )

            15 -> (this.source as Flow<Any?>).collect(
                `ThumbNode$onAttach$1$1`(24, collector, this.arg as SecurityAndPrivacyFlowNode)
            )

            // Ids 16 and 17 both wrap a SignedOutPresenter, but they use different integers and
            // require different source types, so the two ids are not interchangeable.
            16 -> (this.source as `FlowExtKt$withPrevious$$inlined$filter$1`).collect(
                `ThumbNode$onAttach$1$1`(25, collector, this.arg as SignedOutPresenter)
            )

            17 -> (this.source as Flow<Any?>).collect(
                `ThumbNode$onAttach$1$1`(26, collector, this.arg as SignedOutPresenter)
            )

            18 -> (this.source as Flow<Any?>).collect(
                `RustMatrixClient$special$$inlined$map$1$2`(collector, this.arg as PopBackPressHandler)
            )

            // Here arg is a plain one-argument function, passed to the wrapper together with the
            // integer 2.
            19 -> (this.source as `FlowExtKt$withPrevious$$inlined$filter$1`).collect(
                MapStateCollector(collector, this.arg as (Any?) -> Any?, 2)
            )

            20 -> (this.source as Flow<Any?>).collect(
                `ThumbNode$onAttach$1$1`(28, collector, this.arg as BaseRoom)
            )

            // Ids 21 to 23, 25, 26 and 28 share one wrapper class. They are told apart only by the
            // trailing integers 1, 2, 3, 4, 5 and 8.
            21 -> (this.source as Flow<Any?>).collect(
                `StartedLazily$command$1$1`(collector, this.arg as SpaceRoomMapper, 1)
            )

            22 -> (this.source as Flow<Any?>).collect(
                `StartedLazily$command$1$1`(collector, this.arg as TimelineMediaGalleryDataSource, 2)
            )

            23 -> (this.source as Flow<Any?>).collect(
                `StartedLazily$command$1$1`(collector, this.arg as SimpleVideoEncoder, 3)
            )

            24 -> (this.source as `FlowQuery$mapToList$$inlined$map$1`).collect(
                `DefaultPushDataStore$special$$inlined$map$1$2`(collector, this.arg as DefaultPushDataStore, 1)
            )

            // Source is another instance of this same class, so collecting this one collects that
            // inner instance under its own classId.
            25 -> (this.source as `FlowKt__ErrorsKt$retryWhen$$inlined$unsafeFlow$1`).collect(
                `StartedLazily$command$1$1`(collector, this.arg as MutableState<Any?>, 4)
            )

            26 -> (this.source as Flow<Any?>).collect(
                `StartedLazily$command$1$1`(collector, this.arg as RequestDetails, 5)
            )

            // Here arg must be a KClass, which is given to the wrapper along with the integer 0.
            27 -> (this.source as Flow<Any?>).collect(
                `FlowKt__TransformKt$filterIsInstance$$inlined$filter$2$2`(collector, this.arg as KClass<*>, 0)
            )

            // Here arg is passed with no cast, so any value, including null, reaches the wrapper.
            28 -> (this.source as Flow<Any?>).collect(
                `StartedLazily$command$1$1`(collector, this.arg, 8)
            )

            else -> collector.combineInternal(
                this.source as Array<Flow<Any?>>,
                `FlowKt__ZipKt$nullArrayFactory$1`.INSTANCE as () -> Array<Any?>?,
                `FlowKt__ZipKt$combine$1$1`(null, this.arg as Function4<*, *, *, *, *>, 3)
                    as suspend FlowCollector<Any?>.(Array<Any?>) -> Unit
            )
        }
    }
}
