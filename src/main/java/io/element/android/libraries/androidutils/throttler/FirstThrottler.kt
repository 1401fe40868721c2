package io.element.android.libraries.androidutils.throttler

import android.os.SystemClock

/**
 * Lets the first call through, then refuses calls until minimumInterval milliseconds have passed.
 */
class FirstThrottler(private val minimumInterval: Long = 800L) {
    private var lastHandled: Long? = null

    fun canHandle(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastHandled
        if (last != null && now - last < minimumInterval) return false
        lastHandled = now
        return true
    }
}
