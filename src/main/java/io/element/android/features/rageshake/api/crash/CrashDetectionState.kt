package io.element.android.features.rageshake.api.crash

sealed interface CrashDetectionEvent {
    /** Forgets that the app crashed last time. */
    data object ResetAppHasCrashed : CrashDetectionEvent
}

class CrashDetectionState(val eventSink: (CrashDetectionEvent) -> Unit)
