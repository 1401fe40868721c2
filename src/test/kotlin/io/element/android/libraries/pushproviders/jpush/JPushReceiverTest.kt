/*
 * Tests how JPush custom messages reach the app. The push helper builds a broadcast in the form
 * the receiver handles, with the fields as one JSON "extra" string. The tests then check posted
 * notifications through the shadow NotificationManager, along with started services and
 * activities. Matrix pushes show a room's notification or clear it, and mail pushes post on their
 * own channel. The displayer and the switch to the foreground channel are checked directly.
 * tearDown cancels the app scope, where pushes are handled, and closes any servers a test opened.
 */
package io.element.android.libraries.pushproviders.jpush

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import cn.jpush.android.service.JPushMessageReceiver
import io.element.android.libraries.push.impl.push.FetchPushForegroundService
import io.element.android.libraries.troubleshoot.api.test.NotificationTroubleshootTestState
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsNode
import io.element.android.x.ElementXApplication
import io.element.android.x.MainActivity
import io.element.android.x.idleUntil
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.DeviceBindingServer

@RunWith(RobolectricTestRunner::class)
class JPushReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<ElementXApplication>()
    private val notificationManager = app.getSystemService(NotificationManager::class.java)
    /**
     * AutoCloseable, so any server a test opens can be closed in tearDown.
     */
    private val servers = mutableListOf<AutoCloseable>()

    @After
    fun tearDown() {
        // Pushes are handled in the app's scope: that work ends before the next test.
        runBlocking { app.appCoroutineScope.coroutineContext.job.cancelAndJoin() }
        servers.forEach { it.close() }
    }

    /** A custom message, as the JPush SDK stand-in delivers it to the app's receiver. */
    private fun push(extras: Map<String, String>, title: String = "") {
        // setPackage limits delivery to this app's receiver.
        app.sendBroadcast(
            Intent(JPushMessageReceiver.ACTION).setPackage(app.packageName)
                .putExtra(JPushMessageReceiver.EXTRA_TYPE, JPushMessageReceiver.TYPE_MESSAGE)
                .putExtra("messageId", "m-${extras.hashCode()}")
                .putExtra("title", title)
                .putExtra("extra", JSONObject(extras).toString())
        )
    }

    /**
     * All notifications currently posted; the tests wait on this list growing or emptying.
     */
    private fun posted() = shadowOf(notificationManager).allNotifications

    /**
     * Unread count 2 for one room and event; the "$" is escaped only for Kotlin.
     */
    private val matrixPush = mapOf("room_id" to "!general:corp.example", "event_id" to "\$e1", "data" to """{"cs":"secret"}""", "unread" to "2")

    @Test
    fun `a MATRIX push reaches the push handler, which shows the room's notification`() {
        // Without this permission the displayer posts nothing, as the displayer test shows.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        push(matrixPush)
        idleUntil { posted().isNotEmpty() }
        // single also asserts that exactly one notification was posted.
        val notification = posted().single()
        assertEquals("General", notification.extras.getString(Notification.EXTRA_TITLE))
        val open = shadowOf(notification.contentIntent).savedIntent
        // The open link holds the user id and event id, percent-encoded: "@" as %40, ":" as %3A,
        // "$" as %24.
        assertEquals("teambuddie://open/%40alice%3Acorp.example/%24e1", open.dataString)
        assertEquals(MainActivity::class.java.name, open.component!!.className)
    }

    @Test
    fun `with the screen off the fetch service starts before the push is handled`() {
        // With the device not interactive, the fetch service must start, which the next lines wait
        // for.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        push(matrixPush)
        idleUntil { shadowOf(app).peekNextStartedService() != null }
        assertEquals(FetchPushForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun `a counts push clears the notification of a room read elsewhere`() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        push(matrixPush)
        idleUntil { posted().isNotEmpty() }
        // A counts push with unread 0 for the same room cancels that room's notification.
        push(mapOf("room_id" to "!general:corp.example", "type" to "counts", "unread" to "0"))
        idleUntil { posted().isEmpty() }
    }

    @Test
    fun `a MAIL push in the background posts a notification whose tap opens the mail tab`() {
        // The notification's title is taken from the broadcast's title field.
        push(mapOf("bizModule" to "MAIL"), title = "New mail")
        idleUntil { posted().isNotEmpty() }
        val notification = posted().single()
        // Mail is posted on its own channel, not on a room channel.
        assertEquals("vireo_mail", notification.channelId)
        // Sending the content intent stands in for the user's tap.
        notification.contentIntent.send()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // This extra tells MainActivity to open the mail tab.
        assertTrue(started.getBooleanExtra("io.element.android.MAIL_PUSH_TAB", false))
    }

    /**
     * Every notification here uses the noisy channel; a small icon is required for Android to post
     * it.
     */
    private fun headsUp() = NotificationCompat.Builder(app, "DEFAULT_NOISY_NOTIFICATION_CHANNEL_ID")
        .setSmallIcon(app.applicationInfo.icon).setContentTitle("Hi").build()

    @Test
    fun `the displayer needs the permission, shows and cancels`() {
        val displayer = app.notificationDisplayer
        // With the permission denied, showNotification returns false and posts nothing.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertFalse(displayer.showNotification("room", 1, headsUp()))
        assertTrue(posted().isEmpty())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertTrue(displayer.showNotification("room", 1, headsUp()))
        assertEquals("DEFAULT_NOISY_NOTIFICATION_CHANNEL_ID", posted().single().channelId)
        // The argument order is id then tag, the reverse of showNotification's tag then id.
        displayer.cancelNotification(1, "room")
        assertTrue(posted().isEmpty())
    }

    @Test
    fun `while the app is in front a heads-up notification moves to the foreground channel`() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Robolectric starts no content provider by itself: this one starts the process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.teambuddie.app.androidx-startup")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Idling delivers the lifecycle events, so the process counts as in front before the
        // notification is shown.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app.notificationDisplayer.showNotification("room", 1, headsUp()))
        // While the app is in front, the noisy channel is swapped for the foreground channel.
        assertEquals("FOREGROUND_NOTIFICATION_CHANNEL_ID", posted().single().channelId)
        // The process lifecycle outlives the test: leave it in the background for the next ones.
        activity.pause().stop().destroy()
        // ProcessLifecycleOwner sends its stop only after a short delay; idling one second lets
        // that event run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    @Test
    fun `the troubleshoot test fails without a registration id and passes after its quick fix`() = runBlocking {
        // The quick fix needs the binding server, so one is started and closed in tearDown.
        servers += DeviceBindingServer(port = 18766)
        val test = app.jPushRegistrationTest
        // Run before any registration: the test fails and offers a quick fix.
        test.run(this)
        assertEquals(NotificationTroubleshootTestState.Status.Failure(hasQuickFix = true), test.state.value.status)
        assertEquals("JPush has not given this device a registration id yet.", test.state.value.description)
        // The quick fix obtains a registration id, after which the test passes.
        test.quickFix(this, TroubleshootNotificationsNode())
        assertEquals(NotificationTroubleshootTestState.Status.Success, test.state.value.status)
    }
}
