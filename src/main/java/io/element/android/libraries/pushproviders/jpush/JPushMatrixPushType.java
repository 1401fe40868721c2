/*
 * Separates JPush Matrix pushes into two kinds, EVENT at ordinal 0 and COUNTS at ordinal 1.
 */
package io.element.android.libraries.pushproviders.jpush;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JPushMatrixPushType {
    EVENT,
    COUNTS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
