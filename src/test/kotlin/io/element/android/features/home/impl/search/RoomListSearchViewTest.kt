package io.element.android.features.home.impl.search

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import io.element.android.x.MainActivity
import org.junit.After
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
        messages += MessageSearchServer.Message("\$1", "!general:corp.example", "General", "@bob:corp.example", "Bob", "The budget review moved to Friday", 1765900000000)
        messages += MessageSearchServer.Message("\$2", "!other:elsewhere.example", "Elsewhere", "@eve:elsewhere.example", "Eve", "budget leak", 1765900000001)
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun `searching from the Messages tab shows the server's rows for the session's rooms`() {
        rule.onNode(hasText("Messages") and isSelectable()).performClick()
        rule.onNodeWithContentDescription("Search").performClick()
        rule.onNode(hasText("Messages") and hasClickAction() and !isSelectable()).performClick()
        rule.onNodeWithText("No recent searches").assertExists()
        rule.onNodeWithTag("search_query").performTextInput("budget")
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Bob：The budget review moved to F...").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Eve", substring = true).assertDoesNotExist()
    }
}
