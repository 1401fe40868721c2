package io.element.android.libraries.pushproviders.jpush

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import cn.jpush.android.api.JPushInterface
import kotlinx.coroutines.delay

/** The application's manifest meta-data; empty when it has none. */
fun manifestMetadata(context: Context): Bundle =
    context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle()

/** The platform name the device binding API knows this app by: its package name. */
fun String.jPushDevicePlatform(): String = this

/** Waits, polling the SDK, until it has handed out a registration id. */
class JPushRegistrationWaiter(private val pollMillis: Long = 250) {
    suspend fun awaitRegistrationId(context: Context): String {
        while (true) {
            JPushInterface.getRegistrationID(context)?.takeIf { it.isNotBlank() }?.let { return it }
            delay(pollMillis)
        }
    }
}

/** Creates the notification channel unless it exists; channels exist from Android O on. */
fun ensureJPushNotificationChannel(context: Context, id: String, name: String, importance: Int) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    val manager = context.getSystemService(NotificationManager::class.java) ?: return
    if (manager.getNotificationChannel(id) == null) {
        manager.createNotificationChannel(NotificationChannel(id, name, importance))
    }
}

/** The small icon of the app's notifications: the application's icon. */
fun appNotificationSmallIcon(context: Context): Int = context.applicationInfo.icon
