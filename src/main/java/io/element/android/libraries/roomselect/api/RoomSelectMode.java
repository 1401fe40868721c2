/*
 * Chooses whether room selection is used to forward or to share.
 */
package io.element.android.libraries.roomselect.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RoomSelectMode {
    Forward,
    Share;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
