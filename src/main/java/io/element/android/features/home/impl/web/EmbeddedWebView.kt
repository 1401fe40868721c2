/*
 * Hosts a WebView in Compose with its life tied to the composition. A new WebView is built when
 * resetKey or the renderer generation changes, and the old one saves its state into args before it
 * is destroyed. Downloads flow through EmbeddedWebDownloads: the download listener, a web message
 * listener and the client's blob hook hand it transfers. It asks for a destination through the
 * CreateDocument picker, and the picked document comes back to start. Page errors, back-history
 * state and renderer crashes return from EmbeddedWebViewClient's callbacks as Compose state.
 */
package io.element.android.features.home.impl.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import androidx.webkit.internal.JavaScriptReplyProxyImpl
import com.teambuddie.app.R
import io.element.android.features.home.impl.DestinationChooser
import io.element.android.x.intent.SafeUriHandler

/**
 * A web page in a tab. args keeps the page's state while the tab is away; a new resetKey starts
 * again from url, a new reloadKey reloads the page, or loads targetUrl when one is given. Back goes
 * back in the page's history, then calls onExit.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun EmbeddedWebView(
    url: String,
    args: Bundle,
    isTabVisible: Boolean,
    modifier: Modifier,
    reloadKey: Int = 0,
    targetUrl: String? = null,
    resetKey: Int = 0,
    onExit: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    // Set by onError and cleared when a page starts loading. While it is set, a text naming the
    // host and reason is drawn over the page.
    var error by remember { mutableStateOf<EmbeddedWebViewErrorDetails?>(null) }
    // Updated when a page finishes loading and used only to enable BackHandler; the handler asks
    // the WebView itself again.
    var canGoBack by remember { mutableStateOf(false) }
    // A crashed renderer leaves its WebView unusable: a new one is made.
    var rendererGeneration by remember { mutableIntStateOf(0) }
    // A one-slot array remembered once, so the picker callback, registered once, always reaches
    // the downloads of the current WebView even after it is replaced.
    val downloadsRef = remember { arrayOfNulls<EmbeddedWebDownloads>(1) }
    // A cancelled picker yields a null document, which start handles too.
    val picker = rememberLauncherForActivityResult(CreateDocument()) { document -> downloadsRef[0]?.start(document) }
    // The url is not a key, so a new url alone neither rebuilds nor reloads the page.
    val webView = remember(resetKey, rendererGeneration) {
        WebView(context).apply {
            val downloads = EmbeddedWebDownloads(this, url, object : DestinationChooser() {
                override fun invoke(name: String, mimeType: String) {
                    try {
                        picker.launch(name to mimeType)
                    } catch (exception: ActivityNotFoundException) {
                        // When no app handles ACTION_CREATE_DOCUMENT, action 0 runs on the current
                        // downloads. Nothing runs if no downloads object is set.
                        EmbeddedWebDownloadsAction(downloadsRef[0] ?: return, 0).run()
                    }
                }
            })
            // Published before any download can begin, so the picker result finds this WebView's
            // downloads.
            downloadsRef[0] = downloads
            setDownloadListener(EmbeddedWebDownloadsListener(downloads))
            // On WebView versions without the web message listener feature, this message channel
            // is not set up.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
                // WebViewCompat injects the named object only into frames whose origin matches
                // downloads.origin.
                WebViewCompat.addWebMessageListener(this, "VireoDownloads", setOf(downloads.origin)) { _, message, _, _, replyProxy ->
                    EmbeddedWebDownloadsMessage(downloads, message.data.orEmpty(), replyProxy as JavaScriptReplyProxyImpl).run()
                }
            }
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // onRendererGone bumps the generation, which makes the remember above build a fresh
            // WebView. Blob links go to downloadBlob with a name guessed from the link.
            webViewClient = EmbeddedWebViewClient(
                onStarted = { error = null },
                onFinished = { canGoBack = it.canGoBack() },
                onError = { error = it },
                onRendererGone = { rendererGeneration++ },
                interceptExternalLinks = true,
                onOpenExternalLink = { link -> SafeUriHandler(context, 0).openUri(link) },
                onDownload = { link -> downloads.downloadBlob(link, URLUtil.guessFileName(link, null, null)) },
            )
            // Loads url when a reset has happened, nothing was saved, or restoreState returns
            // null; otherwise the saved back-forward list is restored.
            if (resetKey != 0 || args.isEmpty || restoreState(args) == null) {
                loadUrl(url)
            }
        }
    }
    // Captures the downloads now, because when this WebView is replaced the slot already points at
    // the new one by dispose time. State must be saved before destroy.
    DisposableEffect(webView) {
        val downloads = downloadsRef[0]
        onDispose {
            downloads?.close()
            webView.saveState(args)
            webView.destroy()
        }
    }
    // Starts equal to reloadKey, so the first composition does not reload.
    var handledReloadKey by remember { mutableIntStateOf(reloadKey) }
    // Also runs for each new WebView. Since the handled key already matches, no extra reload
    // happens, but a non-null targetUrl is loaded again. Example: reloadKey goes from 0 to 1 with
    // no targetUrl, so the page reloads and 1 is recorded.
    LaunchedEffect(webView, reloadKey, targetUrl) {
        when {
            targetUrl != null -> webView.loadUrl(targetUrl)
            reloadKey != handledReloadKey -> webView.reload()
        }
        handledReloadKey = reloadKey
    }
    // Pauses the WebView while the tab is hidden and resumes it when the tab is shown.
    LaunchedEffect(webView, isTabVisible) {
        if (isTabVisible) webView.onResume() else webView.onPause()
    }
    BackHandler(enabled = isTabVisible && (canGoBack || onExit != null)) {
        if (webView.canGoBack()) webView.goBack() else onExit?.invoke()
    }
    Box(modifier = modifier) {
        // Replacing the WebView makes a new AndroidView, since a factory runs only once per
        // AndroidView.
        key(webView) {
            AndroidView(factory = { webView }, modifier = Modifier.fillMaxSize())
        }
        error?.let {
            Text(
                text = stringResource(R.string.screen_home_web_error, it.host, it.reason),
                modifier = Modifier.align(Alignment.Center).padding(24.dp),
            )
        }
    }
}

/** The document picker: ACTION_CREATE_DOCUMENT for a file name and a MIME type. */
private class CreateDocument : ActivityResultContract<Pair<String, String>, Uri?>() {
    /**
     * In the input pair, first is the suggested file name and second is the MIME type.
     */
    override fun createIntent(context: Context, input: Pair<String, String>): Intent =
        Intent(Intent.ACTION_CREATE_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(input.second)
            .putExtra(Intent.EXTRA_TITLE, input.first)

    /**
     * Gives a Uri only on RESULT_OK, so cancelled or failed picks give null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        intent?.data?.takeIf { resultCode == Activity.RESULT_OK }
}
