/*
 * Lists two visual chat effects, confetti and snowfall, at ordinals 0 and 1.
 */
package io.element.android.libraries.slashcommands.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChatEffect {
    CONFETTI,
    SNOWFALL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
