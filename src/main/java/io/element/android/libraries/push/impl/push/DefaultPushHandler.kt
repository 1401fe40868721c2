/*
 * Builds each message notification from what the push carries and what the Matrix client knows:
 * the room title comes from the client's room list, the tap action is a view intent for the pushed
 * event, and NotificationDisplayer shows the result. Both the PendingIntent and the notification
 * are keyed by the room id, so a room's newer push replaces its older notification. The counts
 * handler can later remove that notification with the same key.
 */
package io.element.android.libraries.push.impl.push

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.teambuddie.app.R
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.push.impl.notifications.NotificationDisplayer
import io.element.android.libraries.push.impl.notifications.channels.NotificationChannels
import io.element.android.libraries.pushproviders.api.PushData
import io.element.android.x.intent.DefaultIntentProvider

/**
 * Turns a MATRIX push into a message notification for its room, one per room; a tap opens
 * MainActivity with a view link that names the session and the event.
 */
class DefaultPushHandler(
    private val matrixClient: RustMatrixClient,
    private val notificationDisplayer: NotificationDisplayer,
    private val channels: NotificationChannels,
    private val intentProvider: DefaultIntentProvider,
) {
    /**
     * The msgId parameter plays no part in the notification that is built.
     */
    fun handle(context: Context, pushData: PushData, msgId: String) {
        // Matches on the raw room id string. The result is null when the client does not list the
        // room yet, and the title then falls back to the room id itself.
        val room = matrixClient.rooms.firstOrNull { it.roomId.value == pushData.roomId }
        // Only the session and the event are given. The three trailing arguments are passed as
        // null.
        val intent = intentProvider.getViewRoomIntent(matrixClient.sessionId, EventId(pushData.eventId), null, null, null)
        // Uses the message channel. The badge number is the push's unread count, or 0 when the
        // push has none, and auto-cancel removes the notification once it is tapped.
        val notification = NotificationCompat.Builder(context, channels.messageChannelId)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(room?.name ?: pushData.roomId)
            .setContentText(context.getString(R.string.notification_new_message))
            .setNumber(pushData.unread ?: 0)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, pushData.roomId.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .build()
        // The tag is the room id and the id is its hash. This is the same pair the counts handler
        // passes when a room's unread count reaches zero, so a repeat push for one room updates a
        // single entry.
        notificationDisplayer.showNotification(pushData.roomId, pushData.roomId.hashCode(), notification)
    }
}
