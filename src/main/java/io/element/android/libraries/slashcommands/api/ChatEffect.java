package io.element.android.libraries.slashcommands.api;

import kotlin.enums.EnumEntries;
import kotlin.text.RegexKt;

/**
 * Reordering these effects changes their ordinals.
 */
public enum ChatEffect {
    CONFETTI,
    SNOWFALL;

    private static final EnumEntries $ENTRIES = RegexKt.enumEntries(values());
}
