package io.element.android.features.home.impl.search

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Edits the search history stored by [store]: either puts [normalizedQuery] first or removes it.
 */
internal class SearchHistoryEdit private constructor(
    private val store: DefaultMessageSearchHistoryStore,
    private val normalizedQuery: String,
    private val removes: Boolean,
) : suspend (MutablePreferences) -> Unit {

    /** Puts [normalizedQuery] at the top of the history. */
    constructor(normalizedQuery: String, store: DefaultMessageSearchHistoryStore) :
        this(store, normalizedQuery, false)

    /** Removes [normalizedQuery] from the history. */
    constructor(store: DefaultMessageSearchHistoryStore, normalizedQuery: String) :
        this(store, normalizedQuery, true)

    override suspend fun invoke(preferences: MutablePreferences) {
        val historyKey = store.historyKey
        // Adding an existing query moves it to the front, because distinct keeps the first
        // occurrence: adding "b" to [a, b, c] gives [b, a, c].
        if (!removes) {
            // Most recent first, without duplicates, at most 10 entries.
            val history = (listOf(normalizedQuery) + store.decodeHistory(preferences[historyKey]))
                .distinct()
                .take(10)
            preferences[historyKey] = store.json.encodeToString(store.serializer, history)
        } else {
            val history = store.decodeHistory(preferences[historyKey]).filter { it != normalizedQuery }
            // Removing the last entry deletes the key rather than storing an empty list, so an
            // absent key and an empty history read the same.
            if (history.isEmpty()) {
                preferences.remove(historyKey)
            } else {
                preferences[historyKey] = store.json.encodeToString(store.serializer, history)
            }
        }
    }
}
