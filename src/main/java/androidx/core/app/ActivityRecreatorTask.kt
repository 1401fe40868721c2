/*
 * Runs one deferred action, chosen by the integer tag classId, against two untyped values. The
 * actions come from many unrelated libraries: activity recreation, camera surfaces and GL
 * processing, background work, futures, biometric callbacks and composition lifecycles. Each
 * constructor only stores the tag and the two values, callbacks and token. run() later casts them
 * to the types that its branch expects, so a caller must pair each tag with values of exactly
 * those types, or run() fails with a cast error. Being a Runnable, an instance can be posted to an
 * executor or handler, and the action then happens on that thread.
 */
package androidx.core.app

import android.app.Activity
import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.util.SparseIntArray
import android.view.Surface
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.widget.TooltipPopup
import androidx.biometric.BiometricFragment
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricViewModel
import androidx.biometric.`BiometricViewModel$1`
import androidx.camera.camera2.impl.UseCaseThreads
import androidx.camera.core.CameraIdentifier
import androidx.camera.core.CameraInfo
import androidx.camera.core.LegacySessionConfig
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.featuregroup.impl.ResolvedFeatureGroup
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.CameraPresenceProvider
import androidx.camera.core.impl.`CameraPresenceProvider$$ExternalSyntheticLambda8`
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.utils.futures.ChainingListenableFuture
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.internal.`CameraUseCaseAdapter$$ExternalSyntheticLambda0`
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.SurfaceOutputImpl
import androidx.camera.core.processing.concurrent.DualOpenGlRenderer
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.core.processing.concurrent.`DualSurfaceProcessor$$ExternalSyntheticLambda8`
import androidx.camera.core.processing.util.GLUtils
import androidx.camera.view.TextureViewImplementation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.platform.WrappedComposition
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.res.CamUtils
import androidx.lifecycle.DefaultLifecycleObserverAdapter
import androidx.lifecycle.Lifecycle
import androidx.work.Logger
import androidx.work.OperationKt
import androidx.work.impl.ExecutionListener
import androidx.work.impl.Processor
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.DelayedWorkTracker
import androidx.work.impl.constraints.controllers.`BaseConstraintController$track$1$listener$1`
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.cancel
import coil3.util.checkMainThread
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.collect.ImmutableCollection
import com.google.common.util.concurrent.AggregateFuture
import com.google.common.util.concurrent.ListenableFuture
import com.brimelio.BrimeLioEvent
import com.brimelio.internal.BrimeLioQueue
import io.element.android.features.call.impl.pip.PictureInPictureEvent
import io.element.android.features.call.impl.ui.ElementCallActivity
import io.element.android.features.call.impl.ui.ElementCallActivityKt
import io.element.android.features.home.impl.web.EmbeddedWebDownloads
import io.sentry.ILogger
import io.sentry.ISpan
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.android.core.AppState
import io.sentry.android.replay.video.SimpleVideoEncoder
import io.sentry.util.LazyEvaluator
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.CancellationException
import kotlin.coroutines.SafeContinuation
import kotlinx.coroutines.flow.SharingConfig
import timber.log.Timber

/**
 * Runnable that performs one of several small tasks, selected by [classId],
 * on the two values it was created with.
 */
public class ActivityRecreatorTask : Runnable {
    /**
     * Selects the branch that run() takes. The span constructor sets it to 28, and any value
     * outside 0 to 28 falls through to the AppState branch.
     */
    @JvmField
    public val classId: Int
    /**
     * First payload, whose expected type depends on classId; for example, a Future for tag 1 or a
     * ComponentActivity for tag 2.
     */
    @JvmField
    public val callbacks: Any?
    @JvmField
    public val token: Any?

    public constructor(classId: Int, callbacks: Any?, token: Any?) {
        // Values are stored without a cast, so a type that does not match classId only shows up
        // later, as a cast error inside run().
        this.classId = classId
        this.callbacks = callbacks
        this.token = token
    }

    /**
     * Fixes classId to 28, the branch that calls finishExceededTtfdSpan. The integration argument
     * is not stored; only the two spans are kept.
     */
    public constructor(integration: ActivityLifecycleIntegration?, span: ISpan?, span1: ISpan?) {
        this.classId = 28
        this.callbacks = span
        this.token = span1
    }

