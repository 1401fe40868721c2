/*
 * Builds the node for one of thirty settings, room and moderation screens. Each instance holds an
 * integer classId and an untyped delegateFactory, and create switches on classId to choose both
 * the node class and how its dependencies are pulled out of delegateFactory. Each branch casts
 * delegateFactory to one concrete type, reads one or more properties from it, invokes them, casts
 * each result to the matching constructor parameter type, and passes those values after the
 * BuildContext and plugin list. Some branches also construct dependencies directly instead of
 * reading them from the delegate. The instance keeps no state between calls beyond its two
 * constructor values, so the classId and the delegate's shape must have been paired to match.
 */
package io.element.android.features.preferences.impl.labs

import com.abovevacant.epitaph.core.Cause
import com.fendetor.appyx.core.modality.BuildContext
import com.fendetor.appyx.core.node.Node
import com.fendetor.appyx.core.plugin.Plugin
import com.brimelio.internal.GsonNumberPolicy

import dev.zacsweers.metro.Provider

import io.element.android.appnav.RootFlowNode.MetroFactory as RootFlowNodeMetroFactory
import io.element.android.appnav.di.SyncOrchestrator.MetroFactory as SyncOrchestratorMetroFactory
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.loggedin.LoggedInPresenter.MetroFactory as LoggedInPresenterMetroFactory
import io.element.android.appnav.loggedin.SendQueues.MetroFactory as SendQueuesMetroFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.root.RootPresenter.MetroFactory as RootPresenterMetroFactory
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.forward.impl.ForwardMessagesNode.MetroFactory as ForwardMessagesNodeMetroFactory
import io.element.android.features.ftue.impl.state.DefaultFtueService.MetroFactory as DefaultFtueServiceMetroFactory
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.home.impl.HomePresenter.MetroFactory as HomePresenterMetroFactory
import io.element.android.features.home.impl.datasource.RoomListDataSource.MetroFactory as RoomListDataSourceMetroFactory
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter.Factory.Impl as DefaultInvitePeoplePresenterFactoryImpl
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint
import io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer
import io.element.android.features.leaveroom.impl.LeaveRoomPresenter.MetroFactory as LeaveRoomPresenterMetroFactory
import io.element.android.features.licenses.impl.AssetLicensesProvider.MetroFactory as AssetLicensesProviderMetroFactory
import io.element.android.features.licenses.impl.DefaultOpenSourcesLicensesEntryPoint
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.logout.impl.LogoutNode.MetroFactory as LogoutNodeMetroFactory
import io.element.android.features.logout.impl.LogoutPresenter.MetroFactory as LogoutPresenterMetroFactory
import io.element.android.features.logout.impl.direct.DefaultDirectLogoutView
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.poll.impl.create.CreatePollPresenter
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.features.poll.impl.history.DefaultPollHistoryEntryPoint
import io.element.android.features.poll.impl.history.PollHistoryNode
import io.element.android.features.preferences.impl.PreferencesFlowNode
import io.element.android.features.preferences.impl.advanced.AdvancedSettingsNode
import io.element.android.features.preferences.impl.analytics.AnalyticsSettingsNode
import io.element.android.features.preferences.impl.analytics.AnalyticsSettingsPresenter
import io.element.android.features.preferences.impl.blockedusers.BlockedUsersNode
import io.element.android.features.preferences.impl.developer.DeveloperSettingsNode
import io.element.android.features.preferences.impl.developer.OidcLifecycleDebugNode
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsNode
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsPresenter
import io.element.android.features.preferences.impl.notifications.NotificationSettingsNode
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingNode
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingPresenter.Factory.Impl as EditDefaultNotificationSettingPresenterFactoryImpl
import io.element.android.features.preferences.impl.root.PreferencesRootNode
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfileNode
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfilePresenter.Factory.Impl as EditUserProfilePresenterFactoryImpl
import io.element.android.features.rageshake.impl.bugreport.BugReportNode
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.reportroom.impl.DefaultReportRoom.MetroFactory as DefaultReportRoomMetroFactory
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint
import io.element.android.features.reportroom.impl.ReportRoomNode
import io.element.android.features.reportroom.impl.ReportRoomPresenter
import io.element.android.features.reportroom.impl.ReportRoomPresenter.Factory.Impl as ReportRoomPresenterFactoryImpl
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint
import io.element.android.features.rolesandpermissions.impl.RolesAndPermissionsFlowNode
import io.element.android.features.rolesandpermissions.impl.permissions.ChangeRoomPermissionsNode
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesNode
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesPresenter.Factory.Impl as ChangeRolesPresenterFactoryImpl
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRoomMemberRolesRootNode
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.features.rolesandpermissions.impl.root.RolesAndPermissionsNode
import io.element.android.features.roomaliasresolver.impl.RoomAliasResolverNode
import io.element.android.features.roomdetails.impl.RoomDetailsFlowNode
import io.element.android.features.roomdetails.impl.RoomDetailsNode
import io.element.android.features.roomdetails.impl.RoomDetailsPresenter
import io.element.android.features.roomdetails.impl.di.RoomMemberDetailsPresenterFactory
import io.element.android.features.roomdetails.impl.invite.RoomInviteMembersNode
import io.element.android.features.roomdetails.impl.members.RoomMemberListNode
import io.element.android.features.roomdetails.impl.members.details.RoomMemberDetailsNode
import io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsNode
import io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsPresenter.Factory.Impl as RoomNotificationSettingsPresenterFactoryImpl
import io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditNode
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryNode
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer
import io.element.android.features.securebackup.impl.disable.SecureBackupDisableNode
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint
import io.element.android.features.signedout.impl.SignedOutNode.MetroFactory as SignedOutNodeMetroFactory
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.startchat.impl.StartChatFlowNode.MetroFactory as StartChatFlowNodeMetroFactory
import io.element.android.features.userprofile.impl.root.UserProfileNode.MetroFactory as UserProfileNodeMetroFactory
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.core.RustSendHandle
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.mediaviewer.impl.DefaultMediaGalleryEntryPoint
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPresenter
import io.element.android.libraries.network.RetrofitFactory.MetroFactory as RetrofitFactoryMetroFactory
import io.element.android.libraries.oauth.impl.DefaultOidcLifecycleTokenManager
import io.element.android.libraries.push.impl.push.DefaultPushHandler.MetroFactory as DefaultPushHandlerMetroFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush.MetroFactory as DefaultTestPushMetroFactory
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.x.di.DefaultRoomGraphFactory
import io.sentry.RequestDetails
import io.sentry.Scope.SessionPair

