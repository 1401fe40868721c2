package io.element.android.features.home.impl.search

import kotlinx.collections.immutable.ImmutableList

/**
 * Data class to hold the search results along with pagination info.
 */
data class MessageSearchResults(
    val hits: ImmutableList<MessageSearchResult>,
    val page: Int,
    val size: Int,
    val total: Int,
    val query: String,
)
