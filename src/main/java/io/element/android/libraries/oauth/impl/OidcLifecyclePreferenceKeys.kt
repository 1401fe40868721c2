/*
 * Names the SharedPreferences keys under which the token manager stores, reads and clears the OIDC
 * credentials and token endpoint.
 */
package io.element.android.libraries.oauth.impl

internal const val KEY_ACCESS_TOKEN = "oidc_lifecycle_access_token"

internal const val KEY_REFRESH_TOKEN = "oidc_lifecycle_refresh_token"

/**
 * Holds epoch milliseconds as a Long, and 0 means absent.
 */
internal const val KEY_EXPIRES_AT = "oidc_lifecycle_expires_at"

internal const val KEY_CLIENT_ID = "oidc_lifecycle_client_id"

internal const val KEY_REDIRECT_URI = "oidc_lifecycle_redirect_uri"

internal const val KEY_TOKEN_ENDPOINT = "oidc_lifecycle_token_endpoint"
