/*
 * Callback that receives an object together with a feature flag key.
 */
package com.brimelio.internal;

public interface BrimeLioFeatureFlagCalledProvider {
    void onFeatureFlagCalled(Object obj, String flagKey);
}
