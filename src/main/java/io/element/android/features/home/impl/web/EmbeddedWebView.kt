package io.element.android.features.home.impl.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.compose.BackHandler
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
import com.teambuddie.app.R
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
    var error by remember { mutableStateOf<EmbeddedWebViewErrorDetails?>(null) }
    var canGoBack by remember { mutableStateOf(false) }
    // A crashed renderer leaves its WebView unusable: a new one is made.
    var rendererGeneration by remember { mutableIntStateOf(0) }
    val webView = remember(resetKey, rendererGeneration) {
        WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = EmbeddedWebViewClient(
                onStarted = { error = null },
                onFinished = { canGoBack = it.canGoBack() },
                onError = { error = it },
                onRendererGone = { rendererGeneration++ },
                interceptExternalLinks = true,
                onOpenExternalLink = { link -> SafeUriHandler(context, 0).openUri(link) },
                onDownload = {},
            )
            if (resetKey != 0 || args.isEmpty || restoreState(args) == null) {
                loadUrl(url)
            }
        }
    }
    DisposableEffect(webView) {
        onDispose {
            webView.saveState(args)
            webView.destroy()
        }
    }
    var handledReloadKey by remember { mutableIntStateOf(reloadKey) }
    LaunchedEffect(webView, reloadKey, targetUrl) {
        when {
            targetUrl != null -> webView.loadUrl(targetUrl)
            reloadKey != handledReloadKey -> webView.reload()
        }
        handledReloadKey = reloadKey
    }
    LaunchedEffect(webView, isTabVisible) {
        if (isTabVisible) webView.onResume() else webView.onPause()
    }
    BackHandler(enabled = isTabVisible && (canGoBack || onExit != null)) {
        if (webView.canGoBack()) webView.goBack() else onExit?.invoke()
    }
    Box(modifier = modifier) {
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
