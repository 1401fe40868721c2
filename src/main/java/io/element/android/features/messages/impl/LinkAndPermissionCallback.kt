/*
 * Forwards a received Link or WebView PermissionRequest to one two-argument function, with kind
 * choosing the shape of the call. Kind 0 passes the link's URL and false, and any kind other than
 * 0 and 1 passes the Link object itself and false. Kind 1 passes the Android permission names for
 * the request's resources, together with a lambda built from the request.
 */
package io.element.android.features.messages.impl

import android.webkit.PermissionRequest

import dev.chrisbanes.haze.`HazeSourceNode$$ExternalSyntheticLambda9`

import io.element.android.features.call.impl.ui.loggerTag
import io.element.android.wysiwyg.link.Link

internal class LinkAndPermissionCallback(
    // Selects how the received value is forwarded to the function.
    private val kind: Int,
    private val function: Function2<Any?, Any?, Any?>,
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                val link = it as Link
                function.invoke(link.url, false)
            }
            1 -> {
                val request = it as PermissionRequest
                val resources: Array<String> = request.resources
                @Suppress("UNUSED_VARIABLE")
                val tag = loggerTag
                // Map the requested web resources to Android permissions.
                val list = ArrayList<String>()
                for (s in resources) {
                    // Only the audio and video capture resources are mapped, and all others are
                    // dropped. A request for audio capture plus an unrelated resource yields just
                    // RECORD_AUDIO, and a request with neither yields an empty array.
                    val permission = when (s) {
                        "android.webkit.resource.AUDIO_CAPTURE" -> "android.permission.RECORD_AUDIO"
                        "android.webkit.resource.VIDEO_CAPTURE" -> "android.permission.CAMERA"
                        else -> null
                    }
                    if (permission != null) {
                        list.add(permission)
                    }
                }
                val lambda = `HazeSourceNode$$ExternalSyntheticLambda9`(10, request)
                function.invoke(list.toTypedArray(), lambda)
            }
            else -> {
                val link = it as Link
                function.invoke(link, false)
            }
        }
    }
}
