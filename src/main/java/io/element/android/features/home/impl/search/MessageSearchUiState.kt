/*
 * Immutable screen state for message search: the query, the results gathered so far, and the
 * paging and loading flags.
 */
package io.element.android.features.home.impl.search

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The defaults describe a fresh search: loading is true, there are no results, nextPage is 1 and
 * there is no error.
 */
data class MessageSearchUiState(
    val query: String = "",
    val results: ImmutableList<MessageSearchResult> = persistentListOf(),
    val isLoading: Boolean = true,
    val isLoadingMore: Boolean = false,
    val hasMore: Boolean = false,
    val nextPage: Int = 1,
    val error: Throwable? = null,
)