    /**
     * Same as the first constructor, but with token given before callbacks. The Boolean only makes
     * the signature distinct and is not stored.
     */
    public constructor(token: Any?, callbacks: Any?, ignored: Boolean, classId: Int) {
        this.classId = classId
        this.token = token
        this.callbacks = callbacks
    }

    public override fun run() {
        // Each branch casts callbacks and token to its own types. Casting null to a non-nullable
        // type throws, so only the branches that cast to nullable types accept a null payload.
        when (this.classId) {
            0 -> {
                val lifecycleCheckCallbacks: ActivityRecreator.LifecycleCheckCallbacks =
                    this.callbacks as ActivityRecreator.LifecycleCheckCallbacks
                // Publishes token on the callbacks object and does nothing else.
                lifecycleCheckCallbacks.currentlyRecreatingToken = this.token
            }

            1 -> {
                val callback: FutureCallback<Any?> = this.token as FutureCallback<Any?>
                val runningTask: Future<Any?> = this.callbacks as Future<Any?>
                // Futures.getDone expects a future that has already completed. An
                // ExecutionException is unwrapped to its cause, or kept as is when the cause is
                // null, while RuntimeException and Error are passed on unchanged. Each failure
                // path returns, so onSuccess never runs after onFailure.
                val done: Any? = try {
                    Futures.getDone(runningTask)
                } catch (e: ExecutionException) {
                    callback.onFailure(e.cause ?: e)
                    return
                } catch (e: RuntimeException) {
                    callback.onFailure(e)
                    return
                } catch (e: Error) {
                    callback.onFailure(e)
                    return
                }
                callback.onSuccess(done)
            }

            2 -> {
                val parent: ComponentActivity = this.callbacks as ComponentActivity
                val callback: OnBackPressedDispatcher = this.token as OnBackPressedDispatcher
                // Adds an adapter built with tag 1, the dispatcher and the activity to the
                // activity's lifecycle registry, so the adapter receives that activity's lifecycle
                // events.
                parent.lifecycleRegistry.addObserver(DefaultLifecycleObserverAdapter(1, callback, parent))
            }

            3 -> {
                val biometricFragment: BiometricFragment = this.callbacks as BiometricFragment
                val result: BiometricPrompt.AuthenticationResult? = this.token as BiometricPrompt.AuthenticationResult?
                val viewModel: BiometricViewModel = biometricFragment.mViewModel
                // Creates a default client callback when none is set, so the success call below
                // always has a receiver. The result may be null and is forwarded unchanged.
                if (viewModel.mClientCallback == null) {
                    viewModel.mClientCallback = `BiometricViewModel$1`()
                }
                viewModel.mClientCallback!!.onAuthenticationSucceeded(result)
            }

            4 -> {
                val useCaseThreads: UseCaseThreads = this.callbacks as UseCaseThreads
                val adapter: Runnable = this.token as Runnable
                val isSequentialThread: ThreadLocal<Boolean?>? = useCaseThreads.isSequentialThread
                // Marks the current thread as sequential only while the adapter runs. The finally
                // block clears the ThreadLocal even when the adapter throws, so the flag does not
                // stay set for later work on the same thread. A null isSequentialThread throws
                // here before the adapter runs.
                isSequentialThread!!.set(true)
                try {
                    adapter.run()
                } finally {
                    isSequentialThread.remove()
                }
            }

            5 -> {
                val listener: CameraPresenceProvider.ListenerWrapper = this.callbacks as CameraPresenceProvider.ListenerWrapper
                val ids: Set<CameraIdentifier> = this.token as Set<CameraIdentifier>
                val orig: SimpleVideoEncoder = listener.listener
                checkMainThread()
                // The lock is held across the whole scan. For each identifier in ids, every map
                // key with equal cameraIds is removed. Example: ids {A} and keys with cameraIds A,
                // A and B remove both A keys and keep B.
                synchronized(orig.`hasExynosCodec$delegate`) {
                    for (identifier: CameraIdentifier in ids) {
                        // Keys are collected first and removed in a second loop, because removing
                        // from a HashMap while iterating its key set throws
                        // ConcurrentModificationException.
                        val identifiersToRemove: ArrayList<CameraIdentifier> = ArrayList()
                        for (key: CameraIdentifier in (orig.frameMuxer as HashMap<CameraIdentifier, *>).keys) {
                            if (key.cameraIds == identifier.cameraIds) {
                                identifiersToRemove.add(key)
                            }
                        }
                        for (key: CameraIdentifier in identifiersToRemove) {
                            (orig.frameMuxer as HashMap<CameraIdentifier, *>).remove(key)
                        }
                    }
                }
            }

            6 -> {
                val cameraInfo: CameraInfo = this.callbacks as CameraInfoInternal
                val observerAdapter: `CameraPresenceProvider$$ExternalSyntheticLambda8` =
                    this.token as `CameraPresenceProvider$$ExternalSyntheticLambda8`
                // observeForever registers the observer without a lifecycle owner, so it stays
                // attached until it is removed explicitly.
                cameraInfo.cameraState.observeForever(observerAdapter)
            }

            7 -> {
                val surface: DeferrableSurface = this.callbacks as DeferrableSurface
                val stackTraceString: String? = this.token as String?
                try {
                    // Blocks until the surface's termination future completes. On normal
                    // completion, the global total count is decremented and both counts are
                    // logged.
                    surface.mTerminationFuture.get()
                    val totalCount: Int = DeferrableSurface.TOTAL_COUNT.decrementAndGet()
                    val usedCount: Int = DeferrableSurface.USED_COUNT.get()
                    surface.printGlobalDebugCounts(totalCount, usedCount, "Surface terminated")
                } catch (e: Exception) {
                    // On any failure, the stack trace captured by the caller is logged. The
                    // failure is then rethrown as IllegalArgumentException, with the closed flag
                    // and use count read together under mLock.
                    OperationKt.e("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTraceString)
                    synchronized(surface.mLock) {
                        val b: Boolean = surface.mClosed
                        val refCount: Int = surface.mUseCount
                        throw IllegalArgumentException(
                            java.lang.String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, b, refCount), e
                        )
                    }
                }
            }

            8 -> {
                val entry: Map.Entry<*, *> = this.callbacks as Map.Entry<*, *>
                val result: LiveDataObservable.Result<*> = this.token as LiveDataObservable.Result<*>
                val observer: Observable.Observer<Any?> = entry.key as Observable.Observer<Any?>
                // Only the entry's key, the observer, is used, and it receives the result's
                // current value.
                observer.onNewData(result.mValue)
            }

            9 -> try {
                val chain: ChainingListenableFuture<Any?> = this.token as ChainingListenableFuture<Any?>
                // Waits for the input future without reacting to interrupts, then sets the chain's
                // completer to its value when a completer exists. A cancelled input cancels the
                // chain without interrupting it, and a failed input forwards its cause. The
                // finally block clears mOutputFuture on every exit, including exceptions that are
                // not caught.
                val inputFuture: Any? = Futures.getUninterruptibly(this.callbacks as ListenableFuture<Any?>)
                val completer: CallbackToFutureAdapter.Completer<Any?>? = chain.mCompleter
                completer?.set(inputFuture)
            } catch (e: CancellationException) {
                (this.token as ChainingListenableFuture<*>).cancel(false)
            } catch (e2: ExecutionException) {
                val cause: Throwable? = e2.cause
                val completer2: CallbackToFutureAdapter.Completer<Any?>? = (this.token as ChainingListenableFuture<Any?>).mCompleter
                completer2?.setException(cause)
            } finally {
                (this.token as ChainingListenableFuture<*>).mOutputFuture = null
            }

            10 -> {
                val processor: DefaultSurfaceProcessor = this.callbacks as DefaultSurfaceProcessor
                val output: SurfaceOutputImpl = this.token as SurfaceOutputImpl
                // Obtains the output's Surface on the GL executor, passing a listener built from
                // tag 1, the processor and the output. The surface is then registered with the
                // renderer and stored in mOutputSurfaces, keyed by the output.
                val surface2: Surface = output.getSurface(
                    processor.mGlExecutor,
                    `CameraUseCaseAdapter$$ExternalSyntheticLambda0`(1, processor, output)
                )
                processor.mGlRenderer.registerOutputSurface(surface2)
                processor.mOutputSurfaces.put(output, surface2)
            }

            11 -> {
                val processor: DualSurfaceProcessor = this.callbacks as DualSurfaceProcessor
                val surfaceRequest: SurfaceRequest = this.token as SurfaceRequest
                // The input count rises before the checks below, so it has already been
                // incremented even if they throw.
                processor.mInputSurfaceCount++
                val mGlRenderer: DualOpenGlRenderer = processor.mGlRenderer
                val isPrimary: Boolean = surfaceRequest.mIsPrimary
                val resolution: Size = surfaceRequest.mResolution
                // The renderer must be initialized, and this code must run on its GL thread;
                // otherwise these checks throw before any texture is touched.
                GLUtils.checkInitializedOrThrow(mGlRenderer.mInitialized, true)
                GLUtils.checkGlThreadOrThrow(mGlRenderer.mGlThread)
                // A primary request uses the primary external texture, and any other request uses
                // the secondary one. The new SurfaceTexture wraps that texture and sizes its
                // buffers to the requested resolution, for example 1920 by 1080.
                val inputTextureId: Int = (if (isPrimary) mGlRenderer.mPrimaryExternalTextureId
                else mGlRenderer.mSecondaryExternalTextureId)
                val surfaceTexture: SurfaceTexture = SurfaceTexture(inputTextureId)
                surfaceTexture.setDefaultBufferSize(resolution.width, resolution.height)
                val outputSurface: Surface = Surface(surfaceTexture)
                surfaceRequest.provideSurface(
                    outputSurface,
                    processor.mGlExecutor,
                    `DualSurfaceProcessor$$ExternalSyntheticLambda8`(processor, surfaceTexture, outputSurface)
                )
                // Only the secondary texture gets a frame listener here, delivered on mGlHandler
                // with the processor as the listener; the primary texture is only stored.
                if (isPrimary) {
                    processor.mPrimarySurfaceTexture = surfaceTexture
                } else {
                    processor.mSecondarySurfaceTexture = surfaceTexture
                    surfaceTexture.setOnFrameAvailableListener(processor, processor.mGlHandler)
                }
            }

            12 -> {
                val resolvedGroup: ResolvedFeatureGroup? = this.callbacks as ResolvedFeatureGroup?
                val sessionConfig: LegacySessionConfig = this.token as LegacySessionConfig
                val newFeatures: MutableSet<Any?> = HashSet<Any?>()
                if (resolvedGroup != null) {
                    newFeatures.addAll(resolvedGroup.features)
                }
            }

            13 -> {
                val textureViewImplementation: TextureViewImplementation = this.callbacks as TextureViewImplementation
                val surfaceRequest2: SurfaceRequest? = this.token as SurfaceRequest?
                if (textureViewImplementation.mSurfaceRequest != null
                    && textureViewImplementation.mSurfaceRequest === surfaceRequest2
                ) {
                    // The pending request and its release future are cleared only when the stored
                    // request is the very same object as token, compared by reference, so a newer
                    // request is left in place.
                    textureViewImplementation.mSurfaceRequest = null
                    textureViewImplementation.mSurfaceReleaseFuture = null
                }
                // The not-in-use listener fires at most once per assignment, because it is set to
                // null right after the call.
                if (textureViewImplementation.mOnSurfaceNotInUseListener != null) {
                    textureViewImplementation.mOnSurfaceNotInUseListener.onSurfaceNotInUse()
                    textureViewImplementation.mOnSurfaceNotInUseListener = null
                }
            }

            14 -> {
                val c: WrappedComposition = this.callbacks as WrappedComposition
                val lifecycle: Lifecycle = this.token as Lifecycle
                // A composition that is already disposed is left alone. Otherwise, the lifecycle
                // is recorded before the composition starts observing it.
                if (!c.disposed) {
                    c.addedToLifecycle = lifecycle
                    lifecycle.addObserver(c)
                }
            }

            15 -> {
                val invoked: Any? = this.callbacks
                val recreator: Any? = this.token
                try {
                    // Prefers the three-parameter performStopActivity method, passing false and a
                    // reason string, and falls back to the two-parameter one when the first is
                    // absent. Token is the receiver and callbacks the argument of the reflective
                    // call.
                    val performStopMethod: Method? = ActivityRecreator.performStopActivity3ParamsMethod
                    if (performStopMethod != null) {
                        performStopMethod.invoke(recreator, invoked, false, "AppCompat recreation")
                    } else {
                        ActivityRecreator.performStopActivity2ParamsMethod.invoke(recreator, invoked, false)
                    }
                } catch (e3: RuntimeException) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; subclasses and other messages are dropped. Exceptions raised
                    // inside the invoked method arrive wrapped in InvocationTargetException, so
                    // they reach the logging branch below.
                    if (e3.javaClass == RuntimeException::class.java
                        && e3.message != null
                        && e3.message!!.startsWith("Unable to stop")
                    ) {
                        throw e3
                    }
                } catch (t2: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t2)
                }
            }

