package com.brimelio.internal;

import java.util.ArrayList;

public final class PropertyValue$FlagProperties implements PropertyValue {
    public final ArrayList values;

    /**
     * Keeps the caller's list itself, so later changes to it alter equals and hashCode.
     */
    public PropertyValue$FlagProperties(ArrayList values) {
        this.values = values;
    }

    public boolean equals(Object other) {
        if (this != other) {
            // A PropertyGroups holding an equal list still compares unequal.
            return other instanceof PropertyValue$FlagProperties ? this.values.equals(((PropertyValue$FlagProperties) other).values) : false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        return this.values.hashCode();
    }

    public String toString() {
        return "FlagProperties(values=" + this.values + ')';
    }
}
