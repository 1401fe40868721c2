/*
 * Builds the per-room dependency graph, which sits below a session graph and through it reaches
 * the app-wide graph. The constructor-set providers and the parent graphs' providers are combined
 * in init6 into factory objects. Some of those factories feed later ones, so the order of steps
 * inside init6 matters, and the lateinit fields it fills must not be read before it runs. Callers
 * read room-scoped objects through accessors that invoke a provider on each read. The class also
 * creates space-flow child graphs, handing itself to each one as parent.
 */
package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.leaveroom.impl.LeaveRoomPresenter
import io.element.android.features.licenses.impl.AssetLicensesProvider
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.login.impl.login.LoginHelper
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider
import io.element.android.features.messages.impl.timeline.TimelineController
import io.element.android.features.reportroom.impl.DefaultReportRoom
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.features.userprofile.impl.root.UserProfilePresenter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.matrix.api.timeline.TimelineProvider
import io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.mediaupload.impl.VideoCompressor
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.pushproviders.jpush.JPushProvider
import io.element.android.libraries.pushproviders.jpush.JPushTokenHandler
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint
import io.element.android.services.analytics.impl.watchers.DefaultAnalyticsSendMessageWatcher
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import kotlin.collections.builders.MapBuilder

/**
 * Acts both as the room graph and as the factory for SpaceFlowGraph instances, so a space flow can
 * reach everything wired here.
 */
internal class RoomGraphImpl : RoomGraph, SpaceFlowGraph.Factory {
    /**
     * Every lateinit field below is assigned only in init6; reading one before init6 has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var appDeveloperSettingsPresenterProvider: LeaveRoomPresenter.MetroFactory
    private lateinit var changeServerPresenterProvider: LeaveRoomPresenter.MetroFactory
    private lateinit var defaultClearCacheUseCaseProvider: DefaultPushService.MetroFactory
    private lateinit var defaultLockScreenEntryPointProvider: DefaultLockScreenEntryPoint.MetroFactory
    private lateinit var defaultPusherSubscriberProvider: LeaveRoomPresenter.MetroFactory
    private lateinit var defaultRageshakePreferencesPresenterProvider: LoginHelper.MetroFactory
    private lateinit var defaultRoomSelectEntryPointProvider: DefaultRoomSelectEntryPoint.MetroFactory
    /**
     * Holds the same InstanceFactory object that init6 also passes into the member-details
     * factory, so both share one user-profile presenter factory.
     */
    private lateinit var factoryProvider8: InstanceFactory<*>
    private lateinit var jPushProvider: JPushProvider.MetroFactory
    private lateinit var notificationActionIdsProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
    private lateinit var preferencesCrashDataStoreProvider: DefaultReportRoom.MetroFactory
    private lateinit var preferencesLockScreenStoreProvider: AssetLicensesProvider.MetroFactory
    private lateinit var provideRoomMemberDetailsPresenterFactoryProvider: IntentResolver.MetroFactory
    private lateinit var providesLockScreenConfigProvider: DefaultLockScreenEntryPoint.MetroFactory
    /**
     * Parent graph; init6 reaches the app graph and the matrix client through it.
     */
    internal val sessionGraphImpl: AppGraph.Impl.SessionGraphImpl
    private val joinedRoomInstanceProvider: InstanceFactory<*>
    internal val defaultPinnedEventsTimelineProvider: Provider<DefaultPinnedEventsTimelineProvider>
    internal val timelineControllerProvider: Provider<TimelineController>
    private val defaultAnalyticsSendMessageWatcherProvider: Provider<DefaultAnalyticsSendMessageWatcher>
    private val providesSeenInvitesStoreProvider: ImageCompressor.MetroFactory
    private val providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory
    private val defaultSessionEnterpriseServiceProvider: DefaultEnterpriseService.MetroFactory
    private val defaultRageshakeFeatureAvailabilityProvider: DefaultReportRoom.MetroFactory
    private val defaultStartDMActionProvider: ImageCompressor.MetroFactory
    private val defaultAppPreferencesStoreProvider: RetrofitFactory.MetroFactory
    private val defaultAccountProviderAccessControlProvider: SendQueues.MetroFactory

