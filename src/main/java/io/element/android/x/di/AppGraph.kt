/*
 * Declares a Metro dependency graph for the application. AppGraph cannot be constructed and only
 * hosts Impl, which is built from the ElementXApplication and exposes the NodeFactoriesBindings
 * interface. Impl keeps the application both as a plain field and wrapped in an InstanceFactory,
 * keeps a reference to itself, and then holds one private, read-only provider field per binding.
 * Consumers obtain a binding by calling its provider rather than by calling the class's
 * constructor, so the dependency wiring stays inside Impl. Each provider field is a Metro
 * Provider<T>, a concrete per-class MetroFactory object, or a DelegateFactory.
 */
package io.element.android.x.di

import android.content.SharedPreferences
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.DelegateFactory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.di.MatrixSessionCache
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.invite.impl.DefaultSeenInvitesStoreFactory
import io.element.android.features.leaveroom.impl.LeaveRoomPresenter
import io.element.android.features.licenses.impl.AssetLicensesProvider
import io.element.android.features.location.impl.live.service.LiveLocationSharingCoordinator
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection
import io.element.android.features.login.impl.login.LoginHelper
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.features.poll.impl.create.CreatePollPresenter
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.preferences.impl.notifications.DefaultSystemNotificationsEnabledProvider
import io.element.android.features.rageshake.impl.rageshake.DefaultRageShake
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.features.reportroom.impl.DefaultReportRoom
import io.element.android.libraries.androidutils.browser.DefaultWebViewSessionCleaner
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.androidutils.system.DefaultDateTimeObserver
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.cachestore.impl.DatabaseCacheStore
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import io.element.android.libraries.dateformatter.impl.DateFormatters
import io.element.android.libraries.dateformatter.impl.DefaultDurationFormatter
import io.element.android.libraries.dateformatter.impl.DefaultLocaleChangeObserver
import io.element.android.libraries.dateformatter.impl.di.DateFormatterModule
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.certificates.DefaultUserCertificatesProvider
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.matrix.ui.media.DefaultImageLoaderHolder
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.mediaupload.impl.VideoCompressor
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.network.interceptors.DynamicHttpLoggingInterceptor
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import io.element.android.libraries.oauth.impl.DefaultOidcLifecycleTokenManager
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl
import io.element.android.libraries.push.impl.notifications.DefaultNotifiableEventResolver
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.DefaultNotificationResultProcessor
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.libraries.push.impl.notifications.conversations.DefaultNotificationConversationService
import io.element.android.libraries.push.impl.push.DefaultFetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.push.DefaultPushHandler
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.DiagnosticPushHandler
import io.element.android.libraries.push.impl.troubleshoot.NotificationClickHandler
import io.element.android.libraries.pushproviders.jpush.JPushDeviceBindingManager
import io.element.android.libraries.pushproviders.jpush.JPushTokenHandler
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.recentemojis.impl.DefaultEmojibaseProvider
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.analytics.impl.DefaultAnalyticsService
import io.element.android.services.analytics.impl.watchers.DefaultAnalyticsColdStartWatcher
import io.element.android.services.apperror.impl.DefaultAppErrorStateService
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.services.appnavstate.impl.DefaultOuterUnreadCountService
import io.element.android.services.toolbox.impl.sdk.DefaultBuildVersionSdkIntProvider
import io.element.android.services.toolbox.impl.systemclock.DefaultSystemClock
import io.element.android.x.ElementXApplication
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/**
 * The private constructor means no AppGraph object can ever be created from outside the class, and
 * nothing inside it creates one either. AppGraph therefore works purely as a named container for
 * the nested Impl type.
 */
