package io.element.android.features.home.impl.search

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/** The message search history, newest first, kept as a JSON list in a preferences store. */
class DefaultMessageSearchHistoryStore(
    private val dataStore: DataStore<Preferences>,
) {
    val historyKey = stringPreferencesKey("message_search_history")
    val json = Json
    val serializer = ListSerializer(String.serializer())

    val history: Flow<List<String>> = dataStore.data.map { decodeHistory(it[historyKey]) }

    /** A missing or unreadable value reads as an empty history. */
    fun decodeHistory(value: String?): List<String> =
        value?.let { runCatching { json.decodeFromString(serializer, it) }.getOrNull() }.orEmpty()

    suspend fun add(query: String) {
        val normalizedQuery = query.trim()
        if (normalizedQuery.isNotEmpty()) dataStore.edit(SearchHistoryEdit(normalizedQuery, this))
    }

    suspend fun remove(query: String) {
        dataStore.edit(SearchHistoryEdit(this, query.trim()))
    }
}