import kotlinx.coroutines.selects.SelectClause1Impl

import okio.AsyncTimeout.Companion as AsyncTimeoutCompanion
import okio.Path.Companion as PathCompanion

// Shared node factory: classId selects which node is built from the given delegate factory.
class `LabsNode_AssistedFactory$Impl`(val classId: Int, val delegateFactory: Any) : AssistedNodeFactory {
  /**
   * Builds a new node on every call. classId and delegateFactory are only read, never changed, so
   * repeated calls on one instance always take the same branch. buildContext and plugins are
   * passed unchanged as the first two constructor arguments in every branch.
   */
  override fun create(
    buildContext: BuildContext,
    plugins: List<Plugin>,
  ): Node {
    // Dispatch depends on classId alone, and delegateFactory is not checked before it is cast. A
    // delegate of the wrong shape for its classId therefore throws ClassCastException at the first
    // cast instead of falling through to another branch. Any classId outside 0 to 28 reaches the
    // else branch.
    when (classId) {
      // Same lookup as classId 19: inner is cast to LeaveRoomPresenterMetroFactory and its product
      // to SignedOutPresenter. Only the node class built differs.
      0 -> {
        val presenter = ((delegateFactory as RustSendHandle).inner as LeaveRoomPresenterMetroFactory)
          .invoke() as SignedOutPresenter
        return LabsNode(buildContext, plugins, presenter)
      }
      // classId 1, 3 and 4 all expect a LogoutNodeMetroFactory delegate but cast its presenter
      // property to different factory types. The concrete value stored in presenter decides which
      // of these branches can succeed.
      1 -> {
        val presenter = ((delegateFactory as LogoutNodeMetroFactory).presenter as RootPresenterMetroFactory)
          .invoke() as CreatePollPresenter
        return PollHistoryNode(buildContext, plugins, presenter)
      }
      // Only the lock screen entry point comes from the delegate. The other five constructor
      // arguments are constructed here on each call, so every PreferencesFlowNode receives its own
      // fresh instances of them.
      2 -> {
        val lockScreenEntryPoint = (delegateFactory as StartChatFlowNodeMetroFactory).createRoomEntryPoint
          .invoke() as DefaultLockScreenEntryPoint
        val pathCompanion = PathCompanion()
        val asyncTimeoutCompanion = AsyncTimeoutCompanion()
        val numberPolicy = GsonNumberPolicy(22)
        val licensesEntryPoint = DefaultOpenSourcesLicensesEntryPoint()
        val cause = Cause(22)
        // Argument order must match the PreferencesFlowNode constructor: the delegate-supplied
        // entry point comes first, then the locally built values in the order they were created
        // above.
        return PreferencesFlowNode(
          buildContext,
          plugins,
          lockScreenEntryPoint,
          pathCompanion,
          asyncTimeoutCompanion,
          numberPolicy,
          licensesEntryPoint,
          cause,
        )
      }
      // The delegate shape matches classId 1, but here presenter must hold a
      // DefaultFtueServiceMetroFactory, and the invoked result is cast to MediaViewerPresenter
      // before being handed to AdvancedSettingsNode.
      3 -> {
        val presenter = ((delegateFactory as LogoutNodeMetroFactory).presenter as DefaultFtueServiceMetroFactory)
          .invoke() as MediaViewerPresenter
        return AdvancedSettingsNode(buildContext, plugins, presenter)
      }
      // Uses the same LogoutNodeMetroFactory delegate as classId 1 and 3. Here presenter is
      // expected to be a DefaultTestPushMetroFactory whose product is an
      // AnalyticsSettingsPresenter.
      4 -> {
        val presenter = ((delegateFactory as LogoutNodeMetroFactory).presenter as DefaultTestPushMetroFactory)
          .invoke() as AnalyticsSettingsPresenter
        return AnalyticsSettingsNode(buildContext, plugins, presenter)
      }
      // RustSendHandle delegates serve classId 0, 5, 6, 9, 16, 19, 20, 28 and the else branch.
      // Each reads inner, casts it to a branch-specific factory type and invokes it once. Here
      // that type is AssetLicensesProviderMetroFactory, yielding a ReportRoomPresenter.
      5 -> {
        val presenter = ((delegateFactory as RustSendHandle).inner as AssetLicensesProviderMetroFactory)
          .invoke() as ReportRoomPresenter
        return BlockedUsersNode(buildContext, plugins, presenter)
      }
      // inner must be a RoomListDataSourceMetroFactory. Its product is cast to
      // DefaultInvitePeoplePresenter and becomes DeveloperSettingsNode's only extra argument.
      6 -> {
        val presenter = ((delegateFactory as RustSendHandle).inner as RoomListDataSourceMetroFactory)
          .invoke() as DefaultInvitePeoplePresenter
        return DeveloperSettingsNode(buildContext, plugins, presenter)
      }
      // StartChatFlowNodeMetroFactory delegates serve classId 2, 7, 8, 15 and 18. In each,
      // createRoomEntryPoint is invoked once and its result is cast to the single dependency that
      // branch needs, here a DefaultOidcLifecycleTokenManager.
      7 -> {
        val tokenManager = (delegateFactory as StartChatFlowNodeMetroFactory).createRoomEntryPoint
          .invoke() as DefaultOidcLifecycleTokenManager
        return OidcLifecycleDebugNode(buildContext, plugins, tokenManager)
      }
      // createRoomEntryPoint is invoked with no intermediate cast, so its declared type already
      // exposes invoke. Only the result is cast, here to AppDeveloperSettingsPresenter.
      8 -> {
        val presenter = (delegateFactory as StartChatFlowNodeMetroFactory).createRoomEntryPoint
          .invoke() as AppDeveloperSettingsPresenter
        return AppDeveloperSettingsNode(buildContext, plugins, presenter)
      }
      // inner is expected to be a LoggedInPresenterMetroFactory whose product is a
      // LoggedInPresenter, which NotificationSettingsNode receives as its presenter.
      9 -> {
        val presenter = ((delegateFactory as RustSendHandle).inner as LoggedInPresenterMetroFactory)
          .invoke() as LoggedInPresenter
        return NotificationSettingsNode(buildContext, plugins, presenter)
      }
      // SignedOutNodeMetroFactory delegates serve classId 10, 12, 14 and 17. In each,
      // presenterFactory is invoked once and the node receives a presenter factory rather than a
      // built presenter.
      10 -> {
        val presenterFactory = (delegateFactory as SignedOutNodeMetroFactory).presenterFactory
          .invoke() as EditDefaultNotificationSettingPresenterFactoryImpl
        return EditDefaultNotificationSettingNode(buildContext, plugins, presenterFactory)
      }
      // Two dependencies come from one SessionPair. previous is cast to
      // DefaultPushHandlerMetroFactory and yields the HomePresenter; current is a plain Provider
      // yielding the DefaultDirectLogoutView. previous is invoked first, so if the cast on
      // current's product fails, the presenter provider has already run.
      11 -> {
        val factory = delegateFactory as SessionPair
        val presenter = (factory.previous as DefaultPushHandlerMetroFactory).invoke() as HomePresenter
        val directLogoutView = (factory.current as Provider<*>).invoke() as DefaultDirectLogoutView
        return PreferencesRootNode(buildContext, plugins, presenter, directLogoutView)
      }
      // The product of presenterFactory, an EditUserProfilePresenterFactoryImpl, is passed to
      // EditUserProfileNode as it is.
      12 -> {
        val presenterFactory = (delegateFactory as SignedOutNodeMetroFactory).presenterFactory
          .invoke() as EditUserProfilePresenterFactoryImpl
        return EditUserProfileNode(buildContext, plugins, presenterFactory)
      }
      // RequestDetails carries two providers. url is cast to LogoutPresenterMetroFactory and
      // yields the RootPresenter; headers is a Provider yielding the DefaultBugReporter. Both are
      // invoked on every call, in that order.
      13 -> {
        val factory = delegateFactory as RequestDetails
        val presenter = (factory.url as LogoutPresenterMetroFactory).invoke() as RootPresenter
        val bugReporter = (factory.headers as Provider<*>).invoke() as DefaultBugReporter
        return BugReportNode(buildContext, plugins, presenter, bugReporter)
      }
      // Same delegate shape as classId 10, 12 and 17; here the product is cast to
      // ReportRoomPresenterFactoryImpl.
      14 -> {
        val presenterFactory = (delegateFactory as SignedOutNodeMetroFactory).presenterFactory
          .invoke() as ReportRoomPresenterFactoryImpl
        return ReportRoomNode(buildContext, plugins, presenterFactory)
      }
      // The provider's product is cast to JoinedRustRoom, so a provider returning any other room
      // type fails here, before RolesAndPermissionsFlowNode is constructed.
      15 -> {
        val room = (delegateFactory as StartChatFlowNodeMetroFactory).createRoomEntryPoint
          .invoke() as JoinedRustRoom
        return RolesAndPermissionsFlowNode(buildContext, plugins, room)
      }
      // As in the else branch, inner must be a RetrofitFactoryMetroFactory, but here its product
      // is cast to MediaViewerPresenter. The classId alone decides which cast is applied to that
      // product.
      16 -> {
        val presenter = ((delegateFactory as RustSendHandle).inner as RetrofitFactoryMetroFactory)
          .invoke() as MediaViewerPresenter
        return ChangeRoomPermissionsNode(buildContext, plugins, presenter)
      }
      // ChangeRolesNode receives a ChangeRolesPresenterFactoryImpl, obtained the same way as the
      // presenter factories in classId 10, 12 and 14.
      17 -> {
        val presenterFactory = (delegateFactory as SignedOutNodeMetroFactory).presenterFactory
          .invoke() as ChangeRolesPresenterFactoryImpl
        return ChangeRolesNode(buildContext, plugins, presenterFactory)
      }
      // ChangeRoomMemberRolesRootNode receives the DefaultRoomGraphFactory and nothing else
      // besides buildContext and plugins.
      18 -> {
        val roomGraphFactory = (delegateFactory as StartChatFlowNodeMetroFactory).createRoomEntryPoint
          .invoke() as DefaultRoomGraphFactory
        return ChangeRoomMemberRolesRootNode(buildContext, plugins, roomGraphFactory)
      }
      // The lookup matches classId 0 exactly, so both branches depend on inner holding a
      // LeaveRoomPresenterMetroFactory whose product is a SignedOutPresenter.
      19 -> {
        val presenter = ((delegateFactory as RustSendHandle).inner as LeaveRoomPresenterMetroFactory)
          .invoke() as SignedOutPresenter
        return RolesAndPermissionsNode(buildContext, plugins, presenter)
      }
      // The DefaultReportRoomMetroFactory held in inner produces the DefaultKnockRoom that
      // RoomAliasResolverNode needs.
      20 -> {
        val knockRoom = ((delegateFactory as RustSendHandle).inner as DefaultReportRoomMetroFactory)
          .invoke() as DefaultKnockRoom
        return RoomAliasResolverNode(buildContext, plugins, knockRoom)
      }
      // RoomDetailsFlowNode has the widest dependency set. Twelve values come from properties of a
      // RootFlowNodeMetroFactory, and two entry points are constructed directly. Each property is
      // cast to Provider<*> and its product cast to the parameter type, so which property feeds
      // which parameter is fixed only by this mapping.
      21 -> {
        val factory = delegateFactory as RootFlowNodeMetroFactory
        val pollHistoryEntryPoint = DefaultPollHistoryEntryPoint()
        // Providers are invoked from top to bottom. If a later cast throws, the earlier providers
        // have already run and their products are dropped along with the locals.
        val elementCallEntryPoint = (factory.sessionStore as Provider<*>).invoke() as DefaultElementCallEntryPoint
        val room = (factory.accountProviderAccessControl as Provider<*>).invoke() as JoinedRustRoom
        val analyticsService = (factory.matrixSessionCache as Provider<*>).invoke() as AnalyticsService
        val messagesEntryPoint = (factory.oAuthActionFlow as Provider<*>).invoke() as DefaultMessagesEntryPoint
        val knockRequestsListEntryPoint = (factory.featureFlagService as Provider<*>)
          .invoke() as DefaultKnockRequestsListEntryPoint
        val mediaViewerEntryPoint = (factory.announcementService as Provider<*>).invoke() as DefaultMediaViewerEntryPoint
        // Constructed here rather than taken from the delegate, like the poll history entry point
        // above.
        val mediaGalleryEntryPoint = DefaultMediaGalleryEntryPoint()
        val outgoingVerificationEntryPoint = (factory.analyticsService as Provider<*>)
          .invoke() as DefaultOutgoingVerificationEntryPoint
        val reportRoomEntryPoint = (factory.analyticsColdStartWatcher as Provider<*>).invoke() as DefaultReportRoomEntryPoint
        val changeRoomMemberRolesEntryPoint = (factory.appCoroutineScope as Provider<*>)
          .invoke() as DefaultChangeRoomMemberRolesEntyPoint
        val rolesAndPermissionsEntryPoint = (factory.navStateFlowFactory as Provider<*>)
          .invoke() as DefaultRolesAndPermissionsEntryPoint
        val securityAndPrivacyEntryPoint = (factory.presenter as Provider<*>).invoke() as DefaultSecurityAndPrivacyEntryPoint
        val roomDetailsEditEntryPoint = (factory.intentResolver as Provider<*>).invoke() as DefaultRoomDetailsEditEntryPoint
        // Argument order follows the constructor. The two directly built entry points sit at
        // positions one and eight of the fourteen dependencies, interleaved with the provider
        // products.
        return RoomDetailsFlowNode(
          buildContext,
          plugins,
          pollHistoryEntryPoint,
          elementCallEntryPoint,
          room,
          analyticsService,
          messagesEntryPoint,
          knockRequestsListEntryPoint,
          mediaViewerEntryPoint,
          mediaGalleryEntryPoint,
          outgoingVerificationEntryPoint,
          reportRoomEntryPoint,
          changeRoomMemberRolesEntryPoint,
          rolesAndPermissionsEntryPoint,
          securityAndPrivacyEntryPoint,
          roomDetailsEditEntryPoint,
        )
      }
      22 -> {
        // The SelectClause1Impl instance holds four values. clauseObject is cast to
        // HomePresenterMetroFactory and yields the RoomDetailsPresenter; regFunc, processResFunc
        // and onCancellationConstructor are read as Provider<*> for the room, analytics service
        // and leave room renderer.
        val factory = delegateFactory as SelectClause1Impl
        val presenter = (factory.clauseObject as HomePresenterMetroFactory).invoke() as RoomDetailsPresenter
        val room = (factory.regFunc as Provider<*>).invoke() as BaseRoom
        val analyticsService = (factory.processResFunc as Provider<*>).invoke() as AnalyticsService
        val leaveRoomRenderer = (factory.onCancellationConstructor as Provider<*>).invoke() as InternalLeaveRoomRenderer
        return RoomDetailsNode(buildContext, plugins, presenter, room, analyticsService, leaveRoomRenderer)
      }
      23 -> {
        // These four properties are invoked directly with no Provider<*> cast.
        // appForegroundStateService supplies the AnalyticsService, networkMonitor the renderer,
        // dispatchers the JoinedRustRoom, and analyticsService the invite people presenter
        // factory.
        val factory = delegateFactory as SyncOrchestratorMetroFactory
        val analyticsService = factory.appForegroundStateService.invoke() as AnalyticsService
        val invitePeopleRenderer = factory.networkMonitor.invoke() as DefaultInvitePeopleRenderer
        val room = factory.dispatchers.invoke() as JoinedRustRoom
        val invitePeoplePresenterFactory = factory.analyticsService.invoke() as DefaultInvitePeoplePresenterFactoryImpl
        return RoomInviteMembersNode(
          buildContext,
          plugins,
          analyticsService,
          invitePeopleRenderer,
          room,
          invitePeoplePresenterFactory,
        )
      }
      24 -> {
        // room is a LogoutPresenterMetroFactory yielding the CreatePollPresenter.
        // defaultTimelineProvider and timelineMode are plain providers for the analytics service
        // and the moderation renderer, passed in that order.
        val factory = delegateFactory as PollRepository
        val presenter = (factory.room as LogoutPresenterMetroFactory).invoke() as CreatePollPresenter
        val analyticsService = (factory.defaultTimelineProvider as Provider<*>).invoke() as AnalyticsService
        val moderationRenderer = (factory.timelineMode as Provider<*>).invoke() as DefaultRoomMemberModerationRenderer
        return RoomMemberListNode(buildContext, plugins, presenter, analyticsService, moderationRenderer)
      }
      25 -> {
        // The properties are invoked directly and passed in the order they are read: analytics
        // service, permalink builder, then the member details presenter factory.
        val factory = delegateFactory as UserProfileNodeMetroFactory
        val analyticsService = factory.analyticsService.invoke() as AnalyticsService
        val permalinkBuilder = factory.permalinkBuilder.invoke() as DefaultPermalinkBuilder
        val presenterFactory = factory.presenterFactory.invoke() as RoomMemberDetailsPresenterFactory
        return RoomMemberDetailsNode(buildContext, plugins, analyticsService, permalinkBuilder, presenterFactory)
      }
      26 -> {
        // presenterFactory supplies the notification settings presenter factory and
        // roomSelectEntryPoint supplies the AnalyticsService. The constructor takes the factory
        // first and the analytics service second.
        val factory = delegateFactory as ForwardMessagesNodeMetroFactory
        val presenterFactory = factory.presenterFactory.invoke() as RoomNotificationSettingsPresenterFactoryImpl
        val analyticsService = factory.roomSelectEntryPoint.invoke() as AnalyticsService
        return RoomNotificationSettingsNode(buildContext, plugins, presenterFactory, analyticsService)
      }
      27 -> {
        // Same SessionPair shape as classId 11, but here previous must be a
        // DefaultFtueServiceMetroFactory yielding a RoomDetailsEditPresenter, and current yields
        // the AnalyticsService.
        val factory = delegateFactory as SessionPair
        val presenter = (factory.previous as DefaultFtueServiceMetroFactory).invoke() as RoomDetailsEditPresenter
        val analyticsService = (factory.current as Provider<*>).invoke() as AnalyticsService
        return RoomDetailsEditNode(buildContext, plugins, presenter, analyticsService)
      }
      28 -> {
        // inner must be a SendQueuesMetroFactory; its product is cast to ReportRoomPresenter for
        // RoomDirectoryNode.
        val presenter = ((delegateFactory as RustSendHandle).inner as SendQueuesMetroFactory)
          .invoke() as ReportRoomPresenter
        return RoomDirectoryNode(buildContext, plugins, presenter)
      }
      else -> {
        // Handles every classId not matched above; for example, 29 and -1 both build a
        // SecureBackupDisableNode. An out-of-range classId is accepted here and fails only if
        // delegateFactory lacks this RustSendHandle and RetrofitFactoryMetroFactory shape.
        val presenter = ((delegateFactory as RustSendHandle).inner as RetrofitFactoryMetroFactory)
          .invoke() as ReportRoomPresenter
        return SecureBackupDisableNode(buildContext, plugins, presenter)
      }
    }
  }
}
