package io.element.android.appnav.root

import io.element.android.features.rageshake.api.crash.CrashDetectionState
import io.element.android.features.rageshake.api.detection.RageshakeDetectionState

/** The root screen's state: the crash and rageshake detection it shows prompts for. */
class RootState(
    val crashDetectionState: CrashDetectionState,
    val rageshakeDetectionState: RageshakeDetectionState,
)
