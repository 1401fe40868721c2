/*
 * Tests the voice message transcriber against local speech recognition servers, using WAV audio
 * generated in the test. The transcriber helper records each server it creates, so tearDown closes
 * them all. The first test uses the app's own transcriber and its media directory, while the
 * others build a VoiceMessageTranscriber with a chosen mode and key. The last test writes entries
 * straight into the transcription cache's store and reads them back through get and hasFailure.
 */
package io.element.android.features.messages.impl.voicemessages.transcription

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVoiceContent
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.x.ElementXApplication
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.SpeechRecognitionServer

@RunWith(RobolectricTestRunner::class)
class VoiceTranscriptionTest {
    private val app = ApplicationProvider.getApplicationContext<ElementXApplication>()
    // The key the manifest gives the app's transcriber.
    private val apiKey = "stand-in"
    /**
     * Every server made in a test is added here, so tearDown closes all of them even after a
     * failed assertion.
     */
    private val servers = mutableListOf<SpeechRecognitionServer>()

    @After
    fun tearDown() = servers.forEach { it.close() }

    /**
     * Defaults to "flash" mode and the app's key; each call registers its server for closing.
     */
    private fun transcriber(server: SpeechRecognitionServer, mode: String = "flash", key: String = apiKey): VoiceMessageTranscriber {
        servers += server
        return VoiceMessageTranscriber(app.matrixClient, CoroutineDispatchers(Dispatchers.IO), server.url, mode, key)
    }

    /** A WAV file of silence-free 16 kHz, 16-bit mono audio lasting the given seconds. */
    private fun wav(seconds: Int): ByteArray {
        // 32,000 bytes per second is 16,000 samples × 2 bytes × 1 channel; the values cycle from 1
        // to 7 and are never zero, so the clip is not silent.
        val data = ByteArray(seconds * 32_000) { (it % 7 + 1).toByte() }
        // A 44-byte header before the samples, little-endian as RIFF requires.
        return ByteBuffer.allocate(44 + data.size).order(ByteOrder.LITTLE_ENDIAN).apply {
            // The RIFF size is 36 + data: the file length minus the 8 bytes of "RIFF" and this
            // field.
            put("RIFF".toByteArray()).putInt(36 + data.size).put("WAVEfmt ".toByteArray())
            // The fmt chunk: size 16, PCM format 1, 1 channel, 16,000 Hz, byte rate 32,000, block
            // align 2, 16 bits per sample.
            putInt(16).putShort(1).putShort(1).putInt(16_000).putInt(32_000).putShort(2).putShort(16)
            put("data".toByteArray()).putInt(data.size).put(data)
        }.array()
    }

    @Test
    fun `a voice message is downloaded and transcribed`() = runBlocking {
        // The clip is saved as voice1 under matrix_media, the same name as in the mxc URI below,
        // so that media source resolves to this file.
        File(app.filesDir, "matrix_media").apply { mkdirs() }.resolve("voice1").writeBytes(wav(3))
        val content = TimelineItemVoiceContent(MediaSource("mxc://corp.example/voice1"), "audio/wav", "voice.wav")
        // The app's own transcriber, pointed at the stand-in by the manifest's setting.
        val server = SpeechRecognitionServer(apiKey, port = 18767).also { servers += it }
        val transcriber = app.voiceMessageTranscriber
        // 3 seconds gives 96,000 sample bytes, reported back as "3.0 seconds".
        assertEquals("Voice message of 3.0 seconds", transcriber.transcribe(content).getOrThrow())
        // The request names the user by their id; the key goes only in its header.
        assertEquals(listOf(app.matrixClient.sessionId.value), server.users)
        // No file exists for "none", so transcribe returns a failed Result instead of throwing.
        assertTrue(transcriber.transcribe(content.copy(mediaSource = MediaSource("mxc://corp.example/none"))).isFailure)
    }

    @Test
    fun `the standard mode polls the pending statuses until the text is there`() = runBlocking {
        val file = File(app.cacheDir, "clip.wav").apply { writeBytes(wav(2)) }
        // With pendingQueries = 2 the server answers pending twice before giving the text, so
        // standard mode must query at least three times.
        val result = transcriber(SpeechRecognitionServer(apiKey, pendingQueries = 2), mode = "standard").transcribeFile(file, "audio/wav")
        assertEquals("Voice message of 2.0 seconds", result.getOrThrow())
    }

    @Test
    fun `a missing or refused key or a blank text fails`() = runBlocking {
        val file = File(app.cacheDir, "clip.wav").apply { writeBytes(wav(1)) }
        // An empty key makes the call fail with the missing-key message checked below.
        val missing = transcriber(SpeechRecognitionServer(apiKey), key = "").transcribeFile(file, "audio/wav")
        assertEquals("Volcengine speech api key is missing", missing.exceptionOrNull()!!.message)
        // This server expects another key, so it refuses the transcriber's key.
        assertTrue(transcriber(SpeechRecognitionServer("another key")).transcribeFile(file, "audio/wav").isFailure)
        // 1,000 zero bytes carry no speech, so the text comes back blank and gives the
        // empty-result failure.
        val silence = File(app.cacheDir, "silence.wav").apply { writeBytes(ByteArray(1_000)) }
        val blank = transcriber(SpeechRecognitionServer(apiKey)).transcribeFile(silence, "audio/wav")
        assertEquals("Voice transcription result is empty", blank.exceptionOrNull()!!.message)
    }

    @Test
    fun `a stored transcript and a stored failure are read back`() = runBlocking {
        val cache = app.voiceTranscriptionCache
        cache.store.edit {
            // Keys join the room id and event id with "|"; the "$" is escaped only for Kotlin.
            it[stringPreferencesKey("!room|\$text")] = "See you at ten"
            // A whitespace-only transcript reads back as null.
            it[stringPreferencesKey("!room|\$blank")] = " "
            // Failures use a separate boolean key with a "|failure" suffix.
            it[booleanPreferencesKey("!room|\$failed|failure")] = true
        }
        assertEquals("See you at ten", cache.get("!room", "\$text"))
        assertNull(cache.get("!room", "\$blank"))
        assertTrue(cache.hasFailure("!room", "\$failed"))
        assertFalse(cache.hasFailure("!room", "\$text"))
    }
}
