/*
 * Turns an EventId callback into an end-poll timeline event and hands it to the shared
 * TimelineEvent handler.
 */
package io.element.android.features.home.impl

import io.element.android.features.messages.impl.timeline.TimelineEvent
import io.element.android.libraries.matrix.api.core.EventId

internal class PollEndAdapter(
    private val onRoomClick: (TimelineEvent) -> Unit,
) : (EventId) -> Unit {
    override fun invoke(eventId: EventId) {
        onRoomClick(TimelineEvent.EndPoll(eventId))
    }
}
