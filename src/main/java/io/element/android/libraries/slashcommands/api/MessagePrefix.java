/*
 * Lists four text prefixes a message can carry, from Shrug at ordinal 0 to Lenny at 3.
 */
package io.element.android.libraries.slashcommands.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MessagePrefix {
    Shrug,
    TableFlip,
    Unflip,
    Lenny;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
