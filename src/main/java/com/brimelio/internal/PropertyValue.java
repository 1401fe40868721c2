package com.brimelio.internal;

/**
 * The value a feature-flag condition compares against: the properties of other flags, or groups of
 * properties.
 */
public interface PropertyValue {
}
