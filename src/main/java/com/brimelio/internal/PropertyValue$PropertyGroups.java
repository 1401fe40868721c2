package com.brimelio.internal;

import java.util.ArrayList;

public final class PropertyValue$PropertyGroups implements PropertyValue {
    public final ArrayList values;

    /**
     * Keeps the caller's list itself, so later changes to it alter equals and hashCode.
     */
    public PropertyValue$PropertyGroups(ArrayList values) {
        this.values = values;
    }

    public boolean equals(Object other) {
        if (this != other) {
            // A FlagProperties holding an equal list still compares unequal.
            return other instanceof PropertyValue$PropertyGroups ? this.values.equals(((PropertyValue$PropertyGroups) other).values) : false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        return this.values.hashCode();
    }

    public String toString() {
        return "PropertyGroups(values=" + this.values + ')';
    }
}
