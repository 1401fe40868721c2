/*
 * Tests MessageSearchDataSource over DefaultMessageSearchRepository against a local
 * MessageSearchServer holding 45 notes and one slow message. search suspends until the first page
 * is in state, so assertions read state.value right after it. loadMore returns before its page
 * arrives, so the tests poll isLoadingMore. Closing the server makes later requests fail.
 */
package io.element.android.features.home.impl.search

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.MessageSearchServer

@RunWith(RobolectricTestRunner::class)
class MessageSearchDataSourceTest {
    /**
     * delayMillis receives the query. Only "slow" is held for 500 ms, so a later search can
     * overtake it.
     */
    private val server = MessageSearchServer(delayMillis = { if (it == "slow") 500 else 0 }).apply {
        for (i in 1..45) {
            messages += MessageSearchServer.Message("\$$i", "!general:corp.example", "General", "@bob:corp.example", "Bob", "note $i", i.toLong())
        }
        messages += MessageSearchServer.Message("\$slow", "!general:corp.example", "General", "@bob:corp.example", "Bob", "slow answer", 100)
    }
    private val client = RustMatrixClient(ApplicationProvider.getApplicationContext<Context>())
    private val repository = DefaultMessageSearchRepository(server.url, client, CoroutineDispatchers(Dispatchers.IO))

    @After
    fun tearDown() = server.close()

    /**
     * Polls every 10 ms, at most 500 times (about 5 s), until isLoadingMore clears. On timeout it
     * returns silently and leaves the failure to the assertions that follow.
     */
    private suspend fun MessageSearchDataSource.awaitLoadedMore() {
        repeat(500) {
            if (!state.value.isLoadingMore) return
            delay(10)
        }
    }

    @Test
    fun `pages are appended until the total, an error keeps the loaded rows`() = runBlocking {
        val dataSource = MessageSearchDataSource(this, repository)
        dataSource.search("note")
        // 45 notes in pages of 20. The first page is newest first, starting with note 45, which
        // has the largest timestamp; two loadMore calls add 20 and 5 rows, after which hasMore is
        // false.
        assertEquals(20, dataSource.state.value.results.size)
        assertFalse(dataSource.state.value.isLoading)
        assertEquals("note 45", dataSource.state.value.results.first().content)
        dataSource.loadMore()
        dataSource.awaitLoadedMore()
        dataSource.loadMore()
        dataSource.awaitLoadedMore()
        assertEquals(45, dataSource.state.value.results.size)
        assertFalse(dataSource.state.value.hasMore)

        dataSource.search("note")
        server.close()
        // A fresh search resets to the first 20 rows. With the server closed, loadMore fails but
        // keeps those rows and turns hasMore off.
        dataSource.loadMore()
        dataSource.awaitLoadedMore()
        assertEquals(20, dataSource.state.value.results.size)
        assertFalse(dataSource.state.value.hasMore)
    }

    @Test
    fun `a stale answer is dropped, a blank query clears`() = runBlocking {
        val dataSource = MessageSearchDataSource(this, repository)
        val slow = async { dataSource.search("slow") }
        delay(100)
        // This search answers at once while the slow one is still held. When the slow answer
        // arrives it is dropped, so state keeps the query "note 4" and its matches (note 4 and
        // note 40 to 45).
        dataSource.search("note 4")
        slow.await()
        assertEquals("note 4", dataSource.state.value.query)
        assertTrue(dataSource.state.value.results.all { it.content.startsWith("note 4") })

        // A blank query is trimmed to empty and clears the results.
        dataSource.search("  ")
        assertEquals("", dataSource.state.value.query)
        assertTrue(dataSource.state.value.results.isEmpty())
    }

    @Test
    fun `a failed search is reported as an error`() = runBlocking {
        server.close()
        val dataSource = MessageSearchDataSource(this, repository)
        dataSource.search("note")
        assertNotNull(dataSource.state.value.error)
        assertFalse(dataSource.state.value.isLoading)
    }
}
