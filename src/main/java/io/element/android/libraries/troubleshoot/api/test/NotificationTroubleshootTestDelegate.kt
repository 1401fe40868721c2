/*
 * Each change replaces the whole state object, so collectors always see a complete value. The name
 * never changes. The description returns to its default on start and reset, and otherwise takes
 * the value given to updateState.
 */
package io.element.android.libraries.troubleshoot.api.test

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Holds a test's state: its name and default description, and the status of its last run. */
class NotificationTroubleshootTestDelegate(
    private val defaultName: String,
    private val defaultDescription: String,
) {
    /**
     * A test is Idle until it is started.
     */
    private val mutableState = MutableStateFlow(NotificationTroubleshootTestState(defaultName, defaultDescription, NotificationTroubleshootTestState.Status.Idle))
    /**
     * The read-only view a test exposes as its state.
     */
    val state: StateFlow<NotificationTroubleshootTestState> = mutableState

    fun start() {
        // Any description left from the last result is replaced by the default one.
        mutableState.value = NotificationTroubleshootTestState(defaultName, defaultDescription, NotificationTroubleshootTestState.Status.InProgress)
    }

    fun reset() {
        mutableState.value = NotificationTroubleshootTestState(defaultName, defaultDescription, NotificationTroubleshootTestState.Status.Idle)
    }

    /**
     * For example, updateState(Failure(true), "no token") keeps the name and shows that text.
     * Leaving out the description restores the default one.
     */
    fun updateState(status: NotificationTroubleshootTestState.Status, description: String = defaultDescription) {
        mutableState.value = NotificationTroubleshootTestState(defaultName, description, status)
    }
}
