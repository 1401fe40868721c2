/*
 * Tracks where a drag has moved: no target, or the cancel target.
 */
package io.element.android.libraries.textcomposer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DragTarget {
    None,
    Cancel;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
