/*
 * Keeps OIDC access and refresh tokens in SharedPreferences and reports whether they are usable,
 * refreshing them through the token endpoint when needed. check reads the stored credentials and
 * returns early when they are missing or still valid. Otherwise it finds the token endpoint, first
 * in preferences and then through a discovery request, and posts a refresh_token grant. The
 * response decides whether new tokens are saved, the stored ones are wiped, or a transient failure
 * is reported. snapshot and clear read and wipe the same keys, and every public call runs on the
 * IO dispatcher.
 */
package io.element.android.libraries.oauth.impl

import android.content.SharedPreferences
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.oauth.api.OidcLifecycleAuthSnapshot
import io.element.android.libraries.oauth.api.OidcLifecycleCheckResult
import io.element.android.libraries.oauth.api.OidcLifecycleConfiguration
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import timber.log.Timber
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class DefaultOidcLifecycleTokenManager(
    private val preferences: SharedPreferences,
    configuration: OidcLifecycleConfiguration,
    private val coroutineDispatchers: CoroutineDispatchers,
) {
    /**
     * Ignores extra fields that the token and discovery endpoints return, so only the declared
     * properties have to be present.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * In-memory cache of the resolved token endpoint, filled by retrieveDiscovery and kept for the
     * life of this instance.
     */
    private var discovery: Discovery? = null

    suspend fun check(): OidcLifecycleCheckResult = withContext(coroutineDispatchers.io) {
        val accessToken = preferences.getString(KEY_ACCESS_TOKEN, null)
        val refreshToken = preferences.getString(KEY_REFRESH_TOKEN, null)
        // 0 stands for no stored expiry, and the next check treats that as missing credentials.
        val expiresAt = preferences.getLong(KEY_EXPIRES_AT, 0L)

        if (accessToken.isNullOrEmpty() || refreshToken.isNullOrEmpty() || expiresAt == 0L) {
            return@withContext OidcLifecycleCheckResult.NoCredentials
        }

        // When the current access token is still comfortably valid, avoid making
        // an unnecessary request to the OIDC token endpoint.
        if (System.currentTimeMillis() + ACCESS_TOKEN_SKEW_MILLIS < expiresAt) {
            // Example: with expiresAt 1_000_000 and now 930_000, the sum 990_000 is below
            // expiresAt, so Valid is returned. At now 940_000 the sum reaches 1_000_000 and a
            // refresh is attempted.
            return@withContext OidcLifecycleCheckResult.Valid
        }

        // A stored endpoint wins, and discovery is contacted only when none was saved.
        val clientId = preferences.getString(KEY_CLIENT_ID, null)
        val tokenEndpoint = preferences.getString(KEY_TOKEN_ENDPOINT, null)
            ?: retrieveDiscovery()?.tokenEndpoint

        // No refresh is possible without a client id, so the stored tokens are wiped and the
        // session is reported Invalid.
        if (clientId.isNullOrEmpty()) {
            clearTokens()
            return@withContext OidcLifecycleCheckResult.Invalid
        }
        // A missing endpoint means discovery failed, which may be transient, so the tokens are
        // kept.
        if (tokenEndpoint.isNullOrEmpty()) {
            return@withContext OidcLifecycleCheckResult.TemporarilyUnavailable
        }

        try {
            val response = postForm(
                url = tokenEndpoint,
                form = mapOf(
                    "grant_type" to "refresh_token",
                    "client_id" to clientId,
                    "refresh_token" to refreshToken,
                ),
            )

            when {
                // A rejected refresh is treated as permanent. The credentials are removed, so
                // later checks return NoCredentials.
                response.statusCode == 400 || response.statusCode == 401 -> {
                    clearTokens()
                    OidcLifecycleCheckResult.Invalid
                }
                // Any other non-2xx status, such as 5xx or 429, keeps the tokens for a later
                // retry.
                response.statusCode !in 200..299 -> OidcLifecycleCheckResult.TemporarilyUnavailable
                else -> {
                    val tokenResponse = json.decodeFromString<TokenResponse>(response.body)
                    // A response without refresh_token keeps the previous refresh token.
                    val updatedRefreshToken = tokenResponse.refreshToken ?: refreshToken
                    // expires_in is in seconds, so for 3600 the new expiry is now plus 3_600_000
                    // ms.
                    val newExpiresAt = System.currentTimeMillis() + tokenResponse.expiresIn * 1000L
                    // Rewrites every key in one apply. It carries over the stored redirect URI
                    // (empty if none) and persists the endpoint that was actually used.
                    saveTokens(
                        accessToken = tokenResponse.accessToken,
                        refreshToken = updatedRefreshToken,
                        expiresAt = newExpiresAt,
                        clientId = clientId,
                        redirectUri = preferences.getString(KEY_REDIRECT_URI, "").orEmpty(),
                        tokenEndpoint = tokenEndpoint,
                    )
                    OidcLifecycleCheckResult.Refreshed
                }
            }
        } catch (exception: IOException) {
            Timber.w(exception, "Unable to refresh the OIDC lifecycle token because the network is unavailable")
            OidcLifecycleCheckResult.TemporarilyUnavailable
        } catch (exception: Exception) {
            Timber.w(exception, "Unable to refresh the OIDC lifecycle token")
            OidcLifecycleCheckResult.TemporarilyUnavailable
        }
    }

    /**
     * Reads every stored value without validating it, and reports an expiry of 0 as null.
     */
    suspend fun snapshot(): OidcLifecycleAuthSnapshot = withContext(coroutineDispatchers.io) {
        OidcLifecycleAuthSnapshot(
            accessToken = preferences.getString(KEY_ACCESS_TOKEN, null),
            refreshToken = preferences.getString(KEY_REFRESH_TOKEN, null),
            expiresAt = preferences.getLong(KEY_EXPIRES_AT, 0L).takeIf { it != 0L },
            clientId = preferences.getString(KEY_CLIENT_ID, null),
            redirectUri = preferences.getString(KEY_REDIRECT_URI, null),
            tokenEndpoint = preferences.getString(KEY_TOKEN_ENDPOINT, null),
        )
    }

    suspend fun clear() = withContext(coroutineDispatchers.io) {
        clearTokens()
    }

    /**
     * Resolves the token endpoint from the in-memory cache, then the saved preference, then a
     * network request for the discovery document. A success is cached in both places.
     */
    private fun retrieveDiscovery(): Discovery? {
        discovery?.let { return it }

        preferences.getString(KEY_TOKEN_ENDPOINT, null)?.let { storedEndpoint ->
            return Discovery(storedEndpoint).also { discovery = it }
        }

        // Any failure (HTTP status, JSON, non-HTTPS URL) yields null, which check treats as
        // TemporarilyUnavailable and keeps tokens.
        return runCatching {
            val response = get()
            if (response.statusCode !in 200..299) {
                // Thrown inside runCatching, so a non-2xx discovery response ends as null.
                throw IllegalStateException("OIDC discovery returned HTTP ${response.statusCode}")
            }

            val discoveryResponse = json.decodeFromString<DiscoveryResponse>(response.body)
            val issuer = discoveryResponse.issuer
            val tokenEndpoint = discoveryResponse.tokenEndpoint
            require(issuer.startsWith("https://")) { "OIDC issuer must use HTTPS" }
            require(tokenEndpoint.startsWith("https://")) { "OIDC token endpoint must use HTTPS" }

            Discovery(tokenEndpoint = tokenEndpoint).also { retrievedDiscovery ->
                discovery = retrievedDiscovery
                // Persisting the endpoint lets later instances skip discovery.
                preferences.edit().putString(KEY_TOKEN_ENDPOINT, tokenEndpoint).apply()
            }
        }.onFailure { exception ->
            Timber.w(exception, "Unable to retrieve OIDC discovery metadata")
        }.getOrNull()
    }

    private fun saveTokens(
        accessToken: String,
        refreshToken: String,
        expiresAt: Long,
        clientId: String,
        redirectUri: String,
        tokenEndpoint: String,
    ) {
        preferences.edit()
            .putString(KEY_ACCESS_TOKEN, accessToken)
            .putString(KEY_REFRESH_TOKEN, refreshToken)
            .putLong(KEY_EXPIRES_AT, expiresAt)
            .putString(KEY_CLIENT_ID, clientId)
            .putString(KEY_REDIRECT_URI, redirectUri)
            .putString(KEY_TOKEN_ENDPOINT, tokenEndpoint)
            .apply()
    }

    /**
     * Leaves the token endpoint in place, so later checks still find the previously resolved
     * endpoint without running discovery.
     */
    private fun clearTokens() {
        preferences.edit()
            .remove(KEY_ACCESS_TOKEN)
            .remove(KEY_REFRESH_TOKEN)
            .remove(KEY_EXPIRES_AT)
            .remove(KEY_CLIENT_ID)
            .remove(KEY_REDIRECT_URI)
            .apply()
    }

    /**
     * Returns the status and body for any HTTP status instead of throwing on error codes.
     * Connection problems surface in check as IOException.
     */
    private fun postForm(url: String, form: Map<String, String>): HttpResponse {
        val connection = URL(url).openConnection() as HttpURLConnection
        return try {
            connection.apply {
                connectTimeout = REQUEST_TIMEOUT_MILLIS
                readTimeout = REQUEST_TIMEOUT_MILLIS
                requestMethod = "POST"
                doOutput = true
                setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            }

            // Example: a client_id of "a b" is sent as client_id=a+b, and the pairs are joined
            // with &.
            val body = form.entries.joinToString("&") { (key, value) ->
                "${URLEncoder.encode(key, Charsets.UTF_8.name())}=${URLEncoder.encode(value, Charsets.UTF_8.name())}"
            }.toByteArray(Charsets.UTF_8)
            connection.outputStream.use { output -> output.write(body) }

            val statusCode = connection.responseCode
            HttpResponse(statusCode, connection.readBody())
        } finally {
            // Runs on both success and failure, so the connection is never left open.
            connection.disconnect()
        }
    }

    private data class Discovery(val tokenEndpoint: String)

    private data class HttpResponse(
        val statusCode: Int,
        val body: String,
    )

    @Serializable
    private data class DiscoveryResponse(
        val issuer: String,
        @SerialName("token_endpoint") val tokenEndpoint: String,
    )

    @Serializable
    private data class TokenResponse(
        @SerialName("access_token") val accessToken: String,
        @SerialName("refresh_token") val refreshToken: String? = null,
        @SerialName("expires_in") val expiresIn: Long,
    )

    companion object {
        private const val OIDC_DISCOVERY_URL = "https://gateway.chat-provider.example/admin-api/.well-known/openid-configuration"
        /**
         * Used as both the connect and the read timeout, in milliseconds.
         */
        private const val REQUEST_TIMEOUT_MILLIS = 10_000
        /**
         * A refresh starts once the token has less than one minute left.
         */
        private const val ACCESS_TOKEN_SKEW_MILLIS = 60_000L

        /**
         * Fetches the discovery document with a plain GET. Like postForm, it returns any status
         * rather than throwing.
         */
        private fun get(): HttpResponse {
            val connection = URL(OIDC_DISCOVERY_URL).openConnection() as HttpURLConnection
            return try {
                connection.apply {
                    connectTimeout = REQUEST_TIMEOUT_MILLIS
                    readTimeout = REQUEST_TIMEOUT_MILLIS
                    requestMethod = "GET"
                }

                HttpResponse(connection.responseCode, connection.readBody())
            } finally {
                connection.disconnect()
            }
        }

        private fun HttpURLConnection.readBody(): String {
            // Error statuses put the body on errorStream, which can be null, and in that case the
            // body is empty.
            val stream = if (responseCode in 200..399) inputStream else errorStream
            return stream?.bufferedReader(Charsets.UTF_8)?.use { reader -> reader.readText() }.orEmpty()
        }
    }
}
