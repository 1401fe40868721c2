/*
 * Tests the JPush push provider with the app's client and a local DeviceBindingServer, which
 * stores bindings under "alice/<package>". Registering binds the JPush registration id and sets an
 * HTTP pusher with the push gateway. Binding work runs in the app's coroutine scope, so the tests
 * poll the server with awaitBinding or plain delays. tearDown cancels that scope before closing
 * the server. Other cases cover a missing app key, an older push key, removal of the last session
 * and notifications turned off for the device.
 */
package io.element.android.libraries.pushproviders.jpush

import androidx.test.core.app.ApplicationProvider
import cn.jpush.android.api.JPushInterface
import io.element.android.x.ElementXApplication
import io.element.android.x.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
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
class JPushProviderTest {
    private val app = ApplicationProvider.getApplicationContext<ElementXApplication>()
    private val client = app.matrixClient
    private val provider = app.jPushProvider
    private val gateway = "http://127.0.0.1:18766/_matrix/push/v1/notify"
    /**
     * The key under which the server stores this device's binding.
     */
    private val bindingKey = "alice/${app.packageName}"

    // The port the manifest's TEAMBUDDIE_PUSH_API_BASE_URL names.
    private val server = DeviceBindingServer(port = 18766)

    @After
    fun tearDown() {
        // The binding manager's work goes on in the app's scope: it ends before the next test.
        runBlocking { app.appCoroutineScope.coroutineContext.job.cancelAndJoin() }
        server.close()
    }

    /**
     * Polls up to 200 times, 20 ms apart (about 4 s), and returns quietly on timeout, so the
     * caller's next assertion reports the missing result.
     */
    private suspend fun awaitBinding(present: Boolean) {
        repeat(200) {
            if (server.bindings.containsKey(bindingKey) == present) return
            delay(20)
        }
    }

    @Test
    fun `registering binds the device and sets the pusher, unregistering removes the pusher`() = runBlocking {
        assertTrue(provider.getEnabled())
        // With the app key present there is exactly one distributor.
        assertEquals(1, provider.getDistributors().size)
        assertTrue(provider.registerWith(client).isSuccess)
        val registrationId = JPushInterface.getRegistrationID(app)
        assertEquals(registrationId, server.bindings[bindingKey])
        // The pusher is keyed by registration id and holds the app id and the gateway URL.
        assertEquals(app.packageName to gateway, client.pushers[registrationId])
        // The diagnostics record that the binding call succeeded.
        assertEquals(true, provider.getDiagnostics(client.sessionId).lastBindingSucceeded)

        assertTrue(provider.unregister(client).isSuccess)
        assertTrue(client.pushers.isEmpty())
    }

    @Test
    fun `starting the app registers the signed-in session`() = runBlocking {
        // Starting MainActivity runs the app's own registration for the signed-in session, with no
        // direct registerWith call.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitBinding(present = true)
        val registrationId = JPushInterface.getRegistrationID(app)
        assertEquals(registrationId, server.bindings[bindingKey])
        // The pusher may appear after the binding, so this waits again for up to about 4 s.
        repeat(200) { if (client.pushers.isEmpty()) delay(20) }
        assertEquals(app.packageName to gateway, client.pushers[registrationId])
    }

    @Test
    fun `registering without the app key fails`() = runBlocking {
        // Removing JPUSH_APPKEY from the metadata disables the provider: no distributors, a failed
        // registration and no pusher.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData.remove("JPUSH_APPKEY")
        assertFalse(provider.getEnabled())
        assertTrue(provider.getDistributors().isEmpty())
        assertTrue(provider.registerWith(client).isFailure)
        assertTrue(client.pushers.isEmpty())
    }

    @Test
    fun `a different old push key is unregistered first`() = runBlocking {
        // A pusher under an older key, also recorded as the current key, is removed before the new
        // one is set, leaving only the registration id.
        client.setHttpPusher("old-key", app.packageName, gateway)
        app.userPushStoreFactory.getOrCreate(client.sessionId).setCurrentRegisteredPushKey("old-key")
        assertTrue(provider.registerWith(client).isSuccess)
        assertEquals(setOf(JPushInterface.getRegistrationID(app)), client.pushers.keys)
    }

    @Test
    fun `deleting the last session unbinds the device and stops push`() = runBlocking {
        assertTrue(provider.registerWith(client).isSuccess)
        // Removing the only session unbinds the device and stops JPush.
        app.sessionStore.removeSession(client.sessionId.value)
        awaitBinding(present = false)
        assertFalse(server.bindings.containsKey(bindingKey))
        assertTrue(JPushInterface.isPushStopped(app))
    }

    @Test
    fun `notifications off for the device skip the binding`() = runBlocking {
        app.userPushStoreFactory.getOrCreate(client.sessionId).setNotificationEnabledForDevice(false)
        assertTrue(provider.registerWith(client).isSuccess)
        // A fixed wait, since nothing is expected to arrive that could be polled for; null
        // diagnostics show no binding was tried.
        delay(300)
        assertTrue(server.bindings.isEmpty())
        assertEquals(null, provider.getDiagnostics(client.sessionId).lastBindingSucceeded)
    }
}
