/*
 * Posts and cancels notifications through NotificationManagerCompat and logs each outcome as a
 * key=value debug line. showNotification first checks the POST_NOTIFICATIONS permission, then
 * whether the app's notifications are enabled, then (from Android O) whether the notification's
 * channel is blocked. Next it decides heads-up eligibility from channel importance, or from
 * notification priority before O. While the app is in the foreground, an eligible non-call
 * notification is rebuilt onto a foreground channel id, or lowered to default priority on older
 * devices, before it is posted.
 */
package io.element.android.libraries.push.impl.notifications

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import io.element.android.libraries.push.impl.notifications.channels.NotificationChannels
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import timber.log.Timber

class DefaultNotificationDisplayer(
    private val context: Context,
    private val notificationManager: NotificationManagerCompat,
    channels: NotificationChannels,
    private val appForegroundStateService: DefaultAppForegroundStateService,
) : NotificationDisplayer {

    @SuppressLint("MissingPermission")
    override fun showNotification(
        tag: String?,
        id: Int,
        notification: Notification,
    ): Boolean {
        // Only the state holder is kept here; its value is read later, both when choosing whether
        // to rebuild and in the success log.
        val isInForeground = appForegroundStateService.isInForeground
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // The app is not allowed to post notifications
            Timber.d("platform=ANDROID stage=notification_post result=failed reason=post_notifications_permission_denied tag=$tag notificationId=$id")
            return false
        }
        if (!notificationManager.areNotificationsEnabled()) {
            Timber.d("platform=ANDROID stage=notification_post result=failed reason=app_notifications_disabled tag=$tag notificationId=$id")
            return false
        }
        val sdkVersion = Build.VERSION.SDK_INT
        // Channels exist only from O. A missing channelId or an unknown channel gives null, and a
        // null channel does not block posting.
        val currentNotificationChannel: NotificationChannel? = if (sdkVersion >= Build.VERSION_CODES.O) {
            notification.channelId?.let { channelId ->
                notificationManager.getNotificationChannel(channelId)
            }
        } else {
            null
        }
        // A channel set to IMPORTANCE_NONE returns false before anything is posted.
        if (sdkVersion >= Build.VERSION_CODES.O && currentNotificationChannel != null && currentNotificationChannel.importance == NotificationManager.IMPORTANCE_NONE) {
            // the channel exists, but it has been blocked by the user, so we should drop the notification.
            Timber.d(
                "platform=ANDROID stage=notification_post result=failed reason=channel_blocked tag=$tag " +
                    "notificationId=$id channel=${currentNotificationChannel.id}"
            )
            return false
        }
        // the channel was not found or is not blocked, we should display the notification.

        val isHeadsUpEligible = if (sdkVersion >= Build.VERSION_CODES.O) {
            // The channel is looked up again here, and a missing id or channel counts as not
            // eligible. For example, IMPORTANCE_DEFAULT (3) is below IMPORTANCE_HIGH (4), so the
            // result is false.
            notification.channelId
                ?.let { notificationManager.getNotificationChannel(it) }
                ?.importance
                ?.let { it >= NotificationManager.IMPORTANCE_HIGH }
                ?: false
        } else {
            // Before O, only PRIORITY_HIGH (1) or PRIORITY_MAX (2) passes this check.
            notification.priority >= Notification.PRIORITY_HIGH
        }

        // While the app is in foreground, heads-up notifications (except calls) are moved
        // to the foreground channel, or to the default priority on older devices.
        val compatNotification = if (isInForeground.value && notification.category != Notification.CATEGORY_CALL && isHeadsUpEligible) {
            // recoverBuilder rebuilds a builder from the existing notification, so only the
            // channel or the priority changes. The original object is posted unchanged in the
            // other branch.
            val builder = Notification.Builder.recoverBuilder(context, notification).apply {
                if (sdkVersion >= Build.VERSION_CODES.O) {
                    this.setChannelId("FOREGROUND_NOTIFICATION_CHANNEL_ID")
                } else {
                    this.setPriority(Notification.PRIORITY_DEFAULT)
                }
            }
            builder.build()
        } else {
            notification
        }

        // This is read from the notification actually posted, so the log shows the foreground
        // channel id when the notification was rerouted.
        val channelId = if (sdkVersion >= Build.VERSION_CODES.O) {
            compatNotification.channelId
        } else {
            null
        }
        val channelImportance = channelId
            ?.let { notificationManager.getNotificationChannel(it) }
            ?.importance

        // Any exception thrown by notify becomes false. True only means that notify returned
        // without throwing.
        return runCatching {
            // NotificationManagerCompat has no reliable success status here,
            // so _attempted posting_ is used.
            notificationManager.notify(tag, id, compatNotification)
        }
            .onSuccess {
                Timber.d(
                    "platform=ANDROID stage=notification_post result=posted tag=$tag notificationId=$id " +
                        "channel=$channelId importance=$channelImportance foreground=${isInForeground.value} " +
                        "category=${compatNotification.category} headsUpEligible=${isHeadsUpEligible}"
                )
            }
            .onFailure {
                Timber.d(
                    "platform=ANDROID stage=notification_post result=failed tag=$tag notificationId=$id " +
                        "channel=$channelId importance=$channelImportance"
                )
            }
            .isSuccess
    }

    override fun cancelNotification(id: Int, tag: String?) {
        // A failed cancel is only logged and never reaches the caller.
        runCatching {
            notificationManager.cancel(tag, id)
        }
            .onSuccess { Timber.d("platform=ANDROID stage=notification_cancel result=success tag=$tag notificationId=$id") }
            .onFailure { Timber.d("platform=ANDROID stage=notification_cancel result=failed tag=$tag notificationId=$id") }
    }
}
