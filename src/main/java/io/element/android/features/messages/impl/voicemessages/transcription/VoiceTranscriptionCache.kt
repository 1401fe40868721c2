package io.element.android.features.messages.impl.voicemessages.transcription

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import kotlinx.coroutines.flow.first

/**
 * Persists voice message transcriptions (and 'permanent failure' markers) on the device.
 *
 * The key used is composed of the room ID and the event ID of the voice message being transcribed.
 */
class VoiceTranscriptionCache(
    preferencesDataStoreFactory: DefaultPreferencesDataStoreFactory,
) {
    val store: DataStore<Preferences> = preferencesDataStoreFactory.create(name = "elementx_voice_transcriptions")

    private fun stringKey(roomId: String, eventId: String): Preferences.Key<String> =
        stringPreferencesKey("$roomId|$eventId")

    /**
     * The '|failure' suffix keeps this marker apart from the text entry of the same event.
     */
    private fun failureKey(roomId: String, eventId: String): Preferences.Key<Boolean> =
        booleanPreferencesKey("$roomId|$eventId|failure")

    /**
     * A stored blank transcription is reported as null, the same as no entry.
     */
    suspend fun get(roomId: String, eventId: String): String? = store.data.first()[stringKey(roomId, eventId)]?.takeIf { it.isNotBlank() }

    /**
     * An absent marker counts as no failure.
     */
    suspend fun hasFailure(roomId: String, eventId: String): Boolean = store.data.first()[failureKey(roomId, eventId)] == true
}
