/*
 * Builds the application's dependency graph inside one init block. The ElementXApplication passed
 * to Impl is wrapped in an InstanceFactory, and the other bindings come from MetroFactory classes
 * that take the providers of the values they depend on as constructor arguments. A binding kept as
 * a field is either wrapped with provider(...) and typed Provider<T>, or kept as the bare factory
 * object; intermediate factories live only as locals inside the factories built from them. Set
 * inputs are assembled with SetFactory.Builder, assisted factories are wrapped in Factory.Impl
 * plus an InstanceFactory, and one dependency cycle is broken by a DelegateFactory that is
 * completed last.
 */
package io.element.android.x.di

import android.content.SharedPreferences
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.DelegateFactory
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.SetFactory
import dev.zacsweers.metro.internal.provider
import io.element.android.appnav.di.MatrixSessionCache
import io.element.android.appnav.di.SyncOrchestrator
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootPresenter
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.home.impl.datasource.RoomListDataSource
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.leaveroom.impl.LeaveRoomPresenter
import io.element.android.features.licenses.impl.AssetLicensesProvider
import io.element.android.features.location.impl.live.service.LiveLocationSharingCoordinator
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.login.impl.login.LoginHelper
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.reportroom.impl.DefaultReportRoom
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import io.element.android.libraries.dateformatter.impl.di.DateFormatterModule
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.certificates.DefaultUserCertificatesProvider
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.matrix.ui.media.DefaultImageLoaderHolder
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.mediaupload.impl.VideoCompressor
import io.element.android.libraries.network.NetworkModule
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.network.interceptors.DynamicHttpLoggingInterceptor
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.DefaultNotificationMediaRepo
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.libraries.push.impl.push.DefaultPushHandler
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.DiagnosticPushHandler
import io.element.android.libraries.push.impl.troubleshoot.PushProvidersTest
import io.element.android.libraries.push.impl.workmanager.DefaultSyncPendingNotificationsRequestBuilder
import io.element.android.libraries.pushproviders.jpush.JPushProvider
import io.element.android.libraries.pushproviders.jpush.JPushTokenHandler
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.analytics.impl.DefaultAnalyticsService
import io.element.android.services.analytics.impl.DefaultScreenTracker
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.services.toolbox.impl.sdk.DefaultBuildVersionSdkIntProvider
import io.element.android.services.toolbox.impl.systemclock.DefaultSystemClock
import io.element.android.x.ElementXApplication
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import okhttp3.OkHttpClient
import kotlinx.coroutines.CoroutineScope

/**
 * The nested Impl also implements NodeFactoriesBindings, so the graph object itself can be passed
 * wherever that interface is expected.
 */
