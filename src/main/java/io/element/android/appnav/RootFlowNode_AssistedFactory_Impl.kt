/*
 * Builds one of thirty navigation node types by dispatching on a fixed integer id. An instance
 * pairs classId with an untyped delegateFactory. create casts that delegate to the holder type its
 * branch expects and resolves each constructor dependency by invoking the provider or factory
 * stored in one of the holder's fields. It casts each result and passes it, together with the
 * caller's BuildContext and plugin list, to a single node constructor. Both fields are immutable,
 * so a given instance takes the same branch on every call, and the caller must pair each classId
 * with a delegate of the matching holder type or a cast throws ClassCastException before any node
 * exists.
 */
package io.element.android.appnav

import androidx.compose.material.AnchoredDraggableState
import androidx.compose.ui.node.RulerTrackingMap
import androidx.core.app.Person
import coil3.ImageLoader
import com.abovevacant.epitaph.core.Cause
import com.fendetor.appyx.core.modality.BuildContext
import com.fendetor.appyx.core.node.Node
import com.fendetor.appyx.core.plugin.Plugin
import com.brimelio.BrimeLio
import com.brimelio.internal.GsonNumberPolicy
import dev.chrisbanes.haze.Pool
import dev.zacsweers.metro.Provider
import io.element.android.appnav.di.MatrixSessionCache
import io.element.android.appnav.di.SyncOrchestrator
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.LoggedInNode
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.room.joined.JoinedRoomFlowNode
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.features.analytics.impl.AnalyticsOptInNode
import io.element.android.features.analytics.impl.AnalyticsOptInPresenter
import io.element.android.features.announcement.impl.DefaultAnnouncementService
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.createroom.impl.addpeople.AddPeopleNode
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomNode
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomPresenter
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService
import io.element.android.features.forward.impl.DefaultForwardEntryPoint
import io.element.android.features.forward.impl.ForwardMessagesNode
import io.element.android.features.forward.impl.ForwardMessagesPresenter
import io.element.android.features.ftue.impl.DefaultFtueEntryPoint
import io.element.android.features.ftue.impl.FtueFlowNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInPresenter
import io.element.android.features.ftue.impl.sessionverification.FtueSessionVerificationFlowNode
import io.element.android.features.ftue.impl.sessionverification.choosemode.ChooseSelfVerificationModeNode
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.home.impl.DefaultHomeEntryPoint
import io.element.android.features.home.impl.HomeFlowNode
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.home.impl.datasource.RoomListDataSource
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockNode
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockPresenter
import io.element.android.features.invite.impl.declineandblock.DefaultDeclineAndBlockEntryPoint
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer
import io.element.android.features.joinroom.impl.DefaultJoinRoomEntryPoint
import io.element.android.features.joinroom.impl.JoinRoomFlowNode
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.knockrequests.impl.list.KnockRequestsListNode
import io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer
import io.element.android.features.leaveroom.impl.LeaveRoomPresenter
import io.element.android.features.licenses.impl.AssetLicensesProvider
import io.element.android.features.licenses.impl.list.DependencyLicensesListNode
import io.element.android.features.linknewdevice.impl.DefaultLinkNewDeviceEntryPoint
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler
import io.element.android.features.linknewdevice.impl.LinkNewDeviceFlowNode
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeNode
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberNode
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberPresenter
import io.element.android.features.linknewdevice.impl.screens.root.LinkNewDeviceRootNode
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeNode
import io.element.android.features.location.impl.live.DefaultActiveLiveLocationShareManager
import io.element.android.features.location.impl.share.ShareLocationNode
import io.element.android.features.location.impl.share.ShareLocationPresenter
import io.element.android.features.location.impl.show.ShowLocationNode
import io.element.android.features.location.impl.show.ShowLocationPresenter
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsFlowNode
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsNode
import io.element.android.features.login.impl.DefaultLoginEntryPoint
import io.element.android.features.login.impl.accesscontrol.DefaultAccountProviderAccessControl
import io.element.android.features.logout.impl.LogoutNode
import io.element.android.features.logout.impl.direct.DefaultDirectLogoutView
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.networkmonitor.api.NetworkMonitor
import io.element.android.features.poll.impl.create.CreatePollPresenter
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint
import io.element.android.features.rageshake.impl.bugreport.DefaultBugReportEntryPoint
import io.element.android.features.reportroom.impl.DefaultReportRoom
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint
import io.element.android.features.reportroom.impl.ReportRoomPresenter
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.features.roomdetails.impl.DefaultRoomDetailsEntryPoint
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.features.space.impl.DefaultSpaceEntryPoint
import io.element.android.features.space.impl.leave.LeaveSpacePresenter
import io.element.android.features.startchat.impl.DefaultStartChatEntryPoint
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.features.userprofile.impl.DefaultUserProfileEntryPoint
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.sync.RustSyncService
import io.element.android.libraries.matrix.ui.media.DefaultImageLoaderHolder
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.push.impl.notifications.conversations.DefaultNotificationConversationService
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.analytics.impl.watchers.DefaultAnalyticsColdStartWatcher
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.x.di.DefaultRoomGraphFactory
import io.element.android.x.di.DefaultSessionGraphFactory
import io.sentry.RequestDetails
import io.sentry.SamplingContext
import io.sentry.Scope
import io.sentry.android.replay.video.SimpleVideoEncoder
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

