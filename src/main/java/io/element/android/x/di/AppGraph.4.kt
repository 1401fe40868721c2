/*
 * Builds the table that maps each screen node class to the object used to create it, from the
 * providers and factories handed to AppGraph.Impl at construction. Data flows one way: constructor
 * properties feed small factories, which feed presenter and node factories, which go into an
 * assisted-factory Impl. Each Impl is wrapped in InstanceFactory and invoked, and the result is
 * put under the node's KClass key. The only shared state is the read-only constructor properties,
 * plus the nullable thisGraphInstance, which is read once and reused for two entries. Inside each
 * entry the intermediate values must be built before the call that receives them.
 */
package io.element.android.x.di

import androidx.compose.ui.unit.create

import dev.chrisbanes.haze.Pool
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory

import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.appnav.RootFlowNode_AssistedFactory
import io.element.android.appnav.di.MatrixSessionCache
import io.element.android.appnav.di.SyncOrchestrator
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.features.analytics.impl.AnalyticsOptInNode
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.forward.impl.ForwardMessagesNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInPresenter
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.leaveroom.impl.LeaveRoomPresenter
import io.element.android.features.licenses.impl.AssetLicensesProvider
import io.element.android.features.licenses.impl.DependenciesFlowNode
import io.element.android.features.licenses.impl.DependenciesFlowNode_AssistedFactory
import io.element.android.features.licenses.impl.details.DependenciesDetailsNode
import io.element.android.features.licenses.impl.list.DependencyLicensesListNode
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection
import io.element.android.features.login.impl.login.LoginHelper
import io.element.android.features.login.impl.qrcode.QrCodeLoginFlowNode
import io.element.android.features.login.impl.screens.changeaccountprovider.ChangeAccountProviderNode
import io.element.android.features.login.impl.screens.chooseaccountprovider.ChooseAccountProviderNode
import io.element.android.features.login.impl.screens.classic.ClassicFlowNode
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicNode
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicPresenter
import io.element.android.features.login.impl.screens.classic.missingkeybackup.MissingKeyBackupNode
import io.element.android.features.login.impl.screens.classic.root.RootNode
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderNode
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderPresenter
import io.element.android.features.login.impl.screens.createaccount.CreateAccountNode
import io.element.android.features.login.impl.screens.createaccount.CreateAccountPresenter
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordNode
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordPresenter
import io.element.android.features.login.impl.screens.oauthwebview.OAuthWebViewNode
import io.element.android.features.login.impl.screens.onboarding.OnBoardingNode
import io.element.android.features.login.impl.screens.onboarding.OnBoardingPresenter
import io.element.android.features.login.impl.screens.searchaccountprovider.SearchAccountProviderNode
import io.element.android.features.logout.impl.LogoutNode
import io.element.android.features.logout.impl.LogoutNode_AssistedFactory
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.preferences.impl.about.AboutNode_AssistedFactory
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsNode
import io.element.android.features.preferences.impl.labs.LabsNode_AssistedFactory
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNode
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNode_AssistedFactory
import io.element.android.features.rageshake.impl.bugreport.BugReportNode
import io.element.android.features.rageshake.impl.bugreport.DefaultBugReportEntryPoint
import io.element.android.features.rageshake.impl.rageshake.DefaultRageShake
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.features.reportroom.impl.DefaultReportRoom
import io.element.android.features.share.impl.ShareNode_AssistedFactory
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.features.viewfolder.impl.file.ViewFileNode
import io.element.android.features.viewfolder.impl.file.ViewFilePresenter
import io.element.android.features.viewfolder.impl.folder.ViewFolderNode
import io.element.android.features.viewfolder.impl.folder.ViewFolderPresenter
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNode
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNode_AssistedFactory
import io.element.android.libraries.accountselect.impl.AccountSelectNode
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.core.RustSendHandle
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.matrix.ui.media.DefaultImageLoaderHolder
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.services.analytics.impl.DefaultAnalyticsService
import io.element.android.services.analytics.impl.watchers.DefaultAnalyticsColdStartWatcher
import io.element.android.services.apperror.impl.DefaultAppErrorStateService
import io.element.android.services.toolbox.impl.sdk.DefaultBuildVersionSdkIntProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import io.sentry.RequestDetails
import io.sentry.SamplingContext
import io.sentry.android.replay.video.SimpleVideoEncoder

