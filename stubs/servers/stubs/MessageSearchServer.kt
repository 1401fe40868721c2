// Stand-in for the message search API, which can't be had here: a small server on 127.0.0.1 that
// searches the messages it holds (case-insensitive, within the rooms asked for, newest first) and
// answers one page at a time in the API's JSON.
package stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class MessageSearchServer(
    port: Int = 0,
    // How long to wait before answering a query, to let answers arrive out of order.
    private val delayMillis: (query: String) -> Long = { 0 },
) : AutoCloseable {
    data class Message(
        val eventId: String,
        val roomId: String,
        val roomName: String,
        val sender: String,
        val senderName: String,
        val content: String,
        val createdAt: Long,
    )

    val messages = mutableListOf<Message>()
    // The pages asked for, in order.
    val pagesAsked = java.util.concurrent.CopyOnWriteArrayList<Int>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}/search"

    init {
        server.executor = java.util.concurrent.Executors.newCachedThreadPool()
        server.createContext("/search") { exchange ->
            val request = Json.parseToJsonElement(exchange.requestBody.bufferedReader().readText()).jsonObject
            val query = request["q"]!!.jsonPrimitive.content
            Thread.sleep(delayMillis(query))
            val bytes = answer(request, query).toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    private fun answer(request: JsonObject, query: String): JsonObject {
        val rooms = request["room_id"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        val page = request["page"]?.jsonPrimitive?.int ?: 1
        pagesAsked += page
        val size = request["size"]?.jsonPrimitive?.int ?: 20
        val found = synchronized(messages) { messages.toList() }
            .filter { (rooms.isEmpty() || it.roomId in rooms) && it.content.contains(query, ignoreCase = true) }
            .sortedByDescending { it.createdAt }
        return buildJsonObject {
            putJsonArray("hits") {
                found.drop((page - 1) * size).take(size).forEach { message ->
                    add(buildJsonObject {
                        put("id", message.eventId)
                        put("event_id", message.eventId)
                        put("room_id", message.roomId)
                        put("room_name", message.roomName)
                        put("sender", message.sender)
                        put("sender_name", message.senderName)
                        put("content", message.content)
                        put("msgtype", "m.text")
                        put("created_at", message.createdAt)
                    })
                }
            }
            put("page", page)
            put("size", size)
            put("total", found.size)
            put("query", query)
        }
    }

    override fun close() = server.stop(0)
}
