/*
 * Forwards a room and event click only when the throttler accepts it. A refused call is dropped;
 * it is not queued or retried.
 */
package io.element.android.features.home.impl

import io.element.android.libraries.androidutils.throttler.FirstThrottler
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.RoomId

internal class RoomEventClickAction(
    private val throttler: FirstThrottler,
    private val onClick: (RoomId, EventId) -> Unit,
) : (RoomId, EventId) -> Unit {
    override fun invoke(roomId: RoomId, eventId: EventId) {
        if (throttler.canHandle()) {
            onClick(roomId, eventId)
        }
    }
}
