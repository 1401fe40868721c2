/*
 * Builds the Intent that opens MainActivity on a room deep link. The session id and the optional
 * event, thread and alias ids become URL-encoded path segments under the scheme from the parser's
 * build metadata, and any given extras are copied onto the intent.
 */
package io.element.android.x.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import io.element.android.libraries.deeplink.impl.DefaultDeeplinkParser
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.RoomAlias
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.api.core.ThreadId
import io.element.android.x.MainActivity
import io.element.android.libraries.core.extensions.urlEncoded

/**
 * The parser is used only for its build metadata, which supplies the deep-link scheme.
 */
class DefaultIntentProvider (
    private val context: Context,
    private val deepLinkCreator: DefaultDeeplinkParser,
) {
    fun getViewRoomIntent(
        sessionId: SessionId,
        eventId: EventId?,
        threadId: ThreadId?,
        roomAlias: RoomAlias?,
        bundle: Bundle?,
    ): Intent {
        val intent = Intent(context, MainActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        // Empty trailing segments are trimmed from the link
        intent.data = Uri.parse("${deepLinkCreator.buildMeta.deepLinkScheme}://open/${sessionId.value.urlEncoded()}/${eventId?.value?.urlEncoded().orEmpty()}/${threadId?.value?.urlEncoded().orEmpty()}/${roomAlias?.value?.urlEncoded().orEmpty()}".removeSuffix("/").removeSuffix("/").removeSuffix("/"))
        // A null bundle adds no extras.
        bundle?.let {
            intent.putExtras(it)
        }
        return intent
    }
}
