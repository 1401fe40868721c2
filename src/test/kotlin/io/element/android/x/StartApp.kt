package io.element.android.x

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import io.element.android.libraries.pushproviders.jpush.JPushDeviceBindingClient
import java.io.File
import java.net.URI
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.DeviceBindingServer

/**
 * The app's start under Robolectric (README): starts the device binding stand-in, launches
 * MainActivity, prints what its first screen shows and writes it to target/screenshot.png. Left
 * out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    // The device binding stand-in, on the port of the manifest's push API URL, runs while the app
    // does: the start registers with JPush and binds the device there.
    private val bindingServer = DeviceBindingServer(
        port = URI(JPushDeviceBindingClient(ApplicationProvider.getApplicationContext()).baseUrl).port,
    )

    @After
    fun tearDown() = bindingServer.close()

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.waitForIdle()
        println(rule.onRoot(useUnmergedTree = false).printToString())
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
        repeat(250) { if (bindingServer.bindings.isEmpty()) Thread.sleep(20) }
        println("Device binding stand-in holds: ${bindingServer.bindings}")
    }
}
