/*
 * Tests the app's OIDC token manager by writing token fields straight into the default shared
 * preferences, then calling check, snapshot and clear. The result of check depends on the stored
 * tokens and expiry and on the token endpoint's reply. The refresh tests use a local
 * OidcTokenServer that accepts "refresh-0" for client "app" and may rotate the refresh token.
 * tearDown closes whichever server a test started.
 */
package io.element.android.libraries.oauth.impl

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.element.android.libraries.oauth.api.OidcLifecycleCheckResult
import io.element.android.x.ElementXApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.OidcTokenServer

@RunWith(RobolectricTestRunner::class)
class DefaultOidcLifecycleTokenManagerTest {
    private val app = ApplicationProvider.getApplicationContext<ElementXApplication>()
    private val manager = app.oidcLifecycleTokenManager
    /**
     * The same preferences file the manager reads: the package name with a "_preferences" suffix.
     */
    private val preferences = app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE)
    private var server: OidcTokenServer? = null

    @After
    fun tearDown() {
        server?.close()
    }

    /**
     * commit writes synchronously, so the values are in place before check runs.
     */
    private fun store(refreshToken: String, expiresAt: Long, tokenEndpoint: String) {
        preferences.edit()
            .putString(KEY_ACCESS_TOKEN, "access-0")
            .putString(KEY_REFRESH_TOKEN, refreshToken)
            .putLong(KEY_EXPIRES_AT, expiresAt)
            .putString(KEY_CLIENT_ID, "app")
            .putString(KEY_TOKEN_ENDPOINT, tokenEndpoint)
            .commit()
    }

    /**
     * Kept in the field so tearDown closes it; rotate decides whether the reply carries a new
     * refresh token.
     */
    private fun startServer(rotate: Boolean = true) =
        OidcTokenServer("refresh-0", "app", rotate).also { server = it }

    @Test
    fun `no stored tokens give NoCredentials`() = runBlocking {
        assertEquals(OidcLifecycleCheckResult.NoCredentials, manager.check())
    }

    @Test
    fun `a token far from expiry is Valid without a request`() = runBlocking {
        // One hour ahead is far from expiry; the endpoint on port 1 would fail if contacted, so
        // Valid shows no request was made.
        store("refresh-0", System.currentTimeMillis() + 3_600_000, "http://127.0.0.1:1/token")
        assertEquals(OidcLifecycleCheckResult.Valid, manager.check())
    }

    @Test
    fun `a token near expiry is refreshed and the snapshot holds the new tokens`() = runBlocking {
        val server = startServer()
        // Only 30 seconds left counts as near expiry, so a refresh runs.
        store("refresh-0", System.currentTimeMillis() + 30_000, server.tokenEndpoint)
        assertEquals(OidcLifecycleCheckResult.Refreshed, manager.check())
        val snapshot = manager.snapshot()
        assertEquals("access-1", snapshot.accessToken)
        assertEquals("refresh-1", snapshot.refreshToken)
        // No redirect URI was stored; the snapshot reports it as empty text, not null.
        assertEquals("", snapshot.redirectUri)
        assertEquals(server.tokenEndpoint, snapshot.tokenEndpoint)
        // The new expiry lies more than 3,000,000 ms (50 minutes) ahead.
        assertTrue(snapshot.expiresAt!! > System.currentTimeMillis() + 3_000_000)
    }

    @Test
    fun `an omitted refresh token keeps the old one`() = runBlocking {
        val server = startServer(rotate = false)
        // An expiry of 1 ms after the epoch is long past, which forces a refresh.
        store("refresh-0", 1L, server.tokenEndpoint)
        assertEquals(OidcLifecycleCheckResult.Refreshed, manager.check())
        assertEquals("access-1", manager.snapshot().accessToken)
        assertEquals("refresh-0", manager.snapshot().refreshToken)
    }

    @Test
    fun `a refused refresh token is Invalid and clears the tokens but not the endpoint`() = runBlocking {
        val server = startServer()
        // The server accepts only "refresh-0", so this token is refused.
        store("stolen", 1L, server.tokenEndpoint)
        assertEquals(OidcLifecycleCheckResult.Invalid, manager.check())
        val snapshot = manager.snapshot()
        assertNull(snapshot.accessToken)
        assertNull(snapshot.refreshToken)
        assertNull(snapshot.expiresAt)
        assertEquals(server.tokenEndpoint, snapshot.tokenEndpoint)
    }

    @Test
    fun `an unreachable endpoint or discovery is TemporarilyUnavailable and keeps the tokens`() = runBlocking {
        val endpoint = startServer().tokenEndpoint
        // Closing the server leaves its endpoint unreachable while the tokens stay stored.
        server!!.close()
        store("refresh-0", 1L, endpoint)
        assertEquals(OidcLifecycleCheckResult.TemporarilyUnavailable, manager.check())
        assertEquals("refresh-0", manager.snapshot().refreshToken)

        // With no stored endpoint, discovery runs and its host can't be reached.
        preferences.edit().remove(KEY_TOKEN_ENDPOINT).commit()
        // Discovery fails as well, and again the refresh token is kept.
        assertEquals(OidcLifecycleCheckResult.TemporarilyUnavailable, manager.check())
        assertEquals("refresh-0", manager.snapshot().refreshToken)
    }

    @Test
    fun `clear removes the tokens`() = runBlocking {
        store("refresh-0", 1L, "http://127.0.0.1:1/token")
        // clear runs with no server, and afterwards check finds no credentials.
        manager.clear()
        assertEquals(OidcLifecycleCheckResult.NoCredentials, manager.check())
    }
}
