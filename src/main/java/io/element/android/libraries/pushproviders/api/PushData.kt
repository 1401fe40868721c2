package io.element.android.libraries.pushproviders.api

/**
 * Push data to be transformed and sent to the pusher library.
 * @property eventId The matrix event id.
 * @property roomId The matrix room id.
 * @property unread The number of unread messages, or null.
 * @property clientSecret The client secret.
 */
data class PushData(
    val eventId: String,
    val roomId: String,
    val unread: Int?,
    val clientSecret: String,
)
