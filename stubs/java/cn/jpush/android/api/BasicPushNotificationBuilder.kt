// Stand-in for the JPush SDK's notification builder, which can't be had here: it builds the
// notification of a message on the message's channel; a tap is sent back to the app's JPush
// receiver as an opened notification.
package cn.jpush.android.api

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import cn.jpush.android.service.JPushMessageReceiver

open class BasicPushNotificationBuilder(context: Context) {
    var statusBarDrawable: Int = context.applicationInfo.icon

    fun buildNotification(context: Context, message: NotificationMessage): Notification {
        val opened = message.toIntent(
            Intent(JPushMessageReceiver.ACTION)
                .setPackage(context.packageName)
                .putExtra(JPushMessageReceiver.EXTRA_TYPE, JPushMessageReceiver.TYPE_NOTIFICATION_OPENED)
        )
        return NotificationCompat.Builder(context, message.notificationChannelId ?: "default")
            .setSmallIcon(statusBarDrawable)
            .setContentTitle(message.notificationTitle)
            .setContentText(message.notificationContent)
            .setPriority(message.notificationPriority)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getBroadcast(context, message.notificationId, opened, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )
            .build()
    }
}
