// Stand-in for the Matrix SDK client, which can't be had here: it holds one signed-in session and
// its rooms in memory, read from the app's asset matrix_session.json, and a media loader serving the
// files in the app's matrix_media folder. The HTTP pushers set on the homeserver are recorded.
package io.element.android.libraries.matrix.impl

import android.content.Context
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.api.core.UserId
import java.io.File
import org.json.JSONObject

class RustMatrixClient(context: Context, assetName: String = "matrix_session.json") : MatrixClient {
    data class Room(
        val roomId: RoomId,
        val name: String?,
        val lastMessage: String?,
        val lastMessageTimestamp: Long,
        val unreadCount: Int,
        // A direct chat with one other person, as opposed to a group room.
        val isDirect: Boolean,
    )

    override val sessionId: SessionId
    val userDisplayName: String?
    val rooms: List<Room>
    val matrixMediaLoader = RustMediaLoader(File(context.filesDir, "matrix_media"), context.cacheDir)

    /** The pushers set for this session, by push key: the app id and the gateway URL. */
    val pushers = java.util.concurrent.ConcurrentHashMap<String, Pair<String, String>>()

    fun setHttpPusher(pushKey: String, appId: String, url: String) {
        pushers[pushKey] = appId to url
    }

    fun deletePusher(pushKey: String, appId: String) {
        pushers.remove(pushKey)
    }

    init {
        val json = JSONObject(context.assets.open(assetName).bufferedReader().use { it.readText() })
        sessionId = UserId(json.getString("userId"))
        userDisplayName = json.optString("displayName").ifEmpty { null }
        val array = json.optJSONArray("rooms")
        rooms = (0 until (array?.length() ?: 0)).map { index ->
            val room = array!!.getJSONObject(index)
            Room(
                roomId = RoomId(room.getString("id")),
                name = room.optString("name").ifEmpty { null },
                lastMessage = room.optString("lastMessage").ifEmpty { null },
                lastMessageTimestamp = room.optLong("timestamp"),
                unreadCount = room.optInt("unread"),
                isDirect = room.optBoolean("isDirect"),
            )
        }
    }
}
