/*
 * Supplies dependencies to application components from a set of provider and factory fields. A few
 * accessor methods return single objects, and the inject overloads assign dependencies onto a call
 * decline receiver, the incoming call and PIN unlock activities, the live location sharing service
 * and the notification, test notification and JPush receivers. Some providers are called directly.
 * Others are factories whose invoke() result is cast to the concrete type the caller needs. A few
 * objects are built inline from other providers' values instead of coming from a provider. Every
 * inject overload only writes members onto the component it is given, so it must run before that
 * component reads them.
 */
package io.element.android.x.di

import dev.zacsweers.metro.Provider
import io.element.android.appnav.di.MatrixSessionCache
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.call.impl.receivers.DeclineCallBroadcastReceiver
import io.element.android.features.call.impl.ui.IncomingCallActivity
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.location.impl.live.notification.LiveLocationSharingNotificationCreator
import io.element.android.features.location.impl.live.service.LiveLocationSharingCoordinator
import io.element.android.features.location.impl.live.service.LiveLocationSharingService
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.unlock.activity.PinUnlockActivity
import io.element.android.features.poll.impl.create.CreatePollPresenter
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.features.rageshake.impl.crash.PreferencesCrashDataStore
import io.element.android.features.reportroom.impl.DefaultReportRoom
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.deeplink.impl.DefaultDeeplinkParser
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.mediaupload.impl.VideoCompressor
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.oauth.impl.DefaultOidcLifecycleTokenManager
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.api.push.FetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.NotificationActionIds
import io.element.android.libraries.push.impl.notifications.NotificationBroadcastReceiver
import io.element.android.libraries.push.impl.notifications.TestNotificationReceiver
import io.element.android.libraries.push.impl.push.DefaultFetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.push.DefaultOnNotifiableEventReceived
import io.element.android.libraries.push.impl.push.DefaultPushHandler
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.NotificationClickHandler
import io.element.android.libraries.pushproviders.jpush.JPushReceiver
import io.element.android.libraries.pushproviders.jpush.JPushTokenHandler
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.element.android.services.toolbox.impl.systemclock.DefaultSystemClock
import io.element.android.x.ElementXApplication
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import io.sentry.SamplingContext
import io.sentry.Scope
import io.sentry.util.LoadClass
import kotlinx.coroutines.CoroutineScope
import org.maplibre.android.maps.AnnotationManager

// Dependency graph implementation: exposes a few accessors and fills activities,
// services and receivers from the provider fields.
@Deprecated("")
class `AppGraph$Impl` : NodeFactoriesBindings {
    /**
     * Application instance, passed as the first constructor argument to
     * LiveLocationSharingNotificationCreator and PollRepository.
     */
    internal val contextInstance: ElementXApplication
    /**
     * App-wide coroutine scope; five of the inject overloads hand it to their component, and the
     * PIN presenter also receives it.
     */
    internal val providesAppCoroutineScopeProvider: Provider<CoroutineScope>
    internal val databaseSessionStoreProvider: Provider<DatabaseSessionStore>
    private val defaultEnterpriseServiceProvider: DefaultEnterpriseService.MetroFactory
    internal val providesBuildMetaProvider: Provider<BuildMeta>
    /**
     * Factory whose invoke() result is cast to DefaultAppForegroundStateService in
     * inject(LiveLocationSharingService); the cast throws ClassCastException if the produced
     * object is not of that type.
     */
    private val provideAppForegroundStateServiceProvider: VideoCompressor.MetroFactory
    internal val defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>
    private val defaultSystemClockProvider: DefaultSystemClock.MetroFactory
    /**
     * Invoked and cast to AndroidStringProvider when building the notification broadcast handler.
     */
    private val androidStringProvider: DefaultTestPush.MetroFactory
    internal val matrixSessionCacheProvider: Provider<MatrixSessionCache>
    /**
     * Read by preferencesStore() and by three inject overloads, each time through invoke() and a
     * cast to DefaultAppPreferencesStore.
     */
    private val defaultAppPreferencesStoreProvider: RetrofitFactory.MetroFactory
    private val notificationActionIdsProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
    internal val defaultNotificationDrawerManagerProvider: Provider<DefaultNotificationDrawerManager>
    internal val defaultActiveCallManagerProvider: Provider<DefaultActiveCallManager>
    internal val defaultActiveRoomsHolderProvider: Provider<DefaultActiveRoomsHolder>
    private val defaultElementCallEntryPointProvider: ImageCompressor.MetroFactory
    internal val liveLocationSharingCoordinatorProvider: Provider<LiveLocationSharingCoordinator>
    internal val defaultBiometricAuthenticatorManagerProvider: Provider<DefaultBiometricAuthenticatorManager>
    internal val defaultPinCodeManagerProvider: Provider<DefaultPinCodeManager>
    internal val defaultLockScreenServiceProvider: Provider<DefaultLockScreenService>
    internal val defaultOidcLifecycleTokenManagerProvider: Provider<DefaultOidcLifecycleTokenManager>
    internal val defaultSessionPreferencesStoreFactoryProvider: Provider<DefaultSessionPreferencesStoreFactory>
    /**
     * Invoked and cast to DefaultOnNotifiableEventReceived for the notification broadcast handler.
     */
    private val defaultOnNotifiableEventReceivedProvider: RetrofitFactory.MetroFactory
    internal val notificationClickHandlerProvider: Provider<NotificationClickHandler>
    private val defaultFetchPushForegroundServiceManagerProvider: Provider<DefaultFetchPushForegroundServiceManager>
    internal val defaultUserPushStoreFactoryProvider: Provider<DefaultUserPushStoreFactory>
    /**
     * Invoked and cast to DefaultPushClientSecret when building the JPush counts handler.
     */
    private val defaultPushClientSecretProvider: DefaultTestPush.MetroFactory
    private val defaultPushHandlerProvider: Provider<DefaultPushHandler>
    private val jPushTokenHandlerProvider: JPushTokenHandler.MetroFactory
    /**
     * Both this factory and the next share a type; this one is cast to PreferencesCrashDataStore,
     * the next to DefaultDeeplinkParser, so swapping them changes which accessor gets which
     * object.
     */
    private val preferencesCrashDataStoreProvider: DefaultReportRoom.MetroFactory
    private val rustTracingServiceProvider: DefaultReportRoom.MetroFactory
    internal val provideSnackbarDispatcherProvider: Provider<SnackbarDispatcher>

