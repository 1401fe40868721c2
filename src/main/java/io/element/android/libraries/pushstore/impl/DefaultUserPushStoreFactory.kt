/*
 * Supplies one UserPushStoreDataStore per user. The store is built on the first request for a user
 * ID and reused from a concurrent map afterwards, so later calls with an equal UserId get the same
 * cached instance.
 */
package io.element.android.libraries.pushstore.impl

import android.content.Context

import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

import java.util.concurrent.ConcurrentHashMap

class DefaultUserPushStoreFactory(
    private val context: Context,
    private val preferenceDataStoreFactory: DefaultPreferencesDataStoreFactory,
) {
    private val cache = ConcurrentHashMap<UserId, UserPushStoreDataStore>()

    fun getOrCreate(userId: UserId): UserPushStoreDataStore {
        // The lambda runs only when there is no store for this userId yet. Otherwise the cached
        // store is returned unchanged.
        return cache.getOrPut(userId) {
            UserPushStoreDataStore(
                context = context,
                userId = userId,
                preferenceDataStoreFactory = preferenceDataStoreFactory,
            )
        }
    }
}
