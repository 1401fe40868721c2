package com.brimelio.internal;

import kotlin.enums.EnumEntries;
import kotlin.text.RegexKt;

/**
 * Entry list is built from values(), so it keeps the order AND, OR.
 */
public enum LogicalOperator {
    AND,
    OR;

    private static final EnumEntries $ENTRIES = RegexKt.enumEntries(values());
}
