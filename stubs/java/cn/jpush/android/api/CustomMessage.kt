// Stand-in for the JPush SDK's custom (in-app) message, which can't be had here.
package cn.jpush.android.api

import android.content.Intent

class CustomMessage(
    val messageId: String?,
    val title: String?,
    val message: String?,
    // The message's extras as a JSON object.
    val extra: String?,
) {
    companion object {
        fun fromIntent(intent: Intent) = CustomMessage(
            messageId = intent.getStringExtra("messageId"),
            title = intent.getStringExtra("title"),
            message = intent.getStringExtra("message"),
            extra = intent.getStringExtra("extra"),
        )
    }
}
