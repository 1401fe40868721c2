/*
 * Starts MainActivity under Robolectric and checks that its five navigation labels are selectable
 * with Home selected, and that the home screen's WebView loaded the expected URL. The helpers
 * below walk the view tree from the window's decor view.
 */
package io.element.android.x

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.webkit.WebView
import org.junit.Assert.assertEquals

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun `the app starts on the home screen with its navigation bar`() {
        for (label in listOf("Home", "Messages", "Mail", "Calendar", "Profile")) {
            rule.onNode(hasText(label) and isSelectable()).assertExists()
        }
        rule.onNode(hasText("Home") and isSelectable()).assertIsSelected()
        val webView = rule.activity.window.decorView.findWebView()
        assertEquals("https://team.corp.example/h5", shadowOf(webView).lastLoadedUrl)
    }
}

/**
 * single() throws if the tree holds no WebView or more than one.
 */
internal fun android.view.View.findWebView(): WebView =
    findAll(this).filterIsInstance<WebView>().single()

/**
 * Lists the view itself first, then recurses into each child of a ViewGroup in index order; any
 * other view adds only itself, so a leaf gives a one-element list.
 */
internal fun findAll(view: android.view.View): List<android.view.View> =
    listOf(view) + ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { findAll(group.getChildAt(it)) } } ?: emptyList())

/** Runs the main looper until condition holds, while other threads do their part; 5 s at most. */
internal fun idleUntil(condition: () -> Boolean) {
    // 500 rounds, each with at most a 10 ms sleep, make the 5 s bound; the looper is idled before
    // each check so posted work runs first.
    repeat(500) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not reached")
}