public interface AppGraph {
  // Wires the application's dependency providers and factories in sequence.
  public class Impl(
    internal val contextInstance: ElementXApplication,
  ) : NodeFactoriesBindings {
    /**
     * The context-taking factories below receive this wrapper around contextInstance rather than
     * the raw application object.
     */
    private val contextInstanceProvider: InstanceFactory<ElementXApplication>

    internal val thisGraphInstance: Impl

    /**
     * Shared scope input, passed among others to the network monitor, session observer, analytics,
     * navigation state, notification drawer, call manager, lock screen, push result processor and
     * bug reporter bindings.
     */
    internal val providesAppCoroutineScopeProvider: Provider<CoroutineScope>

    private val provideNotificationCompatManagerProvider: VideoCompressor.MetroFactory

    internal val defaultNetworkMonitorProvider: Provider<DefaultNetworkMonitor>

    internal val providesCoroutineDispatchersProvider: Provider<CoroutineDispatchers>

    /**
     * Read by the session observer, the Matrix client factory, the authentication service, the
     * notification renderer, several migrations, the bug reporter and the JPush bindings, so it is
     * built early.
     */
    internal val databaseSessionStoreProvider: Provider<DatabaseSessionStore>

    /**
     * Passed to the work manager scheduler, analytics, image loader holder, notification drawer,
     * lock screen service, push service, conversation service and the per-session store factories.
     */
    internal val defaultSessionObserverProvider: Provider<DefaultSessionObserver>

    internal val defaultPreferencesDataStoreFactoryProvider: Provider<DefaultPreferencesDataStoreFactory>

    private val defaultEnterpriseServiceProvider: DefaultEnterpriseService.MetroFactory

    internal val providesBuildMetaProvider: Provider<BuildMeta>

    private val provideAppForegroundStateServiceProvider: VideoCompressor.MetroFactory

    internal val defaultAppNavigationStateServiceProvider: Provider<DefaultAppNavigationStateService>

    private val providesCacheDirectoryProvider: AppModule.ProvidesCacheDirectoryMetroFactory

    internal val defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>

    private val rustClientBuilderProvider: RustSdkMetadata.MetroFactory

    private val defaultUserCertificatesProvider: DefaultUserCertificatesProvider.MetroFactory

    private val rustSdkMetadataProvider: RustSdkMetadata.MetroFactory

    private val defaultUserAgentProvider: Provider<DefaultUserAgentProvider>

    internal val defaultWorkManagerSchedulerProvider: Provider<DefaultWorkManagerScheduler>

    private val defaultSystemClockProvider: DefaultSystemClock.MetroFactory

    private val androidStringProvider: DefaultTestPush.MetroFactory

    private val defaultOAuthRedirectUrlProvider: DefaultOAuthRedirectUrlProvider.MetroFactory

    private val providesBaseDirectoryProvider: AppModule.ProvidesBaseDirectoryMetroFactory

    /**
     * Starts empty and receives its real factory only at the end of init. The comment where it is
     * created describes the cycle it breaks.
     */
    private val defaultGetDatabaseSizesUseCaseProvider: DelegateFactory<Any>

    internal val defaultAnalyticsServiceProvider: Provider<DefaultAnalyticsService>

    internal val rustMatrixAuthenticationServiceProvider: Provider<RustMatrixAuthenticationService>

    /**
     * Built from the authentication service, a SyncOrchestrator factory and analytics. Call,
     * notification, bug reporter, migration and JPush bindings all read it, as does the
     * database-sizes factory that completes the delegate.
     */
    internal val matrixSessionCacheProvider: Provider<MatrixSessionCache>

    private val defaultAppPreferencesStoreProvider: RetrofitFactory.MetroFactory

    private val dynamicHttpLoggingInterceptorProvider: Provider<DynamicHttpLoggingInterceptor>

    /**
     * One client shared by the image loader, the bug reporter and the Retrofit factory, so
     * interceptor settings made here reach all three.
     */
    internal val providesOkHttpClientProvider: Provider<OkHttpClient>

    internal val defaultImageLoaderHolderProvider: Provider<DefaultImageLoaderHolder>

    private val defaultBuildVersionSdkIntProvider: DefaultBuildVersionSdkIntProvider.MetroFactory

    private val defaultNotificationBitmapLoaderProvider: ImageCompressor.MetroFactory

    internal val defaultCurrentCallServiceProvider: Provider<DefaultCurrentCallService>

    private val defaultCallNotificationEventResolverProvider: LeaveRoomPresenter.MetroFactory

    private val defaultActiveNotificationsProvider: DefaultOAuthRedirectUrlProvider.MetroFactory

    internal val defaultNotificationChannelsProvider: Provider<DefaultNotificationChannels>

    private val defaultNotificationDisplayerProvider: DefaultAcceptInvite.MetroFactory

    private val defaultIntentProvider: SendQueues.MetroFactory

    private val notificationActionIdsProvider: DefaultOAuthRedirectUrlProvider.MetroFactory

    private val defaultNotificationCreatorProvider: HomePresenter.MetroFactory

    internal val defaultNotificationDrawerManagerProvider: Provider<DefaultNotificationDrawerManager>

    internal val defaultActiveCallManagerProvider: Provider<DefaultActiveCallManager>

    internal val defaultActiveRoomsHolderProvider: Provider<DefaultActiveRoomsHolder>

    internal val defaultJsonProvider: Provider<DefaultJsonProvider>

    private val defaultElementCallEntryPointProvider: ImageCompressor.MetroFactory

    internal val liveLocationSharingCoordinatorProvider: Provider<LiveLocationSharingCoordinator>

    private val providesLockScreenConfigProvider: DefaultLockScreenEntryPoint.MetroFactory

    private val preferencesLockScreenStoreProvider: AssetLicensesProvider.MetroFactory

    private val aESEncryptionDecryptionServiceProvider: KeyStoreSecretKeyRepository.MetroFactory

    /**
     * A single wrapped provider shared by both the biometric and the PIN code managers.
     */
    private val keyStoreSecretKeyRepositoryProvider: Provider<KeyStoreSecretKeyRepository>

    internal val defaultBiometricAuthenticatorManagerProvider: Provider<DefaultBiometricAuthenticatorManager>

    internal val defaultPinCodeManagerProvider: Provider<DefaultPinCodeManager>

    private val providesSharedPreferencesProvider: Provider<SharedPreferences>

    /**
     * Statements run once per graph, ordered so each factory's inputs are assigned above it.
     * Kotlin rejects reading a val in init before it is assigned, and the only forward reference
     * goes through the DelegateFactory.
     */
    init {
      // Must come first, because nearly every later factory takes this provider directly or
      // through another binding.
      contextInstanceProvider = InstanceFactory(0, contextInstance)
      thisGraphInstance = this
      // Takes no inputs, so it can be created before anything that needs the app scope.
      providesAppCoroutineScopeProvider = provider(AppModule.ProvidesAppCoroutineScopeMetroFactory.INSTANCE)
      // Kept as the bare factory and handed to active notifications, notification channels, the
      // displayer, the call manager, the system-notifications-enabled check and the
      // full-screen-intent presenter.
      provideNotificationCompatManagerProvider = VideoCompressor.MetroFactory(contextInstanceProvider, 12)
      // Needs only the application and the app scope. It is later read by the SyncOrchestrator
      // factory, the sync-pending-notifications request builder and the JPush device binding
      // manager.
      defaultNetworkMonitorProvider = provider(ImageCompressor.MetroFactory(contextInstanceProvider,
          providesAppCoroutineScopeProvider, 10))
      providesCoroutineDispatchersProvider = provider(AppModule.ProvidesCoroutineDispatchersMetroFactory.INSTANCE)
      // Kept local because only the session store below consumes it; after init it is reachable
      // only through the factory that captured it.
      val sessionDatabaseProvider = provider(VideoCompressor.MetroFactory(contextInstanceProvider, 17))
      // Needs the dispatchers, which is why the dispatchers provider is assigned just before it.
      databaseSessionStoreProvider = provider(RetrofitFactory.MetroFactory(sessionDatabaseProvider,
          providesCoroutineDispatchersProvider, 27))
      // Depends on the session store just built, so these two steps cannot be swapped.
      defaultSessionObserverProvider = provider(LeaveRoomPresenter.MetroFactory(databaseSessionStoreProvider,
          providesAppCoroutineScopeProvider, providesCoroutineDispatchersProvider, 23))
      defaultPreferencesDataStoreFactoryProvider = provider(VideoCompressor.MetroFactory(contextInstanceProvider, 11))
      // A shared object with no inputs. The same value is handed to build meta, analytics
      // configuration, the authentication service, notification channels, the renderer, the push
      // error notification and the account provider bindings.
      defaultEnterpriseServiceProvider = DefaultEnterpriseService.MetroFactory.INSTANCE
      val buildTypeProvider = provider(AppModule.ProvidesBuildTypeMetroFactory.INSTANCE)
      // Combines the application, the build type and the enterprise service. The feature flag set,
      // user agent, analytics and OAuth configuration all read it, so it precedes them.
      providesBuildMetaProvider = provider(AppModule.ProvidesBuildMetaMetroFactory(contextInstanceProvider,
          buildTypeProvider, defaultEnterpriseServiceProvider))
      provideAppForegroundStateServiceProvider = VideoCompressor.MetroFactory(contextInstanceProvider, 21)
      // Combines the foreground state factory with the app scope. The second analytics provider,
      // the notification drawer and the notification drawer's renderer chain read it.
      defaultAppNavigationStateServiceProvider = provider(SendQueues.MetroFactory(provideAppForegroundStateServiceProvider,
          providesAppCoroutineScopeProvider, 18))
      // Kept as the bare factory. Session paths, the Matrix client factory, the notification media
      // repo and one migration read it.
      providesCacheDirectoryProvider = AppModule.ProvidesCacheDirectoryMetroFactory(contextInstanceProvider)

      // The builder arguments (0, 1) match what follows: no addProvider call and one
      // addCollectionProvider call.
      val featureFlagProvidersBuilder = SetFactory.Builder<Any>(0, 1)
      val preferencesFeatureFlagProvider = RetrofitFactory.MetroFactory(providesBuildMetaProvider,
          defaultPreferencesDataStoreFactoryProvider, 13)
      // Contributed as a collection, so the set receives each element that this factory's
      // collection yields rather than one single value.
      featureFlagProvidersBuilder.addCollectionProvider(DefaultTestPush.MetroFactory(preferencesFeatureFlagProvider, 8))
      val featureFlagProviders = featureFlagProvidersBuilder.build()
      // Built from the flag-provider set and build meta. The Matrix client factory, the sync
      // request builder, the notifiable event resolver and the Element Classic connection read it.
      defaultFeatureFlagServiceProvider = provider(PushProvidersTest.MetroFactory(featureFlagProviders,
          providesBuildMetaProvider, 1))
      // These three assignments take objects that have no inputs. rustClientBuilderProvider and
      // rustSdkMetadataProvider are two different objects of the same factory class. The first
      // feeds the Matrix client factory and the login compatibility checker; the second feeds only
      // the bug reporter.
      rustClientBuilderProvider = RustSdkMetadata.MetroFactory.`INSTANCE$1`
      defaultUserCertificatesProvider = DefaultUserCertificatesProvider.MetroFactory.INSTANCE
      rustSdkMetadataProvider = RustSdkMetadata.MetroFactory.INSTANCE
      // Derived from build meta alone. The Matrix client factory, the user-agent interceptor and
      // the bug reporter read it.
      defaultUserAgentProvider = provider(DefaultOAuthRedirectUrlProvider.MetroFactory(providesBuildMetaProvider, 2))
      val workManagerProvider = provider(VideoCompressor.MetroFactory(contextInstanceProvider, 20))
      // Needs the session observer, so it comes after it. The Matrix client factory, the push
      // handler and one migration read it.
      defaultWorkManagerSchedulerProvider = provider(RetrofitFactory.MetroFactory(workManagerProvider,
          defaultSessionObserverProvider, 29))
      defaultSystemClockProvider = DefaultSystemClock.MetroFactory.INSTANCE
      val resourcesProvider = AppModule.ProvidesResourcesMetroFactory(contextInstanceProvider)
      // Built from the resources factory and kept bare. Notification, call, date formatting, error
      // state and event resolver bindings all take it.
      androidStringProvider = DefaultTestPush.MetroFactory(resourcesProvider, 14)
      // Derived from the string provider. It feeds both the OAuth configuration and the OAuth URL
      // factory further down.
      defaultOAuthRedirectUrlProvider = DefaultOAuthRedirectUrlProvider.MetroFactory(androidStringProvider, 0)
      providesBaseDirectoryProvider = AppModule.ProvidesBaseDirectoryMetroFactory(contextInstanceProvider)
      // Created empty to break a cycle. The second analytics provider needs this binding, the
      // analytics service needs that provider, the Matrix session cache needs the analytics
      // service, and the real database-sizes factory needs the Matrix session cache. Until
      // setDelegate runs at the end of init, the delegate has nothing to forward to, so nothing
      // during init may call get on it.
      defaultGetDatabaseSizesUseCaseProvider = DelegateFactory()

      // The arguments (2, 0) match the two addProvider calls and zero collection calls that
      // follow.
      val analyticsProvidersBuilder = SetFactory.Builder<Any>(2, 0)
      val analyticsProviderConfigFactory = DefaultScreenTracker.MetroFactory(providesBuildMetaProvider,
          defaultEnterpriseServiceProvider, 2)
      val analyticsProviderFactory = LoginHelper.MetroFactory(contextInstanceProvider,
          providesBuildMetaProvider, analyticsProviderConfigFactory)
      analyticsProvidersBuilder.addProvider(DefaultTestPush.MetroFactory(analyticsProviderFactory, 13))
      // It is the only input in this group that is still incomplete when passed; this is where the
      // cycle closes.
      analyticsProvidersBuilder.addProvider(DefaultAcceptInvite.MetroFactory(contextInstanceProvider,
          providesBuildMetaProvider, defaultGetDatabaseSizesUseCaseProvider,
          defaultAppNavigationStateServiceProvider, 13))
      val analyticsProviders = analyticsProvidersBuilder.build()
      val analyticsStoreFactory = DefaultOAuthRedirectUrlProvider.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 16)
      // The set, its preference store, the app scope and the session observer combine here. The
      // Matrix client factory, the sync orchestrator, the session cache, the notification
      // renderer, the push handler and the cold-start watcher consume the result.
      defaultAnalyticsServiceProvider = provider(IntentResolver.MetroFactory(analyticsProviders,
          analyticsStoreFactory, providesAppCoroutineScopeProvider, defaultSessionObserverProvider))

      // Combines the base and cache directory factories, both assigned earlier.
      val sessionPathsFactory = RetrofitFactory.MetroFactory(providesBaseDirectoryProvider,
          providesCacheDirectoryProvider, 17)
      val clientContextFactory = VideoCompressor.MetroFactory(contextInstanceProvider, 6)
      // Takes twelve inputs, from the cache directory to the work manager scheduler. This is why
      // it sits after both analytics and the scheduler have been assigned.
      val matrixClientFactory = DefaultPushHandler.MetroFactory(providesCacheDirectoryProvider,
          providesAppCoroutineScopeProvider, providesCoroutineDispatchersProvider,
          databaseSessionStoreProvider, defaultUserAgentProvider, clientContextFactory,
          defaultUserCertificatesProvider, defaultSystemClockProvider, defaultAnalyticsServiceProvider,
          defaultFeatureFlagServiceProvider, rustClientBuilderProvider, defaultWorkManagerSchedulerProvider)
      // Combines build meta with the OAuth redirect URL provider built from the string provider.
      val oAuthConfigurationFactory = RetrofitFactory.MetroFactory(providesBuildMetaProvider,
          defaultOAuthRedirectUrlProvider, 15)
      // The session cache, the Element Classic connection, the login helper and the change-server
      // presenter all go through this one authentication service.
      rustMatrixAuthenticationServiceProvider = provider(DefaultLockScreenService.MetroFactory(sessionPathsFactory,
          providesCoroutineDispatchersProvider, databaseSessionStoreProvider, matrixClientFactory,
          oAuthConfigurationFactory, defaultEnterpriseServiceProvider, providesBuildMetaProvider))

      // Assisted-factory wiring. The MetroFactory is wrapped in SyncOrchestrator.Factory.Impl, and
      // that single Impl is wrapped in an InstanceFactory, so the session cache receives one
      // factory object and creates orchestrators through it.
      val syncOrchestratorFactory = SyncOrchestrator.MetroFactory(provideAppForegroundStateServiceProvider,
          defaultNetworkMonitorProvider, providesCoroutineDispatchersProvider, defaultAnalyticsServiceProvider)
      val syncOrchestratorFactoryImpl = SyncOrchestrator.Factory.Impl(syncOrchestratorFactory)
      val syncOrchestratorFactoryProvider = InstanceFactory(0, syncOrchestratorFactoryImpl)
      // Needs the auth service, the orchestrator factory and analytics, so it cannot move above
      // any of them.
      matrixSessionCacheProvider = provider(MatrixSessionCache.MetroFactory(rustMatrixAuthenticationServiceProvider,
          syncOrchestratorFactoryProvider, defaultAnalyticsServiceProvider, 0))

      // Kept as the bare factory; in this file only the dynamic logging interceptor reads it.
      defaultAppPreferencesStoreProvider = RetrofitFactory.MetroFactory(providesBuildMetaProvider,
          defaultPreferencesDataStoreFactoryProvider, 23)
      val httpLoggingInterceptorProvider = provider(NetworkModule.ProvidesHttpLoggingInterceptorMetroFactory.INSTANCE)
      // Combines the app preferences store with the base HTTP logging interceptor created just
      // above.
      dynamicHttpLoggingInterceptorProvider = provider(RetrofitFactory.MetroFactory(defaultAppPreferencesStoreProvider,
          httpLoggingInterceptorProvider, 22))
      val userAgentInterceptorFactory = DefaultOAuthRedirectUrlProvider.MetroFactory(defaultUserAgentProvider, 1)
      // The client takes two interceptor inputs: the user-agent interceptor built from the user
      // agent provider, and the dynamic logging interceptor.
      providesOkHttpClientProvider = provider(SendQueues.MetroFactory(userAgentInterceptorFactory,
          dynamicHttpLoggingInterceptorProvider, 14))
      // Gives the image loader the shared OkHttp client, so its requests use the same
      // interceptors.
      val imageLoaderFactory = ImageCompressor.MetroFactory(contextInstanceProvider,
          providesOkHttpClientProvider, 15)
      defaultImageLoaderHolderProvider = provider(SendQueues.MetroFactory(imageLoaderFactory,
          defaultSessionObserverProvider, 13))
      defaultBuildVersionSdkIntProvider = DefaultBuildVersionSdkIntProvider.MetroFactory.INSTANCE
      // Combines the application with the SDK version provider. The notification creator, the room
      // group message creator, the ringing call creator and the conversation service read it.
      defaultNotificationBitmapLoaderProvider = ImageCompressor.MetroFactory(contextInstanceProvider,
          defaultBuildVersionSdkIntProvider, 18)
      // Takes no inputs; only the active call manager consumes it here.
      defaultCurrentCallServiceProvider = provider(DefaultCurrentCallService.MetroFactory.INSTANCE)
      // Needs the Matrix session cache, so it comes after that step. Both the missed-call handler
      // and the notifiable event resolver read it.
      defaultCallNotificationEventResolverProvider = LeaveRoomPresenter.MetroFactory(androidStringProvider,
          provideAppForegroundStateServiceProvider, matrixSessionCacheProvider, 20)
      defaultActiveNotificationsProvider = DefaultOAuthRedirectUrlProvider.MetroFactory(provideNotificationCompatManagerProvider, 7)
      // Channels come before the displayer because the displayer takes them as an input.
      defaultNotificationChannelsProvider = provider(DefaultAcceptInvite.MetroFactory(provideNotificationCompatManagerProvider,
          androidStringProvider, contextInstanceProvider, defaultEnterpriseServiceProvider, 6))
      defaultNotificationDisplayerProvider = DefaultAcceptInvite.MetroFactory(contextInstanceProvider,
          provideNotificationCompatManagerProvider, defaultNotificationChannelsProvider,
          provideAppForegroundStateServiceProvider, 5)
      // Built from build meta and passed to the intent provider on the next line.
      val intentProviderConfigFactory = DefaultReportRoom.MetroFactory(providesBuildMetaProvider, 20)
      defaultIntentProvider = SendQueues.MetroFactory(contextInstanceProvider, intentProviderConfigFactory, 19)
      // Shared action ids used by the pending intent and by the four notification action
      // factories.
      notificationActionIdsProvider = DefaultOAuthRedirectUrlProvider.MetroFactory(providesBuildMetaProvider, 9)

      // These five factories share the application, the action ids and the clock. The
      // pending-intent one takes the intent provider where the other four take the string
      // provider.
      val pendingIntentFactory = DefaultAcceptInvite.MetroFactory(contextInstanceProvider,
          defaultIntentProvider, defaultSystemClockProvider, notificationActionIdsProvider, 7)
      val markAsReadActionFactory = DefaultAcceptInvite.MetroFactory(contextInstanceProvider,
          notificationActionIdsProvider, androidStringProvider, defaultSystemClockProvider, 9)
      val quickReplyActionFactory = DefaultAcceptInvite.MetroFactory(contextInstanceProvider,
          notificationActionIdsProvider, androidStringProvider, defaultSystemClockProvider, 10)
      val acceptInvitationActionFactory = DefaultAcceptInvite.MetroFactory(contextInstanceProvider,
          notificationActionIdsProvider, androidStringProvider, defaultSystemClockProvider, 8)
      val rejectInvitationActionFactory = DefaultAcceptInvite.MetroFactory(contextInstanceProvider,
          notificationActionIdsProvider, androidStringProvider, defaultSystemClockProvider, 11)
      // Takes ten inputs, including the five action and pending intent factories just built.
      defaultNotificationCreatorProvider = HomePresenter.MetroFactory(contextInstanceProvider,
          defaultNotificationChannelsProvider, androidStringProvider, providesBuildMetaProvider,
          pendingIntentFactory, markAsReadActionFactory, quickReplyActionFactory,
          defaultNotificationBitmapLoaderProvider, acceptInvitationActionFactory, rejectInvitationActionFactory)
      // Both group message creators wrap the notification creator, and the data factory then
      // combines them with active notifications.
      val roomGroupMessageCreatorFactory = LoginHelper.MetroFactory(defaultNotificationBitmapLoaderProvider,
          androidStringProvider, defaultNotificationCreatorProvider, 8)
      val summaryGroupMessageCreatorFactory = RetrofitFactory.MetroFactory(androidStringProvider,
          defaultNotificationCreatorProvider, 24)
      val notificationDataFactory = IntentResolver.MetroFactory(defaultNotificationCreatorProvider,
          roomGroupMessageCreatorFactory, summaryGroupMessageCreatorFactory, defaultActiveNotificationsProvider)
      // The renderer turns notification data into displayed notifications, drawing on the session
      // store, enterprise service and analytics.
      val notificationRendererFactory = RootPresenter.MetroFactory(defaultNotificationDisplayerProvider,
          notificationDataFactory, defaultEnterpriseServiceProvider, databaseSessionStoreProvider,
          defaultAnalyticsServiceProvider, 7)
      // Takes eight inputs. The missed-call handler and the notifiable-event receiver both read
      // it, so they come after it.
      defaultNotificationDrawerManagerProvider = provider(RoomListDataSource.MetroFactory(defaultNotificationDisplayerProvider,
          notificationRendererFactory, defaultAppNavigationStateServiceProvider, providesAppCoroutineScopeProvider,
          matrixSessionCacheProvider, defaultImageLoaderHolderProvider, defaultActiveNotificationsProvider,
          defaultSessionObserverProvider))

      val missedCallNotificationHandlerFactory = LeaveRoomPresenter.MetroFactory(matrixSessionCacheProvider,
          defaultNotificationDrawerManagerProvider, defaultCallNotificationEventResolverProvider, 21)
      val ringingCallNotificationCreatorFactory = DefaultAcceptInvite.MetroFactory(contextInstanceProvider,
          matrixSessionCacheProvider, defaultImageLoaderHolderProvider, defaultNotificationBitmapLoaderProvider, 1)
      // Built last in the call group because it needs the missed-call handler and ringing
      // notification creator assembled just above.
      defaultActiveCallManagerProvider = provider(HomePresenter.MetroFactory(contextInstanceProvider,
          providesAppCoroutineScopeProvider, missedCallNotificationHandlerFactory,
          ringingCallNotificationCreatorFactory, provideNotificationCompatManagerProvider,
          matrixSessionCacheProvider, defaultCurrentCallServiceProvider,
          provideAppForegroundStateServiceProvider, defaultImageLoaderHolderProvider,
          defaultSystemClockProvider))
      defaultActiveRoomsHolderProvider = provider(DefaultActiveRoomsHolder.MetroFactory.INSTANCE)
      defaultJsonProvider = provider(DefaultJsonProvider.MetroFactory.INSTANCE)
      // Depends on the active call manager and is later passed to the push result processor.
      defaultElementCallEntryPointProvider = ImageCompressor.MetroFactory(contextInstanceProvider,
          defaultActiveCallManagerProvider, 1)
      liveLocationSharingCoordinatorProvider = provider(ImageCompressor.MetroFactory(contextInstanceProvider,
          defaultSystemClockProvider, 4))

      // The single lock screen configuration shared by the lock screen store, the biometric
      // manager and the lock screen service.
      providesLockScreenConfigProvider = DefaultLockScreenEntryPoint.MetroFactory.`INSTANCE$1`
      preferencesLockScreenStoreProvider = AssetLicensesProvider.MetroFactory(defaultPreferencesDataStoreFactoryProvider,
          providesLockScreenConfigProvider, 10)
      aESEncryptionDecryptionServiceProvider = KeyStoreSecretKeyRepository.MetroFactory.INSTANCE
      // The key store repository is wrapped once and shared. The encryption service next to it
      // stays a bare factory and is passed to both managers alongside it.
      keyStoreSecretKeyRepositoryProvider = provider(KeyStoreSecretKeyRepository.MetroFactory(0))
      defaultBiometricAuthenticatorManagerProvider = provider(JPushTokenHandler.MetroFactory(contextInstanceProvider,
          preferencesLockScreenStoreProvider, providesLockScreenConfigProvider,
          aESEncryptionDecryptionServiceProvider, keyStoreSecretKeyRepositoryProvider,
          providesAppCoroutineScopeProvider))
      // The PIN manager is built before the lock screen service because the service takes it as an
      // input.
      defaultPinCodeManagerProvider = provider(LeaveRoomPresenter.MetroFactory(keyStoreSecretKeyRepositoryProvider,
          aESEncryptionDecryptionServiceProvider, preferencesLockScreenStoreProvider, 2))
      // Takes seven inputs, including both managers. The notification conversation service later
      // reads it.
      defaultLockScreenServiceProvider = provider(DefaultLockScreenService.MetroFactory(providesLockScreenConfigProvider,
          preferencesLockScreenStoreProvider, defaultPinCodeManagerProvider, providesAppCoroutineScopeProvider,
          defaultSessionObserverProvider, provideAppForegroundStateServiceProvider,
          defaultBiometricAuthenticatorManagerProvider))
      defaultWebViewSessionCleanerProvider = provider(DefaultAudioFocus.MetroFactory(contextInstanceProvider, 16))
      providesSharedPreferencesProvider = provider(AppModule.ProvidesSharedPreferencesMetroFactory(contextInstanceProvider))
      val oidcLifecycleConfigurationProvider = provider(AppModule.ProvidesOidcLifecycleConfigurationMetroFactory.INSTANCE)
      // Shared preferences are created just above because, in this file, only this token manager
      // reads them.
      defaultOidcLifecycleTokenManagerProvider = provider(LeaveRoomPresenter.MetroFactory(providesSharedPreferencesProvider,
          oidcLifecycleConfigurationProvider, providesCoroutineDispatchersProvider, 17))
      defaultSessionPreferencesStoreFactoryProvider = provider(ImageCompressor.MetroFactory(contextInstanceProvider,
          defaultSessionObserverProvider, 17))
      // Depends on the notification drawer manager and feeds the push result processor.
      defaultOnNotifiableEventReceivedProvider = RetrofitFactory.MetroFactory(defaultNotificationDrawerManagerProvider,
          providesAppCoroutineScopeProvider, 25)
      notificationClickHandlerProvider = provider(DiagnosticPushHandler.MetroFactory.`INSTANCE$1`)
      defaultFetchPushForegroundServiceManagerProvider = provider(VideoCompressor.MetroFactory(contextInstanceProvider, 14))
      providePushDatabaseProvider = provider(VideoCompressor.MetroFactory(contextInstanceProvider, 13))
      // The push history binding combines the push database, the clock and the application. Both
      // the result processor and the push handler read it.
      defaultPushHistoryServiceProvider = MatrixSessionCache.MetroFactory(10, providePushDatabaseProvider,
          defaultSystemClockProvider, contextInstanceProvider)
      // Derived from the clock. The result processor and the notifiable event resolver use it.
      fallbackNotificationFactoryProvider = DefaultOAuthRedirectUrlProvider.MetroFactory(defaultSystemClockProvider, 8)

      defaultLocaleChangeObserverProvider = provider(DefaultAudioFocus.MetroFactory(contextInstanceProvider, 22))
      // Three different objects of one factory class, assigned to timezone, locale and clock. The
      // locale object is used only by the duration formatter.
      providesTimezoneProvider = DateFormatterModule.ProvidesClockMetroFactory.`INSTANCE$2`
      providesLocaleProvider = DateFormatterModule.ProvidesClockMetroFactory.`INSTANCE$1`
      providesClockProvider = DateFormatterModule.ProvidesClockMetroFactory.INSTANCE
      dateFormattersProvider = provider(DefaultReportRoom.MetroFactory(defaultLocaleChangeObserverProvider, 19))
      // Local date-time is derived from the clock and timezone. The day formatter and the four
      // formatters below all take it.
      localDateTimeProvider = RetrofitFactory.MetroFactory(providesClockProvider, providesTimezoneProvider, 11)
      defaultDateFormatterDayProvider = SendQueues.MetroFactory(localDateTimeProvider, dateFormattersProvider, 12)
      val fullDateFormatterFactory = LogoutPresenter.MetroFactory(androidStringProvider,
          localDateTimeProvider, dateFormattersProvider, defaultDateFormatterDayProvider, 5)
      val relativeDateFormatterFactory = LeaveRoomPresenter.MetroFactory(androidStringProvider,
          localDateTimeProvider, dateFormattersProvider, 14)
      val monthDateFormatterFactory = RetrofitFactory.MetroFactory(localDateTimeProvider,
          dateFormattersProvider, 8)
      val timeDateFormatterFactory = RetrofitFactory.MetroFactory(localDateTimeProvider,
          dateFormattersProvider, 9)
      // Combines the full, relative, day, month and time formatters with local date-time and the
      // date formatters.
      val dateFormatterFactory = DefaultLockScreenService.MetroFactory(fullDateFormatterFactory,
          relativeDateFormatterFactory, defaultDateFormatterDayProvider, monthDateFormatterFactory,
          timeDateFormatterFactory, localDateTimeProvider, dateFormattersProvider)
      // The push data store takes the push database, the combined date formatter, dispatchers and
      // the preferences factory.
      defaultPushDataStoreProvider = LogoutPresenter.MetroFactory(providePushDatabaseProvider, dateFormatterFactory,
          providesCoroutineDispatchersProvider, defaultPreferencesDataStoreFactoryProvider, 8)
      defaultMutableBatteryOptimizationStoreProvider = DefaultOAuthRedirectUrlProvider.MetroFactory(defaultPushDataStoreProvider, 11)
      // The user push store factory is read by the result processor, the push handler, the pusher
      // subscriber, the JPush bindings, the push providers and the push service.
      defaultUserPushStoreFactoryProvider = provider(ImageCompressor.MetroFactory(contextInstanceProvider,
          defaultPreferencesDataStoreFactoryProvider, 19))

      val fallbackNotificationDisplayerFactory = DefaultAcceptInvite.MetroFactory(defaultActiveNotificationsProvider,
          defaultNotificationDisplayerProvider, contextInstanceProvider, androidStringProvider, 12)
      // Takes nine inputs, from push history to the app scope, and the push handler depends on it.
      defaultNotificationResultProcessorProvider = provider(DefaultPushService.MetroFactory(defaultPushHistoryServiceProvider,
          defaultMutableBatteryOptimizationStoreProvider, fallbackNotificationFactoryProvider,
          defaultUserPushStoreFactoryProvider, fallbackNotificationDisplayerFactory,
          defaultOnNotifiableEventReceivedProvider, defaultElementCallEntryPointProvider,
          defaultNotificationChannelsProvider, providesAppCoroutineScopeProvider))
      diagnosticPushHandlerProvider = provider(DiagnosticPushHandler.MetroFactory.INSTANCE)
      dataStorePushClientSecretStoreProvider = DefaultOAuthRedirectUrlProvider.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 12)
      // The secret store feeds this provider and is also passed straight to the push service.
      defaultPushClientSecretProvider = DefaultTestPush.MetroFactory(dataStorePushClientSecretStoreProvider, 12)
      val pushDataStoreFactory = DefaultOAuthRedirectUrlProvider.MetroFactory(defaultPushDataStoreProvider, 10)
      val syncPendingNotificationsRequestBuilderFactory = UserProfileNode.MetroFactory(defaultBuildVersionSdkIntProvider,
          defaultNetworkMonitorProvider, defaultFeatureFlagServiceProvider)
      // Same assisted-factory wiring as the SyncOrchestrator: one Impl wrapped in an
      // InstanceFactory is passed to the push handler.
      val syncPendingNotificationsRequestBuilderFactoryImpl =
          DefaultSyncPendingNotificationsRequestBuilder.Factory.Impl(syncPendingNotificationsRequestBuilderFactory)
      val syncPendingNotificationsRequestBuilderFactoryProvider = InstanceFactory(0, syncPendingNotificationsRequestBuilderFactoryImpl)
      // Takes twelve inputs, including the request builder factory and the result processor, so it
      // must follow both.
      defaultPushHandlerProvider = provider(DefaultPushHandler.MetroFactory(pushDataStoreFactory,
          defaultPushClientSecretProvider, providesBuildMetaProvider, diagnosticPushHandlerProvider,
          defaultPushHistoryServiceProvider, defaultUserPushStoreFactoryProvider,
          defaultAnalyticsServiceProvider, defaultSystemClockProvider, defaultWorkManagerSchedulerProvider,
          syncPendingNotificationsRequestBuilderFactoryProvider, defaultNotificationResultProcessorProvider,
          providesCoroutineDispatchersProvider))
      defaultPusherSubscriberProvider = LeaveRoomPresenter.MetroFactory(providesBuildMetaProvider,
          defaultPushClientSecretProvider, defaultUserPushStoreFactoryProvider, 19)
      // Kept local because only the JPush device binding manager consumes it.
      val jPushContextFactory = VideoCompressor.MetroFactory(contextInstanceProvider, 16)
      jPushDeviceBindingManagerProvider = provider(DefaultLockScreenService.MetroFactory(contextInstanceProvider,
          databaseSessionStoreProvider, defaultSessionObserverProvider, jPushContextFactory,
          defaultUserPushStoreFactoryProvider, defaultNetworkMonitorProvider,
          providesAppCoroutineScopeProvider))
      // The token handler needs the device binding manager and pusher subscriber built just above.
      // It is kept as a bare factory for the push provider set.
      jPushTokenHandlerProvider = JPushTokenHandler.MetroFactory(databaseSessionStoreProvider,
          defaultUserPushStoreFactoryProvider, matrixSessionCacheProvider, defaultPusherSubscriberProvider,
          jPushDeviceBindingManagerProvider, contextInstanceProvider)

