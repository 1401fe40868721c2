package io.element.android.libraries.preferences.impl.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope

/** Makes one preferences store per name: a file may have only one store open at a time. */
class DefaultPreferencesDataStoreFactory(
    private val context: Context,
    // The stores' reads and writes run in this scope, and stop with it.
    private val scope: CoroutineScope,
) {
    private val stores = mutableMapOf<String, DataStore<Preferences>>()

    fun create(name: String): DataStore<Preferences> = synchronized(stores) {
        stores.getOrPut(name) { PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile(name) } }
    }
}