            16 -> {
                // Forwards the typeface, which may be null, to the block held by drawResult. When
                // the block is null, nothing happens.
                val drawResult: DrawResult = this.callbacks as DrawResult
                val typeface: Typeface? = this.token as Typeface?
                val asyncFontListener: CamUtils? = drawResult.block as CamUtils?
                asyncFontListener?.onFontRetrieved(typeface)
            }

            17 -> {
                val processor2: Processor = this.callbacks as Processor
                val generationalId: WorkGenerationalId? = this.token as WorkGenerationalId?
                synchronized(processor2.mLock) {
                    // Under mLock, every outer listener is told that generationalId finished with
                    // false. Holding the lock keeps the list from changing during the iteration.
                    val it: Iterator<ExecutionListener> = (processor2.mOuterListeners as ArrayList<ExecutionListener>).iterator()
                    while (it.hasNext()) {
                        val listener: ExecutionListener = it.next()
                        listener.onExecuted(generationalId, false)
                    }
                }
            }

            18 -> {
                val spec: WorkSpec = this.callbacks as WorkSpec
                val delayedWorkTracker: DelayedWorkTracker = this.token as DelayedWorkTracker
                // Logs the work id, then passes the spec directly to the immediate scheduler.
                Logger.LogcatLogger.get().debug(DelayedWorkTracker.TAG, "Scheduling work " + spec.id)
                delayedWorkTracker.mImmediateScheduler.schedule(spec)
            }