import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope

/**
 * Only the nested Impl class is declared here; nodeFactories comes from NodeFactoriesBindings,
 * which Impl implements.
 */
interface AppGraph {
    /**
     * Impl keeps every dependency as a constructor property and never changes them, so
     * nodeFactories can be called any number of times. Each call builds new factory objects,
     * because nothing is cached on the instance. The internal properties are Provider-typed; most
     * private ones are concrete MetroFactory instances of various classes. The declared type of
     * each property, not its name, decides which call it can be passed to. thisGraphInstance may
     * be null; the code handles that at the QR-code and logged-in entries.
     */
    @Deprecated("")
    class Impl(
        private val contextInstanceProvider: InstanceFactory<*>,
        internal val thisGraphInstance: Impl?,
        internal val providesAppCoroutineScopeProvider: Provider<CoroutineScope>,
        internal val providesCoroutineDispatchersProvider: Provider<CoroutineDispatchers>,
        internal val databaseSessionStoreProvider: Provider<DatabaseSessionStore>,
        private val defaultEnterpriseServiceProvider: DefaultEnterpriseService.MetroFactory,
        internal val providesBuildMetaProvider: Provider<BuildMeta>,
        internal val defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>,
        private val rustSdkMetadataProvider: RustSdkMetadata.MetroFactory,
        private val defaultOAuthRedirectUrlProvider: DefaultOAuthRedirectUrlProvider.MetroFactory,
        internal val defaultAnalyticsServiceProvider: Provider<DefaultAnalyticsService>,
        internal val rustMatrixAuthenticationServiceProvider: Provider<RustMatrixAuthenticationService>,
        internal val matrixSessionCacheProvider: Provider<MatrixSessionCache>,
        private val defaultAppPreferencesStoreProvider: RetrofitFactory.MetroFactory,
        internal val defaultImageLoaderHolderProvider: Provider<DefaultImageLoaderHolder>,
        private val defaultBuildVersionSdkIntProvider: DefaultBuildVersionSdkIntProvider.MetroFactory,
        internal val defaultJsonProvider: Provider<DefaultJsonProvider>,
        internal val defaultSessionPreferencesStoreFactoryProvider: Provider<DefaultSessionPreferencesStoreFactory>,
        private val preferencesCrashDataStoreProvider: DefaultReportRoom.MetroFactory,
        internal val defaultScreenshotHolderProvider: Provider<DefaultScreenshotHolder>,
        internal val defaultBugReporterProvider: Provider<DefaultBugReporter>,
        private val defaultAnnouncementServiceProvider: SendQueues.MetroFactory,
        internal val accountProviderDataSourceProvider: Provider<AccountProviderDataSource>,
        private val rustHomeServerLoginCompatibilityCheckerProvider: RetrofitFactory.MetroFactory,
        internal val defaultElementClassicConnectionProvider: Provider<DefaultElementClassicConnection>,
        internal val defaultCacheServiceProvider: Provider<DefaultCacheService>,
        internal val defaultRageShakeProvider: Provider<DefaultRageShake>,
        internal val defaultOAuthActionFlowProvider: Provider<DefaultOAuthActionFlow>,
        private val defaultPermissionsStoreProvider: DefaultOAuthRedirectUrlProvider.MetroFactory,
        internal val defaultPermissionStateProvider: Provider<DefaultPermissionStateProvider>,
        private val defaultPermalinkParserProvider: DefaultPermalinkParser.MetroFactory,
        internal val defaultAnalyticsColdStartWatcherProvider: Provider<DefaultAnalyticsColdStartWatcher>,
        internal val defaultAppErrorStateServiceProvider: Provider<DefaultAppErrorStateService>,
        private val defaultOAuthIntentResolverProvider: DefaultTestPush.MetroFactory,
        private val defaultAccountProviderAccessControlProvider: SendQueues.MetroFactory,
        private val loginHelperProvider: LoginHelper.MetroFactory,
        private val defaultRageshakeFeatureAvailabilityProvider: DefaultReportRoom.MetroFactory,
        private val changeServerPresenterProvider: LeaveRoomPresenter.MetroFactory,
        private val defaultRageshakePreferencesPresenterProvider: LoginHelper.MetroFactory,
    ) : NodeFactoriesBindings {
        /**
         * Maps each node class to the assisted factory that creates it.
         */
        override fun nodeFactories(): Map<KClass<*>, Any> = buildMap(30) {
            // First stage of the create-account chain: helper factory, then PollRepository, then
            // wrapped presenter factory, then SignedOutNode.MetroFactory, then
            // LogoutNode_AssistedFactory.Impl. The integer 16 is passed as written.
            // AssetLicensesProvider.MetroFactory has the same two-dependencies-plus-integer shape
            // at 189, 228, 236, 410, 423 and 439, each time with a different integer, so keep each
            // integer with its own call when moving code.
            val createAccountHelperFactory = AssetLicensesProvider.MetroFactory(
                accountProviderDataSourceProvider,
                defaultJsonProvider,
                16,
            )
            // PollRepository receives the authentication service provider, the helper factory just
            // built and the build-meta provider, in that order. The same class gets a different
            // three-argument set at 287, so the argument positions must match whichever use is
            // being edited.
            val createAccountRepository = PollRepository(
                rustMatrixAuthenticationServiceProvider,
                createAccountHelperFactory,
                providesBuildMetaProvider,
            )
            // Wraps the presenter factory Impl in InstanceFactory with 0, like every wrapper in
            // this method. The wrapper, not the bare Impl, is what SignedOutNode.MetroFactory
            // receives on the next line.
            val createAccountPresenterFactory = InstanceFactory(0, CreateAccountPresenter.Factory.Impl(createAccountRepository))
            val createAccountNodeFactory = SignedOutNode.MetroFactory(createAccountPresenterFactory)
            // The value stored is the result of invoke() on the wrapper, not the wrapper itself.
            // So map readers receive that result directly, and the InstanceFactory is thrown away
            // after this line. Among the LogoutNode_AssistedFactory.Impl calls in this map, the
            // integers (13, 5, 15, 9, 7, 12, 11, 6, 10, 14, 19, 8) are all different.
            put(CreateAccountNode::class, InstanceFactory(0, LogoutNode_AssistedFactory.Impl(13, createAccountNodeFactory)).invoke())

            // This entry needs no constructor property: AboutNode_AssistedFactory.Impl gets only
            // false and 1. The same form appears for OAuthWebViewNode (false, 6) and RootNode
            // (false, 5).
            put(DependenciesDetailsNode::class, InstanceFactory(0, AboutNode_AssistedFactory.Impl(false, 1)).invoke())

            // Like DependenciesFlowNode at 211, this assisted factory takes only the integer 0.
            // The entry therefore depends on nothing held by Impl.
            put(ViewFolderFlowNode::class, InstanceFactory(0, ViewFolderFlowNode_AssistedFactory.Impl(0)).invoke())

            // Read from a static field instead of constructed. Every call to nodeFactories
            // therefore passes the same object here, unlike the freshly built factories around it.
            val cacheServiceFactory = DefaultCacheService.MetroFactory.`INSTANCE$1`
            // The seven arguments mix Provider properties, MetroFactory properties and the static
            // factory above. The order is what the constructor binds, so swapping two values of
            // compatible types would compile but wire them wrongly.
            val loginFlowNodeFactory = LoginFlowNode.MetroFactory(
                accountProviderDataSourceProvider,
                defaultOAuthActionFlowProvider,
                defaultOAuthIntentResolverProvider,
                defaultOAuthRedirectUrlProvider,
                providesAppCoroutineScopeProvider,
                defaultElementClassicConnectionProvider,
                cacheServiceFactory,
            )
            // Stored under LoginFlowNode with integer 5 in the same
            // LogoutNode_AssistedFactory.Impl form as the create-account entry.
            put(LoginFlowNode::class, InstanceFactory(0, LogoutNode_AssistedFactory.Impl(5, loginFlowNodeFactory)).invoke())

            // The licenses chain starts from the application context and dispatchers: this factory
            // goes into DefaultTestPush.MetroFactory with 2, then Pool with 28, then
            // RootFlowNode_AssistedFactory.Impl with 20.
            val licensesProviderFactory = AssetLicensesProvider.MetroFactory(
                contextInstanceProvider,
                providesCoroutineDispatchersProvider,
                0,
            )
            val licensesListPresenterFactory = DefaultTestPush.MetroFactory(licensesProviderFactory, 2)
            // The Pool instance is used purely as the node factory argument to the assisted
            // factory below; nothing else in this method touches it.
            val licensesListNodeFactory = Pool(28, licensesListPresenterFactory)
            put(DependencyLicensesListNode::class, InstanceFactory(0, RootFlowNode_AssistedFactory.Impl(20, licensesListNodeFactory)).invoke())

            // Two Provider properties are the only dependencies of the not-logged-in flow node. It
            // is registered with integer 3 under RootFlowNode_AssistedFactory.Impl, whose integers
            // in this map are 20, 3, 13, 0, 1 and 8.
            val notLoggedInFlowNodeFactory = NotLoggedInFlowNode.MetroFactory(
                defaultImageLoaderHolderProvider,
                defaultAnalyticsColdStartWatcherProvider,
            )
            put(NotLoggedInFlowNode::class, InstanceFactory(0, RootFlowNode_AssistedFactory.Impl(3, notLoggedInFlowNodeFactory)).invoke())

            // The account-select chain reads the session store: DefaultReportRoom.MetroFactory
            // with 17, then RustSendHandle, then ShareNode_AssistedFactory.Impl with 26.
            val accountSelectPresenterFactory = DefaultReportRoom.MetroFactory(databaseSessionStoreProvider, 17)
            val accountSelectNodeFactory = RustSendHandle(accountSelectPresenterFactory)
            put(AccountSelectNode::class, InstanceFactory(0, ShareNode_AssistedFactory.Impl(26, accountSelectNodeFactory)).invoke())

            // The bug-report flow takes a DefaultBugReportEntryPoint built on the spot with 0. No
            // node or presenter factory is built for this entry.
            val bugReportEntryPoint = DefaultBugReportEntryPoint(0)
            put(BugReportFlowNode::class, InstanceFactory(0, BugReportFlowNode_AssistedFactory.Impl(bugReportEntryPoint)).invoke())

            put(DependenciesFlowNode::class, InstanceFactory(0, DependenciesFlowNode_AssistedFactory.Impl(0)).invoke())

            // Context-based factory used only as the sixth argument of the onboarding presenter
            // below.
            val onBoardingContextFactory = DefaultKnockRoom.MetroFactory(contextInstanceProvider, 15)
            // Eight dependencies are bound by position. Build meta, enterprise service, access
            // control, rageshake availability and login helper come first, then the context
            // factory from the line above, then the session store and account-provider data
            // source.
            val onBoardingPresenter = SimpleVideoEncoder(
                providesBuildMetaProvider,
                defaultEnterpriseServiceProvider,
                defaultAccountProviderAccessControlProvider,
                defaultRageshakeFeatureAvailabilityProvider,
                loginHelperProvider,
                onBoardingContextFactory,
                databaseSessionStoreProvider,
                accountProviderDataSourceProvider,
            )
            // The result ends up under OnBoardingNode through SignedOutNode.MetroFactory and
            // LogoutNode_AssistedFactory.Impl with 15, the same pattern as create-account.
            val onBoardingPresenterFactory = InstanceFactory(0, OnBoardingPresenter.Factory.Impl(onBoardingPresenter))
            val onBoardingNodeFactory = SignedOutNode.MetroFactory(onBoardingPresenterFactory)
            put(OnBoardingNode::class, InstanceFactory(0, LogoutNode_AssistedFactory.Impl(15, onBoardingNodeFactory)).invoke())

            // The classic-login chain is shorter: the presenter factory goes straight into
            // LogoutNode.MetroFactory, with no InstanceFactory-wrapped presenter Factory.Impl in
            // between.
            val classicPresenterFactory = AssetLicensesProvider.MetroFactory(
                defaultElementClassicConnectionProvider,
                databaseSessionStoreProvider,
                15,
            )
            val classicFlowNodeFactory = LogoutNode.MetroFactory(classicPresenterFactory)
            put(ClassicFlowNode::class, InstanceFactory(0, LogoutNode_AssistedFactory.Impl(9, classicFlowNodeFactory)).invoke())

            // Same short pattern as the classic entry, fed by the server-change presenter factory
            // and enterprise service, with integer 13.
            val changeAccountProviderPresenterFactory = AssetLicensesProvider.MetroFactory(
                changeServerPresenterProvider,
                defaultEnterpriseServiceProvider,
                13,
            )
            val changeAccountProviderNodeFactory = LogoutNode.MetroFactory(changeAccountProviderPresenterFactory)
            put(ChangeAccountProviderNode::class, InstanceFactory(0, LogoutNode_AssistedFactory.Impl(7, changeAccountProviderNodeFactory)).invoke())

            // Longest chain in the method. The context factory feeds a permissions presenter
            // factory, which is wrapped as DefaultPermissionsPresenter.Factory.Impl. That is then
            // one of four inputs to the notifications opt-in presenter factory, which is wrapped
            // again before the node factory.
            val permissionsContextFactory = DefaultOAuthRedirectUrlProvider.MetroFactory(contextInstanceProvider, 5)
            val permissionsPresenterFactory = NotLoggedInFlowNode.MetroFactory(
                defaultPermissionsStoreProvider,
                permissionsContextFactory,
            )
            // This wrapper, not the raw presenter factory from 245, must be the first argument at
            // 250, because the outer factory receives the permissions presenter through its
            // Factory.Impl.
            val permissionsPresenterFactoryProvider = InstanceFactory(0, DefaultPermissionsPresenter.Factory.Impl(permissionsPresenterFactory))
            val notificationsOptInPresenterFactory = SyncOrchestrator.MetroFactory(
                permissionsPresenterFactoryProvider,
                providesAppCoroutineScopeProvider,
                defaultPermissionStateProvider,
                defaultBuildVersionSdkIntProvider,
            )
            // Second wrapping level. The node factory below receives the
            // NotificationsOptInPresenter Factory.Impl wrapper, matching how other
            // SignedOutNode.MetroFactory calls receive wrapped presenter factories.
            val notificationsOptInPresenterFactoryProvider = InstanceFactory(0, NotificationsOptInPresenter.Factory.Impl(notificationsOptInPresenterFactory))
            val notificationsOptInNodeFactory = SignedOutNode.MetroFactory(notificationsOptInPresenterFactoryProvider)
            // Integer 13 also appears at 171 and 343, but each time with a different
            // assisted-factory class, so these values repeat across classes.
            put(NotificationsOptInNode::class, InstanceFactory(0, RootFlowNode_AssistedFactory.Impl(13, notificationsOptInNodeFactory)).invoke())

            // Three providers feed the confirm-account-provider presenter; the login helper is
            // shared with the onboarding, login-with-classic and choose-provider entries.
            val confirmAccountProviderPresenterFactory = UserProfileNode.MetroFactory(
                accountProviderDataSourceProvider,
                providesBuildMetaProvider,
                loginHelperProvider,
            )
            val confirmAccountProviderPresenterFactoryProvider = InstanceFactory(0, ConfirmAccountProviderPresenter.Factory.Impl(confirmAccountProviderPresenterFactory))
            val confirmAccountProviderNodeFactory = SignedOutNode.MetroFactory(confirmAccountProviderPresenterFactoryProvider)
            put(ConfirmAccountProviderNode::class, InstanceFactory(0, LogoutNode_AssistedFactory.Impl(12, confirmAccountProviderNodeFactory)).invoke())

            // The missing-key-backup presenter depends only on build meta, with integer 14, and
            // goes straight into LogoutNode.MetroFactory.
            val missingKeyBackupPresenterFactory = DefaultKnockRoom.MetroFactory(providesBuildMetaProvider, 14)
            val missingKeyBackupNodeFactory = LogoutNode.MetroFactory(missingKeyBackupPresenterFactory)
            put(MissingKeyBackupNode::class, InstanceFactory(0, LogoutNode_AssistedFactory.Impl(11, missingKeyBackupNodeFactory)).invoke())

            put(OAuthWebViewNode::class, InstanceFactory(0, AboutNode_AssistedFactory.Impl(false, 6)).invoke())

            // Three factories make up the file-view presenter: dispatchers alone (16), then
            // context, dispatchers and build meta (13), then context and dispatchers (5). They are
            // bound by position into PollRepository at 287.
            val viewFileDispatchersFactory = DefaultReportRoom.MetroFactory(providesCoroutineDispatchersProvider, 16)
            val viewFileSharerFactory = LeaveRoomPresenter.MetroFactory(
                contextInstanceProvider,
                providesCoroutineDispatchersProvider,
                providesBuildMetaProvider,
                13,
            )
            val viewFileSaverFactory = RetrofitFactory.MetroFactory(
                contextInstanceProvider,
                providesCoroutineDispatchersProvider,
                5,
            )
            val viewFilePresenter = PollRepository(viewFileDispatchersFactory, viewFileSharerFactory, viewFileSaverFactory)
            val viewFilePresenterFactory = InstanceFactory(0, ViewFilePresenter.Factory.Impl(viewFilePresenter))
            val viewFileNodeFactory = SignedOutNode.MetroFactory(viewFilePresenterFactory)
            // Registered through ShareNode_AssistedFactory.Impl with 24; that class's integers
            // here are 26, 24, 25 and 10.
            put(ViewFileNode::class, InstanceFactory(0, ShareNode_AssistedFactory.Impl(24, viewFileNodeFactory)).invoke())

            // Copied once into a local so that the same value decides both the QR-code entry here
            // and the logged-in entry at 405.
            val graph = thisGraphInstance
            // A null graph becomes InstanceFactory.EMPTY instead of a wrapper. The QR-code flow
            // node factory is still built and registered in both cases, so the map always has this
            // key.
            val qrCodeGraphFactory = if (graph == null) InstanceFactory.EMPTY else InstanceFactory(0, graph)
            val qrCodeLoginFlowNodeFactory = ForwardMessagesNode.MetroFactory(
                qrCodeGraphFactory,
                providesCoroutineDispatchersProvider,
            )
            put(QrCodeLoginFlowNode::class, InstanceFactory(0, LogoutNode_AssistedFactory.Impl(6, qrCodeLoginFlowNodeFactory)).invoke())

            // SyncOrchestrator.MetroFactory is used here with four dependencies, as in the
            // notifications chain at 250, but with login-related providers.
            val loginWithClassicPresenterFactory = SyncOrchestrator.MetroFactory(
                loginHelperProvider,
                defaultElementClassicConnectionProvider,
                accountProviderDataSourceProvider,
                providesBuildMetaProvider,
            )
            val loginWithClassicPresenterFactoryProvider = InstanceFactory(0, LoginWithClassicPresenter.Factory.Impl(loginWithClassicPresenterFactory))
            val loginWithClassicNodeFactory = SignedOutNode.MetroFactory(loginWithClassicPresenterFactoryProvider)
            put(LoginWithClassicNode::class, InstanceFactory(0, LogoutNode_AssistedFactory.Impl(10, loginWithClassicNodeFactory)).invoke())

            // Nested factories: the explorer factory (context, SDK-level provider, 7) is itself
            // the first argument of the repository factory (6). The repository factory is in turn
            // passed to SamplingContext with 8 to form the folder presenter.
            val folderExplorerFactory = RetrofitFactory.MetroFactory(
                contextInstanceProvider,
                defaultBuildVersionSdkIntProvider,
                7,
            )
            val folderRepositoryFactory = RetrofitFactory.MetroFactory(
                folderExplorerFactory,
                providesCoroutineDispatchersProvider,
                6,
            )
            val viewFolderPresenter = SamplingContext(8, folderRepositoryFactory, providesBuildMetaProvider)
            val viewFolderPresenterFactory = InstanceFactory(0, ViewFolderPresenter.Factory.Impl(viewFolderPresenter))
            val viewFolderNodeFactory = SignedOutNode.MetroFactory(viewFolderPresenterFactory)
            put(ViewFolderNode::class, InstanceFactory(0, ShareNode_AssistedFactory.Impl(25, viewFolderNodeFactory)).invoke())

            put(RootNode::class, InstanceFactory(0, AboutNode_AssistedFactory.Impl(false, 5)).invoke())

            // The signed-out presenter reads the session store and build meta; it is registered
            // under SignedOutNode with ShareNode_AssistedFactory.Impl and 10.
            val signedOutPresenterFactory = PollRepository.MetroFactory(
                databaseSessionStoreProvider,
                providesBuildMetaProvider,
            )
            val signedOutPresenterFactoryProvider = InstanceFactory(0, SignedOutPresenter.Factory.Impl(signedOutPresenterFactory))
            val signedOutNodeFactory = SignedOutNode.MetroFactory(signedOutPresenterFactoryProvider)
            put(SignedOutNode::class, InstanceFactory(0, ShareNode_AssistedFactory.Impl(10, signedOutNodeFactory)).invoke())

            // The bug reporter provider is used twice: once inside this presenter factory and
            // again as the second argument of RequestDetails at 342.
            val bugReportPresenterFactory = LogoutPresenter.MetroFactory(
                defaultBugReporterProvider,
                preferencesCrashDataStoreProvider,
                defaultScreenshotHolderProvider,
                providesAppCoroutineScopeProvider,
                3,
            )
            val bugReportNodeFactory = RequestDetails(bugReportPresenterFactory, defaultBugReporterProvider)
            put(BugReportNode::class, InstanceFactory(0, LabsNode_AssistedFactory.Impl(13, bugReportNodeFactory)).invoke())

            // Developer-settings presenter factory, with integer 7. It goes through
            // StartChatFlowNode.MetroFactory and LabsNode_AssistedFactory.Impl with 8; LabsNode's
            // other use here is 13.
            val appDeveloperSettingsPresenterFactory = LeaveRoomPresenter.MetroFactory(
                defaultFeatureFlagServiceProvider,
                defaultRageshakePreferencesPresenterProvider,
                defaultAppPreferencesStoreProvider,
                7,
            )
            val appDeveloperSettingsNodeFactory = StartChatFlowNode.MetroFactory(appDeveloperSettingsPresenterFactory)
            put(AppDeveloperSettingsNode::class, InstanceFactory(0, LabsNode_AssistedFactory.Impl(8, appDeveloperSettingsNodeFactory)).invoke())

            // Start of the root-flow chain, which has the most inputs. This navigation-state
            // factory, two LeaveRoomPresenter factories (9 and 10), the root presenter and the
            // intent resolver are all built first, because create at 389 needs them.
            val navStateFlowFactory = RootNavStateFlowFactory.MetroFactory(
                databaseSessionStoreProvider,
                defaultCacheServiceProvider,
                matrixSessionCacheProvider,
                defaultImageLoaderHolderProvider,
                defaultSessionPreferencesStoreFactoryProvider,
                0,
            )
            // LeaveRoomPresenter.MetroFactory appears four times in this method with integers 13,
            // 7, 9 and 10. The two uses here feed the first and second arguments of
            // RootPresenter.MetroFactory.
            val crashDetectionPresenterFactory = LeaveRoomPresenter.MetroFactory(
                providesBuildMetaProvider,
                preferencesCrashDataStoreProvider,
                defaultRageshakeFeatureAvailabilityProvider,
                9,
            )
            val rageshakeDetectionPresenterFactory = LeaveRoomPresenter.MetroFactory(
                defaultScreenshotHolderProvider,
                defaultRageShakeProvider,
                defaultRageshakePreferencesPresenterProvider,
                10,
            )
            val rootPresenterFactory = RootPresenter.MetroFactory(
                crashDetectionPresenterFactory,
                rageshakeDetectionPresenterFactory,
                defaultAppErrorStateServiceProvider,
                defaultAnalyticsServiceProvider,
                rustSdkMetadataProvider,
            )
            // Two DefaultReportRoom factories (21 and 13) become the first and fourth arguments of
            // the intent resolver factory. The OAuth intent resolver and permalink parser fill the
            // middle positions.
            val deepLinkParserFactory = DefaultReportRoom.MetroFactory(providesBuildMetaProvider, 21)
            val contextDependentFactory = DefaultReportRoom.MetroFactory(contextInstanceProvider, 13)
            val intentResolverFactory = IntentResolver.MetroFactory(
                deepLinkParserFactory,
                defaultOAuthIntentResolverProvider,
                defaultPermalinkParserProvider,
                contextDependentFactory,
            )
            // The explicit RootFlowNode.MetroFactory type fixes what create must return. Its
            // twelve positional arguments mix constructor properties with the four factories built
            // above, so any change must keep that order.
            val rootFlowNodeFactory: RootFlowNode.MetroFactory = create(
                databaseSessionStoreProvider,
                defaultAccountProviderAccessControlProvider,
                navStateFlowFactory,
                matrixSessionCacheProvider,
                rootPresenterFactory,
                intentResolverFactory,
                defaultOAuthActionFlowProvider,
                defaultFeatureFlagServiceProvider,
                defaultAnnouncementServiceProvider,
                defaultAnalyticsServiceProvider,
                defaultAnalyticsColdStartWatcherProvider,
                providesAppCoroutineScopeProvider,
            )
            // RootFlowNode itself is registered with integer 0 in its own assisted-factory class.
            put(RootFlowNode::class, InstanceFactory(0, RootFlowNode_AssistedFactory.Impl(0, rootFlowNodeFactory)).invoke())

            // Repeats the null check from 293 on the same local. With no graph, the session graph
            // factory is given InstanceFactory.EMPTY.
            val sessionGraphProvider = if (graph == null) InstanceFactory.EMPTY else InstanceFactory(0, graph)
            val sessionGraphFactory = DefaultSessionGraphFactory.MetroFactory(sessionGraphProvider)
            // RequestDetails is also used at 342. Here it pairs the session graph factory with the
            // image loader holder to form the logged-in flow node factory, registered with integer
            // 1.
            val loggedInAppScopeFlowNodeFactory = RequestDetails(sessionGraphFactory, defaultImageLoaderHolderProvider)
            put(LoggedInAppScopeFlowNode::class, InstanceFactory(0, RootFlowNode_AssistedFactory.Impl(1, loggedInAppScopeFlowNodeFactory)).invoke())

            // Search chain: dispatchers and the compatibility-check factory (12), then
            // SendQueues.MetroFactory with the server-change presenter factory (6), then
            // LogoutNode.MetroFactory, stored with integer 19.
            val searchAccountProviderRepositoryFactory = AssetLicensesProvider.MetroFactory(
                providesCoroutineDispatchersProvider,
                rustHomeServerLoginCompatibilityCheckerProvider,
                12,
            )
            val searchAccountProviderPresenterFactory = SendQueues.MetroFactory(
                searchAccountProviderRepositoryFactory,
                changeServerPresenterProvider,
                6,
            )
            val searchAccountProviderNodeFactory = LogoutNode.MetroFactory(searchAccountProviderPresenterFactory)
            put(SearchAccountProviderNode::class, InstanceFactory(0, LogoutNode_AssistedFactory.Impl(19, searchAccountProviderNodeFactory)).invoke())

            // The analytics opt-in presenter reads build meta and the analytics service. Its node
            // factory is another Pool, this time with 19.
            val analyticsOptInPresenterFactory = AssetLicensesProvider.MetroFactory(
                providesBuildMetaProvider,
                defaultAnalyticsServiceProvider,
                1,
            )
            val analyticsOptInNodeFactory = Pool(19, analyticsOptInPresenterFactory)
            put(AnalyticsOptInNode::class, InstanceFactory(0, RootFlowNode_AssistedFactory.Impl(8, analyticsOptInNodeFactory)).invoke())

            // The password-login presenter uses the authentication service and account-provider
            // data source. It follows the wrapped Factory.Impl pattern, ending with integer 14.
            val loginPasswordPresenterFactory = NotLoggedInFlowNode.MetroFactory(
                rustMatrixAuthenticationServiceProvider,
                accountProviderDataSourceProvider,
            )
            val loginPasswordPresenterFactoryProvider = InstanceFactory(0, LoginPasswordPresenter.Factory.Impl(loginPasswordPresenterFactory))
            val loginPasswordNodeFactory = SignedOutNode.MetroFactory(loginPasswordPresenterFactoryProvider)
            put(LoginPasswordNode::class, InstanceFactory(0, LogoutNode_AssistedFactory.Impl(14, loginPasswordNodeFactory)).invoke())

            // Last of the 30 entries, matching the buildMap capacity of 30. All 30 keys are
            // different classes, so no put replaces an earlier value; a repeated key would
            // silently keep only the later one.
            val chooseAccountProviderPresenterFactory = AssetLicensesProvider.MetroFactory(
                defaultEnterpriseServiceProvider,
                loginHelperProvider,
                14,
            )
            val chooseAccountProviderNodeFactory = LogoutNode.MetroFactory(chooseAccountProviderPresenterFactory)
            put(ChooseAccountProviderNode::class, InstanceFactory(0, LogoutNode_AssistedFactory.Impl(8, chooseAccountProviderNodeFactory)).invoke())
        }
    }
}
