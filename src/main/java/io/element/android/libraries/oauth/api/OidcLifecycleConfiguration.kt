package io.element.android.libraries.oauth.api

/** Configuration handed to the OIDC token manager by the app graph. */
class OidcLifecycleConfiguration
