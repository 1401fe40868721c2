/*
 * Opens a URI for the user. With classId 0 it goes through openUrlInExternalApp on an Activity;
 * otherwise it starts a plain ACTION_VIEW intent.
 */
package io.element.android.x.intent

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import io.element.android.libraries.androidutils.system.openUrlInExternalApp

class SafeUriHandler(
    private val activity: Context,
    private val classId: Int,
)  {
    fun openUri(uri: String) {
        when (classId) {
            // The context must be an Activity on this path, or the cast throws.
            0 -> (activity as Activity).openUrlInExternalApp(uri)
            else -> try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            } catch (e: ActivityNotFoundException) {
                // When no app can handle the URI, the failure is rethrown as
                // IllegalArgumentException, keeping the original as its cause.
                throw IllegalArgumentException("Can't open $uri.", e)
            }
        }
    }
}
