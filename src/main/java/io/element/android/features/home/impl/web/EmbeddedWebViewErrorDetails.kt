/*
 * Host and reason text given to onError for a failed main-frame load.
 */
package io.element.android.features.home.impl.web

data class EmbeddedWebViewErrorDetails(
    val host: String,
    val reason: String,
)
