// Stand-in for the device binding API, which can't be had here: a server on 127.0.0.1 that stores
// and removes the binding of a user name and platform to a JPush registration id.
package stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class DeviceBindingServer(port: Int = 0) : AutoCloseable {
    /** Registration ids by "userName/platform". */
    val bindings = ConcurrentHashMap<String, String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/device/") { exchange ->
            val body = runCatching { Json.parseToJsonElement(exchange.requestBody.bufferedReader().readText()).jsonObject }.getOrNull()
            val userName = body?.get("userName")?.jsonPrimitive?.content
            val platform = body?.get("platform")?.jsonPrimitive?.content
            val registrationId = body?.get("registrationId")?.jsonPrimitive?.content
            val status = when {
                userName.isNullOrBlank() || platform.isNullOrBlank() -> 400
                exchange.requestURI.path == "/device/bind" && !registrationId.isNullOrBlank() -> {
                    bindings["$userName/$platform"] = registrationId
                    200
                }
                exchange.requestURI.path == "/device/unbind" -> {
                    bindings.remove("$userName/$platform")
                    200
                }
                else -> 400
            }
            val answer = """{"code":${if (status == 200) 0 else status}}""".toByteArray()
            exchange.sendResponseHeaders(status, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
