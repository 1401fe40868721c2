/*
 * Timeline actions on a poll, each naming the poll's start event by id.
 */
package io.element.android.features.messages.impl.timeline

import io.element.android.libraries.matrix.api.core.EventId

sealed interface TimelineEvent {
    data class EditPoll(val pollStartId: EventId) : TimelineEvent
    data class EndPoll(val pollStartId: EventId) : TimelineEvent
}
