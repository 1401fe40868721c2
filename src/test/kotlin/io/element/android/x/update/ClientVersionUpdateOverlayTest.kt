/*
 * Checks the update prompt that MainActivity lays over its content when the application's
 * clientVersionUpdate state holds a ClientVersionUpdate. show builds an update with the given
 * forceUpdate flag and stores it in that state. A forced update offers only Update now, ignores
 * back and navigation bar taps, and stays after the download link is opened. An optional update
 * can be closed with Later, which also clears the state.
 */
package io.element.android.x.update

import android.content.Intent
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import io.element.android.x.ElementXApplication
import io.element.android.x.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ClientVersionUpdateOverlayTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val app get() = rule.activity.application as ElementXApplication

    private fun show(forceUpdate: Boolean) = ClientVersionUpdate(
        versionName = "1.4.2",
        buildNumber = 142,
        minBuildNumber = if (forceUpdate) 142 else 100,
        releaseNotes = "<p>Faster sync</p>",
        downloadUrl = "https://download.corp.example/app.apk",
        forceUpdate = forceUpdate,
    ).also { app.clientVersionUpdate.value = it }

    @Test
    fun `a forced update offers only Update, swallows back and opens the download`() {
        show(forceUpdate = true)
        rule.onNodeWithText("Update required").assertExists()
        rule.onNodeWithText("V1.4.2").assertExists()
        rule.onNodeWithText("Later").assertDoesNotExist()
        // Back is dispatched on the UI thread; the next assertion shows the forced prompt survives
        // it.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Update required").assertExists()
        rule.onNodeWithText("Update now").performClick()
        // Robolectric records the started activity instead of launching it, so its intent can be
        // read here.
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://download.corp.example/app.apk", started.dataString)
        // Opening the download does not close a forced prompt.
        rule.onNodeWithText("Update required").assertExists()
    }

    @Test
    fun `under a forced prompt a tap on the navigation bar changes nothing`() {
        show(forceUpdate = true)
        // The tap aims at the Messages item under the overlay; Home staying selected shows that
        // the tap never reached the bar.
        rule.onNode(hasText("Messages") and isSelectable()).performClick()
        rule.onNode(hasText("Home") and isSelectable()).assertIsSelected()
    }

    @Test
    fun `an optional update is dismissed by Later`() {
        show(forceUpdate = false)
        rule.onNodeWithText("New version available").assertExists()
        rule.onNodeWithText("Later").performClick()
        rule.onNodeWithText("New version available").assertDoesNotExist()
        // Later clears the shared state, not only the dialog on screen.
        assertNull(app.clientVersionUpdate.value)
    }
}
