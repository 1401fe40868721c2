package com.brimelio.internal;

import kotlin.enums.EnumEntries;
import kotlin.text.RegexKt;

public enum PropertyType {
    COHORT,
    FLAG,
    PERSON;
    
    /**
     * Entry list mirrors values(), so it keeps the declaration order COHORT, FLAG, PERSON.
     */
    private static final EnumEntries $ENTRIES = RegexKt.enumEntries(values());
    public static final PropertyType$Companion Companion = new PropertyType$Companion();
}