            19 -> {
                val listeners: List<`BaseConstraintController$track$1$listener$1`> =
                    this.callbacks as List<`BaseConstraintController$track$1$listener$1`>
                val constraintTracker: ConstraintTracker<*> = this.token as ConstraintTracker<*>
                // currentState is read again for each listener rather than once before the loop.
                for (listener: `BaseConstraintController$track$1$listener$1` in listeners) {
                    listener.onConstraintChanged(constraintTracker.currentState)
                }
            }

            20 -> {
                val workManager: WorkManagerImpl = this.callbacks as WorkManagerImpl
                val id: UUID = this.token as UUID
                val idString: String = id.toString()
                // Work is cancelled by the string form of the UUID.
                cancel(workManager, idString)
            }

            21 -> {
                // Reports the job as finished with false as the reschedule flag, so the system is
                // not asked to run it again.
                val jobInfoSchedulerService: JobInfoSchedulerService = this.callbacks as JobInfoSchedulerService
                val params: JobParameters? = this.token as JobParameters?
                jobInfoSchedulerService.jobFinished(params, false)
            }

            22 -> {
                // Hands the whole futures collection, possibly null, to the aggregate, which
                // decrements its pending count and completes once that count allows.
                val aggregateFuture: AggregateFuture<Any?, Any?> = this.callbacks as AggregateFuture<Any?, Any?>
                val futures: ImmutableCollection<out Future<out Any?>>? = this.token as ImmutableCollection<out Future<out Any?>>?
                aggregateFuture.decrementCountAndMaybeComplete(futures)
            }

