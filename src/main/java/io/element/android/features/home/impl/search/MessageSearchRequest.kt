/*
 * Carries a message search query, an optional room filter and paging, sent under the keys q,
 * room_id, page and size.
 */
package io.element.android.features.home.impl.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With only a query given, the request asks for page 1 of 20 hits with an empty room list.
 */
@Serializable
data class MessageSearchRequest(
    @SerialName("q") val query: String,
    @SerialName("room_id") val roomIds: List<String> = emptyList(),
    @SerialName("page") val page: Int = 1,
    @SerialName("size") val size: Int = 20,
)
