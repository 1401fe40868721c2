/*
 * Builds the QR code login graph extension on top of the parent app graph. The init block runs
 * once per instance: it builds a set of factories from the parent graph's providers and stores
 * them in fields. nodeFactories() then combines those fields with more parent providers into a map
 * of 34 node factories, keyed by node class. The login manager provider is wrapped in DoubleCheck,
 * so qrCodeLoginManager() and the QR scan presenter built in nodeFactories() share one cached
 * manager per graph. Each nodeFactories() call builds its local factory chains anew; only the
 * fields set in init are shared between calls.
 */
package io.element.android.x.di

import androidx.compose.ui.unit.create

import dev.chrisbanes.haze.Pool
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.DoubleCheck
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.invoke

import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.appnav.RootFlowNode_AssistedFactory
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
import io.element.android.features.login.impl.di.QrCodeLoginBindings
import io.element.android.features.login.impl.di.QrCodeLoginGraph
import io.element.android.features.login.impl.login.LoginHelper
import io.element.android.features.login.impl.qrcode.DefaultQrCodeLoginManager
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
import io.element.android.features.login.impl.screens.qrcode.confirmation.QrCodeConfirmationNode
import io.element.android.features.login.impl.screens.qrcode.error.QrCodeErrorNode
import io.element.android.features.login.impl.screens.qrcode.intro.QrCodeIntroNode
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanNode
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
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.certificates.DefaultUserCertificatesProvider
import io.element.android.libraries.matrix.impl.core.RustSendHandle
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.services.toolbox.impl.sdk.DefaultBuildVersionSdkIntProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import io.sentry.RequestDetails
import io.sentry.SamplingContext
import io.sentry.android.replay.video.SimpleVideoEncoder

import kotlin.reflect.KClass

