// Stand-in for the JPush SDK, which can't be had here: init starts the SDK core's helper (cn/jiguang)
// with the app's context and hands out a registration id, kept with
// the push state in the app's preferences, and tells the app's JPush receiver about it through the
// SDK's broadcast; local notifications are posted with the notification manager.
package cn.jpush.android.api

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import cn.jiguang.devicehelper.JCommonHelper
import cn.jpush.android.data.JPushLocalNotification
import cn.jpush.android.service.JPushMessageReceiver
import java.util.UUID

object JPushInterface {
    private const val PREFERENCES = "jpush_stand_in"
    private const val REGISTRATION_ID = "registration_id"
    private const val STOPPED = "stopped"

    private fun preferences(context: Context) = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    @JvmStatic
    fun setDebugMode(enabled: Boolean) = Unit

    @JvmStatic
    fun setKeepLongConnInBackground(context: Context, keep: Boolean) = Unit

    @JvmStatic
    fun setDefaultPushNotificationBuilder(builder: BasicPushNotificationBuilder) = Unit

    @JvmStatic
    fun init(context: Context) {
        JCommonHelper.init(context)
        val preferences = preferences(context)
        val registrationId = preferences.getString(REGISTRATION_ID, null)
            ?: UUID.randomUUID().toString().replace("-", "").take(19).also {
                preferences.edit().putString(REGISTRATION_ID, it).apply()
            }
        context.sendBroadcast(
            Intent(JPushMessageReceiver.ACTION)
                .setPackage(context.packageName)
                .putExtra(JPushMessageReceiver.EXTRA_TYPE, JPushMessageReceiver.TYPE_REGISTER)
                .putExtra(JPushMessageReceiver.EXTRA_REGISTRATION_ID, registrationId)
        )
    }

    /** Empty until init has handed out an id. */
    @JvmStatic
    fun getRegistrationID(context: Context): String = preferences(context).getString(REGISTRATION_ID, "").orEmpty()

    @JvmStatic
    fun resumePush(context: Context) {
        preferences(context).edit().putBoolean(STOPPED, false).apply()
    }

    @JvmStatic
    fun stopPush(context: Context) {
        preferences(context).edit().putBoolean(STOPPED, true).apply()
    }

    @JvmStatic
    fun isPushStopped(context: Context): Boolean = preferences(context).getBoolean(STOPPED, false)

    /** Posts a local notification as the SDK would post a pushed one: built, shown, tap reported. */
    @JvmStatic
    fun addLocalNotification(context: Context, notification: JPushLocalNotification) {
        val message = NotificationMessage(
            msgId = notification.notificationId.toString(),
            notificationId = notification.notificationId.toInt(),
            notificationTitle = notification.title,
            notificationContent = notification.content,
            notificationExtras = notification.extras,
            notificationChannelId = notification.channelId,
        ).apply { notificationPriority = notification.priority }
        context.getSystemService(NotificationManager::class.java)
            ?.notify(message.notificationId, BasicPushNotificationBuilder(context).buildNotification(context, message))
    }

    /** Opens the system's notification settings of the app. */
    @JvmStatic
    fun goToAppNotificationSettings(context: Context) {
        context.startActivity(
            Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    @JvmStatic
    fun clearAllNotifications(context: Context) {
        context.getSystemService(NotificationManager::class.java)?.cancelAll()
    }

    @JvmStatic
    fun clearNotificationById(context: Context, notificationId: Int) {
        context.getSystemService(NotificationManager::class.java)?.cancel(notificationId)
    }
}
