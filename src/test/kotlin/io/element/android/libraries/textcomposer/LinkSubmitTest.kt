/*
 * Checks the order of callbacks when a link dialog submits: LinkSubmitAction saves the URL in its
 * state, then dismisses, and CreateLinkWithTextSubmit passes URL and text, then dismisses.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Test

class LinkSubmitTest {
    @Test
    fun `the link, and the text with it, are sent before the dialog is dismissed`() {
        val calls = mutableListOf<String>()
        LinkSubmitAction({ calls += "save $it" }, { calls += "dismiss" }, mutableStateOf("https://corp.example")).invoke()
        CreateLinkWithTextSubmit({ url, text -> calls += "create $url $text" }, { calls += "dismiss" }, mutableStateOf("https://a.example"), mutableStateOf("A")).invoke()
        // Both actions append to one shared list, so this checks order within each action and
        // between the two.
        assertEquals(listOf("save https://corp.example", "dismiss", "create https://a.example A", "dismiss"), calls)
    }
}
