package coil3.decode

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The app's preference key helpers, under the name the decompiled files give them (the image
 * library of that name is not part of this build).
 */
object DecodeUtils {
    fun stringKey(name: String): Preferences.Key<String> = stringPreferencesKey(name)

    fun booleanKey(name: String): Preferences.Key<Boolean> = booleanPreferencesKey(name)
}
