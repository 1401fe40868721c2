/*
 * Runs the wrapped click only when the throttler accepts it; refused clicks are silently dropped.
 */
package io.element.android.features.home.impl

import io.element.android.libraries.androidutils.throttler.FirstThrottler

internal class ThrottledClick(
    private val throttler: FirstThrottler,
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (throttler.canHandle()) {
            onClick()
        }
    }
}
