// Stand-in for the JPush SDK's notification message, which can't be had here.
package cn.jpush.android.api

import android.content.Intent

class NotificationMessage(
    val msgId: String?,
    val notificationId: Int,
    val notificationTitle: String?,
    val notificationContent: String?,
    // The notification's extras as a JSON object.
    val notificationExtras: String?,
    var notificationChannelId: String?,
) {
    var notificationImportance: Int = 3
    var notificationPriority: Int = 0

    fun toIntent(intent: Intent): Intent = intent
        .putExtra("msgId", msgId)
        .putExtra("notificationId", notificationId)
        .putExtra("title", notificationTitle)
        .putExtra("content", notificationContent)
        .putExtra("extras", notificationExtras)
        .putExtra("channelId", notificationChannelId)

    companion object {
        fun fromIntent(intent: Intent) = NotificationMessage(
            msgId = intent.getStringExtra("msgId"),
            notificationId = intent.getIntExtra("notificationId", 0),
            notificationTitle = intent.getStringExtra("title"),
            notificationContent = intent.getStringExtra("content"),
            notificationExtras = intent.getStringExtra("extras"),
            notificationChannelId = intent.getStringExtra("channelId"),
        )
    }
}
