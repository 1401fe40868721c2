/*
 * Two-value operator enum, AND or OR, holding its Kotlin enum entries list.
 */
package com.brimelio.internal;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LogicalOperator {
    AND,
    OR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