            23 -> {
                // Flushes the event synchronously, with the true flag, on whichever thread runs
                // this task.
                val queue: BrimeLioQueue = this.callbacks as BrimeLioQueue
                val event: BrimeLioEvent? = this.token as BrimeLioEvent?
                queue.flushEventSync(event, true)
            }

            24 -> {
                val activity: ElementCallActivity = this.callbacks as ElementCallActivity
                val state: MutableState<*> = this.token as MutableState<*>
                // While a permission request is pending, the leave hint is only logged. Otherwise,
                // the function held in state is called with EnterPictureInPicture; state.value
                // must hold a function that takes a PictureInPictureEvent, or the cast fails.
                if (activity.requestPermissionCallback != null) {
                    Timber.tag(ElementCallActivityKt.loggerTag.symbol)
                    Timber.w("Ignoring onUserLeaveHint event because user is asked to grant permissions")
                } else {
                    (state.value as (PictureInPictureEvent) -> Unit).invoke(PictureInPictureEvent.EnterPictureInPicture)
                }
            }

            25 -> {
                val downloads: EmbeddedWebDownloads = this.callbacks as EmbeddedWebDownloads
                val transfer: EmbeddedWebDownloads.Transfer = this.token as EmbeddedWebDownloads.Transfer
                // Skipped once closed is set. The MIME type is cut at the first semicolon, so
                // "text/plain; charset=utf-8" becomes "text/plain", and a type without a semicolon
                // is passed whole.
                if (!downloads.closed.get()) {
                    downloads.chooseDestination.invoke(transfer.name, transfer.mimeType.substringBefore(';'))
                }
            }

