/*
 * Defines the three commands a voice message recorder reacts to: start, stop and cancel.
 */
package io.element.android.libraries.textcomposer.model

sealed interface VoiceMessageRecorderEvent {
    data object Start : VoiceMessageRecorderEvent
    data object Stop : VoiceMessageRecorderEvent
    data object Cancel : VoiceMessageRecorderEvent
}
