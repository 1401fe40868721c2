package io.element.android.features.home.impl

import io.element.android.features.home.impl.web.EmbeddedWebDownloads

/**
 * Asks the user where a download goes, given its file name and MIME type; the app's one opens a
 * document picker through the Activity.
 */
abstract class DestinationChooser : (String, String) -> Unit {
    // Parameters are stripped from the MIME type: "text/plain; charset=utf-8" becomes "text/plain".
    fun choose(transfer: EmbeddedWebDownloads.Transfer) = invoke(transfer.name, transfer.mimeType.substringBefore(';'))
}
