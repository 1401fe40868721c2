/*
 * Drives the embedded web page's WebView client and download path under Robolectric. Client
 * callbacks are called directly on the UI thread, and the checks read the Compose UI, started
 * activities and toasts. The webView and client getters search the window again on every read, so
 * after a renderer crash they return the replacement view. HTTP downloads are served by a local
 * HttpServer and written to a registered content output stream. Blob downloads are fed as JSON
 * messages through EmbeddedWebDownloadsMessage, each run on the UI thread and followed by idling
 * the main looper before any assertion.
 */
package io.element.android.features.home.impl.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.webkit.internal.JavaScriptReplyProxyImpl
import com.sun.net.httpserver.HttpServer
import io.element.android.features.home.impl.DestinationChooser
import io.element.android.x.MainActivity
import io.element.android.x.idleUntil
import io.element.android.x.findWebView
import java.io.ByteArrayOutputStream
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import java.lang.reflect.InvocationHandler
import java.net.InetSocketAddress
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EmbeddedWebTest {
    /**
     * The rule launches MainActivity, whose window holds the WebView that every test reaches
     * through the getters below.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, not a stored value: each read searches the decor view again, so once the
     * renderer-crash path replaces the view, this returns the new one.
     */
    private val webView: WebView get() = rule.activity.window.decorView.findWebView()
    /**
     * The cast throws if the view's client is any other type, which stops the test at its first
     * use of the client.
     */
    private val client get() = shadowOf(webView).webViewClient as EmbeddedWebViewClient

    /**
     * Only the URL and the main-frame flag vary; every request is a GET with a gesture, no
     * redirect and no headers, so the client's choices can depend only on those two.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * The code and description end up in the shown message, e.g. -2 with
     * "net::ERR_NAME_NOT_RESOLVED" gives "(-2: net::ERR_NAME_NOT_RESOLVED)" after the host name.
     */
    private fun error(code: Int, description: String) = object : WebResourceError() {
        override fun getErrorCode() = code
        override fun getDescription(): CharSequence = description
    }

    @Test
    fun `one main-frame error is shown per navigation and a renderer crash gives a new page that downloads`() {
        // Kept in a local so the view before the crash can be compared with the one after it.
        val view = webView
        rule.runOnUiThread {
            client.onPageStarted(view, "https://team.corp.example/h5", null)
            // The subframe error must not produce a message, and the later -6 main-frame error
            // must not replace the first one, so only the -2 text is asserted.
            client.onReceivedError(view, request("https://cdn.corp.example/a.js", mainFrame = false), error(-2, "subframe"))
            client.onReceivedError(view, request("https://team.corp.example/h5"), error(-2, "net::ERR_NAME_NOT_RESOLVED"))
            client.onReceivedError(view, request("https://team.corp.example/h5"), error(-6, "second"))
        }
        rule.onNodeWithText("team.corp.example can't be reached (-2: net::ERR_NAME_NOT_RESOLVED)").assertExists()
        // Starting the same URL again begins a new navigation, which removes the earlier error
        // message.
        rule.runOnUiThread { client.onPageStarted(view, "https://team.corp.example/h5", null) }
        rule.onNodeWithText("team.corp.example can't be reached (-2: net::ERR_NAME_NOT_RESOLVED)").assertDoesNotExist()

        // The callback must return true to tell WebView the crash was handled; with false the
        // system ends the app's process.
        rule.runOnUiThread { assertTrue(client.onRenderProcessGone(view, object : android.webkit.RenderProcessGoneDetail() {
                override fun didCrash() = true
                override fun rendererPriorityAtExit() = 0
            })) }
        // Lets Compose and the main looper settle so the replacement view is in the window before
        // the getter looks it up.
        rule.waitForIdle()
        assertNotSame(view, webView)
        // The new view loads the URL the crashed page was showing.
        assertEquals("https://team.corp.example/h5", shadowOf(webView).lastLoadedUrl)
        // The new page's downloads stay open: a download still asks where to save it.
        shadowOf(webView).downloadListener.onDownloadStart("https://team.corp.example/a.txt", "agent", null, "text/plain", 1)
        // A started activity for result is the document picker, proving the new view still has a
        // working download listener.
        idleUntil { shadowOf(rule.activity).nextStartedActivityForResult != null }
    }

    @Test
    fun `links outside the web domains open outside, blob links go to the download path`() {
        rule.runOnUiThread {
            // True means the client took the URL itself: an outside host in the main frame is
            // handed to another app with ACTION_VIEW.
            assertTrue(client.shouldOverrideUrlLoading(webView, request("https://example.org/page")))
            // False lets a host inside the web domains load in the WebView.
            assertFalse(client.shouldOverrideUrlLoading(webView, request("https://webmail.corp.example/inbox")))
            // A subframe navigation to the same outside host is not overridden, so only one
            // activity starts, as the null check below confirms.
            assertFalse(client.shouldOverrideUrlLoading(webView, request("https://example.org/frame", mainFrame = false)))
        }
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.org/page", started.dataString)
        assertNull(shadowOf(rule.activity).nextStartedActivity)

        // A blob URL is taken by the client (true) and ends in the toast asserted below by its
        // exact text.
        rule.runOnUiThread { assertTrue(client.shouldOverrideUrlLoading(webView, request("blob:https://team.corp.example/1"))) }
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Update Android System WebView to download this file", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `an http download is fetched into the chosen document, a failed one is reported`() {
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Only /report.txt is served; any other path, such as /missing.txt below, gets the
        // server's 404 and so a failed download.
        server.createContext("/report.txt") { exchange ->
            val body = "quarterly numbers".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            val document = Uri.parse("content://documents/report.txt")
            val written = ByteArrayOutputStream()
            // Anything written to this content URI lands in `written`, so the saved bytes can be
            // compared directly.
            shadowOf(rule.activity.contentResolver).registerOutputStream(document, written)

            // The length 17 matches "quarterly numbers": 9 + 1 + 7 bytes.
            shadowOf(webView).downloadListener.onDownloadStart("$base/report.txt", "agent", null, "text/plain", 17)
            var picker: Intent? = null
            // The also block keeps the picker intent, since the result must be delivered to that
            // same intent.
            idleUntil { shadowOf(rule.activity).nextStartedActivityForResult?.intent?.also { picker = it } != null }
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker!!.action)
            // The suggested name is the URL's last path segment.
            assertEquals("report.txt", picker!!.getStringExtra(Intent.EXTRA_TITLE))
            // Answering the picker with the document URI starts the fetch into it.
            shadowOf(rule.activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(document))
            idleUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Download saved", ShadowToast.getTextOfLatestToast())
            assertEquals("quarterly numbers", written.toString())

            // Cleared so the next check cannot see the earlier "Download saved".
            ShadowToast.reset()
            // The missing file still opens the picker; the failure is reported only after a
            // destination is chosen and the fetch gets its error.
            shadowOf(webView).downloadListener.onDownloadStart("$base/missing.txt", "agent", null, "text/plain", 0)
            idleUntil { shadowOf(rule.activity).nextStartedActivityForResult?.intent?.also { picker = it } != null }
            shadowOf(rule.activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(document))
            idleUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Download failed", ShadowToast.getTextOfLatestToast())
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0)
        }
    }

    /**
     * A reply proxy whose methods do nothing, so page messages can be run without a page channel;
     * getOrCreatePeer just calls the creator.
     */
    private val reply = JavaScriptReplyProxyImpl(object : JsReplyProxyBoundaryInterface {
        override fun postMessage(message: String) = Unit
        override fun postMessageWithPayload(payload: InvocationHandler) = Unit
        override fun getOrCreatePeer(creator: java.util.concurrent.Callable<Any>): Any = creator.call()
    })

    /**
     * The chooser answers at once with a fixed document, so a begin message goes straight to
     * writing into `written`.
     */
    private fun blobDownloads(written: ByteArrayOutputStream): EmbeddedWebDownloads {
        val document = Uri.parse("content://documents/blob.bin")
        shadowOf(rule.activity.contentResolver).registerOutputStream(document, written)
        // lateinit because the chooser's invoke refers to downloads, which is only assigned once
        // the constructor returns; invoke runs later, on a begin message.
        lateinit var downloads: EmbeddedWebDownloads
        rule.runOnUiThread {
            downloads = EmbeddedWebDownloads(webView, "https://team.corp.example/h5", object : DestinationChooser() {
                override fun invoke(name: String, mimeType: String) = downloads.start(document)
            })
        }
        return downloads
    }

    /**
     * Runs the message on the UI thread, then idles the main looper so posted work such as the
     * toast is done before asserting.
     */
    private fun EmbeddedWebDownloads.send(json: String) {
        rule.runOnUiThread { EmbeddedWebDownloadsMessage(this, json, reply).run() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * NO_WRAP keeps the Base64 data on one line, so the JSON string holds no line break.
     */
    private fun chunk(id: String, bytes: String) =
        """{"id":"$id","type":"chunk","data":"${Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)}"}"""

    @Test
    fun `a blob download is assembled from the page's chunks`() {
        val written = ByteArrayOutputStream()
        val downloads = blobDownloads(written)
        // The name keeps only its last segment, "../notes.txt" becoming "notes.txt"; size 11 is
        // the length of "hello world".
        downloads.send("""{"id":"t1","type":"begin","size":11,"name":"../notes.txt","mime":"text/plain"}""")
        assertEquals("notes.txt", downloads.active!!.name)
        downloads.send(chunk("t1", "hello "))
        downloads.send(chunk("t1", "world"))
        downloads.send("""{"id":"t1","type":"end"}""")
        // 6 + 5 = 11 bytes arrived, matching the size in begin, so end saves the file.
        assertEquals("hello world", written.toString())
        assertEquals("Download saved", ShadowToast.getTextOfLatestToast())
        // A finished download clears active, so a new one can begin.
        assertNull(downloads.active)
    }

    @Test
    fun `a blob download fails on a size mismatch and on abort, a bad id leaves it alone`() {
        val downloads = blobDownloads(ByteArrayOutputStream())
        // Size 11 is announced but only the 5 bytes of "hello" arrive, so end fails and clears
        // both active and destination.
        downloads.send("""{"id":"t1","type":"begin","size":11,"name":"a.txt"}""")
        downloads.send(chunk("t1", "hello"))
        downloads.send("""{"id":"t1","type":"end"}""")
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast())
        assertNull(downloads.active)
        assertNull(downloads.destination)

        ShadowToast.reset()
        downloads.send("""{"id":"t2","type":"begin","size":4,"name":"b.txt"}""")
        // Neither id matches the active t2, so nothing is written, no toast is shown and t2 stays
        // active.
        downloads.send(chunk("bad id!", "data"))
        downloads.send(chunk("other", "data"))
        assertEquals("t2", downloads.active!!.id)
        assertEquals(0L, downloads.written)
        assertNull(ShadowToast.getTextOfLatestToast())
        // Abort fails the active download and clears it.
        downloads.send("""{"id":"t2","type":"abort"}""")
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast())
        assertNull(downloads.active)
    }
}
