/*
 * Names five business modules for JPush messages, with ordinals following declaration order,
 * MATRIX at 0 through SYSTEM at 4.
 */
package io.element.android.libraries.pushproviders.jpush;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JPushBusinessModule {
    MATRIX,
    TEST,
    MAIL,
    WORKFLOW,
    SYSTEM;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
