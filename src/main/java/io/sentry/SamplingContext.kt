package io.sentry

import android.content.Context
import io.element.android.libraries.push.impl.notifications.NotificationDisplayer

/**
 * The app's handler of MATRIX counts pushes, under the name the decompiled files give it (the
 * crash reporting library of that name is not part of this build): a room whose unread count fell
 * to zero was read elsewhere, so its message notification is removed.
 */
class SamplingContext(
    private val notificationDisplayer: NotificationDisplayer,
) {
    fun handle(context: Context, extras: Map<String, String>, msgId: String) {
        val roomId = extras["room_id"]?.takeIf { it.isNotBlank() } ?: return
        if (extras["unread"]?.toIntOrNull() == 0) {
            notificationDisplayer.cancelNotification(roomId.hashCode(), roomId)
        }
    }
}
