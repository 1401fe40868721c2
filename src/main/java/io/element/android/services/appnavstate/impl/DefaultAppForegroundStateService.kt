/*
 * Tracks whether any of the app's activities is started. ProcessLifecycleOwner reports the
 * process-wide start and stop, and those callbacks are mirrored into a StateFlow.
 */
package io.element.android.services.appnavstate.impl

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether one of the app's activities is started; call start on the main thread. */
class DefaultAppForegroundStateService {
    /**
     * The value is false until start is called and the first activity starts.
     */
    private val state = MutableStateFlow(false)
    val isInForeground: StateFlow<Boolean> = state

    fun start() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Fires when the first activity starts.
            override fun onStart(owner: LifecycleOwner) {
                state.value = true
            }

            // Fires after the last activity has stopped.
            override fun onStop(owner: LifecycleOwner) {
                state.value = false
            }
        })
    }
}
