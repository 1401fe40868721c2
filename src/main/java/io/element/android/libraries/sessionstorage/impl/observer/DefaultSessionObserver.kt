/*
 * Keeps listeners in a copy-on-write set and calls them in order, once for each session the store
 * adds or removes.
 */
package io.element.android.libraries.sessionstorage.impl.observer

import io.element.android.libraries.sessionstorage.api.observer.SessionListener
import java.util.concurrent.CopyOnWriteArraySet

/** Tells its listeners about the sessions that the session store adds and removes. */
class DefaultSessionObserver {
    /**
     * A listener that is already present is not added twice. One added during a notification is
     * only called from the next event on.
     */
    private val listeners = CopyOnWriteArraySet<SessionListener>()

    fun addListener(listener: SessionListener) {
        listeners.add(listener)
    }

    /**
     * The listeners run one after another. If one throws, the listeners after it are not called.
     */
    suspend fun onSessionCreated(userId: String) = listeners.forEach { it.onSessionCreated(userId) }

    suspend fun onSessionDeleted(userId: String, wasLastSession: Boolean) =
        listeners.forEach { it.onSessionDeleted(userId, wasLastSession) }
}
