package com.brimelio.internal;

import java.util.ArrayList;

/**
 * The value a feature-flag condition compares against: the properties of other flags, or groups of
 * properties.
 */
public interface PropertyValue {
    final class FlagProperties implements PropertyValue {
        public final ArrayList values;

        /**
         * Keeps the caller's list itself, so later changes to it alter equals and hashCode.
         */
        public FlagProperties(ArrayList values) {
            this.values = values;
        }

        public boolean equals(Object other) {
            if (this != other) {
                // A PropertyGroups holding an equal list still compares unequal.
                return other instanceof FlagProperties ? this.values.equals(((FlagProperties) other).values) : false;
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

    final class PropertyGroups implements PropertyValue {
        public final ArrayList values;

        /**
         * Keeps the caller's list itself, so later changes to it alter equals and hashCode.
         */
        public PropertyGroups(ArrayList values) {
            this.values = values;
        }

        public boolean equals(Object other) {
            if (this != other) {
                // A FlagProperties holding an equal list still compares unequal.
                return other instanceof PropertyGroups ? this.values.equals(((PropertyGroups) other).values) : false;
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
}
