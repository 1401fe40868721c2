package io.element.android.libraries.push.impl.notifications

import android.app.Notification

interface NotificationDisplayer {
    /** True when the notification was handed to the system. */
    fun showNotification(tag: String?, id: Int, notification: Notification): Boolean

    fun cancelNotification(id: Int, tag: String?)
}
