// Stand-in for the speech recognition API, which can't be had here: a server on 127.0.0.1 that
// answers the flash request and the standard submit/query pair in the API's wire format (status in
// the X-Api-Status-Code header, text in result.text), each under its own resource id. The text is
// computed from the audio sent: its length in seconds for a WAV file, else its size in bytes;
// silence (all zero bytes) gives no text.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class SpeechRecognitionServer(
    private val apiKey: String,
    // How many queries of a submitted task answer "pending" before the text.
    private val pendingQueries: Int = 0,
    // The manifest's TEAMBUDDIE_SPEECH_API_URL names 18767; 0 takes any free port.
    port: Int = 0,
) : AutoCloseable {
    private class Task(val text: String, var pendingLeft: Int)

    private val tasks = mutableMapOf<String, Task>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    // The user.uid of each recognition request, in the order they came.
    val users = mutableListOf<String>()

    val url: String get() = "http://127.0.0.1:${server.address.port}/api/v3/auc/bigmodel"

    init {
        server.createContext("/api/v3/auc/bigmodel/") { exchange ->
            synchronized(tasks) { handle(exchange) }
        }
        server.start()
    }

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.bufferedReader().readText()
        val requestId = exchange.requestHeaders.getFirst("X-Api-Request-Id")
        when {
            exchange.requestHeaders.getFirst("X-Api-Key") != apiKey -> reply(exchange, "45000010", null)
            exchange.requestHeaders.getFirst("X-Api-Resource-Id") != resourceId(exchange.requestURI.path) -> reply(exchange, "45000001", null)
            requestId.isNullOrEmpty() -> reply(exchange, "45000001", null)
            exchange.requestURI.path.endsWith("/recognize/flash") -> reply(exchange, SUCCESS, transcript(body))
            exchange.requestURI.path.endsWith("/submit") -> {
                tasks[requestId] = Task(transcript(body), pendingQueries)
                reply(exchange, SUCCESS, null)
            }
            exchange.requestURI.path.endsWith("/query") -> {
                val task = tasks[requestId]
                when {
                    task == null -> reply(exchange, "45000001", null)
                    task.pendingLeft > 0 -> {
                        task.pendingLeft--
                        reply(exchange, "20000001", null)
                    }
                    else -> reply(exchange, SUCCESS, task.text)
                }
            }
            else -> reply(exchange, "45000001", null)
        }
    }

    // Flash takes its own resource; submit and query take the standard one.
    private fun resourceId(path: String) = if (path.endsWith("/recognize/flash")) "volc.bigasr.auc_turbo" else "volc.seedasr.auc"

    private fun transcript(body: String): String {
        val request = Json.parseToJsonElement(body).jsonObject
        users += request["user"]!!.jsonObject["uid"]!!.jsonPrimitive.content
        val data = request["audio"]!!.jsonObject["data"]!!.jsonPrimitive.content
        val audio = Base64.getDecoder().decode(data)
        if (audio.all { it == 0.toByte() }) return ""
        val wav = ByteBuffer.wrap(audio).order(ByteOrder.LITTLE_ENDIAN)
        if (audio.size > 44 && String(audio, 0, 4) == "RIFF" && String(audio, 8, 4) == "WAVE") {
            val byteRate = wav.getInt(28)
            val seconds = (audio.size - 44).toDouble() / byteRate
            return "Voice message of %.1f seconds".format(java.util.Locale.ROOT, seconds)
        }
        return "Voice message of ${audio.size} bytes"
    }

    private fun reply(exchange: HttpExchange, status: String, text: String?) {
        val bytes = if (text == null) ByteArray(0) else buildJsonObject {
            put("result", buildJsonObject { put("text", text) })
        }.toString().toByteArray()
        exchange.responseHeaders.add("X-Api-Status-Code", status)
        exchange.responseHeaders.add("X-Tt-Logid", UUID.randomUUID().toString())
        exchange.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)

    private companion object {
        const val SUCCESS = "20000000"
    }
}
