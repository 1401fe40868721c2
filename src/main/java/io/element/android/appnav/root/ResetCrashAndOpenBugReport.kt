/*
 * Wraps a RootState and a callback as a no-argument function reference. Invoking it resets the
 * crash-detection flag, dismisses the rageshake prompt and then runs the bug-report callback.
 */
package io.element.android.appnav.root

import io.element.android.features.rageshake.api.crash.CrashDetectionEvent
import io.element.android.features.rageshake.api.detection.RageshakeDetectionEvent
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class ResetCrashAndOpenBugReport(
    private val state: RootState,
    private val onOpenBugReport: () -> Unit,
    val classId: Int,
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    "onOpenBugReport",
    "RootView\$lambda\$0\$onOpenBugReport(Lio/element/android/appnav/root/RootState;Lkotlin/jvm/functions/Function0;)V",
    0,
), Function0<Any?> {
    override fun invoke() {
        // Both events go to their state sinks before onOpenBugReport is called.
        state.crashDetectionState.eventSink(CrashDetectionEvent.ResetAppHasCrashed)
        state.rageshakeDetectionState.eventSink(RageshakeDetectionEvent.Dismiss)
        onOpenBugReport()
    }
}