// Graph extension used for QR code login, built on top of the app graph.
internal class AppGraphImplQrCodeLoginGraphImpl(private val appGraphImpl: AppGraph.Impl) : QrCodeLoginGraph,
    QrCodeLoginBindings {
  /**
   * Wrapped in DoubleCheck in init. The first invoke() creates the manager, and every later call
   * gets that same object for the life of this graph, whether it comes from qrCodeLoginManager()
   * or from the QR scan presenter factory.
   */
  private val defaultQrCodeLoginManagerProvider: Provider<DefaultQrCodeLoginManager>
  /**
   * Holds one ready-built DefaultPermissionsPresenter.Factory.Impl. The QR intro presenter and the
   * notifications opt-in presenter in nodeFactories() both read this field, so they share that one
   * Impl object.
   */
  private val factoryProvider: InstanceFactory<DefaultPermissionsPresenter.Factory.Impl>
  /**
   * Built from a resources factory over the parent graph's context. It is also the input to
   * defaultOAuthIntentResolverProvider, so it has to be assigned before that field.
   */
  private val defaultOAuthRedirectUrlProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
  /**
   * Passed both to LoginFlowNode's factory and to the IntentResolver factory behind RootFlowNode,
   * so the login flow and root intent handling use the same provider object.
   */
  private val defaultOAuthIntentResolverProvider: DefaultTestPush.MetroFactory
  /**
   * A shared INSTANCE factory with no inputs. The access control provider, the onboarding, change
   * account provider and choose account provider presenters all read it.
   */
  private val defaultEnterpriseServiceProvider: DefaultEnterpriseService.MetroFactory
  /**
   * Combines the enterprise service with a wellknown factory built on Retrofit. It feeds the
   * change server presenter, the QR scan presenter, the onboarding presenter and the root flow
   * node factory.
   */
  private val defaultAccountProviderAccessControlProvider: SendQueues.MetroFactory
  /**
   * Used by four presenters in nodeFactories(): onboarding, confirm account provider, login with
   * classic and choose account provider.
   */
  private val loginHelperProvider: LoginHelper.MetroFactory
  /**
   * Read by the onboarding presenter, by defaultRageshakePreferencesPresenterProvider and by the
   * crash detection presenter behind RootPresenter.
   */
  private val defaultRageshakeFeatureAvailabilityProvider: DefaultReportRoom.MetroFactory
  /**
   * Depends on defaultAccountProviderAccessControlProvider, so it is assigned after that field.
   * Both the change account provider and the search account provider presenters consume it.
   */
  private val changeServerPresenterProvider: LeaveRoomPresenter.MetroFactory
  private val defaultBuildVersionSdkIntProvider: DefaultBuildVersionSdkIntProvider.MetroFactory
  /**
   * Shared by the bug report sender and the crash detection presenter, so both go through this one
   * factory object.
   */
  private val preferencesCrashDataStoreProvider: DefaultReportRoom.MetroFactory
  /**
   * Consumed by the app developer settings presenter and by the rageshake detection presenter
   * inside the root flow.
   */
  private val defaultRageshakePreferencesPresenterProvider: LoginHelper.MetroFactory
  /**
   * The root flow node factory uses it twice: directly, and through the announcement factory built
   * over it.
   */
  private val defaultAnnouncementStoreProvider: DefaultKnockRoom.MetroFactory

  /**
   * Order matters here. Kotlin rejects reading a val property in init before it is assigned, and
   * several fields are built from earlier ones. The redirect URL provider feeds the intent
   * resolver, the enterprise service feeds access control, access control feeds the change server
   * presenter, and rageshake availability feeds the rageshake preferences presenter.
   */
  init {
    // Only the parent graph's authentication service goes in. DoubleCheck on the next line turns
    // this plain factory into a create-once, cached provider.
    val qrCodeLoginManagerFactory =
        DefaultKnockRoom.MetroFactory(appGraphImpl.rustMatrixAuthenticationServiceProvider, 13)
    defaultQrCodeLoginManagerProvider = DoubleCheck(qrCodeLoginManagerFactory)

    // These two factories take the preferences data store factory and the application context, the
    // context wrapped in an InstanceFactory. Both feed NotLoggedInFlowNode.MetroFactory, and that
    // result backs the permissions presenter factory.
    val instance =
        DefaultOAuthRedirectUrlProvider.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 4)
    val instance_1 =
        DefaultOAuthRedirectUrlProvider.MetroFactory(InstanceFactory(0, appGraphImpl.contextInstance), 5)
    val instance_2 = NotLoggedInFlowNode.MetroFactory(instance, instance_1)
    // Created eagerly here rather than in nodeFactories(), so every node map built later holds the
    // same Impl object.
    val instance_3 = DefaultPermissionsPresenter.Factory.Impl(instance_2)
    factoryProvider = InstanceFactory(0, instance_3)

    // The context instance is wrapped in an InstanceFactory so it can be passed where the
    // resources factory expects a provider.
    val resourcesFactory =
        AppModule.ProvidesResourcesMetroFactory(InstanceFactory(0, appGraphImpl.contextInstance))
    defaultOAuthRedirectUrlProvider =
        DefaultOAuthRedirectUrlProvider.MetroFactory(DefaultTestPush.MetroFactory(resourcesFactory, 14), 0)
    defaultOAuthIntentResolverProvider =
        DefaultTestPush.MetroFactory(DefaultOAuthRedirectUrlProvider.MetroFactory(defaultOAuthRedirectUrlProvider, 3), 9)

    defaultEnterpriseServiceProvider = DefaultEnterpriseService.MetroFactory.INSTANCE
    // Reuses the parent graph's OkHttp client and JSON providers. Its only consumer is
    // wellknownFactory, which access control and loginHelperProvider then share.
    val retrofitFactory = RetrofitFactory.MetroFactory(appGraphImpl.providesOkHttpClientProvider,
        appGraphImpl.defaultJsonProvider, 0)
    val wellknownFactory = DefaultOAuthRedirectUrlProvider.MetroFactory(retrofitFactory, 15)
    defaultAccountProviderAccessControlProvider =
        SendQueues.MetroFactory(defaultEnterpriseServiceProvider, wellknownFactory, 5)

    // Takes a factory over the same wellknownFactory that access control uses, plus the parent's
    // OAuth action flow and authentication service.
    loginHelperProvider = LoginHelper.MetroFactory(appGraphImpl.defaultOAuthActionFlowProvider,
        appGraphImpl.rustMatrixAuthenticationServiceProvider, DefaultKnockRoom.MetroFactory(wellknownFactory, 16), 0)

    val rageshakeAvailabilityFactory = AssetLicensesProvider.MetroFactory(defaultEnterpriseServiceProvider,
        appGraphImpl.databaseSessionStoreProvider, 29)
    // Wraps the availability factory, which combines the enterprise service with the session
    // store.
    defaultRageshakeFeatureAvailabilityProvider = DefaultReportRoom.MetroFactory(rageshakeAvailabilityFactory, 6)

    changeServerPresenterProvider = LeaveRoomPresenter.MetroFactory(appGraphImpl.rustMatrixAuthenticationServiceProvider,
        appGraphImpl.accountProviderDataSourceProvider, defaultAccountProviderAccessControlProvider, 3)

    defaultBuildVersionSdkIntProvider = DefaultBuildVersionSdkIntProvider.MetroFactory.INSTANCE

    // This factory and the rageshake store factory below are separate objects over the same data
    // store factory. Only the crash one is kept as a field for nodeFactories(); the rageshake
    // store is used just to build the rageshake preferences presenter.
    preferencesCrashDataStoreProvider =
        DefaultReportRoom.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 7)

    val rageshakeStoreFactory = DefaultReportRoom.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 9)
    defaultRageshakePreferencesPresenterProvider = LoginHelper.MetroFactory(appGraphImpl.defaultRageShakeProvider,
        rageshakeStoreFactory, defaultRageshakeFeatureAvailabilityProvider, 4)

    defaultAnnouncementStoreProvider =
        DefaultKnockRoom.MetroFactory(appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 2)
  }

  // Assisted node factories, keyed by the node class they create.
  override fun nodeFactories(): Map<KClass<*>, Any> = buildMap(34) {
    // The capacity of 34 matches the 34 put calls below, one per distinct node class, so the map
    // never has to grow. Putting the same class twice would silently replace the earlier factory.
    val createAccountDataSource = AssetLicensesProvider.MetroFactory(appGraphImpl.accountProviderDataSourceProvider,
        appGraphImpl.defaultJsonProvider, 16)
    val createAccountRepository = PollRepository(appGraphImpl.rustMatrixAuthenticationServiceProvider,
        createAccountDataSource, appGraphImpl.providesBuildMetaProvider)
    val createAccountPresenterFactory = CreateAccountPresenter.Factory.Impl(createAccountRepository)
    val createAccountNodeFactory = SignedOutNode.MetroFactory(InstanceFactory(0, createAccountPresenterFactory))
    // An InstanceFactory returns the instance it holds, so the map value is the assisted factory
    // object itself and not a provider of it. Every entry below follows the same pattern.
    put(CreateAccountNode::class,
        InstanceFactory(0, LogoutNode_AssistedFactory.Impl(13, createAccountNodeFactory)).invoke())

    // This entry needs no injected providers; its assisted factory is built from constant
    // arguments alone.
    put(DependenciesDetailsNode::class, InstanceFactory(0, AboutNode_AssistedFactory.Impl(false, 1)).invoke())

    // Pairs build metadata with the shared permissions presenter factory from init.
    val qrCodeIntroPresenterFactory = AssetLicensesProvider.MetroFactory(appGraphImpl.providesBuildMetaProvider,
        factoryProvider, 17)
    val qrCodeIntroNodeFactory = LogoutNode.MetroFactory(qrCodeIntroPresenterFactory)
    put(QrCodeIntroNode::class,
        InstanceFactory(0, LogoutNode_AssistedFactory.Impl(17, qrCodeIntroNodeFactory)).invoke())

    put(ViewFolderFlowNode::class, InstanceFactory(0, ViewFolderFlowNode_AssistedFactory.Impl(0)).invoke())

    // Takes both OAuth fields from init, alongside six parent-graph providers.
    val loginFlowNodeFactory = LoginFlowNode.MetroFactory(appGraphImpl.accountProviderDataSourceProvider,
        appGraphImpl.defaultOAuthActionFlowProvider, defaultOAuthIntentResolverProvider,
        defaultOAuthRedirectUrlProvider, appGraphImpl.providesAppCoroutineScopeProvider,
        appGraphImpl.defaultElementClassicConnectionProvider, DefaultCacheService.MetroFactory.`INSTANCE$1`)
    put(LoginFlowNode::class, InstanceFactory(0, LogoutNode_AssistedFactory.Impl(5, loginFlowNodeFactory)).invoke())

    // The context instance is passed through invoke() before it goes into factories that expect a
    // provider. The same call is used below wherever the context or the parent graph itself is an
    // input.
    val licensesProvider = AssetLicensesProvider.MetroFactory(invoke(appGraphImpl.contextInstance),
        appGraphImpl.providesCoroutineDispatchersProvider, 0)
    val licensesListPresenterFactory = DefaultTestPush.MetroFactory(licensesProvider, 2)
    val licensesListNodeFactory = Pool(28, licensesListPresenterFactory)
    put(DependencyLicensesListNode::class,
        InstanceFactory(0, RootFlowNode_AssistedFactory.Impl(20, licensesListNodeFactory)).invoke())

    // Built only from the parent's image loader holder and cold start watcher.
    val notLoggedInFlowNodeFactory = NotLoggedInFlowNode.MetroFactory(appGraphImpl.defaultImageLoaderHolderProvider,
        appGraphImpl.defaultAnalyticsColdStartWatcherProvider)
    put(NotLoggedInFlowNode::class,
        InstanceFactory(0, RootFlowNode_AssistedFactory.Impl(3, notLoggedInFlowNodeFactory)).invoke())

    // The account select presenter reads the parent's session store.
    val accountSelectPresenterFactory = DefaultReportRoom.MetroFactory(appGraphImpl.databaseSessionStoreProvider, 17)
    val accountSelectNodeFactory = RustSendHandle(accountSelectPresenterFactory)
    put(AccountSelectNode::class,
        InstanceFactory(0, ShareNode_AssistedFactory.Impl(26, accountSelectNodeFactory)).invoke())

    // Built with a constant argument; no provider from either graph is involved.
    val bugReportEntryPoint = DefaultBugReportEntryPoint(0)
    put(BugReportFlowNode::class,
        InstanceFactory(0, BugReportFlowNode_AssistedFactory.Impl(bugReportEntryPoint)).invoke())

    put(DependenciesFlowNode::class, InstanceFactory(0, DependenciesFlowNode_AssistedFactory.Impl(0)).invoke())

    // The onboarding presenter takes eight providers. Four are this graph's fields (enterprise
    // service, access control, rageshake availability, login helper), one is the local logo
    // factory, and three come from the parent graph.
    val onBoardingLogoFactory = DefaultKnockRoom.MetroFactory(invoke(appGraphImpl.contextInstance), 15)
    val onBoardingPresenter = SimpleVideoEncoder(appGraphImpl.providesBuildMetaProvider,
        defaultEnterpriseServiceProvider, defaultAccountProviderAccessControlProvider,
        defaultRageshakeFeatureAvailabilityProvider, loginHelperProvider, onBoardingLogoFactory,
        appGraphImpl.databaseSessionStoreProvider, appGraphImpl.accountProviderDataSourceProvider)
    val onBoardingPresenterFactory = OnBoardingPresenter.Factory.Impl(onBoardingPresenter)
    val onBoardingNodeFactory = SignedOutNode.MetroFactory(InstanceFactory(0, onBoardingPresenterFactory))
    put(OnBoardingNode::class,
        InstanceFactory(0, LogoutNode_AssistedFactory.Impl(15, onBoardingNodeFactory)).invoke())

    // The classic flow combines the parent's classic connection provider with the session store.
    val classicFlowFactory = AssetLicensesProvider.MetroFactory(appGraphImpl.defaultElementClassicConnectionProvider,
        appGraphImpl.databaseSessionStoreProvider, 15)
    val classicFlowNodeFactory = LogoutNode.MetroFactory(classicFlowFactory)
    put(ClassicFlowNode::class,
        InstanceFactory(0, LogoutNode_AssistedFactory.Impl(9, classicFlowNodeFactory)).invoke())

    // Pairs the shared changeServerPresenterProvider with the enterprise service.
    val changeAccountProviderPresenterFactory = AssetLicensesProvider.MetroFactory(changeServerPresenterProvider,
        defaultEnterpriseServiceProvider, 13)
    val changeAccountProviderNodeFactory = LogoutNode.MetroFactory(changeAccountProviderPresenterFactory)
    put(ChangeAccountProviderNode::class,
        InstanceFactory(0, LogoutNode_AssistedFactory.Impl(7, changeAccountProviderNodeFactory)).invoke())

    // Takes the shared permissions presenter factory, the app coroutine scope, permission state
    // and the SDK int provider from init.
    val notificationsOptInPresenter = SyncOrchestrator.MetroFactory(factoryProvider,
        appGraphImpl.providesAppCoroutineScopeProvider, appGraphImpl.defaultPermissionStateProvider,
        defaultBuildVersionSdkIntProvider)
    val notificationsOptInPresenterFactory = NotificationsOptInPresenter.Factory.Impl(notificationsOptInPresenter)
    val notificationsOptInNodeFactory =
        SignedOutNode.MetroFactory(InstanceFactory(0, notificationsOptInPresenterFactory))
    put(NotificationsOptInNode::class,
        InstanceFactory(0, RootFlowNode_AssistedFactory.Impl(13, notificationsOptInNodeFactory)).invoke())

    // Uses the shared loginHelperProvider, so this confirmation screen and the other login screens
    // go through one helper factory.
    val confirmAccountProviderPresenter = UserProfileNode.MetroFactory(appGraphImpl.accountProviderDataSourceProvider,
        appGraphImpl.providesBuildMetaProvider, loginHelperProvider)
    val confirmAccountProviderPresenterFactory =
        ConfirmAccountProviderPresenter.Factory.Impl(confirmAccountProviderPresenter)
    val confirmAccountProviderNodeFactory =
        SignedOutNode.MetroFactory(InstanceFactory(0, confirmAccountProviderPresenterFactory))
    put(ConfirmAccountProviderNode::class,
        InstanceFactory(0, LogoutNode_AssistedFactory.Impl(12, confirmAccountProviderNodeFactory)).invoke())

    // Depends only on build metadata.
    val missingKeyBackupPresenterFactory = DefaultKnockRoom.MetroFactory(appGraphImpl.providesBuildMetaProvider, 14)
    val missingKeyBackupNodeFactory = LogoutNode.MetroFactory(missingKeyBackupPresenterFactory)
    put(MissingKeyBackupNode::class,
        InstanceFactory(0, LogoutNode_AssistedFactory.Impl(11, missingKeyBackupNodeFactory)).invoke())

    // Another entry whose assisted factory takes only constants.
    put(OAuthWebViewNode::class, InstanceFactory(0, AboutNode_AssistedFactory.Impl(false, 6)).invoke())

    // Receives the DoubleCheck-cached login manager provider. The manager this presenter drives is
    // therefore the one qrCodeLoginManager() returns.
    val qrCodeScanPresenterFactory = LeaveRoomPresenter.MetroFactory(defaultQrCodeLoginManagerProvider,
        appGraphImpl.providesCoroutineDispatchersProvider, defaultAccountProviderAccessControlProvider, 4)
    val qrCodeScanNodeFactory = LogoutNode.MetroFactory(qrCodeScanPresenterFactory)
    put(QrCodeScanNode::class,
        InstanceFactory(0, LogoutNode_AssistedFactory.Impl(18, qrCodeScanNodeFactory)).invoke())

    // The view file presenter combines three parts, a reader, a saver and a sharer, each built
    // over the coroutine dispatchers; the saver and sharer also take the context.
    val viewFileReader = DefaultReportRoom.MetroFactory(appGraphImpl.providesCoroutineDispatchersProvider, 16)
    val viewFileSaver = LeaveRoomPresenter.MetroFactory(invoke(appGraphImpl.contextInstance),
        appGraphImpl.providesCoroutineDispatchersProvider, appGraphImpl.providesBuildMetaProvider, 13)
    val viewFileSharer = RetrofitFactory.MetroFactory(invoke(appGraphImpl.contextInstance),
        appGraphImpl.providesCoroutineDispatchersProvider, 5)
    val viewFilePresenter = PollRepository(viewFileReader, viewFileSaver, viewFileSharer)
    val viewFilePresenterFactory = ViewFilePresenter.Factory.Impl(viewFilePresenter)
    val viewFileNodeFactory = SignedOutNode.MetroFactory(InstanceFactory(0, viewFilePresenterFactory))
    put(ViewFileNode::class, InstanceFactory(0, ShareNode_AssistedFactory.Impl(24, viewFileNodeFactory)).invoke())

    // Receives the parent graph itself as a provider, not one of its individual bindings, together
    // with the coroutine dispatchers.
    val qrCodeLoginFlowNodeFactory = ForwardMessagesNode.MetroFactory(invoke(appGraphImpl),
        appGraphImpl.providesCoroutineDispatchersProvider)
    put(QrCodeLoginFlowNode::class,
        InstanceFactory(0, LogoutNode_AssistedFactory.Impl(6, qrCodeLoginFlowNodeFactory)).invoke())

    // Takes loginHelperProvider together with the classic connection, account provider data source
    // and build metadata.
    val loginWithClassicPresenter = SyncOrchestrator.MetroFactory(loginHelperProvider,
        appGraphImpl.defaultElementClassicConnectionProvider, appGraphImpl.accountProviderDataSourceProvider,
        appGraphImpl.providesBuildMetaProvider)
    val loginWithClassicPresenterFactory = LoginWithClassicPresenter.Factory.Impl(loginWithClassicPresenter)
    val loginWithClassicNodeFactory = SignedOutNode.MetroFactory(InstanceFactory(0, loginWithClassicPresenterFactory))
    put(LoginWithClassicNode::class,
        InstanceFactory(0, LogoutNode_AssistedFactory.Impl(10, loginWithClassicNodeFactory)).invoke())

    // Builds in two layers: a base over the context and the SDK int provider, then a wrapper that
    // adds the coroutine dispatchers.
    val folderExplorerBase = RetrofitFactory.MetroFactory(invoke(appGraphImpl.contextInstance),
        defaultBuildVersionSdkIntProvider, 7)
    val folderExplorer = RetrofitFactory.MetroFactory(folderExplorerBase,
        appGraphImpl.providesCoroutineDispatchersProvider, 6)
    val viewFolderPresenter = SamplingContext(8, folderExplorer, appGraphImpl.providesBuildMetaProvider)
    val viewFolderPresenterFactory = ViewFolderPresenter.Factory.Impl(viewFolderPresenter)
    val viewFolderNodeFactory = SignedOutNode.MetroFactory(InstanceFactory(0, viewFolderPresenterFactory))
    put(ViewFolderNode::class,
        InstanceFactory(0, ShareNode_AssistedFactory.Impl(25, viewFolderNodeFactory)).invoke())

    // Assisted factory built from constants, like the other dependency-free entries.
    put(RootNode::class, InstanceFactory(0, AboutNode_AssistedFactory.Impl(false, 5)).invoke())

    // The signed-out presenter needs only the session store and build metadata.
    val signedOutPresenter = PollRepository.MetroFactory(appGraphImpl.databaseSessionStoreProvider,
        appGraphImpl.providesBuildMetaProvider)
    val signedOutPresenterFactory = SignedOutPresenter.Factory.Impl(signedOutPresenter)
    val signedOutNodeFactory = SignedOutNode.MetroFactory(InstanceFactory(0, signedOutPresenterFactory))
    put(SignedOutNode::class,
        InstanceFactory(0, ShareNode_AssistedFactory.Impl(10, signedOutNodeFactory)).invoke())

    // The QR error node factory takes only build metadata.
    val qrCodeErrorNodeFactory = StartChatFlowNode.MetroFactory(appGraphImpl.providesBuildMetaProvider)
    put(QrCodeErrorNode::class,
        InstanceFactory(0, LogoutNode_AssistedFactory.Impl(16, qrCodeErrorNodeFactory)).invoke())

    // The bug report sender uses the shared crash data store field. The bug reporter provider is
    // also passed directly to the node factory on the next line.
    val sendBugReport = LogoutPresenter.MetroFactory(appGraphImpl.defaultBugReporterProvider,
        preferencesCrashDataStoreProvider, appGraphImpl.defaultScreenshotHolderProvider,
        appGraphImpl.providesAppCoroutineScopeProvider, 3)
    val bugReportNodeFactory = RequestDetails(sendBugReport, appGraphImpl.defaultBugReporterProvider)
    put(BugReportNode::class, InstanceFactory(0, LabsNode_AssistedFactory.Impl(13, bugReportNodeFactory)).invoke())

    // A separate preferences store factory built for the developer settings presenter, alongside
    // the feature flag service and the shared rageshake preferences presenter.
    val appPreferencesStore = RetrofitFactory.MetroFactory(appGraphImpl.providesBuildMetaProvider,
        appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 23)
    val appDeveloperSettingsPresenter = LeaveRoomPresenter.MetroFactory(appGraphImpl.defaultFeatureFlagServiceProvider,
        defaultRageshakePreferencesPresenterProvider, appPreferencesStore, 7)
    val appDeveloperSettingsNodeFactory = StartChatFlowNode.MetroFactory(appDeveloperSettingsPresenter)
    put(AppDeveloperSettingsNode::class,
        InstanceFactory(0, LabsNode_AssistedFactory.Impl(8, appDeveloperSettingsNodeFactory)).invoke())

    // Combines five parent-graph providers that decide the root navigation state.
    val rootNavStateFlowFactory = RootNavStateFlowFactory.MetroFactory(appGraphImpl.databaseSessionStoreProvider,
        appGraphImpl.defaultCacheServiceProvider, appGraphImpl.matrixSessionCacheProvider,
        appGraphImpl.defaultImageLoaderHolderProvider, appGraphImpl.defaultSessionPreferencesStoreFactoryProvider, 0)
    // The crash detection and rageshake detection presenters feed RootPresenter, together with the
    // parent's app error state and analytics services.
    val crashDetectionPresenter = LeaveRoomPresenter.MetroFactory(appGraphImpl.providesBuildMetaProvider,
        preferencesCrashDataStoreProvider, defaultRageshakeFeatureAvailabilityProvider, 9)
    val rageshakeDetectionPresenter = LeaveRoomPresenter.MetroFactory(appGraphImpl.defaultScreenshotHolderProvider,
        appGraphImpl.defaultRageShakeProvider, defaultRageshakePreferencesPresenterProvider, 10)
    val rootPresenter = RootPresenter.MetroFactory(crashDetectionPresenter, rageshakeDetectionPresenter,
        appGraphImpl.defaultAppErrorStateServiceProvider, appGraphImpl.defaultAnalyticsServiceProvider,
        RustSdkMetadata.MetroFactory.INSTANCE)
    // IntentResolver combines four sources: a deeplink parser, the shared OAuth intent resolver, a
    // permalink parser and a login intent resolver over the context.
    val deeplinkParser = DefaultReportRoom.MetroFactory(appGraphImpl.providesBuildMetaProvider, 21)
    val permalinkParser = DefaultPermalinkParser.MetroFactory(false)
    val loginIntentResolver = DefaultReportRoom.MetroFactory(invoke(appGraphImpl.contextInstance), 13)
    val intentResolver = IntentResolver.MetroFactory(deeplinkParser, defaultOAuthIntentResolverProvider,
        permalinkParser, loginIntentResolver)
    val announcementFactory = DefaultKnockRoom.MetroFactory(defaultAnnouncementStoreProvider, 1)
    // Receives twelve arguments, mixing parent providers, init fields and the local root pieces
    // built just above. Each of those pieces must exist before this call.
    val rootFlowNodeFactory = create(appGraphImpl.databaseSessionStoreProvider,
        defaultAccountProviderAccessControlProvider, rootNavStateFlowFactory, appGraphImpl.matrixSessionCacheProvider,
        rootPresenter, intentResolver, appGraphImpl.defaultOAuthActionFlowProvider,
        appGraphImpl.defaultFeatureFlagServiceProvider,
        SendQueues.MetroFactory(defaultAnnouncementStoreProvider, announcementFactory, 1),
        appGraphImpl.defaultAnalyticsServiceProvider, appGraphImpl.defaultAnalyticsColdStartWatcherProvider,
        appGraphImpl.providesAppCoroutineScopeProvider)
    put(RootFlowNode::class, InstanceFactory(0, RootFlowNode_AssistedFactory.Impl(0, rootFlowNodeFactory)).invoke())

    // The session graph factory also receives the parent graph as a provider. The logged-in node
    // factory pairs it with the image loader holder.
    val sessionGraphFactory = DefaultSessionGraphFactory.MetroFactory(invoke(appGraphImpl))
    val loggedInAppScopeFlowNodeFactory =
        RequestDetails(sessionGraphFactory, appGraphImpl.defaultImageLoaderHolderProvider)
    put(LoggedInAppScopeFlowNode::class,
        InstanceFactory(0, RootFlowNode_AssistedFactory.Impl(1, loggedInAppScopeFlowNodeFactory)).invoke())

    // The search chain: a wellknown request from two INSTANCE factories, a resolver that adds the
    // dispatchers, then a presenter that also takes the shared change server presenter.
    val wellknownRequest = RetrofitFactory.MetroFactory(RustSdkMetadata.MetroFactory.`INSTANCE$1`,
        DefaultUserCertificatesProvider.MetroFactory.INSTANCE, 16)
    val homeserverResolver = AssetLicensesProvider.MetroFactory(appGraphImpl.providesCoroutineDispatchersProvider,
        wellknownRequest, 12)
    val searchAccountProviderPresenter = SendQueues.MetroFactory(homeserverResolver, changeServerPresenterProvider, 6)
    val searchAccountProviderNodeFactory = LogoutNode.MetroFactory(searchAccountProviderPresenter)
    put(SearchAccountProviderNode::class,
        InstanceFactory(0, LogoutNode_AssistedFactory.Impl(19, searchAccountProviderNodeFactory)).invoke())

    // Pairs build metadata with the parent's analytics service.
    val analyticsOptInPresenter = AssetLicensesProvider.MetroFactory(appGraphImpl.providesBuildMetaProvider,
        appGraphImpl.defaultAnalyticsServiceProvider, 1)
    val analyticsOptInNodeFactory = Pool(19, analyticsOptInPresenter)
    put(AnalyticsOptInNode::class,
        InstanceFactory(0, RootFlowNode_AssistedFactory.Impl(8, analyticsOptInNodeFactory)).invoke())

    // Assisted factory built from a single constant.
    put(QrCodeConfirmationNode::class, InstanceFactory(0, AboutNode_AssistedFactory.Impl(7)).invoke())

    // Reads only the parent's authentication service and account provider data source.
    val loginPasswordPresenter = NotLoggedInFlowNode.MetroFactory(appGraphImpl.rustMatrixAuthenticationServiceProvider,
        appGraphImpl.accountProviderDataSourceProvider)
    val loginPasswordPresenterFactory = LoginPasswordPresenter.Factory.Impl(loginPasswordPresenter)
    val loginPasswordNodeFactory = SignedOutNode.MetroFactory(InstanceFactory(0, loginPasswordPresenterFactory))
    put(LoginPasswordNode::class,
        InstanceFactory(0, LogoutNode_AssistedFactory.Impl(14, loginPasswordNodeFactory)).invoke())

    // Combines the enterprise service with loginHelperProvider.
    val chooseAccountProviderPresenter = AssetLicensesProvider.MetroFactory(defaultEnterpriseServiceProvider,
        loginHelperProvider, 14)
    val chooseAccountProviderNodeFactory = LogoutNode.MetroFactory(chooseAccountProviderPresenter)
    put(ChooseAccountProviderNode::class,
        InstanceFactory(0, LogoutNode_AssistedFactory.Impl(8, chooseAccountProviderNodeFactory)).invoke())
  }

  /**
   * Reads through the DoubleCheck provider. Repeated calls on one graph return the same manager,
   * and whichever comes first, this call or the QR scan flow, creates it.
   */
  override fun qrCodeLoginManager(): DefaultQrCodeLoginManager =
      defaultQrCodeLoginManagerProvider.invoke()
}
