/*
 * Produces objects for dependency injection through one Factory whose invoke switches on classId.
 * Each branch calls the single provider, casts its result to the type that branch needs, and
 * builds a new object from it. So the provider must be bound to the matching type for each
 * classId, and a mismatch fails with ClassCastException only when invoke runs. Some branches
 * consume types that other branches produce, such as the user agent provider and the redirect URL
 * provider. Any classId outside 0 to 16, including negatives, falls through to the last branch.
 */
package io.element.android.x.oidc

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.core.PreferenceDataStore
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.core.RustSendHandle
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.permissions.impl.DefaultPermissionsStore
import io.element.android.libraries.permissions.impl.action.AndroidPermissionActions
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.push.impl.notifications.DefaultActiveNotificationsProvider
import io.element.android.libraries.push.impl.notifications.FallbackNotificationFactory
import io.element.android.libraries.push.impl.notifications.NotificationActionIds
import io.element.android.libraries.push.impl.push.DefaultMutableBatteryOptimizationStore
import io.element.android.libraries.push.impl.store.DefaultPushDataStore
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DataStorePushClientSecretStore
import io.element.android.libraries.voicerecorder.impl.audio.AudioConfig
import io.element.android.libraries.wellknown.impl.DefaultWellknownRetriever
import io.element.android.services.analytics.impl.store.`DefaultAnalyticsStore$special$$inlined$map$1`
import io.element.android.services.apperror.impl.DefaultAppErrorStateService
import io.element.android.services.toolbox.api.systemclock.SystemClock
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.sentry.FeedbackApi
import io.sentry.RequestDetails
import kotlinx.coroutines.flow.distinctUntilChanged
import okhttp3.Request
import okhttp3.internal.http.BridgeInterceptor

// One factory class serving several bindings, selected by classId
public class `DefaultOAuthRedirectUrlProvider$MetroFactory`(
  private val stringProvider: Provider<*>,
  private val classId: Int,
) : Factory<Any> {
  /**
   * The provider is called exactly once on each invoke, whichever branch runs.
   */
  public override operator fun invoke(): Any = when (classId) {
    0 -> DefaultOAuthRedirectUrlProvider(stringProvider() as AndroidStringProvider)
    // Takes a DefaultUserAgentProvider, the type that branch 2 builds.
    1 -> BridgeInterceptor(3, stringProvider() as DefaultUserAgentProvider)
    2 -> {
      // BuildMeta together with a new RustSdkMetadata makes up the user agent provider.
      val meta = stringProvider() as BuildMeta
      DefaultUserAgentProvider(meta, RustSdkMetadata())
    }
    // Takes a DefaultOAuthRedirectUrlProvider, the type that branch 0 builds.
    3 -> RustSendHandle(stringProvider() as DefaultOAuthRedirectUrlProvider)
    4 -> DefaultPermissionsStore(stringProvider() as DefaultPreferencesDataStoreFactory)
    5 -> AndroidPermissionActions(stringProvider() as Context)
    6 -> FeedbackApi(1, stringProvider() as DefaultUserPushStoreFactory)
    7 -> DefaultActiveNotificationsProvider(stringProvider() as NotificationManagerCompat)
    8 -> {
      // The provider value is only cast, which checks its type, and then discarded; the
      // notification factory takes no arguments.
      stringProvider() as SystemClock
      FallbackNotificationFactory()
    }
    9 -> NotificationActionIds(stringProvider() as BuildMeta)
    10 -> FeedbackApi(2, stringProvider() as DefaultPushDataStore)
    11 -> DefaultMutableBatteryOptimizationStore(stringProvider() as DefaultPushDataStore)
    12 -> DataStorePushClientSecretStore(stringProvider() as DefaultPreferencesDataStoreFactory)
    13 -> RequestDetails(stringProvider() as DefaultPreferencesDataStoreFactory)
    14 -> {
      // As in branch 8, the value is only type-checked and then dropped.
      stringProvider() as AudioConfig
      FeedbackApi('\u0000', 6)
    }
    15 -> DefaultWellknownRetriever(stringProvider() as RetrofitFactory)
    16 -> {
      // This branch opens the preferences store named "vector_analytics" through the factory and
      // returns the builder with its fields filled from that store.
      val factory = stringProvider() as DefaultPreferencesDataStoreFactory
      val builder = Request.Builder()
      builder.url = booleanPreferencesKey("user_consent")
      builder.method = booleanPreferencesKey("did_ask_user_consent")
      stringPreferencesKey("analytics_id")
      val dataStore = factory.create("vector_analytics")
      builder.headers = dataStore
      val delegate = (dataStore as PreferenceDataStore).delegate
      // Two mapped views of the store's data, selected by 0 and 1, each skip consecutive equal
      // values because of distinctUntilChanged.
      builder.body = `DefaultAnalyticsStore$special$$inlined$map$1`(delegate.data, builder, 0).distinctUntilChanged()
      builder.tags = `DefaultAnalyticsStore$special$$inlined$map$1`(delegate.data, builder, 1).distinctUntilChanged()
      delegate.data
      builder
    }
    else -> DefaultAppErrorStateService(stringProvider() as AndroidStringProvider)
  }
}