public class AppGraph private constructor() {
  /**
   * Kotlin reports a deprecation warning at every place that refers to Impl by name. Code
   * elsewhere in the app sees a visible signal when it depends on this concrete class instead of
   * on the NodeFactoriesBindings interface it implements.
   */
  @Deprecated(
    message = "Generated by Metro for AppGraph",
  )
  /**
   * Only code inside Impl can call this private constructor, because Kotlin does not let even the
   * enclosing AppGraph reach a nested class's private members. The single argument is the
   * application object, and all other state is derived from it or from other providers. Because
   * Impl implements NodeFactoriesBindings, an instance can be handed to any code that expects that
   * interface without exposing the provider fields, all of which are private.
   */
  internal class Impl private constructor(
    appContext: ElementXApplication,
  ) : NodeFactoriesBindings {
    /**
     * Holds the application passed to the constructor as a direct reference, for code inside Impl
     * that needs the object itself rather than a provider of it.
     */
    private val contextInstance: ElementXApplication

    /**
     * Wraps the same application object in a Metro InstanceFactory, so bindings that take the
     * application can depend on it through the uniform provider mechanism. An InstanceFactory
     * hands back the instance it was given on every call rather than building a new one.
     */
    private val contextInstanceProvider: InstanceFactory<ElementXApplication>

    /**
     * A reference typed as Impl that points to a graph, so a binding that needs the graph can be
     * given it like any other value.
     */
    private val thisGraphInstance: Impl

    /**
     * Supplies a CoroutineScope. Work launched in a scope lives until that scope is cancelled, so
     * whatever depends on this provider shares the lifetime of the scope it receives.
     */
    private val providesAppCoroutineScopeProvider: Provider<CoroutineScope>

    private val provideNotificationCompatManagerProvider:
      VideoCompressor.MetroFactory

    private val defaultNetworkMonitorProvider:
      Provider<DefaultNetworkMonitor>

    /**
     * Supplies the CoroutineDispatchers bundle. Code that takes dispatchers from here rather than
     * from the global Dispatchers object can be handed different dispatchers without changing its
     * own code.
     */
    private val providesCoroutineDispatchersProvider: Provider<CoroutineDispatchers>

    /**
     * The session store is exposed under its concrete DatabaseSessionStore type. Any code reading
     * it through this field sees the concrete class, not an interface, so changing that class's
     * public API affects those callers directly.
     */
    private val databaseSessionStoreProvider: Provider<DatabaseSessionStore>

    private val defaultSessionObserverProvider: Provider<DefaultSessionObserver>

    private val defaultPreferencesDataStoreFactoryProvider:
      Provider<DefaultPreferencesDataStoreFactory>

    /**
     * Typed as the class's own MetroFactory rather than as Provider<DefaultEnterpriseService>.
     * Code inside Impl therefore sees the factory's concrete type and any members it declares
     * beyond the Provider contract.
     */
    private val defaultEnterpriseServiceProvider:
      DefaultEnterpriseService.MetroFactory

    private val providesBuildMetaProvider: Provider<BuildMeta>

    private val provideAppForegroundStateServiceProvider:
      VideoCompressor.MetroFactory

    private val defaultAppNavigationStateServiceProvider:
      Provider<DefaultAppNavigationStateService>

    /**
     * Factory for the cache directory binding declared in AppModule, referenced by its nested
     * factory class. AppModule is not imported here, so it must resolve from the
     * io.element.android.x.di package this file belongs to.
     */
    private val providesCacheDirectoryProvider: AppModule.ProvidesCacheDirectoryMetroFactory

    private val defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>

    private val rustClientBuilderProvider:
      RustSdkMetadata.MetroFactory

    private val defaultUserCertificatesProvider:
      DefaultUserCertificatesProvider.MetroFactory

    private val rustSdkMetadataProvider: RustSdkMetadata.MetroFactory

    private val defaultUserAgentProvider: Provider<DefaultUserAgentProvider>

    private val defaultWorkManagerSchedulerProvider: Provider<DefaultWorkManagerScheduler>

    private val defaultSystemClockProvider: DefaultSystemClock.MetroFactory

    private val androidStringProvider: DefaultTestPush.MetroFactory

    private val defaultOAuthRedirectUrlProvider: DefaultOAuthRedirectUrlProvider.MetroFactory

    /**
     * The base directory factory follows the same AppModule nested-factory pattern as the cache
     * directory factory above. It is a separate field, so the two directories are supplied
     * independently.
     */
    private val providesBaseDirectoryProvider: AppModule.ProvidesBaseDirectoryMetroFactory

    /**
     * A Metro DelegateFactory is a provider whose real delegate is attached after the
     * DelegateFactory itself is created. This lets a binding be referenced before its own factory
     * exists, as happens when bindings depend on each other in a cycle. The star projection means
     * this declaration does not fix the provided type, so a value read through it comes out as
     * Any? and must be cast before use.
     */
    private val defaultGetDatabaseSizesUseCaseProvider: DelegateFactory<*>

    private val defaultAnalyticsServiceProvider: Provider<DefaultAnalyticsService>

    private val rustMatrixAuthenticationServiceProvider:
      Provider<RustMatrixAuthenticationService>

    /**
     * Supplies the MatrixSessionCache from the appnav module under its concrete type.
     */
    private val matrixSessionCacheProvider: Provider<MatrixSessionCache>

    private val defaultAppPreferencesStoreProvider:
      RetrofitFactory.MetroFactory

    /**
     * Supplies the HTTP logging interceptor as its own binding, so the same interceptor type can
     * be given to the OkHttp client provider below or to any other consumer.
     */
    private val dynamicHttpLoggingInterceptorProvider:
      Provider<DynamicHttpLoggingInterceptor>

    /**
     * Supplies OkHttp's OkHttpClient. Each OkHttpClient owns its own connection pool and
     * dispatcher threads, so whether this provider hands out one shared client or builds new ones
     * decides how many pools the app keeps open.
     */
    private val providesOkHttpClientProvider: Provider<OkHttpClient>

    /**
     * Supplies the image loader holder from the matrix UI media library under its concrete type.
     */
    private val defaultImageLoaderHolderProvider: Provider<DefaultImageLoaderHolder>

    private val defaultBuildVersionSdkIntProvider: DefaultBuildVersionSdkIntProvider.MetroFactory

    private val defaultNotificationBitmapLoaderProvider:
      ImageCompressor.MetroFactory

    private val defaultCurrentCallServiceProvider: Provider<DefaultCurrentCallService>

    private val defaultCallNotificationEventResolverProvider:
      LeaveRoomPresenter.MetroFactory

    private val defaultActiveNotificationsProvider:
      DefaultOAuthRedirectUrlProvider.MetroFactory

    private val defaultNotificationChannelsProvider: Provider<DefaultNotificationChannels>

    private val defaultNotificationDisplayerProvider:
      DefaultAcceptInvite.MetroFactory

    private val defaultIntentProvider: SendQueues.MetroFactory

    private val notificationActionIdsProvider: DefaultOAuthRedirectUrlProvider.MetroFactory

    private val defaultNotificationCreatorProvider: HomePresenter.MetroFactory

    /**
     * Supplies the notification drawer manager under its concrete class, so a caller reading this
     * field receives DefaultNotificationDrawerManager rather than an interface.
     */
    private val defaultNotificationDrawerManagerProvider:
      Provider<DefaultNotificationDrawerManager>

    private val defaultActiveCallManagerProvider: Provider<DefaultActiveCallManager>

    private val defaultActiveRoomsHolderProvider: Provider<DefaultActiveRoomsHolder>

    /**
     * Supplies the JSON provider from androidutils. Any binding that needs JSON handling receives
     * whatever instance this provider returns.
     */
    private val defaultJsonProvider: Provider<DefaultJsonProvider>

    private val defaultElementCallEntryPointProvider:
      ImageCompressor.MetroFactory

    private val liveLocationSharingCoordinatorProvider:
      Provider<LiveLocationSharingCoordinator>

    private val providesLockScreenConfigProvider: DefaultLockScreenEntryPoint.MetroFactory

    private val preferencesLockScreenStoreProvider:
      AssetLicensesProvider.MetroFactory

    private val aESEncryptionDecryptionServiceProvider:
      KeyStoreSecretKeyRepository.MetroFactory

    /**
     * Supplies the secret key repository backed by the Android KeyStore under its concrete type.
     * Keys held in the KeyStore belong to the device and the app, so anything reading keys through
     * this provider sees that shared store.
     */
    private val keyStoreSecretKeyRepositoryProvider:
      Provider<KeyStoreSecretKeyRepository>

    /**
     * Supplies the biometric authenticator manager used by the lock screen feature, exposed as its
     * concrete class.
     */
    private val defaultBiometricAuthenticatorManagerProvider:
      Provider<DefaultBiometricAuthenticatorManager>

    /**
     * Supplies the PIN code manager from the lock screen feature under its concrete type.
     */
    private val defaultPinCodeManagerProvider: Provider<DefaultPinCodeManager>

    /**
     * Supplies the lock screen service. Like every provider here it is private, so it reaches the
     * rest of the app only through bindings that Impl builds from it.
     */
    private val defaultLockScreenServiceProvider: Provider<DefaultLockScreenService>

    private val defaultWebViewSessionCleanerProvider: Provider<DefaultWebViewSessionCleaner>

    /**
     * Supplies Android SharedPreferences. SharedPreferences objects obtained by the same name in
     * one process share their underlying data, so writes made through one instance are visible
     * through another.
     */
    private val providesSharedPreferencesProvider: Provider<SharedPreferences>

    private val defaultOidcLifecycleTokenManagerProvider:
      Provider<DefaultOidcLifecycleTokenManager>

    private val defaultSessionPreferencesStoreFactoryProvider:
      Provider<DefaultSessionPreferencesStoreFactory>

    private val defaultOnNotifiableEventReceivedProvider:
      RetrofitFactory.MetroFactory

    private val notificationClickHandlerProvider: Provider<NotificationClickHandler>

    private val defaultFetchPushForegroundServiceManagerProvider:
      Provider<DefaultFetchPushForegroundServiceManager>

    /**
     * Supplies the push database under its concrete implementation class PushDatabaseImpl rather
     * than an interface type.
     */
    private val providePushDatabaseProvider: Provider<PushDatabaseImpl>

    private val defaultPushHistoryServiceProvider:
      MatrixSessionCache.MetroFactory

    private val fallbackNotificationFactoryProvider:
      DefaultOAuthRedirectUrlProvider.MetroFactory

    private val defaultLocaleChangeObserverProvider:
      Provider<DefaultLocaleChangeObserver>

    private val providesTimezoneProvider: DateFormatterModule.ProvidesClockMetroFactory

    private val providesLocaleProvider: DateFormatterModule.ProvidesClockMetroFactory

    private val providesClockProvider: DateFormatterModule.ProvidesClockMetroFactory

    /**
     * Supplies the DateFormatters from the dateformatter library under its concrete type.
     */
    private val dateFormattersProvider: Provider<DateFormatters>

    private val localDateTimeProvider: RetrofitFactory.MetroFactory

    private val defaultDateFormatterDayProvider: SendQueues.MetroFactory

    private val defaultPushDataStoreProvider: LogoutPresenter.MetroFactory

    private val defaultMutableBatteryOptimizationStoreProvider:
      DefaultOAuthRedirectUrlProvider.MetroFactory

    private val defaultUserPushStoreFactoryProvider:
      Provider<DefaultUserPushStoreFactory>

    private val defaultNotificationResultProcessorProvider:
      Provider<DefaultNotificationResultProcessor>

    private val diagnosticPushHandlerProvider: Provider<DiagnosticPushHandler>

    private val dataStorePushClientSecretStoreProvider:
      DefaultOAuthRedirectUrlProvider.MetroFactory

    private val defaultPushClientSecretProvider:
      DefaultTestPush.MetroFactory

    /**
     * Supplies the push handler under its concrete DefaultPushHandler type.
     */
    private val defaultPushHandlerProvider: Provider<DefaultPushHandler>

    private val defaultPusherSubscriberProvider: LeaveRoomPresenter.MetroFactory

    /**
     * Supplies the JPush device binding manager from the JPush push provider library, under its
     * concrete type.
     */
    private val jPushDeviceBindingManagerProvider: Provider<JPushDeviceBindingManager>

    /**
     * Typed as the token handler's own MetroFactory, so code inside Impl sees that factory's
     * concrete type rather than only Provider.
     */
    private val jPushTokenHandlerProvider: JPushTokenHandler.MetroFactory

    private val preferencesCrashDataStoreProvider:
      DefaultReportRoom.MetroFactory

    private val defaultBugReporterUrlProvider:
      AssetLicensesProvider.MetroFactory

    private val defaultScreenshotHolderProvider:
      Provider<DefaultScreenshotHolder>

    private val rustTracingServiceProvider: DefaultReportRoom.MetroFactory

    /**
     * Supplies the bug reporter from the rageshake feature, exposed as its concrete class.
     */
    private val defaultBugReporterProvider: Provider<DefaultBugReporter>

    private val defaultLogFilesRemoverProvider: DefaultReportRoom.MetroFactory

    private val appMigration01Provider: DefaultTestPush.MetroFactory

    private val defaultAnnouncementServiceProvider: SendQueues.MetroFactory

    /**
     * Supplies the migration presenter under its concrete type. Because it goes through a provider
     * like everything else here, the presenter receives its dependencies from the graph rather
     * than building them itself.
     */
    private val migrationPresenterProvider: Provider<MigrationPresenter>

    private val defaultSeenInvitesStoreFactoryProvider:
      Provider<DefaultSeenInvitesStoreFactory>

    private val accountProviderDataSourceProvider: Provider<AccountProviderDataSource>

    private val rustHomeServerLoginCompatibilityCheckerProvider:
      RetrofitFactory.MetroFactory

    private val defaultElementClassicConnectionProvider:
      Provider<DefaultElementClassicConnection>

    /**
     * Supplies the cache service from the preferences feature under its concrete type.
     */
    private val defaultCacheServiceProvider: Provider<DefaultCacheService>

    private val defaultSystemNotificationsEnabledProvider:
      Provider<DefaultSystemNotificationsEnabledProvider>

    /**
     * Supplies the rageshake detector, exposed as its concrete class.
     */
    private val defaultRageShakeProvider: Provider<DefaultRageShake>

    private val androidClipboardHelperProvider: Provider<AndroidClipboardHelper>

    private val defaultDateTimeObserverProvider: Provider<DefaultDateTimeObserver>

    /**
     * Supplies the database-backed cache store from the cachestore library under its concrete
     * type.
     */
    private val databaseCacheStoreProvider: Provider<DatabaseCacheStore>

    private val defaultDurationFormatterProvider: Provider<DefaultDurationFormatter>

    /**
     * Supplies the SnackbarDispatcher. Every consumer sends its snackbar messages to whichever
     * dispatcher instance this provider returns.
     */
    private val provideSnackbarDispatcherProvider: Provider<SnackbarDispatcher>

    private val fullScreenIntentPermissionsPresenterProvider:
      Provider<CreatePollPresenter>

    private val defaultOAuthActionFlowProvider: Provider<DefaultOAuthActionFlow>

    private val defaultPermissionsStoreProvider:
      DefaultOAuthRedirectUrlProvider.MetroFactory

    private val defaultPermissionStateProvider: Provider<DefaultPermissionStateProvider>

    /**
     * Typed as RetrofitFactory's own MetroFactory, so code inside Impl sees that factory's
     * concrete type.
     */
    private val retrofitFactoryProvider: RetrofitFactory.MetroFactory

    /**
     * Supplies the push service under its concrete DefaultPushService type.
     */
    private val defaultPushServiceProvider: Provider<DefaultPushService>

    /**
     * Typed as the permalink parser's own MetroFactory, so code inside Impl sees that factory's
     * concrete type.
     */
    private val defaultPermalinkParserProvider: DefaultPermalinkParser.MetroFactory

    private val defaultNotifiableEventResolverProvider:
      Provider<DefaultNotifiableEventResolver>

    private val defaultNotificationConversationServiceProvider:
      Provider<DefaultNotificationConversationService>

    /**
     * Supplies the emojibase provider from the recent-emojis library under its concrete type.
     */
    private val providesEmojibaseProvider: Provider<DefaultEmojibaseProvider>

    private val defaultAnalyticsColdStartWatcherProvider:
      Provider<DefaultAnalyticsColdStartWatcher>

    private val defaultAppErrorStateServiceProvider:
      Provider<DefaultAppErrorStateService>

    private val defaultOuterUnreadCountServiceProvider:
      Provider<DefaultOuterUnreadCountService>

    private val defaultOAuthIntentResolverProvider:
      DefaultTestPush.MetroFactory

    private val defaultWellknownRetrieverProvider:
      DefaultOAuthRedirectUrlProvider.MetroFactory

    private val defaultAccountProviderAccessControlProvider:
      SendQueues.MetroFactory

    /**
     * Typed as LoginHelper's own MetroFactory, so code inside Impl sees that factory's concrete
     * type rather than only Provider<LoginHelper>.
     */
    private val loginHelperProvider: LoginHelper.MetroFactory

    private val defaultRageshakeFeatureAvailabilityProvider:
      DefaultReportRoom.MetroFactory

    private val changeServerPresenterProvider: LeaveRoomPresenter.MetroFactory

    private val defaultRageshakePreferencesPresenterProvider:
      LoginHelper.MetroFactory

  }
}
