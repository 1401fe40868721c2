/*
 * Tests the message-search history store on a DataStore in a temporary file, and the text snippet
 * that highlights a query match.
 */
package io.element.android.features.home.impl.search

import androidx.compose.ui.graphics.Color
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The store's file moves ask Android for its version.
@RunWith(RobolectricTestRunner::class)
class SearchHistoryAndSnippetTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun `history keeps the newest first, once each, ten at most, and drops its key when emptied`() = runBlocking {
        // The new file is deleted at once, so DataStore starts with no file at a fresh path.
        val dataStore = PreferenceDataStoreFactory.create { folder.newFile("history.preferences_pb").also { it.delete() } }
        val store = DefaultMessageSearchHistoryStore(dataStore)
        for (i in 1..12) store.add("query $i")
        // After 12 adds only queries 3 to 12 remain, newest first. This add is trimmed to "query
        // 5" and moves the existing entry to the front instead of duplicating it.
        store.add(" query 5 ")
        val history = store.history.first()
        assertEquals(10, history.size)
        assertEquals(listOf("query 5", "query 12", "query 11"), history.take(3))
        for (entry in history) store.remove(entry)
        // Removing every entry deletes the preference key itself, not just the list's contents.
        assertNull(dataStore.data.first()[store.historyKey])
    }

    @Test
    fun `the snippet highlights the first case-insensitive match with ellipses`() {
        val content = "a".repeat(40) + "Budget" + "b".repeat(40) + " budget"
        val snippet = highlightedSnippet(Color.Red, content, " budget ")
        // The query is trimmed, then matched case-insensitively at index 40, so the first "Budget"
        // wins over the later " budget". The snippet keeps 18 characters on each side and adds
        // "..." where text was cut, so the span runs from 3 + 18 = 21 to 21 + 6 = 27.
        assertEquals("..." + "a".repeat(18) + "Budget" + "b".repeat(18) + "...", snippet.text)
        val span = snippet.spanStyles.single()
        assertEquals(21, span.start)
        assertEquals(27, span.end)
        // Without a match, the text comes back whole with no ellipses.
        assertEquals("no match here", highlightedSnippet(Color.Red, "no match here", "budget").text)
    }
}