    // Wires the providers that depend on providers created earlier in the graph.
    private fun init6() {
        // Local alias so the many app-level providers below are read from one parent reference.
        val appGraphImpl = sessionGraphImpl.appGraphImpl
        // Uses defaultAccountProviderAccessControlProvider, a val, so it is already set when init6
        // runs.
        changeServerPresenterProvider = LeaveRoomPresenter.MetroFactory(
            appGraphImpl.rustMatrixAuthenticationServiceProvider,
            appGraphImpl.accountProviderDataSourceProvider,
            defaultAccountProviderAccessControlProvider,
            3,
        )
        // The session's client may be absent, in which case an empty factory is used.
        val userProfileMatrixClient = sessionGraphImpl.matrixClientInstance
        // A null client becomes InstanceFactory.EMPTY, so the node factory always receives a
        // factory object, never null.
        val userProfileMatrixClientFactory =
            if (userProfileMatrixClient == null) InstanceFactory.EMPTY else InstanceFactory(0, userProfileMatrixClient)
        val userProfileNodeFactory = UserProfileNode.MetroFactory(
            userProfileMatrixClientFactory,
            defaultStartDMActionProvider,
            defaultSessionEnterpriseServiceProvider,
        )
        // Chain: node factory, then presenter factory implementation, then an InstanceFactory,
        // which is stored in factoryProvider8 and passed into the member-details factory below.
        val userProfilePresenterFactory = UserProfilePresenter.Factory.Impl(userProfileNodeFactory)
        val userProfilePresenterFactoryProvider = InstanceFactory(0, userProfilePresenterFactory)
        factoryProvider8 = userProfilePresenterFactoryProvider
        val memberDetailsPresenterFactory = DefaultReportRoom.MetroFactory(userProfilePresenterFactoryProvider, 14)
        // Combines the joined-room provider with the member-details factory built just above, so
        // those two steps must stay before this one.
        provideRoomMemberDetailsPresenterFactoryProvider = IntentResolver.MetroFactory(
            joinedRoomInstanceProvider,
            memberDetailsPresenterFactory,
            providesEncryptionServiceProvider,
            appGraphImpl.androidClipboardHelperProvider,
            3,
        )
        defaultRoomSelectEntryPointProvider = DefaultRoomSelectEntryPoint.MetroFactory.INSTANCE
        // Must be assigned before preferencesLockScreenStoreProvider, which takes it as an
        // argument on the next statement.
        providesLockScreenConfigProvider = DefaultLockScreenEntryPoint.MetroFactory.`INSTANCE$1`
        preferencesLockScreenStoreProvider = AssetLicensesProvider.MetroFactory(
            appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
            providesLockScreenConfigProvider,
            10,
        )
        // Each use of contextInstance gets its own InstanceFactory wrapper; the same pattern
        // repeats for the push and compressor factories further down.
        val clearCacheContextFactory = InstanceFactory(0, appGraphImpl.contextInstance)
        // The client is read again and handled the same way as for the user profile: null gives
        // InstanceFactory.EMPTY.
        val clearCacheMatrixClient = sessionGraphImpl.matrixClientInstance
        val clearCacheMatrixClientFactory =
            if (clearCacheMatrixClient == null) InstanceFactory.EMPTY else InstanceFactory(0, clearCacheMatrixClient)
        defaultClearCacheUseCaseProvider = DefaultPushService.MetroFactory(
            clearCacheContextFactory,
            clearCacheMatrixClientFactory,
            appGraphImpl.providesCoroutineDispatchersProvider,
            appGraphImpl.defaultCacheServiceProvider,
            appGraphImpl.providesOkHttpClientProvider,
            appGraphImpl.defaultPushServiceProvider,
            providesSeenInvitesStoreProvider,
            appGraphImpl.defaultActiveRoomsHolderProvider,
            appGraphImpl.databaseCacheStoreProvider,
        )
        defaultLockScreenEntryPointProvider = DefaultLockScreenEntryPoint.MetroFactory.INSTANCE
        // This factory and the next one wrap the same preferences data store factory and differ
        // only in their integer argument.
        preferencesCrashDataStoreProvider = DefaultReportRoom.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 7)
        val rageshakeDataStoreFactory = DefaultReportRoom.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 9)
        // Must come before appDeveloperSettingsPresenterProvider, which takes this field as its
        // second argument.
        defaultRageshakePreferencesPresenterProvider = LoginHelper.MetroFactory(
            appGraphImpl.defaultRageShakeProvider,
            rageshakeDataStoreFactory,
            defaultRageshakeFeatureAvailabilityProvider,
            4,
        )
        appDeveloperSettingsPresenterProvider = LeaveRoomPresenter.MetroFactory(
            appGraphImpl.defaultFeatureFlagServiceProvider,
            defaultRageshakePreferencesPresenterProvider,
            defaultAppPreferencesStoreProvider,
            7,
        )
        notificationActionIdsProvider = DefaultOAuthRedirectUrlProvider.MetroFactory(appGraphImpl.providesBuildMetaProvider, 9)
        val pushDataStoreFactory = DefaultOAuthRedirectUrlProvider.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 12)
        val testPushFactory = DefaultTestPush.MetroFactory(pushDataStoreFactory, 12)
        // Built before jPushTokenHandlerFactory and jPushProvider, because both take this field as
        // an argument.
        defaultPusherSubscriberProvider = LeaveRoomPresenter.MetroFactory(
            appGraphImpl.providesBuildMetaProvider,
            testPushFactory,
            appGraphImpl.defaultUserPushStoreFactoryProvider,
            19,
        )
        val jPushContextFactory = InstanceFactory(0, appGraphImpl.contextInstance)
        val tokenHandlerContextFactory = InstanceFactory(0, appGraphImpl.contextInstance)
        val jPushTokenHandlerFactory = JPushTokenHandler.MetroFactory(
            appGraphImpl.databaseSessionStoreProvider,
            appGraphImpl.defaultUserPushStoreFactoryProvider,
            appGraphImpl.matrixSessionCacheProvider,
            defaultPusherSubscriberProvider,
            appGraphImpl.jPushDeviceBindingManagerProvider,
            tokenHandlerContextFactory,
        )
        val compressorContextFactory = InstanceFactory(0, appGraphImpl.contextInstance)
        // Feeds only into jPushProvider below, built over its own context wrapper.
        val videoCompressorFactory = VideoCompressor.MetroFactory(compressorContextFactory, 15)
        jPushProvider = JPushProvider.MetroFactory(
            jPushContextFactory,
            defaultPusherSubscriberProvider,
            jPushTokenHandlerFactory,
            appGraphImpl.jPushDeviceBindingManagerProvider,
            appGraphImpl.defaultUserPushStoreFactoryProvider,
            videoCompressorFactory,
        )
    }

    /**
     * Each call builds a new SpaceFlowGraphImpl with this graph as its parent; no instance is
     * cached here.
     */
    override fun create(spaceRoomList: RustSpaceRoomList): SpaceFlowGraph =
        SpaceFlowGraphImpl(this, spaceRoomList)

    /**
     * Calls the provider on every read, so whether callers share one instance depends on that
     * provider.
     */
    override val analyticsSendMessageWatcher: DefaultAnalyticsSendMessageWatcher
        get() = defaultAnalyticsSendMessageWatcherProvider()

    override val pinnedEventsTimelineProvider: DefaultPinnedEventsTimelineProvider
        get() = defaultPinnedEventsTimelineProvider()

    /**
     * Exposed as the general TimelineProvider type, but backed by the timeline controller
     * provider.
     */
    override val timelineProvider: TimelineProvider
        get() = timelineControllerProvider()

    /**
     * Returns the node-factory map built by the helper it calls, typed here only as a MapBuilder.
     */
    override fun nodeFactories(): MapBuilder<*, *> =
        getMapOfKClass_out_Node_ToAssistedNodeFactory___()
}