/**
 * Shared assisted node factory: [classId] selects which node is built from [delegateFactory].
 */
public class `RootFlowNode_AssistedFactory$Impl`(
  @JvmField public val classId: Int,
  @JvmField public val delegateFactory: Any,
) : AssistedNodeFactory<Node> {
  /**
   * Each call resolves dependencies again through the delegate and then runs a constructor, so two
   * calls return two distinct node objects. Collaborators created with a constructor call inside a
   * branch, such as the entry points, are also new for every call. Every branch ends in a return,
   * so create never returns null; failures surface only as exceptions from a cast or from a
   * provider.
   */
  public override fun create(buildContext: BuildContext, plugins: List<Plugin>): Node {
    // Ids 0 through 28 each have their own branch, and any other Int, including negatives, falls
    // into else. For example, classId 29 or -1 skips every listed case and builds a
    // LockScreenSettingsNode from a LogoutNode.MetroFactory delegate.
    when (classId) {
      0 -> {
        // Root node. The delegate must be a RootFlowNode.MetroFactory, and each of its fields is
        // cast to Provider, or to a concrete MetroFactory, before it is invoked. The invoked value
        // is then cast to the type RootFlowNode takes at that argument position.
        val factory = delegateFactory as RootFlowNode.MetroFactory
        val sessionStore = (factory.sessionStore as Provider<*>).invoke() as DatabaseSessionStore
        val accountProviderAccessControl =
            (factory.accountProviderAccessControl as Provider<*>).invoke() as DefaultAccountProviderAccessControl
        // Some fields hold a concrete MetroFactory rather than a Provider, so the cast must name
        // that exact factory class. A Provider cast here would compile but fail at run time unless
        // the object also implements Provider.
        val navStateFlowFactory =
            (factory.navStateFlowFactory as RootNavStateFlowFactory.MetroFactory).invoke() as RulerTrackingMap
        val matrixSessionCache = (factory.matrixSessionCache as Provider<*>).invoke() as MatrixSessionCache
        val presenter = (factory.presenter as RootPresenter.MetroFactory).invoke() as RootPresenter
        // These three values are built here from fixed integer arguments instead of coming from
        // the delegate, so each create call gets new instances that no other consumer holds.
        val bugReportEntryPoint = DefaultBugReportEntryPoint(0)
        val numberPolicy = GsonNumberPolicy(26)
        val cause = Cause(27)
        val intentResolver = (factory.intentResolver as IntentResolver.MetroFactory).invoke() as ImageLoader.Builder
        val oAuthActionFlow = (factory.oAuthActionFlow as Provider<*>).invoke() as DefaultOAuthActionFlow
        val featureFlagService = (factory.featureFlagService as Provider<*>).invoke() as DefaultFeatureFlagService
        val announcementService =
            (factory.announcementService as Provider<*>).invoke() as DefaultAnnouncementService
        val analyticsService = (factory.analyticsService as Provider<*>).invoke() as AnalyticsService
        val analyticsColdStartWatcher =
            (factory.analyticsColdStartWatcher as Provider<*>).invoke() as DefaultAnalyticsColdStartWatcher
        val appCoroutineScope = (factory.appCoroutineScope as Provider<*>).invoke() as CoroutineScope
        // Every dependency above is resolved eagerly, in declaration order, before this
        // constructor runs. A provider that throws therefore aborts creation with no partly built
        // node, and the argument order must follow RootFlowNode's parameter list, because all
        // arguments are positional.
        return RootFlowNode(
            buildContext, plugins, sessionStore, accountProviderAccessControl, navStateFlowFactory,
            matrixSessionCache, presenter, bugReportEntryPoint, numberPolicy, cause, intentResolver,
            oAuthActionFlow, featureFlagService, announcementService, analyticsService,
            analyticsColdStartWatcher, appCoroutineScope,
        )
      }
      1 -> {
        // Logged-in app scope. The delegate is read as a RequestDetails whose url field carries
        // the session graph factory and whose headers field carries the image loader holder
        // provider.
        val factory = delegateFactory as RequestDetails
        val sessionGraphFactory =
            (factory.url as DefaultSessionGraphFactory.MetroFactory).invoke() as DefaultSessionGraphFactory
        val imageLoaderHolder = (factory.headers as Provider<*>).invoke() as DefaultImageLoaderHolder
        return LoggedInAppScopeFlowNode(buildContext, plugins, sessionGraphFactory, imageLoaderHolder)
      }
      2 -> {
        // LoggedInFlowNode takes the largest dependency set in this dispatcher. Most fields are
        // invoked directly with no Provider cast. Only mediaPreviewConfigMigration and
        // analyticsRoomListStateWatcher are first cast to a specific MetroFactory.
        val factory = delegateFactory as LoggedInFlowNode.MetroFactory
        // Entry points with no dependencies (home, start chat, user profile, FTUE, link new
        // device) are instantiated in place. The preferences, secure backup and create room entry
        // points come from the delegate.
        val homeEntryPoint = DefaultHomeEntryPoint()
        val preferencesEntryPoint = factory.preferencesEntryPoint.invoke() as DefaultPreferencesEntryPoint
        val startChatEntryPoint = DefaultStartChatEntryPoint()
        val appNavigationStateService =
            factory.appNavigationStateService.invoke() as DefaultAppNavigationStateService
        val secureBackupEntryPoint = factory.secureBackupEntryPoint.invoke() as DefaultSecureBackupEntryPoint
        val userProfileEntryPoint = DefaultUserProfileEntryPoint()
        val ftueEntryPoint = DefaultFtueEntryPoint()
        val linkNewDeviceEntryPoint = DefaultLinkNewDeviceEntryPoint()
        val sessionCoroutineScope = factory.sessionCoroutineScope.invoke() as CoroutineScope
        val ftueService = factory.ftueService.invoke() as DefaultFtueService
        // As in the root branch, these three values are built locally from fixed integer
        // arguments. The numbers differ from the root branch's and are handed to the constructor
        // as they are.
        val numberPolicy = GsonNumberPolicy(25)
        val cause = Cause(26)
        val matrixClient = factory.matrixClient.invoke() as RustMatrixClient
        val sendingQueue = factory.sendingQueue.invoke() as SendQueues
        val companion = BrimeLio.Companion(27)
        val mediaPreviewConfigMigration =
            (factory.mediaPreviewConfigMigration as LeaveRoomPresenter.MetroFactory).invoke() as Person.Builder
        val sessionEnterpriseService =
            factory.sessionEnterpriseService.invoke() as DefaultSessionEnterpriseService
        val networkMonitor = factory.networkMonitor.invoke() as NetworkMonitor
        val notificationConversationService =
            factory.notificationConversationService.invoke() as DefaultNotificationConversationService
        val syncService = factory.syncService.invoke() as RustSyncService
        val enterpriseService = factory.enterpriseService.invoke() as DefaultEnterpriseService
        val appPreferencesStore = factory.appPreferencesStore.invoke() as DefaultAppPreferencesStore
        val featureFlagService = factory.featureFlagService.invoke() as DefaultFeatureFlagService
        val buildMeta = factory.buildMeta.invoke() as BuildMeta
        val snackbarDispatcher = factory.snackbarDispatcher.invoke() as SnackbarDispatcher
        val analyticsService = factory.analyticsService.invoke() as AnalyticsService
        val analyticsRoomListStateWatcher =
            (factory.analyticsRoomListStateWatcher as DefaultFtueService.MetroFactory).invoke() as Retrofit
        val createRoomEntryPoint = factory.createRoomEntryPoint.invoke() as DefaultCreateRoomEntryPoint
        val activeLiveLocationShareManager =
            factory.activeLiveLocationShareManager.invoke() as DefaultActiveLiveLocationShareManager
        // Thirty-one arguments in total, positional. Adding or removing a dependency means
        // changing the resolution list above and this call together, in the same order.
        return LoggedInFlowNode(
            buildContext, plugins, homeEntryPoint, preferencesEntryPoint, startChatEntryPoint,
            appNavigationStateService, secureBackupEntryPoint, userProfileEntryPoint, ftueEntryPoint,
            linkNewDeviceEntryPoint, sessionCoroutineScope, ftueService, numberPolicy, cause, matrixClient,
            sendingQueue, companion, mediaPreviewConfigMigration, sessionEnterpriseService, networkMonitor,
            notificationConversationService, syncService, enterpriseService, appPreferencesStore,
            featureFlagService, buildMeta, snackbarDispatcher, analyticsService, analyticsRoomListStateWatcher,
            createRoomEntryPoint, activeLiveLocationShareManager,
        )
      }
      3 -> {
        // Not-logged-in flow. The login entry point is created directly, and the image loader
        // holder and cold start watcher come from the delegate. Branch 12 reuses the same delegate
        // type but casts the same two fields to other result types, so the objects behind those
        // fields decide which of the two branches can succeed.
        val factory = delegateFactory as NotLoggedInFlowNode.MetroFactory
        val loginEntryPoint = DefaultLoginEntryPoint()
        val imageLoaderHolder = factory.imageLoaderHolder.invoke() as DefaultImageLoaderHolder
        val analyticsColdStartWatcher =
            factory.analyticsColdStartWatcher.invoke() as DefaultAnalyticsColdStartWatcher
        return NotLoggedInFlowNode(buildContext, plugins, loginEntryPoint, imageLoaderHolder, analyticsColdStartWatcher)
      }
      4 -> {
        // Branches 4, 8, 19, 20 and 22 share one shape. The delegate is a Pool whose pool field
        // holds a single presenter factory, and the node receives only the invoked presenter
        // besides buildContext and plugins.
        val presenter =
            ((delegateFactory as Pool).pool as LoggedInPresenter.MetroFactory).invoke() as LoggedInPresenter
        return LoggedInNode(buildContext, plugins, presenter)
      }
      5 -> {
        // Room flow. The client, the membership observer and analytics are read from three fields
        // of the delegate. A join room entry point and a Cause with a fixed argument are created
        // locally.
        val factory = delegateFactory as Person.Builder
        val client = (factory.mName as Provider<*>).invoke() as RustMatrixClient
        val joinRoomEntryPoint = DefaultJoinRoomEntryPoint()
        val cause = Cause(25)
        val membershipObserver = (factory.mKey as DefaultReportRoom.MetroFactory).invoke() as SamplingContext
        val analyticsService = (factory.mIcon as Provider<*>).invoke() as AnalyticsService
        return RoomFlowNode(buildContext, plugins, client, joinRoomEntryPoint, cause, membershipObserver, analyticsService)
      }
      6 -> {
        // The joined room flow needs only two dependencies: the knock room, held in previous, and
        // analytics, held in current.
        val factory = delegateFactory as Scope.SessionPair
        val knockRoom = (factory.previous as DefaultReportRoom.MetroFactory).invoke() as DefaultKnockRoom
        val analyticsService = (factory.current as Provider<*>).invoke() as AnalyticsService
        return JoinedRoomFlowNode(buildContext, plugins, knockRoom, analyticsService)
      }
      7 -> {
        // Loaded joined room flow. Eight dependencies are read from the delegate's fields, two of
        // them delegated-property backing fields, while the room details and space entry points
        // are constructed directly.
        val factory = delegateFactory as SimpleVideoEncoder
        val messagesEntryPoint = (factory.options as Provider<*>).invoke() as DefaultMessagesEntryPoint
        val roomDetailsEntryPoint = DefaultRoomDetailsEntryPoint()
        val spaceEntryPoint = DefaultSpaceEntryPoint()
        val forwardEntryPoint = (factory.muxerConfig as Provider<*>).invoke() as DefaultForwardEntryPoint
        val appNavigationStateService =
            (factory.`hasExynosCodec$delegate` as Provider<*>).invoke() as DefaultAppNavigationStateService
        val sessionCoroutineScope = (factory.`mediaFormat$delegate` as Provider<*>).invoke() as CoroutineScope
        val matrixClient = (factory.mediaCodec as Provider<*>).invoke() as RustMatrixClient
        val activeRoomsHolder = (factory.bufferInfo as Provider<*>).invoke() as DefaultActiveRoomsHolder
        val analyticsService = (factory.frameMuxer as Provider<*>).invoke() as AnalyticsService
        val roomGraphFactory = (factory.surface as Provider<*>).invoke() as DefaultRoomGraphFactory
        // The order runs entry points first, then navigation state, scope, client, active rooms,
        // analytics and finally the room graph factory, which is how the constructor receives
        // them.
        return JoinedRoomLoadedFlowNode(
            buildContext, plugins, messagesEntryPoint, roomDetailsEntryPoint, spaceEntryPoint, forwardEntryPoint,
            appNavigationStateService, sessionCoroutineScope, matrixClient, activeRoomsHolder, analyticsService,
            roomGraphFactory,
        )
      }
      8 -> {
        // The pool field here must hold an AssetLicensesProvider.MetroFactory whose invoked value
        // is an AnalyticsOptInPresenter; either cast failing throws before the node is built.
        val presenter =
            ((delegateFactory as Pool).pool as AssetLicensesProvider.MetroFactory).invoke() as AnalyticsOptInPresenter
        return AnalyticsOptInNode(buildContext, plugins, presenter)
      }
      9 -> {
        // AddPeopleNode receives the presenter Factory.Impl and a renderer, not a ready presenter
        // instance.
        val factory = delegateFactory as AddPeopleNode.MetroFactory
        val invitePeoplePresenterFactory =
            factory.invitePeoplePresenterFactory.invoke() as DefaultInvitePeoplePresenter.Factory.Impl
        val invitePeopleRenderer = factory.invitePeopleRenderer.invoke() as DefaultInvitePeopleRenderer
        return AddPeopleNode(buildContext, plugins, invitePeoplePresenterFactory, invitePeopleRenderer)
      }
      10 -> {
        // A ShareNode.MetroFactory delegate produces a ConfigureRoomNode in this branch. Its
        // roomSelectEntryPoint field must yield an AnalyticsService, because that is the cast
        // applied to it.
        val factory = delegateFactory as ShareNode.MetroFactory
        val presenterFactory = factory.presenterFactory.invoke() as ConfigureRoomPresenter.Factory.Impl
        val analyticsService = factory.roomSelectEntryPoint.invoke() as AnalyticsService
        return ConfigureRoomNode(buildContext, plugins, presenterFactory, analyticsService)
      }
      11 -> {
        // Branches 11 and 27 both take a ForwardMessagesNode.MetroFactory. The presenterFactory
        // cast decides which Factory.Impl is required: ForwardMessagesPresenter here,
        // ShowLocationPresenter in 27.
        val factory = delegateFactory as ForwardMessagesNode.MetroFactory
        val presenterFactory = factory.presenterFactory.invoke() as ForwardMessagesPresenter.Factory.Impl
        val roomSelectEntryPoint = factory.roomSelectEntryPoint.invoke() as DefaultRoomSelectEntryPoint
        return ForwardMessagesNode(buildContext, plugins, presenterFactory, roomSelectEntryPoint)
      }
      12 -> {
        // The FTUE flow reuses the not-logged-in delegate shape. Its two fields must yield the
        // FTUE service and the lock screen entry point, and a GsonNumberPolicy is built locally.
        val factory = delegateFactory as NotLoggedInFlowNode.MetroFactory
        val defaultFtueService = factory.imageLoaderHolder.invoke() as DefaultFtueService
        val numberPolicy = GsonNumberPolicy(20)
        val lockScreenEntryPoint = factory.analyticsColdStartWatcher.invoke() as DefaultLockScreenEntryPoint
        return FtueFlowNode(buildContext, plugins, defaultFtueService, numberPolicy, lockScreenEntryPoint)
      }
      13 -> {
        // Branches 13, 17 and 23 read the single presenterFactory field of a
        // SignedOutNode.MetroFactory. They differ only in the Factory.Impl type it must produce
        // and in the node that is built.
        val presenterFactory = (delegateFactory as SignedOutNode.MetroFactory).presenterFactory
            .invoke() as NotificationsOptInPresenter.Factory.Impl
        return NotificationsOptInNode(buildContext, plugins, presenterFactory)
      }
      14 -> {
        // Session verification during FTUE. The room field supplies the outgoing verification
        // entry point, and defaultTimelineProvider supplies the secure backup entry point.
        val factory = delegateFactory as PollRepository.MetroFactory
        val outgoingVerificationEntryPoint = factory.room.invoke() as DefaultOutgoingVerificationEntryPoint
        val secureBackupEntryPoint = factory.defaultTimelineProvider.invoke() as DefaultSecureBackupEntryPoint
        return FtueSessionVerificationFlowNode(buildContext, plugins, outgoingVerificationEntryPoint, secureBackupEntryPoint)
      }
      15 -> {
        val factory = delegateFactory as RequestDetails
        // This branch shares the RequestDetails delegate shape with branch 1. Because of generic
        // erasure, the Presenter<*> cast checks only that the value is a Presenter, not its state
        // type, so a wrong state type would surface later, where the state is used.
        val presenter = (factory.url as AssetLicensesProvider.MetroFactory).invoke() as Presenter<*>
        val directLogoutView = (factory.headers as Provider<*>).invoke() as DefaultDirectLogoutView
        return ChooseSelfVerificationModeNode(buildContext, plugins, presenter, directLogoutView)
      }
      16 -> {
        // Home flow. Each of the eleven graph dependencies comes from its own field of the
        // delegate. Only presenter goes through HomePresenter.MetroFactory; the rest are cast to
        // Provider.
        val factory = delegateFactory as AnchoredDraggableState<*>
        val matrixClient = (factory.positionalThreshold as Provider<*>).invoke() as RustMatrixClient
        val presenter = (factory.velocityThreshold as HomePresenter.MetroFactory).invoke() as HomePresenter
        val inviteFriendsUseCase =
            (factory.confirmValueChange as Provider<*>).invoke() as DefaultInviteFriendsUseCase
        val analyticsService = (factory.dragMutex as Provider<*>).invoke() as AnalyticsService
        val acceptDeclineInviteView =
            (factory.`currentValue$delegate` as Provider<*>).invoke() as DefaultAcceptDeclineInviteView
        val directLogoutView = (factory.`dragTarget$delegate` as Provider<*>).invoke() as DefaultDirectLogoutView
        val reportRoomEntryPoint = (factory.`anchors$delegate` as Provider<*>).invoke() as DefaultReportRoomEntryPoint
        val declineInviteAndBlockUserEntryPoint =
            (factory.`closestValue$delegate` as Provider<*>).invoke() as DefaultDeclineAndBlockEntryPoint
        val changeRoomMemberRolesEntryPoint =
            (factory.`offset$delegate` as Provider<*>).invoke() as DefaultChangeRoomMemberRolesEntyPoint
        val leaveRoomRenderer =
            (factory.`lastVelocity$delegate` as Provider<*>).invoke() as InternalLeaveRoomRenderer
        val sessionCoroutineScope = (factory.anchoredDragScope as Provider<*>).invoke() as CoroutineScope
        // Nothing is constructed locally in this branch, and the session coroutine scope is the
        // last argument.
        return HomeFlowNode(
            buildContext, plugins, matrixClient, presenter, inviteFriendsUseCase, analyticsService,
            acceptDeclineInviteView, directLogoutView, reportRoomEntryPoint, declineInviteAndBlockUserEntryPoint,
            changeRoomMemberRolesEntryPoint, leaveRoomRenderer, sessionCoroutineScope,
        )
      }
      17 -> {
        val presenterFactory = (delegateFactory as SignedOutNode.MetroFactory).presenterFactory
            .invoke() as DeclineAndBlockPresenter.Factory.Impl
        return DeclineAndBlockNode(buildContext, plugins, presenterFactory)
      }
      18 -> {
        // Unlike branch 14, this delegate is a PollRepository itself rather than its MetroFactory.
        // Its timelineMode field adds the decline-and-block entry point that JoinRoomFlowNode
        // takes.
        val factory = delegateFactory as PollRepository
        val encoder = (factory.room as RoomListDataSource.MetroFactory).invoke() as SimpleVideoEncoder
        val acceptDeclineInviteView =
            (factory.defaultTimelineProvider as Provider<*>).invoke() as DefaultAcceptDeclineInviteView
        val declineAndBlockEntryPoint =
            (factory.timelineMode as Provider<*>).invoke() as DefaultDeclineAndBlockEntryPoint
        return JoinRoomFlowNode(buildContext, plugins, encoder, acceptDeclineInviteView, declineAndBlockEntryPoint)
      }
      19 -> {
        // The pool field must hold a DefaultKnockRoom.MetroFactory whose output is a
        // LeaveSpacePresenter. Branch 22 casts the same factory type to ReportRoomPresenter, so
        // what the factory returns decides which of the two branches succeeds.
        val presenter =
            ((delegateFactory as Pool).pool as DefaultKnockRoom.MetroFactory).invoke() as LeaveSpacePresenter
        return KnockRequestsListNode(buildContext, plugins, presenter)
      }
      20 -> {
        // Same Pool shape, with a DefaultTestPush.MetroFactory in the pool field that must produce
        // a LeaveSpacePresenter for the licenses list.
        val presenter =
            ((delegateFactory as Pool).pool as DefaultTestPush.MetroFactory).invoke() as LeaveSpacePresenter
        return DependencyLicensesListNode(buildContext, plugins, presenter)
      }
      21 -> {
        // Link new device flow. Four fields of a SyncOrchestrator.MetroFactory provide the session
        // scope, the mobile and desktop handlers and the session enterprise service, in that
        // order.
        val factory = delegateFactory as SyncOrchestrator.MetroFactory
        val sessionCoroutineScope = factory.appForegroundStateService.invoke() as CoroutineScope
        val linkNewMobileHandler = factory.networkMonitor.invoke() as LinkNewMobileHandler
        val linkNewDesktopHandler = factory.dispatchers.invoke() as LinkNewDesktopHandler
        val sessionEnterpriseService = factory.analyticsService.invoke() as DefaultSessionEnterpriseService
        return LinkNewDeviceFlowNode(
            buildContext, plugins, sessionCoroutineScope, linkNewMobileHandler, linkNewDesktopHandler,
            sessionEnterpriseService,
        )
      }
      22 -> {
        // The factory type matches branch 19, but here its result must be a ReportRoomPresenter.
        val presenter =
            ((delegateFactory as Pool).pool as DefaultKnockRoom.MetroFactory).invoke() as ReportRoomPresenter
        return DesktopNoticeNode(buildContext, plugins, presenter)
      }
      23 -> {
        val presenterFactory = (delegateFactory as SignedOutNode.MetroFactory).presenterFactory
            .invoke() as EnterNumberPresenter.Factory.Impl
        return EnterNumberNode(buildContext, plugins, presenterFactory)
      }
      24 -> {
        // Branches 24, 25 and else all read the presenter field of a LogoutNode.MetroFactory and
        // cast it to three different factory types. The value stored in that field must be of the
        // type named by the branch chosen.
        val presenter = ((delegateFactory as LogoutNode.MetroFactory).presenter as AssetLicensesProvider.MetroFactory)
            .invoke() as ReportRoomPresenter
        return LinkNewDeviceRootNode(buildContext, plugins, presenter)
      }
      25 -> {
        val presenter = ((delegateFactory as LogoutNode.MetroFactory).presenter as DefaultKnockRoom.MetroFactory)
            .invoke() as LeaveSpacePresenter
        return ScanQrCodeNode(buildContext, plugins, presenter)
      }
      26 -> {
        // Location sharing. The presenter factory and analytics come from the delegate's
        // like-named fields.
        val factory = delegateFactory as ShareLocationNode.MetroFactory
        val presenterFactory = factory.presenterFactory.invoke() as ShareLocationPresenter.Factory.Impl
        val analyticsService = factory.analyticsService.invoke() as AnalyticsService
        return ShareLocationNode(buildContext, plugins, presenterFactory, analyticsService)
      }
      27 -> {
        val factory = delegateFactory as ForwardMessagesNode.MetroFactory
        val presenterFactory = factory.presenterFactory.invoke() as ShowLocationPresenter.Factory.Impl
        val analyticsService = factory.roomSelectEntryPoint.invoke() as AnalyticsService
        return ShowLocationNode(buildContext, plugins, presenterFactory, analyticsService)
      }
      28 -> {
        // The only dependency is the pin code manager, taken from the createRoomEntryPoint field
        // of a StartChatFlowNode.MetroFactory.
        val pinCodeManager = (delegateFactory as StartChatFlowNode.MetroFactory).createRoomEntryPoint
            .invoke() as DefaultPinCodeManager
        return LockScreenSettingsFlowNode(buildContext, plugins, pinCodeManager)
      }
      else -> {
        // Catch-all for every id outside 0 to 28. An id meant for another node lands here and
        // fails at the LogoutNode.MetroFactory cast unless its delegate has exactly that type and
        // a RootNavStateFlowFactory.MetroFactory in presenter.
        val presenter = ((delegateFactory as LogoutNode.MetroFactory).presenter as RootNavStateFlowFactory.MetroFactory)
            .invoke() as CreatePollPresenter
        return LockScreenSettingsNode(buildContext, plugins, presenter)
      }
    }
  }
}
