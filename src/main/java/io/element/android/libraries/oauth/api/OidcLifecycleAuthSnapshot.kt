/*
 * A snapshot of OIDC tokens, expiry and client settings, in which every field may be null.
 */
package io.element.android.libraries.oauth.api

data class OidcLifecycleAuthSnapshot(
    val accessToken: String?,
    val refreshToken: String?,
    val expiresAt: Long?,
    val clientId: String?,
    val redirectUri: String?,
    val tokenEndpoint: String?,
)
