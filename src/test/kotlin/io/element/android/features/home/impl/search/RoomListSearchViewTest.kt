/*
 * UI tests of message search opened from the Messages tab, against a MessageSearchServer on the
 * port the app is configured with. The first test checks that only rows from the session's rooms
 * show, formatted as sender, full-width colon and shortened content. The second checks that the
 * second page is requested only after the last loaded row is scrolled to. openMessageSearch
 * reaches the search through the tab, the search icon and a non-selectable Messages entry.
 */
package io.element.android.features.home.impl.search

import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import io.element.android.x.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.MessageSearchServer

@RunWith(RobolectricTestRunner::class)
class RoomListSearchViewTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    // The port the manifest's TEAMBUDDIE_MESSAGE_SEARCH_URL names.
    private val server = MessageSearchServer(port = 18765).apply {
        // This message is in a room the session has joined. The next one is in another server's
        // room and must not show.
        messages += MessageSearchServer.Message("\$1", "!general:corp.example", "General", "@bob:corp.example", "Bob", "The budget review moved to Friday", 1765900000000)
        messages += MessageSearchServer.Message("\$2", "!other:elsewhere.example", "Elsewhere", "@eve:elsewhere.example", "Eve", "budget leak", 1765900000001)
    }

    @After
    fun tearDown() = server.close()

    private fun openMessageSearch() {
        rule.onNode(hasText("Messages") and isSelectable()).performClick()
        rule.onNodeWithContentDescription("Search").performClick()
        // The tab label is selectable; this picks the clickable Messages entry inside search that
        // is not.
        rule.onNode(hasText("Messages") and hasClickAction() and !isSelectable()).performClick()
    }

    @Test
    fun `searching from the Messages tab shows the server's rows for the session's rooms`() {
        openMessageSearch()
        rule.onNodeWithText("No recent searches").assertExists()
        rule.onNodeWithTag("search_query").performTextInput("budget")
        // The row text is the sender, a full-width colon, and the content cut after 28 characters
        // followed by "...". The wait allows for the search request to finish.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Bob：The budget review moved to F...").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Eve", substring = true).assertDoesNotExist()
    }

    @Test
    fun `the next page is asked for only once the last result row is scrolled to`() {
        for (i in 1..25) {
            // 25 extra rows with rising timestamps, so item 25 is newest and the first page of 20
            // ends at item 6.
            server.messages += MessageSearchServer.Message("\$item$i", "!general:corp.example", "General", "@bob:corp.example", "Bob", "item $i", 1765800000000 + i)
        }
        openMessageSearch()
        rule.onNodeWithTag("search_query").performTextInput("item")
        rule.waitUntil(10_000) { rule.onAllNodesWithText("item 25", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The pause and idle wait give any eager second request time to arrive. The check that
        // only page 1 was asked therefore shows loading more waits for scrolling.
        Thread.sleep(300)
        rule.waitForIdle()
        assertEquals(listOf(1), server.pagesAsked)
        // Index 19 is the 20th and last loaded row. Scrolling to it is what makes the list ask for
        // page 2.
        rule.onNode(hasScrollAction() and hasAnyDescendant(hasText("item 25", substring = true))).performScrollToIndex(19)
        rule.waitUntil(10_000) { server.pagesAsked.size > 1 }
        assertEquals(listOf(1, 2), server.pagesAsked)
    }
}
