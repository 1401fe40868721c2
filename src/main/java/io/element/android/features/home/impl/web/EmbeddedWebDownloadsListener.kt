/*
 * Routes web-view download requests by URL scheme: blob and data URLs go to downloadBlob for
 * page-side handling, http and https URLs become queued Transfer items, and any other scheme is
 * ignored.
 */
package io.element.android.features.home.impl.web

import android.net.Uri
import android.webkit.DownloadListener
import android.webkit.URLUtil

class EmbeddedWebDownloadsListener(
    private val downloads: EmbeddedWebDownloads,
) : DownloadListener {
    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
        when {
            setOf("blob", "data").contains(Uri.parse(url).scheme) -> downloads.downloadBlob(url!!, URLUtil.guessFileName(url, contentDisposition, mimeType))
            // The transfer is built on the single-thread executor, then queued and started on the
            // web view's thread, so queue and next() are touched there.
            setOf("https", "http").contains(Uri.parse(url).scheme) -> downloads.executor.execute {
                val transfer = EmbeddedWebDownloads.Transfer(
                    URLUtil.guessFileName(url, contentDisposition, mimeType),
                    if (mimeType.isNullOrBlank()) "application/octet-stream" else mimeType,
                    url = url,
                    userAgent = userAgent,
                )
                downloads.webView.post {
                    downloads.queue.add(transfer)
                    downloads.next()
                }
            }
        }
    }
}
