package io.element.android.features.home.impl

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import io.element.android.x.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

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
            rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
            tab("Home").assertIsSelected()
        }
    }
}
