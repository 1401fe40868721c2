/*
 * The rageshake prompt's state, which holds only a sink for events such as Dismiss.
 */
package io.element.android.features.rageshake.api.detection

sealed interface RageshakeDetectionEvent {
    /** Closes the rageshake prompt. */
    data object Dismiss : RageshakeDetectionEvent
}

class RageshakeDetectionState(val eventSink: (RageshakeDetectionEvent) -> Unit)
