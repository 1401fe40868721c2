/*
 * Compose UI tests of the home screen's tabs, run in MainActivity under Robolectric. They check
 * that left tabs stay composed, that back from Mail or Calendar returns to Home, and that opening
 * a push notification selects a tab and loads a URL in its WebView. Notifications go through the
 * real receiver broadcast, and the activity it starts is handed back as onNewIntent to the running
 * activity.
 */
package io.element.android.features.home.impl

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.platform.app.InstrumentationRegistry
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import io.element.android.x.MainActivity
import io.element.android.x.findAll
import io.element.android.x.idleUntil
import android.webkit.WebView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Matching only selectable nodes keeps onNode from failing on several matches when a label
     * also appears as plain text elsewhere.
     */
    private fun tab(label: String) = rule.onNode(hasText(label) and isSelectable())

    @Test
    fun `opened tabs stay composed while another tab shows`() {
        tab("Messages").performClick()
        rule.onNodeWithText("General").assertIsDisplayed()
        tab("Profile").performClick()
        rule.onNodeWithText("@alice:corp.example").assertIsDisplayed()
        // The room list is still composed, only not placed.
        rule.onNodeWithText("General").assertExists().assertIsNotDisplayed()
        tab("Messages").performClick()
        rule.onNodeWithText("General").assertIsDisplayed()
    }

    @Test
    fun `leaving Mail or Calendar selects Home`() {
        for (label in listOf("Mail", "Calendar")) {
            tab(label).performClick()
            tab(label).assertIsSelected()
            // Back is sent through the activity's dispatcher on the UI thread. From Mail or
            // Calendar it selects Home rather than leaving the screen.
            rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
            tab("Home").assertIsSelected()
        }
    }

    /**
     * Returns the last URL each WebView under the decor view loaded, as Robolectric's shadow
     * records it, in findAll's order; the test indexes into that order.
     */
    private fun webViewUrls() = findAll(rule.activity.window.decorView).filterIsInstance<WebView>().map { shadowOf(it).lastLoadedUrl }

    /** Taps a JPush notification that carried these extras, and hands the launch intent to the running activity. */
    private fun openNotification(extras: Map<String, String>) {
        val app = rule.activity.application
        val message = NotificationMessage("m1", 1, "Title", "Text", JSONObject(extras).toString(), null)
        app.sendBroadcast(
            message.toIntent(Intent(JPushMessageReceiver.ACTION).setPackage(app.packageName))
                .putExtra(JPushMessageReceiver.EXTRA_TYPE, JPushMessageReceiver.TYPE_NOTIFICATION_OPENED)
        )
        // The receiver starts an activity from the broadcast. idleUntil waits until Robolectric
        // has recorded that start, and the recorded intent is then delivered as onNewIntent to the
        // existing activity.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val opened = shadowOf(app).nextStartedActivity
        rule.runOnUiThread { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(rule.activity, opened) }
        rule.waitForIdle()
    }

    @Test
    fun `an opened approval notification loads its route in Home, a mail one starts Mail again`() {
        tab("Messages").performClick()
        openNotification(mapOf("bizModule" to "APPROVAL", "route" to "/h5/approvals", "businessId" to "42"))
        tab("Home").assertIsSelected()
        // The approval route is loaded in Home's WebView with businessId appended as a query
        // parameter, and no other WebView has loaded anything yet.
        assertEquals(listOf("https://team.corp.example/h5/approvals?businessId=42"), webViewUrls())

        tab("Mail").performClick()
        rule.waitForIdle()
        // The second WebView belongs to Mail. Moving it to an inner page lets the check below show
        // that a MAIL notification reloads the mail site's root.
        rule.runOnUiThread { findAll(rule.activity.window.decorView).filterIsInstance<WebView>()[1].loadUrl("https://webmail.corp.example/inbox/7") }
        tab("Home").performClick()
        openNotification(mapOf("bizModule" to "MAIL"))
        tab("Mail").assertIsSelected()
        assertEquals("https://webmail.corp.example", webViewUrls()[1])
    }
}