    fun oidcLifecycleTokenManager(): DefaultOidcLifecycleTokenManager {
        return defaultOidcLifecycleTokenManagerProvider()
    }

    /**
     * Builds a new DefaultDeeplinkParser on every call from the current BuildMeta rather than
     * going through a provider field, so two calls return two distinct objects.
     */
    fun platformService(): DefaultDeeplinkParser {
        return DefaultDeeplinkParser(providesBuildMetaProvider())
    }

    /**
     * Cast result of the crash data store factory; a mismatched object fails here with
     * ClassCastException rather than at the caller.
     */
    fun preferencesCrashDataStore(): PreferencesCrashDataStore {
        return preferencesCrashDataStoreProvider.invoke() as PreferencesCrashDataStore
    }

    fun preferencesStore(): DefaultAppPreferencesStore {
        return defaultAppPreferencesStoreProvider.invoke() as DefaultAppPreferencesStore
    }

    fun snackbarDispatcher(): SnackbarDispatcher {
        return provideSnackbarDispatcherProvider()
    }

    /**
     * Returns the object made by rustTracingServiceProvider, cast to DefaultDeeplinkParser.
     */
    fun tracingService(): DefaultDeeplinkParser {
        return rustTracingServiceProvider.invoke() as DefaultDeeplinkParser
    }

    /**
     * Gives the decline receiver the active call manager and the app scope.
     */
    fun inject(receiver: DeclineCallBroadcastReceiver) {
        receiver.activeCallManager = defaultActiveCallManagerProvider()
        receiver.appCoroutineScope = providesAppCoroutineScopeProvider()
    }

    fun inject(activity: IncomingCallActivity) {
        // The entry point comes from a factory typed as ImageCompressor.MetroFactory, so its
        // result is cast to DefaultElementCallEntryPoint before assignment.
        activity.elementCallEntryPoint = defaultElementCallEntryPointProvider.invoke() as DefaultElementCallEntryPoint
        activity.activeCallManager = defaultActiveCallManagerProvider()
        activity.appPreferencesStore = defaultAppPreferencesStoreProvider.invoke() as DefaultAppPreferencesStore
        activity.featureFlagService = defaultFeatureFlagServiceProvider()
        // Constructed directly on each injection, so every activity instance gets its own
        // DefaultEnterpriseService.
        activity.enterpriseService = DefaultEnterpriseService()
        activity.buildMeta = providesBuildMetaProvider()
        activity.appCoroutineScope = providesAppCoroutineScopeProvider()
    }