      preferencesCrashDataStoreProvider = DefaultReportRoom.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 7)
      defaultBugReporterUrlProvider = AssetLicensesProvider.MetroFactory(defaultEnterpriseServiceProvider,
          databaseSessionStoreProvider, 29)
      defaultScreenshotHolderProvider = provider(DefaultAudioFocus.MetroFactory(contextInstanceProvider, 13))
      rustTracingServiceProvider = DefaultReportRoom.MetroFactory(providesBuildMetaProvider, 27)
      // Takes thirteen inputs, including the shared OkHttp client, the Matrix session cache and
      // the Rust SDK metadata.
      defaultBugReporterProvider = provider(DefaultBugReporter.MetroFactory(contextInstanceProvider,
          providesAppCoroutineScopeProvider, defaultScreenshotHolderProvider, preferencesCrashDataStoreProvider,
          providesCoroutineDispatchersProvider, providesOkHttpClientProvider, defaultUserAgentProvider,
          databaseSessionStoreProvider, providesBuildMetaProvider, defaultBugReporterUrlProvider,
          rustSdkMetadataProvider, matrixSessionCacheProvider, rustTracingServiceProvider))
      // The log files remover wraps the bug reporter, and appMigration01Provider wraps the
      // remover.
      defaultLogFilesRemoverProvider = DefaultReportRoom.MetroFactory(defaultBugReporterProvider, 8)
      appMigration01Provider = DefaultTestPush.MetroFactory(defaultLogFilesRemoverProvider, 6)

      val announcementStoreFactory = DefaultKnockRoom.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 2)
      val announcementDataSourceFactory = DefaultKnockRoom.MetroFactory(announcementStoreFactory, 1)
      // One announcement store feeds both the data source and the service.
      defaultAnnouncementServiceProvider = SendQueues.MetroFactory(announcementStoreFactory,
          announcementDataSourceFactory, 1)

      val migrationStoreFactory = DefaultKnockRoom.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 26)
      // The arguments (10, 0) match the ten addProvider calls below and zero collection calls.
      val migrationsBuilder = SetFactory.Builder<Any>(10, 0)
      migrationsBuilder.addProvider(DefaultKnockRoom.MetroFactory(appMigration01Provider, 27))
      migrationsBuilder.addProvider(AssetLicensesProvider.MetroFactory(databaseSessionStoreProvider,
          defaultSessionPreferencesStoreFactoryProvider, 22))
      migrationsBuilder.addProvider(DefaultKnockRoom.MetroFactory(defaultAnnouncementServiceProvider, 29))
      migrationsBuilder.addProvider(DefaultAudioFocus.MetroFactory(contextInstanceProvider, 10))
      migrationsBuilder.addProvider(AssetLicensesProvider.MetroFactory(databaseSessionStoreProvider,
          matrixSessionCacheProvider, 25))
      migrationsBuilder.addProvider(DefaultKnockRoom.MetroFactory(defaultLogFilesRemoverProvider, 28))
      migrationsBuilder.addProvider(AssetLicensesProvider.MetroFactory(databaseSessionStoreProvider,
          defaultWorkManagerSchedulerProvider, 26))
      migrationsBuilder.addProvider(AssetLicensesProvider.MetroFactory(databaseSessionStoreProvider,
          providesBaseDirectoryProvider, 23))
      migrationsBuilder.addProvider(AssetLicensesProvider.MetroFactory(databaseSessionStoreProvider,
          providesCacheDirectoryProvider, 24))
      // appMigration01Provider is added here as its own element, and also serves as the input of
      // the first migration factory added above.
      migrationsBuilder.addProvider(appMigration01Provider)
      val migrations = migrationsBuilder.build()
      // The presenter combines its own migration store with the finished migration set.
      migrationPresenterProvider = provider(SendQueues.MetroFactory(migrationStoreFactory, migrations, 10))

      defaultSeenInvitesStoreFactoryProvider = provider(ImageCompressor.MetroFactory(contextInstanceProvider,
          defaultSessionObserverProvider, 2))
      accountProviderDataSourceProvider = provider(DefaultKnockRoom.MetroFactory(defaultEnterpriseServiceProvider, 12))
      // Combines the Rust client builder with the user certificates. It feeds the Element Classic
      // connection on the next statement.
      rustHomeServerLoginCompatibilityCheckerProvider = RetrofitFactory.MetroFactory(rustClientBuilderProvider,
          defaultUserCertificatesProvider, 16)
      val elementClassicConnectionContextFactory = DefaultAudioFocus.MetroFactory(contextInstanceProvider, 19)
      defaultElementClassicConnectionProvider = provider(RootPresenter.MetroFactory(elementClassicConnectionContextFactory,
          providesAppCoroutineScopeProvider, rustMatrixAuthenticationServiceProvider,
          rustHomeServerLoginCompatibilityCheckerProvider, defaultFeatureFlagServiceProvider))
      defaultCacheServiceProvider = provider(DefaultCacheService.MetroFactory.INSTANCE)
      defaultSystemNotificationsEnabledProvider = provider(DefaultReportRoom.MetroFactory(provideNotificationCompatManagerProvider, 3))
      defaultRageShakeProvider = provider(DefaultAudioFocus.MetroFactory(contextInstanceProvider, 12))
      androidClipboardHelperProvider = provider(DefaultAudioFocus.MetroFactory(contextInstanceProvider, 17))
      defaultDateTimeObserverProvider = provider(DefaultAudioFocus.MetroFactory(contextInstanceProvider, 20))
      val cacheDatabaseProvider = provider(DefaultAudioFocus.MetroFactory(contextInstanceProvider, 21))
      // The cache database stays local; only the cache store built from it is kept.
      databaseCacheStoreProvider = provider(DefaultReportRoom.MetroFactory(cacheDatabaseProvider, 18))
      // Uses the locale change observer together with the locale object taken from the date
      // formatting group.
      defaultDurationFormatterProvider = provider(RetrofitFactory.MetroFactory(defaultLocaleChangeObserverProvider,
          providesLocaleProvider, 10))
      provideSnackbarDispatcherProvider = provider(AppModule.ProvideSnackbarDispatcherMetroFactory.INSTANCE)
      val fullScreenIntentContextFactory = VideoCompressor.MetroFactory(contextInstanceProvider, 22)
      fullScreenIntentPermissionsPresenterProvider = provider(RootPresenter.MetroFactory(defaultBuildVersionSdkIntProvider,
          fullScreenIntentContextFactory, providesBuildMetaProvider, provideNotificationCompatManagerProvider,
          defaultPreferencesDataStoreFactoryProvider, 6))
      defaultOAuthActionFlowProvider = provider(DefaultOAuthActionFlow.MetroFactory.INSTANCE)
      defaultPermissionsStoreProvider = DefaultOAuthRedirectUrlProvider.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 4)
      defaultPermissionStateProvider = provider(SendQueues.MetroFactory(contextInstanceProvider,
          defaultPermissionsStoreProvider, 15))
      // Combines the shared OkHttp client with the JSON provider. The push gateway API and the
      // wellknown retriever use it.
      retrofitFactoryProvider = RetrofitFactory.MetroFactory(providesOkHttpClientProvider, defaultJsonProvider, 0)

      // Chained wrappers: the gateway API comes from Retrofit, the notify request from the API,
      // and the test push from the request.
      val pushGatewayApiFactory = DefaultTestPush.MetroFactory(retrofitFactoryProvider, 10)
      val pushGatewayNotifyRequestFactory = DefaultTestPush.MetroFactory(pushGatewayApiFactory, 11)
      val defaultTestPushFactory = DefaultTestPush.MetroFactory(pushGatewayNotifyRequestFactory, 0)
      // The arguments (1, 0) match the single JPushProvider added next.
      val pushProvidersBuilder = SetFactory.Builder<Any>(1, 0)
      val jPushDependencyFactory = VideoCompressor.MetroFactory(contextInstanceProvider, 15)
      pushProvidersBuilder.addProvider(JPushProvider.MetroFactory(contextInstanceProvider,
          defaultPusherSubscriberProvider, jPushTokenHandlerProvider, jPushDeviceBindingManagerProvider,
          defaultUserPushStoreFactoryProvider, jPushDependencyFactory))
      val pushProviders = pushProvidersBuilder.build()
      val getCurrentPushProviderFactory = DefaultOAuthRedirectUrlProvider.MetroFactory(defaultUserPushStoreFactoryProvider, 6)
      val pushErrorNotificationFactory = LogoutPresenter.MetroFactory(defaultEnterpriseServiceProvider,
          defaultNotificationCreatorProvider, defaultNotificationDisplayerProvider,
          databaseSessionStoreProvider, 9)
      // Takes nine inputs: the test push, the provider set, the current-provider lookup, the
      // stores and the error notification factory.
      defaultPushServiceProvider = provider(DefaultPushService.MetroFactory(defaultTestPushFactory,
          defaultUserPushStoreFactoryProvider, pushProviders, getCurrentPushProviderFactory,
          defaultSessionObserverProvider, dataStorePushClientSecretStoreProvider, defaultPushDataStoreProvider,
          defaultMutableBatteryOptimizationStoreProvider, pushErrorNotificationFactory))

      defaultPermalinkParserProvider = DefaultPermalinkParser.MetroFactory(0)
      val notificationMediaRepoFactory = StartChatFlowNode.MetroFactory(providesCacheDirectoryProvider)
      // Third use of the assisted-factory pattern, here for the notification media repo, which
      // reads only the cache directory.
      val notificationMediaRepoFactoryImpl = DefaultNotificationMediaRepo.Factory.Impl(notificationMediaRepoFactory)
      val notificationMediaRepoFactoryProvider = InstanceFactory(0, notificationMediaRepoFactoryImpl)
      // Takes eight inputs, including the permalink parser, the call event resolver and the
      // fallback notification factory.
      defaultNotifiableEventResolverProvider = provider(SpacePresenter.MetroFactory(androidStringProvider,
          matrixSessionCacheProvider, notificationMediaRepoFactoryProvider, contextInstanceProvider,
          defaultPermalinkParserProvider, defaultCallNotificationEventResolverProvider,
          fallbackNotificationFactoryProvider, defaultFeatureFlagServiceProvider))
      // Needs the lock screen service, which is why it sits after the lock screen group.
      defaultNotificationConversationServiceProvider = provider(RoomListDataSource.MetroFactory(contextInstanceProvider,
          defaultIntentProvider, defaultNotificationBitmapLoaderProvider, matrixSessionCacheProvider,
          defaultImageLoaderHolderProvider, defaultLockScreenServiceProvider, defaultSessionObserverProvider,
          providesAppCoroutineScopeProvider))
      providesEmojibaseProvider = provider(AppModule.ProvidesEmojibaseProviderMetroFactory(contextInstanceProvider))
      defaultAnalyticsColdStartWatcherProvider = provider(DefaultScreenTracker.MetroFactory(defaultAnalyticsServiceProvider,
          providesAppCoroutineScopeProvider, 1))
      defaultAppErrorStateServiceProvider = provider(DefaultOAuthRedirectUrlProvider.MetroFactory(androidStringProvider, 17))
      defaultOuterUnreadCountServiceProvider = provider(DefaultActiveRoomsHolder.MetroFactory.`INSTANCE$1`)
      val oAuthUrlFactory = DefaultOAuthRedirectUrlProvider.MetroFactory(defaultOAuthRedirectUrlProvider, 3)
      defaultOAuthIntentResolverProvider = DefaultTestPush.MetroFactory(oAuthUrlFactory, 9)
      // The wellknown retriever uses the Retrofit factory. Account provider access control and the
      // wellknown login factory feeding the login helper both read it.
      defaultWellknownRetrieverProvider = DefaultOAuthRedirectUrlProvider.MetroFactory(retrofitFactoryProvider, 15)
      defaultAccountProviderAccessControlProvider = SendQueues.MetroFactory(defaultEnterpriseServiceProvider,
          defaultWellknownRetrieverProvider, 5)
      val wellknownLoginFactory = DefaultKnockRoom.MetroFactory(defaultWellknownRetrieverProvider, 16)
      loginHelperProvider = LoginHelper.MetroFactory(defaultOAuthActionFlowProvider,
          rustMatrixAuthenticationServiceProvider, wellknownLoginFactory, 0)
      defaultRageshakeFeatureAvailabilityProvider = DefaultReportRoom.MetroFactory(defaultBugReporterUrlProvider, 6)
      changeServerPresenterProvider = LeaveRoomPresenter.MetroFactory(rustMatrixAuthenticationServiceProvider,
          accountProviderDataSourceProvider, defaultAccountProviderAccessControlProvider, 3)
      val rageshakeDataStoreFactory = DefaultReportRoom.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 9)
      // Combines the rageshake detector, its own data store and the feature availability check
      // derived from the bug reporter URL.
      defaultRageshakePreferencesPresenterProvider = LoginHelper.MetroFactory(defaultRageShakeProvider,
          rageshakeDataStoreFactory, defaultRageshakeFeatureAvailabilityProvider, 4)

      // Completes the delegate created earlier, which the analytics providers already depend on.
      val getDatabaseSizesUseCaseFactory = DefaultReportRoom.MetroFactory(matrixSessionCacheProvider, 24)
      // It is placed last because the factory passed here needs matrixSessionCacheProvider, which
      // exists only after the session-cache step. From here on, the analytics set can resolve the
      // database-sizes binding through the delegate.
      DelegateFactory.setDelegate(defaultGetDatabaseSizesUseCaseProvider, getDatabaseSizesUseCaseFactory)
    }
  }
}
