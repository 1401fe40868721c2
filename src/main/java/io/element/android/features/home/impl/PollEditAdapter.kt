/*
 * Turns an EventId callback into a poll-edit timeline event, so one TimelineEvent handler can also
 * serve edit clicks.
 */
package io.element.android.features.home.impl

import io.element.android.features.messages.impl.timeline.TimelineEvent
import io.element.android.libraries.matrix.api.core.EventId

internal class PollEditAdapter(
    private val onRoomClick: (TimelineEvent) -> Unit,
) : (EventId) -> Unit {
    override fun invoke(eventId: EventId) {
        onRoomClick(TimelineEvent.EditPoll(eventId))
    }
}
