/*
 * Keeps one search state in a state flow and replaces or updates it as results arrive. search sets
 * the trimmed query with a loading flag, then awaits the repository's first page. loadMore fetches
 * the next page in the supplied scope and appends its hits. Each response first compares the
 * current query with the one it was requested for, so a newer search makes older responses be
 * ignored.
 */
package io.element.android.features.home.impl.search

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds and updates the state of a message search.
 */
class MessageSearchDataSource(
    private val coroutineScope: CoroutineScope,
    private val repository: DefaultMessageSearchRepository,
) {
    private val mutableState = MutableStateFlow(MessageSearchUiState())
    val state = mutableState.asStateFlow()

    suspend fun search(query: String) {
        val trimmed = query.trim()
        if (trimmed.isBlank()) {
            mutableState.value = MessageSearchUiState(results = persistentListOf(), isLoading = false)
            return
        }
        // The query is stored before the await because both result handlers compare against it to
        // detect a newer search.
        mutableState.value = MessageSearchUiState(query = trimmed, isLoading = true)
        repository.search(trimmed)
            .onSuccess { page ->
                // Drop stale responses if the query changed meanwhile.
                if (mutableState.value.query != trimmed) return@onSuccess
                // With page 2, size 20 and total 45, 40 < 45 gives hasMore true and nextPage 3.
                mutableState.value = MessageSearchUiState(
                    query = trimmed,
                    results = page.hits,
                    isLoading = false,
                    hasMore = page.page * page.size < page.total,
                    nextPage = page.page + 1,
                )
            }
            .onFailure { exception ->
                if (mutableState.value.query != trimmed) return@onFailure
                mutableState.value = MessageSearchUiState(query = trimmed, isLoading = false, error = exception)
            }
    }

    fun loadMore() {
        val current = mutableState.value
        // Prevents overlapping page requests and requests made before a first page or past the
        // last one.
        if (current.query.isBlank() || current.isLoading || current.isLoadingMore || !current.hasMore) return
        mutableState.value = current.copy(isLoadingMore = true, error = null)
        coroutineScope.launch {
            // Taken from the snapshot so the stale check uses the query this page was requested
            // for.
            val query = current.query
            repository.search(query, current.nextPage)
                .onSuccess { page ->
                    if (mutableState.value.query != query) return@onSuccess
                    // Re-read after the await so fields changed meanwhile are kept.
                    val loaded = mutableState.value
                    mutableState.value = loaded.copy(
                        isLoadingMore = false,
                        results = (loaded.results + page.hits).toImmutableList(),
                        hasMore = page.page * page.size < page.total,
                        nextPage = page.page + 1,
                    )
                }
                .onFailure {
                    // Stop paginating on error but keep the loaded hits.
                    if (mutableState.value.query != query) return@onFailure
                    mutableState.value = mutableState.value.copy(isLoadingMore = false, hasMore = false)
                }
        }
    }

    interface Factory {
        fun create(coroutineScope: CoroutineScope): MessageSearchDataSource

        /**
         * Forwards create to delegateFactory.
         */
        class Impl(
            private val delegateFactory: Factory,
        ) : Factory by delegateFactory
    }
}
