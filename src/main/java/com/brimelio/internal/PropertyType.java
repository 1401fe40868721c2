/*
 * Three property kinds, COHORT, FLAG and PERSON, with the Kotlin enum entries list and an empty
 * Companion holder.
 */
package com.brimelio.internal;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PropertyType {
    COHORT,
    FLAG,
    PERSON;
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
