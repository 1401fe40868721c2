package io.element.android.libraries.pushproviders.api

/**
 * Defines configuration to bind the push providers and a server.
 */
data class Config(
    /**
     * Url of the push gateway application you will use to send the notifications.
     */
    val url: String,
    /**
     * Value to link the Matrix user account and the device/application.
     */
    val pushKey: String,
)
