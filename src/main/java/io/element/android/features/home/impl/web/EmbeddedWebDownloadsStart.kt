package io.element.android.features.home.impl.web

import android.net.Uri

/**
 * Starts the active transfer into the document the user picked: an http(s) one is fetched on the
 * worker thread, a blob one is told to send its chunks. No document drops the transfers.
 */
fun EmbeddedWebDownloads.start(document: Uri?) {
    val transfer = active ?: return
    if (document == null || closed.get()) {
        EmbeddedWebDownloadsAction(this, 1).run()
        return
    }
    try {
        destination = document
        output = checkNotNull(context.contentResolver.openOutputStream(document))
        written = 0
    } catch (exception: Exception) {
        fail(exception)
        return
    }
    if (transfer.url == null) {
        reply(transfer, true, "")
        return
    }
    executor.execute {
        try {
            downloadHttp(transfer)
            webView.post { finish() }
        } catch (exception: Exception) {
            webView.post { fail(exception) }
        }
    }
}

/** Stops every transfer once the web view goes away. */
fun EmbeddedWebDownloads.close() {
    closed.set(true)
    httpCall?.cancel()
    EmbeddedWebDownloadsAction(this, 1).run()
    executor.shutdown()
}
