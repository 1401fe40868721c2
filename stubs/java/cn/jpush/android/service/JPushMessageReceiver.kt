// Stand-in for the JPush SDK's receiver base class, which can't be had here: the SDK stand-in's
// broadcasts (registration, connection, custom messages, notifications and their taps) are turned
// into the callbacks the app's receiver overrides; a notification the receiver lets through is
// built and posted as the SDK would.
package cn.jpush.android.service

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.jpush.android.api.BasicPushNotificationBuilder
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage

abstract class JPushMessageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.getStringExtra(EXTRA_TYPE)) {
            TYPE_REGISTER -> onRegister(context, intent.getStringExtra(EXTRA_REGISTRATION_ID).orEmpty())
            TYPE_CONNECTED -> onConnected(context, intent.getBooleanExtra(EXTRA_CONNECTED, false))
            TYPE_MESSAGE -> onMessage(context, CustomMessage.fromIntent(intent))
            TYPE_NOTIFICATION -> onNotifyMessageArrived(context, NotificationMessage.fromIntent(intent))
            TYPE_NOTIFICATION_OPENED -> onNotifyMessageOpened(context, NotificationMessage.fromIntent(intent))
        }
    }

    open fun onRegister(context: Context, registrationId: String) = Unit

    open fun onConnected(context: Context, connected: Boolean) = Unit

    open fun onMessage(context: Context, message: CustomMessage) = Unit

    /** Shows the notification when the receiver wants it shown and it can be built. */
    open fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        val notification = if (isNeedShowNotification(context, message, SOURCE)) getNotification(context, message) else null
        if (notification == null) {
            onNotifyMessageUnShow(context, message)
            return
        }
        context.getSystemService(NotificationManager::class.java)?.notify(message.notificationId, notification)
        onNotifyMessageShow(context, message)
    }

    open fun getNotification(context: Context, message: NotificationMessage): Notification? =
        BasicPushNotificationBuilder(context).buildNotification(context, message)

    open fun onNotifyMessageShow(context: Context, message: NotificationMessage) = Unit

    open fun onNotifyMessageUnShow(context: Context, message: NotificationMessage) = Unit

    open fun isNeedShowNotification(context: Context, message: NotificationMessage, source: String): Boolean = true

    open fun onNotifyMessageOpened(context: Context, message: NotificationMessage) = Unit

    companion object {
        const val ACTION = "cn.jpush.android.intent.RECEIVER_MESSAGE"
        const val EXTRA_TYPE = "type"
        const val EXTRA_REGISTRATION_ID = "registrationId"
        const val EXTRA_CONNECTED = "connected"
        const val TYPE_REGISTER = "register"
        const val TYPE_CONNECTED = "connected"
        const val TYPE_MESSAGE = "message"
        const val TYPE_NOTIFICATION = "notification"
        const val TYPE_NOTIFICATION_OPENED = "notification_opened"
        private const val SOURCE = "jpush"
    }
}
