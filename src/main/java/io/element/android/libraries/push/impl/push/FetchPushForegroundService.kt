/*
 * Once started, the service builds a notification on the fetch channel, promotes itself to the
 * foreground, and schedules its own stop ten seconds later on the main looper. It does nothing
 * else while it runs, and it is not recreated after the process is killed.
 */
package io.element.android.libraries.push.impl.push

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.teambuddie.app.R
import io.element.android.libraries.push.impl.notifications.channels.NotificationChannels

/**
 * Keeps the process in the foreground while a push that came with the screen off is fetched, then
 * stops itself.
 */
class FetchPushForegroundService : Service() {
    /**
     * The service can only be started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Builds its own NotificationChannels instance, because a service does not share the
        // application's objects.
        val notification = NotificationCompat.Builder(this, NotificationChannels(this).fetchChannelId)
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(getString(R.string.notification_fetching_messages))
            .build()
        // From Android Q on, the foreground type is passed explicitly. The service's manifest
        // entry must declare the data sync type as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        // stopSelf(startId) stops the service only if no later start arrived. A second push within
        // the ten seconds keeps it alive until that start's own timer runs out.
        Handler(Looper.getMainLooper()).postDelayed({ stopSelf(startId) }, FETCH_MILLIS)
        // If the process dies, Android does not restart the service.
        return START_NOT_STICKY
    }

    private companion object {
        const val NOTIFICATION_ID = 0x7e7c
        /**
         * Ten seconds.
         */
        const val FETCH_MILLIS = 10_000L
    }
}
