/*
 * Enumerates five statuses a Firebase token can report: configuration missing, Play services
 * unavailable, available, failed, or timed out.
 */
package io.element.android.libraries.pushproviders.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FirebaseTokenStatus {
    CONFIGURATION_MISSING,
    PLAY_SERVICES_UNAVAILABLE,
    AVAILABLE,
    FAILED,
    TIMED_OUT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