    /**
     * Wires the live location service; the notification creator is built fresh per injection from
     * the application instance and BuildMeta.
     */
    fun inject(service: LiveLocationSharingService) {
        service.coordinator = liveLocationSharingCoordinatorProvider()
        val buildMeta = providesBuildMetaProvider()
        service.notificationCreator = LiveLocationSharingNotificationCreator(contextInstance, buildMeta)
        service.appPreferencesStore = defaultAppPreferencesStoreProvider.invoke() as DefaultAppPreferencesStore
        service.appForegroundStateService = provideAppForegroundStateServiceProvider.invoke() as DefaultAppForegroundStateService
        service.appCoroutineScope = providesAppCoroutineScopeProvider()
    }

    fun inject(activity: PinUnlockActivity) {
        // The PIN and biometric providers are each called twice: once for the first two arguments
        // and again, in reversed order, for the Scope.SessionPair passed last.
        activity.presenter = CreatePollPresenter(
            defaultPinCodeManagerProvider(),
            defaultBiometricAuthenticatorManagerProvider(),
            getDefaultLogoutUseCase(),
            providesAppCoroutineScopeProvider(),
            Scope.SessionPair(
                defaultBiometricAuthenticatorManagerProvider(),
                defaultPinCodeManagerProvider(),
            ),
        )
        // Remaining members mirror the incoming call activity's setup: preferences store cast from
        // its factory, feature flags, a new DefaultEnterpriseService and BuildMeta.
        activity.lockScreenService = defaultLockScreenServiceProvider()
        activity.appPreferencesStore = defaultAppPreferencesStoreProvider.invoke() as DefaultAppPreferencesStore
        activity.featureFlagService = defaultFeatureFlagServiceProvider()
        activity.enterpriseService = DefaultEnterpriseService()
        activity.buildMeta = providesBuildMetaProvider()
    }

    /**
     * Gathers ten dependencies into locals, then passes them positionally to AnnotationManager;
     * the order of arguments must match that constructor's parameter order, since several share no
     * type that would catch a swap.
     */
    fun inject(receiver: NotificationBroadcastReceiver) {
        val appCoroutineScope = providesAppCoroutineScopeProvider()
        // Typed as MatrixClientProvider so the session cache is passed through that interface.
        val matrixClientProvider: MatrixClientProvider = matrixSessionCacheProvider()
        val sessionPreferencesStoreFactory = defaultSessionPreferencesStoreFactoryProvider()
        val notificationDrawerManager = defaultNotificationDrawerManagerProvider()
        val actionIds = notificationActionIdsProvider.invoke() as NotificationActionIds
        // Built directly here rather than through defaultSystemClockProvider, so each injection
        // gets a new clock object.
        val systemClock = DefaultSystemClock()
        val onNotifiableEventReceived = defaultOnNotifiableEventReceivedProvider.invoke() as DefaultOnNotifiableEventReceived
        val stringProvider = androidStringProvider.invoke() as AndroidStringProvider
        // A new LoadClass per injection, passed as the ninth argument.
        val loadClass = LoadClass()
        val activeRoomsHolder = defaultActiveRoomsHolderProvider()
        receiver.notificationBroadcastReceiverHandler = AnnotationManager(
            appCoroutineScope,
            matrixClientProvider,
            sessionPreferencesStoreFactory,
            notificationDrawerManager,
            actionIds,
            systemClock,
            onNotifiableEventReceived,
            stringProvider,
            loadClass,
            activeRoomsHolder,
        )
    }

    /**
     * Only the click handler is assigned to the test notification receiver.
     */
    fun inject(receiver: TestNotificationReceiver) {
        receiver.notificationClickHandler = notificationClickHandlerProvider()
    }

    /**
     * Wires the JPush receiver: push handler, foreground service manager, token handler, a counts
     * handler and the app scope.
     */
    fun inject(receiver: JPushReceiver) {
        receiver.pushHandler = defaultPushHandlerProvider()
        // The explicit type passes the concrete manager as FetchPushForegroundServiceManager.
        val foregroundServiceManager: FetchPushForegroundServiceManager = defaultFetchPushForegroundServiceManagerProvider()
        receiver.foregroundServiceManager = foregroundServiceManager
        receiver.tokenHandler = jPushTokenHandlerProvider()
        val pushClientSecret = defaultPushClientSecretProvider.invoke() as DefaultPushClientSecret
        val sessionStore = databaseSessionStoreProvider()
        val userPushStoreFactory = defaultUserPushStoreFactoryProvider()
        // The repository takes the application instance, the database session store and the user
        // push store factory, in that order.
        val repository = PollRepository(contextInstance, sessionStore, userPushStoreFactory)
        // Counts handler combines the push client secret with the repository built above; both are
        // created on every injection.
        receiver.countsHandler = SamplingContext(pushClientSecret, repository)
        receiver.coroutineScope = providesAppCoroutineScopeProvider()
    }
}
