/*
 * Turns WebView page events into the constructor callbacks and decides where each navigation goes.
 * One flag, mainFrameErrorReported, ties the callbacks together: onPageStarted clears it, the
 * first main-frame network or HTTP error sets it, and while it is set both onFinished and any
 * further onError for that load are suppressed. shouldOverrideUrlLoading sends blob: and data:
 * URLs to onDownload and cancels other non-HTTP schemes. When interceptExternalLinks is true, it
 * also hands main-frame links to a different host to onOpenExternalLink.
 */
package io.element.android.features.home.impl.web

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class EmbeddedWebViewClient(
    val onStarted: () -> Unit,
    val onFinished: (WebView) -> Unit,
    val onError: (EmbeddedWebViewErrorDetails) -> Unit,
    val onRendererGone: () -> Unit,
    val interceptExternalLinks: Boolean,
    val onOpenExternalLink: (String) -> Unit,
    val onDownload: (String) -> Unit,
) : WebViewClient() {
    // With error handling, onPageFinished() can fire after onReceivedError() for the
    // same main-frame load, so final success callbacks are suppressed after the first
    // main-frame error.
    private var mainFrameErrorReported = false

    override fun onPageStarted(
        view: WebView,
        url: String?,
        favicon: Bitmap?,
    ) {
        // Clearing the flag here lets each new load report its own error.
        mainFrameErrorReported = false
        onStarted()
    }

    override fun onPageFinished(
        view: WebView,
        url: String?,
    ) {
        if (!mainFrameErrorReported) {
            onFinished(view)
        }
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        // Failures of subresources such as images or scripts are ignored, and a second main-frame
        // error in the same load is dropped.
        if (!request.isForMainFrame || mainFrameErrorReported) return
        mainFrameErrorReported = true
        onError(
            EmbeddedWebViewErrorDetails(
                host = request.url.host.orEmpty().ifEmpty { "unknown" },
                reason = "${error.errorCode}: ${error.description ?: "Unknown error"}",
            ),
        )
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        // Statuses 200..399 count as success, so a main-frame 404 reports "HTTP 404: Not Found"
        // (or "Unknown error" with no reason phrase) while a 302 is ignored.
        if (!request.isForMainFrame || errorResponse.statusCode in 200..399 || mainFrameErrorReported) return
        mainFrameErrorReported = true
        onError(
            EmbeddedWebViewErrorDetails(
                host = request.url.host.orEmpty().ifEmpty { "unknown" },
                reason = "HTTP ${errorResponse.statusCode}: ${errorResponse.reasonPhrase ?: "Unknown error"}",
            ),
        )
    }

    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail,
    ): Boolean {
        onRendererGone()
        // Returning true marks the renderer crash as handled, so the app process keeps running.
        return true
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        val url = request.url

        // blob: and data: URIs can't be opened by any external app — download them
        if (url.scheme in setOf("blob", "data")) {
            onDownload(url.toString())
            return true
        }

        // Intercept non-HTTP schemes (market:, intent:, upi:, etc.)
        if (url.scheme !in setOf("http", "https")) return true

        if (interceptExternalLinks && request.isForMainFrame) {
            // Both hosts drop a trailing dot and are lowercased, so "Example.com." matches
            // "example.com".
            val requestHost = url.host?.trimEnd('.')?.lowercase()
            val currentHost = view.url?.let { Uri.parse(it) }?.host?.trimEnd('.')?.lowercase()

            // If either host is null, for example when the view has no current URL yet, the link
            // loads inside the WebView.
            if (requestHost != null && currentHost != null && requestHost != currentHost) {
                // Stay in-app when both hosts are within the same Vireo domain.
                val stayInApp = vireoWebDomains.any { domain ->
                    requestHost.isWithinDomain(domain) && currentHost.isWithinDomain(domain)
                }
                if (!stayInApp) {
                    onOpenExternalLink(url.toString())
                    return true
                }
            }
        }

        // Returning false lets the WebView load the URL itself.
        return false
    }
}
