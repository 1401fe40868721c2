package io.element.android.libraries.androidutils.system

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.teambuddie.app.R

/**
 * Opens url in another app (a browser, most often); a toast tells when no app can open it.
 */
fun Activity.openUrlInExternalApp(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, R.string.error_no_compatible_app_found, Toast.LENGTH_SHORT).show()
    }
}
