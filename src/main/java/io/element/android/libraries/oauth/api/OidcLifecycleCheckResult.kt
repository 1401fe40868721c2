package io.element.android.libraries.oauth.api

sealed interface OidcLifecycleCheckResult {
    /** No tokens are stored. */
    data object NoCredentials : OidcLifecycleCheckResult

    /** The access token is still valid. */
    data object Valid : OidcLifecycleCheckResult

    /** The tokens were refused and have been cleared. */
    data object Invalid : OidcLifecycleCheckResult

    /** The token endpoint could not be reached or answered with an error; the tokens are kept. */
    data object TemporarilyUnavailable : OidcLifecycleCheckResult

    /** New tokens were fetched and stored. */
    data object Refreshed : OidcLifecycleCheckResult
}
