/*
 * Tracks the voice recording popup: idle, recording, or waiting for the press to be released.
 */
package io.element.android.libraries.textcomposer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VoicePopupState {
    Idle,
    Recording,
    PendingRelease;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
