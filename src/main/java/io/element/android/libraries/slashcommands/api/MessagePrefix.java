package io.element.android.libraries.slashcommands.api;

import kotlin.enums.EnumEntries;
import kotlin.text.RegexKt;

/**
 * Prefix ordinals follow declaration order, so keep the order stable.
 */
public enum MessagePrefix {
    Shrug,
    TableFlip,
    Unflip,
    Lenny;

    private static final EnumEntries $ENTRIES = RegexKt.enumEntries(values());
}
