/*
 * Saves web-view downloads one at a time: transfers wait in queue, next() makes one active and
 * asks the destination chooser for a target, and its output then receives page-sent chunks or an
 * HTTP body from downloadHttp. finish() and fail() both reset the per-transfer fields and call
 * next(), so the queue drains serially. Page scripts get JSON replies through postReply, which
 * closed silences.
 */
package io.element.android.features.home.impl.web

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.webkit.WebView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.webkit.WebViewFeature
import androidx.webkit.internal.JavaScriptReplyProxyImpl
import com.teambuddie.app.R
import io.element.android.features.home.impl.DestinationChooser
import java.io.OutputStream
import java.util.ArrayDeque
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import timber.log.Timber

/**
 * Handles downloads started inside the embedded web view and writes them to a destination chosen by the user.
 *
 * Only fixed error categories are sent back to web content so transport details remain native-only.
 */
class EmbeddedWebDownloads(
    val webView: WebView,
    url: String,
    val chooseDestination: DestinationChooser,
) {
    /**
     * Transfer describes one queued download; page-fed transfers carry id, size and reply proxy,
     * while HTTP ones carry url and userAgent and keep size at -1.
     */
    data class Transfer(
        val name: String,
        val mimeType: String,
        val id: String? = null,
        val size: Long = -1,
        val reply: JavaScriptReplyProxyImpl? = null,
        val url: String? = null,
        val userAgent: String? = null,
    )

    val context: Context = webView.context
    val origin: String = Uri.parse(url).let { "${it.scheme}://${it.encodedAuthority}" }
    val executor = Executors.newSingleThreadExecutor()
    val closed = AtomicBoolean(false)
    val queue = ArrayDeque<Transfer>()
    var active: Transfer? = null
    var destination: Uri? = null
    var output: OutputStream? = null
    var written = 0L
    @Volatile var httpCall: Call? = null

    fun downloadBlob(url: String, fileName: String) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            // Asks the page to hand over the blob through its own helper if that helper is
            // defined; the script's boolean result is ignored by the empty callback.
            webView.evaluateJavascript(
                "if(window.__vireoSaveBlob){window.__vireoSaveBlob(${JSONObject.quote(url)},${JSONObject.quote(fileName)});true}else{false}",
                { }
            )
        } else {
            notify(R.string.screen_home_web_download_update_webview)
        }
    }

    fun next() {
        // Only one transfer is handled at a time; a new one starts only after finish or fail
        // clears active.
        if (closed.get() || active != null) return
        val next = queue.poll() ?: return
        active = next
        webView.post { chooseDestination.choose(next) }
    }

    fun downloadHttp(transfer: Transfer) {
        val call = OkHttpClient.Builder()
            .followSslRedirects(false)
            // Send the page's user agent along with the native request.
            .addNetworkInterceptor { chain ->
                val request = chain.request().newBuilder()
                transfer.userAgent?.let { request.header("User-Agent", it) }
                chain.proceed(request.build())
            }
            .build()
            .newCall(Request.Builder().url(checkNotNull(transfer.url)).build())
        httpCall = call
        // If closed was already set, the call is cancelled before execution, so execute throws
        // instead of downloading.
        if (closed.get()) call.cancel()
        try {
            // A non-success status throws; the body is streamed with a 64 KiB buffer into output,
            // which must already be open.
            call.execute().use { result ->
                check(result.isSuccessful)
                checkNotNull(result.body).source().inputStream().use { it.copyTo(checkNotNull(output), 65_536) }
            }
        } finally {
            httpCall = null
        }
    }

    fun fail(exception: Exception) {
        Timber.w("Embedded download failed: %s", exception::class.java.simpleName)
        // Page-fed transfers learn of the failure through their reply proxy before the partial
        // file is deleted.
        active?.let { reply(it, false, "failed") }
        discardPartialFile()
        active = null
        output = null
        destination = null
        written = 0
        notify(R.string.screen_home_web_download_failed)
        next()
    }

    fun finish() {
        // Closed before the success reply so the file is complete when the page is told.
        output?.close()
        output = null
        active?.let { reply(it, true, "") }
        notify(R.string.screen_home_web_download_saved)
        active = null
        output = null
        destination = null
        written = 0
        next()
    }

    fun reply(transfer: Transfer, ok: Boolean, error: String) {
        // HTTP transfers have no reply proxy and get nothing; a missing id is sent as an empty
        // string.
        transfer.reply?.let { postReply(it, transfer.id ?: "", ok, error) }
    }

    fun postReply(impl: JavaScriptReplyProxyImpl, id: String, ok: Boolean, error: String) {
        val message = JSONObject().put("id", id).put("ok", ok).put("error", error).toString()
        // Delivery runs on the web view's thread, is skipped once closed is set, and any
        // postMessage error is swallowed.
        webView.post { if (!closed.get()) runCatching { impl.postMessage(message) } }
    }

    fun notify(@StringRes text: Int) { webView.post { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() } }

    fun discardPartialFile() {
        runCatching { output?.close() }
        destination?.let { destination ->
            runCatching { DocumentsContract.deleteDocument(context.contentResolver, destination) }
        }
    }
}
