/*
 * Keeps three preferences in one DataStore file per user: the push provider name, the registered
 * push key and the device-level notification switch. The suspend getters read only the current
 * snapshot, whereas the notification switch is exposed as a Flow that emits on every change.
 */
package io.element.android.libraries.pushstore.impl

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** One user's push settings on this device. */
class UserPushStoreDataStore(
    context: Context,
    userId: UserId,
    preferenceDataStoreFactory: DefaultPreferencesDataStoreFactory,
) {
    /**
     * The file name uses the unsigned hash of the user id, so the name never contains a minus
     * sign. For example, a hash of -1 gives push_store_4294967295.
     */
    private val store = preferenceDataStoreFactory.create(name = "push_store_${userId.value.hashCode().toUInt()}")
    private val pushProviderName = stringPreferencesKey("pushProviderName")
    private val currentPushKey = stringPreferencesKey("currentPushKey")
    private val notificationEnabled = booleanPreferencesKey("notificationEnabled")

    /** The provider the user's pushes come through; JPush, the app's only one, until set. */
    suspend fun getPushProviderName(): String = store.data.first()[pushProviderName] ?: "JPush"

    /**
     * Null until a key is first stored, and null again after it is cleared.
     */
    suspend fun getCurrentRegisteredPushKey(): String? = store.data.first()[currentPushKey]

    suspend fun setCurrentRegisteredPushKey(value: String?) {
        // Passing null removes the key rather than storing a value, so the getter returns null
        // again.
        store.edit { if (value == null) it.remove(currentPushKey) else it[currentPushKey] = value }
    }

    /** Notifications are on for this device until the user turns them off. */
    fun getNotificationEnabledForDevice(): Flow<Boolean> = store.data.map { it[notificationEnabled] ?: true }

    /**
     * Writing the switch makes the Flow from getNotificationEnabledForDevice emit the new value.
     */
    suspend fun setNotificationEnabledForDevice(enabled: Boolean) {
        store.edit { it[notificationEnabled] = enabled }
    }
}
