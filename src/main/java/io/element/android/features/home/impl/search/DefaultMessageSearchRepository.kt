package io.element.android.features.home.impl.search

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.matrix.impl.RustMatrixClient
import java.io.IOException
import java.text.DateFormat
import java.util.Date
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Searches the messages of the session's rooms through the message search API at searchUrl, one
 * page at a time.
 */
class DefaultMessageSearchRepository(
    private val searchUrl: String,
    private val client: RustMatrixClient,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val httpClient: OkHttpClient = OkHttpClient(),
) {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun search(query: String, page: Int = 1): Result<MessageSearchResults> = withContext(coroutineDispatchers.io) {
        runCatching {
            val request = MessageSearchRequest(query = query, roomIds = client.rooms.map { it.roomId.value }, page = page)
            val body = json.encodeToString(MessageSearchRequest.serializer(), request).toRequestBody("application/json".toMediaType())
            httpClient.newCall(Request.Builder().url(searchUrl).post(body).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Message search returned HTTP ${response.code}")
                val decoded = json.decodeFromString(MessageSearchResponse.serializer(), response.body!!.string())
                MessageSearchResults(
                    hits = decoded.hits.map { it.toResult() }.toImmutableList(),
                    page = decoded.page,
                    size = decoded.size,
                    total = decoded.total,
                    query = decoded.query,
                )
            }
        }
    }

    private fun MessageSearchHit.toResult(): MessageSearchResult {
        val room = client.rooms.firstOrNull { it.roomId.value == roomId }
        val isGroupChat = room?.isDirect != true
        val name = roomName.ifEmpty { room?.name.orEmpty() }.ifEmpty { null }
        return MessageSearchResult(
            id = id,
            eventId = eventId,
            roomId = roomId,
            roomName = name,
            avatarData = if (isGroupChat) AvatarData(roomId, name) else AvatarData(sender, senderName),
            heroes = persistentListOf(),
            isGroupChat = isGroupChat,
            senderId = sender,
            senderName = senderName,
            content = content,
            msgType = msgtype,
            timestamp = createdAt,
            formattedTimestamp = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(createdAt)),
            isEdited = isEdited,
        )
    }
}