            26 -> {
                val continuation: SafeContinuation<Any?> = this.callbacks as SafeContinuation<Any?>
                val result2: ChainingListenableFuture<*> = this.token as ChainingListenableFuture<*>
                // get() blocks until the chain completes. A failure or cancellation resumes the
                // continuation with that failure, unwrapping an ExecutionException to its cause.
                val value: Any? = try {
                    result2.get()
                } catch (e: ExecutionException) {
                    continuation.resumeWith(Result.failure(e.cause ?: e))
                    return
                } catch (e: Throwable) {
                    continuation.resumeWith(Result.failure(e))
                    return
                }
                // Reached only when get() returned normally, so the continuation is resumed on
                // exactly one path.
                continuation.resumeWith(Result.success(value))
            }

            27 -> {
                val storage: TooltipPopup = this.callbacks as TooltipPopup
                val activity2: Activity = this.token as Activity
                val instance: SharingConfig =
                    ((storage.mContext as LazyEvaluator<*>).value as FrameMetricsAggregator).mInstance
                // The handler thread is created and started on first use, and the static fields
                // keep it and its handler for later runs.
                if (SharingConfig.sHandlerThread == null) {
                    SharingConfig.sHandlerThread = HandlerThread("FrameMetricsAggregator")
                    SharingConfig.sHandlerThread!!.start()
                    SharingConfig.sHandler = Handler(SharingConfig.sHandlerThread!!.looper)
                }
                // For indices 0 through 8 inclusive, a SparseIntArray is allocated only where the
                // slot is empty and bit i2 of extraBufferCapacity is set. Example: a mask of 5,
                // binary 101, fills slots 0 and 2 when they are empty.
                for (i2 in 0..8) {
                    val upstream: Array<SparseIntArray?> = instance.upstream as Array<SparseIntArray?>
                    if (upstream[i2] == null
                        && (instance.extraBufferCapacity and (1 shl i2)) != 0
                    ) {
                        upstream[i2] = SparseIntArray()
                    }
                }

                // Registers the listener on the activity's window using the shared handler. Only a
                // weak reference to the activity is kept in the list, so the list does not keep
                // the activity reachable.
                activity2.window.addOnFrameMetricsAvailableListener(
                    instance.context as `FrameMetricsAggregator$FrameMetricsApi24Impl$1`,
                    SharingConfig.sHandler
                )
                (instance.onBufferOverflow as ArrayList<WeakReference<Activity>>).add(WeakReference<Activity>(activity2))
            }

            28 -> {
                // Both stored spans are passed as given, and either may be null.
                ActivityLifecycleIntegration.finishExceededTtfdSpan(
                    this@ActivityRecreatorTask.callbacks as ISpan?,
                    this@ActivityRecreatorTask.token as ISpan?
                )
            }

            else -> {
                // Every classId not matched above, including negative values and values above 28,
                // lands here. callbacks must therefore be an AppState, and token an ILogger or
                // null.
                val s: AppState = this.callbacks as AppState
                s.addObserverInternal(this.token as ILogger?)
            }
        }
    }

    public override fun toString(): String {
        // Only tag 1 gets a custom string: the simple class name, a comma and the callback's own
        // toString. Under that tag, a token that is not a FutureCallback makes this cast throw.
        return if (this.classId != 1) super.toString() else ActivityRecreatorTask::class.java.simpleName + "," + this.token as FutureCallback<*>
    }
}
