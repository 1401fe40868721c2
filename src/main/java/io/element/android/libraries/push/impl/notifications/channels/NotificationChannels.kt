package io.element.android.libraries.push.impl.notifications.channels

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.teambuddie.app.R

/**
 * Creates the channels the app posts to: messages (heads-up), their copy while the app is in the
 * foreground (no heads-up), and the silent one of the push fetch service.
 */
class NotificationChannels(context: Context) {
    val messageChannelId = "DEFAULT_NOISY_NOTIFICATION_CHANNEL_ID"
    val foregroundChannelId = "FOREGROUND_NOTIFICATION_CHANNEL_ID"
    val fetchChannelId = "FETCH_PUSH_NOTIFICATION_CHANNEL_ID"

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannels(
                listOf(
                    NotificationChannel(messageChannelId, context.getString(R.string.notification_channel_messages), NotificationManager.IMPORTANCE_HIGH),
                    NotificationChannel(foregroundChannelId, context.getString(R.string.notification_channel_foreground), NotificationManager.IMPORTANCE_DEFAULT),
                    NotificationChannel(fetchChannelId, context.getString(R.string.notification_channel_fetch), NotificationManager.IMPORTANCE_MIN),
                )
            )
        }
    }
}
