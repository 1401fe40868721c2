package io.element.android.libraries.sessionstorage.api.observer

interface SessionListener {
    /**
     * Optional hook; by default session creation is ignored.
     */
    suspend fun onSessionCreated(userId: String) = Unit

    suspend fun onSessionDeleted(userId: String, wasLastSession: Boolean)
}
