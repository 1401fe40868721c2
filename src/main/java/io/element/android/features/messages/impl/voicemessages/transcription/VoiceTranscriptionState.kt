/*
 * Sealed set of transcription states: text on success, a failure marker, or still loading.
 */
package io.element.android.features.messages.impl.voicemessages.transcription

sealed interface VoiceTranscriptionState {
    data class Success(val text: String) : VoiceTranscriptionState
    data object Failure : VoiceTranscriptionState
    data object Loading : VoiceTranscriptionState
}
