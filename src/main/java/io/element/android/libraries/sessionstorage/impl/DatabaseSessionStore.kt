/*
 * Keeps the sessions in a list that every method locks while it reads or writes it. After a
 * change, the store calls the observer outside the lock, because a suspend call cannot run inside
 * synchronized.
 */
package io.element.android.libraries.sessionstorage.impl

import io.element.android.libraries.sessionstorage.api.SessionData
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver

/** The signed-in sessions, in memory, starting with those the app restored. */
class DatabaseSessionStore(
    private val sessionObserver: DefaultSessionObserver,
    sessions: List<SessionData>,
) {
    /**
     * A private copy, so the caller's list is never changed.
     */
    private val sessions = sessions.toMutableList()

    /**
     * Returns a snapshot copy, so callers can iterate it without holding the lock.
     */
    fun getAllSessions(): List<SessionData> = synchronized(sessions) { sessions.toList() }

    fun getSession(userId: String): SessionData? = synchronized(sessions) { sessions.firstOrNull { it.userId == userId } }

    /**
     * Does not check for duplicates. Adding the same user twice keeps two entries.
     */
    suspend fun addSession(session: SessionData) {
        synchronized(sessions) { sessions.add(session) }
        sessionObserver.onSessionCreated(session.userId)
    }

    suspend fun removeSession(userId: String) {
        val wasLastSession = synchronized(sessions) {
            // Removes every entry for the user. If none exists, nothing changes, but the listeners
            // are still told.
            sessions.removeAll { it.userId == userId }
            // True whenever the list is empty afterwards, including when it was already empty
            // before the call.
            sessions.isEmpty()
        }
        sessionObserver.onSessionDeleted(userId, wasLastSession)
    }
}
