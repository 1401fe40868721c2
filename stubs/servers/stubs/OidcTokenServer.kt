// Stand-in for the OIDC token endpoint, which can't be had here: a small server on 127.0.0.1 that
// answers the refresh_token grant for the refresh tokens it knows and refuses the others.
package stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class OidcTokenServer(
    knownRefreshToken: String,
    private val clientId: String,
    // When false, answers leave refresh_token out and the client keeps its own.
    private val rotateRefreshTokens: Boolean = true,
) : AutoCloseable {
    private val refreshTokens = mutableSetOf(knownRefreshToken)
    private var issued = 0
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val tokenEndpoint: String get() = "http://127.0.0.1:${server.address.port}/token"

    init {
        server.createContext("/token") { exchange ->
            val form = exchange.requestBody.bufferedReader().readText().split("&").filter { it.isNotEmpty() }
                .associate { pair -> pair.substringBefore("=").decode() to pair.substringAfter("=").decode() }
            val (status, body) = synchronized(this) { answer(form) }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    private fun answer(form: Map<String, String>): Pair<Int, String> {
        if (form["grant_type"] != "refresh_token") return 400 to """{"error":"unsupported_grant_type"}"""
        if (form["client_id"] != clientId) return 401 to """{"error":"invalid_client"}"""
        val refreshToken = form["refresh_token"]
        if (refreshToken !in refreshTokens) return 400 to """{"error":"invalid_grant"}"""
        issued++
        val accessToken = "access-$issued"
        // Token answers here carry no token_type and set no Cache-Control: no-store header, both
        // of which OAuth 2.0 requires of a real token endpoint's answer.
        if (!rotateRefreshTokens) return 200 to """{"access_token":"$accessToken","expires_in":3600}"""
        val newRefreshToken = "refresh-$issued"
        refreshTokens.remove(refreshToken)
        refreshTokens.add(newRefreshToken)
        return 200 to """{"access_token":"$accessToken","refresh_token":"$newRefreshToken","expires_in":3600}"""
    }

    private fun String.decode() = URLDecoder.decode(this, "UTF-8")

    override fun close() = server.stop(0)
}
