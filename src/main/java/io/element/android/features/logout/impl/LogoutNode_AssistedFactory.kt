/*
 * Builds Appyx navigation nodes for many screens through one factory class, where the integer
 * classId set at construction picks both the node type and how the untyped delegateFactory is
 * read. A call to create casts the delegate to the factory type that id expects and invokes that
 * factory's providers in source order. It then casts each result to the node's constructor
 * parameter type and passes them, after buildContext and plugins, to the node constructor. Impl
 * keeps only its two constructor values and no other state, so the providers are invoked again on
 * every create call. Pairing an id with the wrong delegate type is not caught when Impl is built;
 * the first failing cast in create throws ClassCastException instead.
 */
package io.element.android.features.logout.impl

import android.content.Context

import androidx.compose.ui.node.NodeChain

import com.abovevacant.epitaph.core.Cause
import com.fendetor.appyx.core.modality.BuildContext
import com.fendetor.appyx.core.node.Node
import com.fendetor.appyx.core.plugin.Plugin
import com.brimelio.internal.GsonNumberPolicy

import dev.chrisbanes.haze.Pool
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory

import io.element.android.appnav.NotLoggedInFlowNode.MetroFactory as NotLoggedInFlowNodeMetroFactory
import io.element.android.appnav.intent.IntentResolver.MetroFactory as IntentResolverMetroFactory
import io.element.android.appnav.loggedin.SendQueues.MetroFactory as SendQueuesMetroFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.root.RootPresenter.MetroFactory as RootPresenterMetroFactory
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.forward.impl.DefaultForwardEntryPoint
import io.element.android.features.forward.impl.ForwardMessagesNode.MetroFactory as ForwardMessagesNodeMetroFactory
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom.MetroFactory as DefaultKnockRoomMetroFactory
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint
import io.element.android.features.leaveroom.impl.LeaveRoomPresenter.MetroFactory as LeaveRoomPresenterMetroFactory
import io.element.android.features.licenses.impl.AssetLicensesProvider.MetroFactory as AssetLicensesProviderMetroFactory
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.setup.LockScreenSetupFlowNode
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricNode
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinNode
import io.element.android.features.lockscreen.impl.unlock.PinUnlockNode
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.login.impl.LoginFlowNode.MetroFactory as LoginFlowNodeMetroFactory
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection
import io.element.android.features.login.impl.qrcode.QrCodeLoginFlowNode
import io.element.android.features.login.impl.screens.changeaccountprovider.ChangeAccountProviderNode
import io.element.android.features.login.impl.screens.chooseaccountprovider.ChooseAccountProviderNode
import io.element.android.features.login.impl.screens.classic.ClassicFlowNode
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicNode
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicPresenter.Factory.Impl as LoginWithClassicPresenterFactoryImpl
import io.element.android.features.login.impl.screens.classic.missingkeybackup.MissingKeyBackupNode
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderNode
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderPresenter.Factory.Impl as ConfirmAccountProviderPresenterFactoryImpl
import io.element.android.features.login.impl.screens.createaccount.CreateAccountNode
import io.element.android.features.login.impl.screens.createaccount.CreateAccountPresenter.Factory.Impl as CreateAccountPresenterFactoryImpl
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordNode
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordPresenter.Factory.Impl as LoginPasswordPresenterFactoryImpl
import io.element.android.features.login.impl.screens.onboarding.OnBoardingNode
import io.element.android.features.login.impl.screens.onboarding.OnBoardingPresenter.Factory.Impl as OnBoardingPresenterFactoryImpl
import io.element.android.features.login.impl.screens.qrcode.error.QrCodeErrorNode
import io.element.android.features.login.impl.screens.qrcode.intro.QrCodeIntroNode
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanNode
import io.element.android.features.login.impl.screens.searchaccountprovider.SearchAccountProviderNode
import io.element.android.features.messages.impl.MessagesFlowNode
import io.element.android.features.messages.impl.MessagesNode
import io.element.android.features.messages.impl.MessagesNode.MetroFactory as MessagesNodeMetroFactory
import io.element.android.features.messages.impl.MessagesPresenter.Factory.Impl as MessagesPresenterFactoryImpl
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter.Factory.Impl as DefaultActionListPresenterFactoryImpl
import io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewNode
import io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewPresenter.Factory.Impl as AttachmentsPreviewPresenterFactoryImpl
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter.Factory.Impl as MessageComposerPresenterFactoryImpl
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListNode
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListNode.MetroFactory as PinnedMessagesListNodeMetroFactory
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListPresenter.Factory.Impl as PinnedMessagesListPresenterFactoryImpl
import io.element.android.features.messages.impl.report.ReportMessageNode
import io.element.android.features.messages.impl.report.ReportMessagePresenter.Factory.Impl as ReportMessagePresenterFactoryImpl
import io.element.android.features.messages.impl.threads.ThreadedMessagesNode
import io.element.android.features.messages.impl.threads.list.ThreadsListNode
import io.element.android.features.messages.impl.timeline.TimelineController
import io.element.android.features.messages.impl.timeline.TimelinePresenter.Factory.Impl as TimelinePresenterFactoryImpl
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.features.poll.impl.create.CreatePollNode
import io.element.android.features.poll.impl.create.CreatePollPresenter
import io.element.android.features.poll.impl.create.CreatePollPresenter.Factory.Impl as CreatePollPresenterFactoryImpl
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint
import io.element.android.features.poll.impl.history.PollHistoryFlowNode
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint
import io.element.android.features.preferences.impl.analytics.AnalyticsSettingsPresenter
import io.element.android.features.reportroom.impl.ReportRoomPresenter
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer
import io.element.android.features.share.impl.ShareNode.MetroFactory as ShareNodeMetroFactory
import io.element.android.features.signedout.impl.SignedOutNode.MetroFactory as SignedOutNodeMetroFactory
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.space.impl.leave.LeaveSpacePresenter
import io.element.android.features.startchat.impl.StartChatFlowNode.MetroFactory as StartChatFlowNodeMetroFactory
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.RustRoomFactory
import io.element.android.libraries.matrix.impl.roomlist.RustRoomListService
import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache
import io.element.android.libraries.mediaplayer.api.MediaPlayer
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint
import io.element.android.libraries.network.RetrofitFactory.MetroFactory as RetrofitFactoryMetroFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import io.element.android.libraries.oauth.impl.DefaultOAuthIntentResolver
import io.element.android.libraries.push.impl.test.DefaultTestPush.MetroFactory as DefaultTestPushMetroFactory
import io.element.android.libraries.textcomposer.mentions.MentionSpanTheme
import io.element.android.libraries.textcomposer.mentions.MentionSpanUpdater
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.x.di.AppGraph.Impl as AppGraphImpl
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import io.sentry.Scope.SessionPair

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.selects.SelectClause1Impl

/**
 * The outer class only namespaces Impl and has no members of its own.
 */
public class LogoutNode_AssistedFactory {
  // Shared node factory: classId selects which node is built from which delegate factory.
  public class Impl(
    val classId: Int,
    val delegateFactory: Any,
  ) : AssistedNodeFactory<Node> {
    /**
     * Returns a newly constructed node on each call, and every branch passes buildContext and
     * plugins through unchanged as the first two constructor arguments. Dependencies come only
     * from delegateFactory, except in id 21, which also constructs two values directly. A cast
     * that does not match the runtime type throws ClassCastException, and any providers invoked
     * before the failing cast have already run by then.
     */
    override fun create(buildContext: BuildContext, plugins: List<Plugin>): Node {
      // Ids 0 through 28 each have a branch; any other value, such as 29 or -1, falls through to
      // else and builds a PollHistoryFlowNode. Adding a node means adding a branch under an unused
      // id and pairing that id with a delegate of the matching type when Impl is constructed.
      return when (classId) {
        0 -> {
          // The local delegateFactory shadows the property with a typed view; every branch does
          // the same, so the property is only ever read through these casts.
          val delegateFactory = this.delegateFactory as LogoutNode.MetroFactory
          // This is a two-step lookup: the presenter field is cast to a factory, that factory is
          // invoked to produce the value, and the result is cast to the presenter type LogoutNode
          // takes. Ids 2, 3, 4, 7, 8, 9, 11, 17, 18, 19, 20 and 27 follow the same pattern with
          // other factory and presenter types.
          val presenter = (((delegateFactory.presenter as LogoutPresenter.MetroFactory).invoke()) as RootPresenter)
          LogoutNode(buildContext, plugins, presenter)
        }
        1 -> {
          // Id 1 invokes two providers once each and passes the pin code manager before the
          // biometric manager, the order LockScreenSetupFlowNode takes them.
          val delegateFactory = this.delegateFactory as NotLoggedInFlowNodeMetroFactory
          val pinCodeManager = delegateFactory.imageLoaderHolder.invoke() as DefaultPinCodeManager
          val biometricAuthenticatorManager = delegateFactory.analyticsColdStartWatcher.invoke() as DefaultBiometricAuthenticatorManager
          LockScreenSetupFlowNode(buildContext, plugins, pinCodeManager, biometricAuthenticatorManager)
        }
        // Id 2 uses the same presenter-field lookup as id 0 but through a different factory type;
        // id 19 ends in the same ReportRoomPresenter type through yet another factory.
        2 -> {
          val delegateFactory = this.delegateFactory as LogoutNode.MetroFactory
          val presenter = (((delegateFactory.presenter as AssetLicensesProviderMetroFactory).invoke()) as ReportRoomPresenter)
          SetupBiometricNode(buildContext, plugins, presenter)
        }
        // Id 3 casts its result to the same presenter type as id 17, but the factory casts differ,
        // so the object behind presenter must be an instance of the factory type named on this
        // branch.
        3 -> {
          val delegateFactory = this.delegateFactory as LogoutNode.MetroFactory
          val presenter = (((delegateFactory.presenter as IntentResolverMetroFactory).invoke()) as SignedOutPresenter)
          SetupPinNode(buildContext, plugins, presenter)
        }
        // Ids 4 and 18 both end in CreatePollPresenter and differ only in the factory type the
        // presenter field must hold.
        4 -> {
          val delegateFactory = this.delegateFactory as LogoutNode.MetroFactory
          val presenter = (((delegateFactory.presenter as RootPresenterMetroFactory).invoke()) as CreatePollPresenter)
          PinUnlockNode(buildContext, plugins, presenter)
        }
        5 -> {
          // Id 5 pulls seven dependencies and invokes each once in the order LoginFlowNode takes
          // them. The elementClassicConnection field fills the local named
          // elementClassicLoginStarter, and preferencesEntryPoint fills entryPoint.
          val delegateFactory = this.delegateFactory as LoginFlowNodeMetroFactory
          val accountProviderDataSource = delegateFactory.accountProviderDataSource.invoke() as AccountProviderDataSource
          val oAuthActionFlow = delegateFactory.oAuthActionFlow.invoke() as DefaultOAuthActionFlow
          val oAuthIntentResolver = delegateFactory.oAuthIntentResolver.invoke() as DefaultOAuthIntentResolver
          val oAuthRedirectUrlProvider = delegateFactory.oAuthRedirectUrlProvider.invoke() as DefaultOAuthRedirectUrlProvider
          val appCoroutineScope = delegateFactory.appCoroutineScope.invoke() as CoroutineScope
          val elementClassicLoginStarter = delegateFactory.elementClassicConnection.invoke() as DefaultElementClassicConnection
          val entryPoint = delegateFactory.preferencesEntryPoint.invoke() as DefaultPreferencesEntryPoint
          // Arguments are positional. Reordering the locals above changes only the order in which
          // providers are invoked, but reordering this list changes which dependency lands in
          // which parameter.
          LoginFlowNode(buildContext, plugins, accountProviderDataSource, oAuthActionFlow,
              oAuthIntentResolver, oAuthRedirectUrlProvider, appCoroutineScope,
              elementClassicLoginStarter, entryPoint)
        }
        6 -> {
          // Id 6 casts the presenterFactory and roomSelectEntryPoint results to AppGraph.Impl and
          // CoroutineDispatchers. Because the field type is only known at runtime, these types are
          // checked only when this branch runs.
          val delegateFactory = this.delegateFactory as ForwardMessagesNodeMetroFactory
          val scanPresenterFactory = delegateFactory.presenterFactory.invoke() as AppGraphImpl
          val roomSelectEntryPoint = delegateFactory.roomSelectEntryPoint.invoke() as CoroutineDispatchers
          QrCodeLoginFlowNode(buildContext, plugins, scanPresenterFactory, roomSelectEntryPoint)
        }
        7 -> {
          // Ids 2, 7, 8, 9 and 17 all read presenter as the licenses-provider factory type, yet
          // cast its result to different presenter types. Each of these ids therefore needs its
          // own delegate whose factory produces the matching object.
          val delegateFactory = this.delegateFactory as LogoutNode.MetroFactory
          val presenter = (((delegateFactory.presenter as AssetLicensesProviderMetroFactory).invoke()) as AnalyticsSettingsPresenter)
          ChangeAccountProviderNode(buildContext, plugins, presenter)
        }
        8 -> {
          val delegateFactory = this.delegateFactory as LogoutNode.MetroFactory
          val presenter = (((delegateFactory.presenter as AssetLicensesProviderMetroFactory).invoke()) as LeaveSpacePresenter)
          ChooseAccountProviderNode(buildContext, plugins, presenter)
        }
        // Id 9 casts the produced value to SessionPair, the same type id 23 reads from its regFunc
        // field.
        9 -> {
          val delegateFactory = this.delegateFactory as LogoutNode.MetroFactory
          val presenter = (((delegateFactory.presenter as AssetLicensesProviderMetroFactory).invoke()) as SessionPair)
          ClassicFlowNode(buildContext, plugins, presenter)
        }
        10 -> {
          // Ids 10, 12, 13, 14, 15 and 25 all take a SignedOutNode factory and use only its
          // presenterFactory provider. The cast on that result decides which presenter factory
          // type the delegate must supply. For example, with classId 14 the result must be a
          // LoginPasswordPresenter.Factory.Impl, and it goes straight to LoginPasswordNode.
          val delegateFactory = this.delegateFactory as SignedOutNodeMetroFactory
          val presenterFactory = delegateFactory.presenterFactory.invoke() as LoginWithClassicPresenterFactoryImpl
          LoginWithClassicNode(buildContext, plugins, presenterFactory)
        }
        11 -> {
          // Id 11 ends in LeaveSpacePresenter, the same type as id 8, but reaches it through the
          // knock-room factory type, which id 20 also uses.
          val delegateFactory = this.delegateFactory as LogoutNode.MetroFactory
          val presenter = (((delegateFactory.presenter as DefaultKnockRoomMetroFactory).invoke()) as LeaveSpacePresenter)
          MissingKeyBackupNode(buildContext, plugins, presenter)
        }
        12 -> {
          val delegateFactory = this.delegateFactory as SignedOutNodeMetroFactory
          val presenterFactory = delegateFactory.presenterFactory.invoke() as ConfirmAccountProviderPresenterFactoryImpl
          ConfirmAccountProviderNode(buildContext, plugins, presenterFactory)
        }
        13 -> {
          val delegateFactory = this.delegateFactory as SignedOutNodeMetroFactory
          val presenterFactory = delegateFactory.presenterFactory.invoke() as CreateAccountPresenterFactoryImpl
          CreateAccountNode(buildContext, plugins, presenterFactory)
        }
        14 -> {
          val delegateFactory = this.delegateFactory as SignedOutNodeMetroFactory
          val presenterFactory = delegateFactory.presenterFactory.invoke() as LoginPasswordPresenterFactoryImpl
          LoginPasswordNode(buildContext, plugins, presenterFactory)
        }
        15 -> {
          val delegateFactory = this.delegateFactory as SignedOutNodeMetroFactory
          val presenterFactory = delegateFactory.presenterFactory.invoke() as OnBoardingPresenterFactoryImpl
          OnBoardingNode(buildContext, plugins, presenterFactory)
        }
        16 -> {
          // Id 16 and the else branch both read createRoomEntryPoint from a StartChatFlowNode
          // factory. This branch casts it to BuildMeta and the else branch casts it to
          // DefaultCreatePollEntryPoint, so the delegate paired with each id must produce the type
          // that branch expects.
          val delegateFactory = this.delegateFactory as StartChatFlowNodeMetroFactory
          val createRoomEntryPoint = delegateFactory.createRoomEntryPoint.invoke() as BuildMeta
          QrCodeErrorNode(buildContext, plugins, createRoomEntryPoint)
        }
        17 -> {
          val delegateFactory = this.delegateFactory as LogoutNode.MetroFactory
          val presenter = (((delegateFactory.presenter as AssetLicensesProviderMetroFactory).invoke()) as SignedOutPresenter)
          QrCodeIntroNode(buildContext, plugins, presenter)
        }
        18 -> {
          val delegateFactory = this.delegateFactory as LogoutNode.MetroFactory
          val presenter = (((delegateFactory.presenter as LeaveRoomPresenterMetroFactory).invoke()) as CreatePollPresenter)
          QrCodeScanNode(buildContext, plugins, presenter)
        }
        19 -> {
          val delegateFactory = this.delegateFactory as LogoutNode.MetroFactory
          val presenter = (((delegateFactory.presenter as SendQueuesMetroFactory).invoke()) as ReportRoomPresenter)
          SearchAccountProviderNode(buildContext, plugins, presenter)
        }
        20 -> {
          val delegateFactory = this.delegateFactory as LogoutNode.MetroFactory
          val presenter = (((delegateFactory.presenter as DefaultKnockRoomMetroFactory).invoke()) as AccountDeactivationPresenter)
          AccountDeactivationNode(buildContext, plugins, presenter)
        }
        21 -> {
          // Id 21 treats the delegate as RustRoomFactory and reads eighteen of its fields,
          // invoking each once. The field read for each local is fixed by this code, not by
          // matching names; for example, the sessionId field supplies roomListService and deviceId
          // supplies sessionId.
          val delegateFactory = this.delegateFactory as RustRoomFactory
          val roomListService = (delegateFactory.sessionId as Provider<*>).invoke() as RustRoomListService
          // The provider yields a UserId and only its value property is kept, so the node receives
          // the unwrapped value rather than the wrapper.
          val sessionId = (((delegateFactory.deviceId as Provider<*>).invoke() as UserId).value)
          // These two are not taken from the delegate. A fresh Cause and a fresh GsonNumberPolicy
          // are constructed on every call, each with the argument 21, the same number as this
          // branch's id.
          val accountProvidersProvider = Cause(21)
          val versionCodeProvider = GsonNumberPolicy(21)
          // Every field from here to the end of the branch is cast to Provider before invoking,
          // except roomMembershipObserver.
          val createPollEntryPoint = (delegateFactory.notificationSettingsService as Provider<*>).invoke() as DefaultCreatePollEntryPoint
          val elementCallEntryPoint = (delegateFactory.sessionCoroutineScope as Provider<*>).invoke() as DefaultElementCallEntryPoint
          val mediaViewerEntryPoint = (delegateFactory.dispatchers as Provider<*>).invoke() as DefaultMediaViewerEntryPoint
          val forwardEntryPoint = (delegateFactory.systemClock as Provider<*>).invoke() as DefaultForwardEntryPoint
          val analyticsService = (delegateFactory.roomContentForwarder as Provider<*>).invoke() as AnalyticsService
          val locationService = (delegateFactory.roomListService as Provider<*>).invoke() as DefaultLocationService
          val room = (delegateFactory.innerRoomListService as Provider<*>).invoke() as BaseRoom
          val roomMemberProfilesCache = (delegateFactory.roomSyncSubscriber as Provider<*>).invoke() as RoomMemberProfilesCache
          val roomNamesCache = (delegateFactory.featureFlagService as Provider<*>).invoke() as RoomNamesCache
          // This field is invoked as a LogoutPresenter factory rather than through Provider, so it
          // must hold that factory type for the cast to succeed.
          val mentionSpanUpdater = (delegateFactory.roomMembershipObserver as LogoutPresenter.MetroFactory).invoke() as MentionSpanUpdater
          val mentionSpanTheme = (delegateFactory.roomInfoMapper as Provider<*>).invoke() as MentionSpanTheme
          val pinnedEventsTimelineProvider = (delegateFactory.analyticsService as Provider<*>).invoke() as DefaultPinnedEventsTimelineProvider
          val timelineController = (delegateFactory.dispatcher as Provider<*>).invoke() as TimelineController
          val knockRequestsListEntryPoint = (delegateFactory.mutex as Provider<*>).invoke() as DefaultKnockRequestsListEntryPoint
          val dateFormatter = (delegateFactory.isDestroyed as Provider<*>).invoke() as DefaultDateFormatter
          val coroutineDispatchers = (delegateFactory.eventFilters as Provider<*>).invoke() as CoroutineDispatchers
          // Twenty dependencies follow buildContext and plugins: the eighteen provider results
          // plus the two values constructed directly above.
          MessagesFlowNode(buildContext, plugins, roomListService, sessionId, accountProvidersProvider,
              versionCodeProvider, createPollEntryPoint, elementCallEntryPoint,
              mediaViewerEntryPoint, forwardEntryPoint, analyticsService, locationService, room,
              roomMemberProfilesCache, roomNamesCache, mentionSpanUpdater, mentionSpanTheme,
              pinnedEventsTimelineProvider, timelineController, knockRequestsListEntryPoint,
              dateFormatter, coroutineDispatchers)
        }
        22 -> {
          // Id 22 reads thirteen fields from a MessagesNode factory whose field names match the
          // locals, invoking each once. MessagesNode receives them in the same order after
          // buildContext and plugins.
          val delegateFactory = this.delegateFactory as MessagesNodeMetroFactory
          // The context field is read through InstanceFactory rather than Provider, so that field
          // must hold an InstanceFactory.
          val context = (delegateFactory.context as InstanceFactory<*>).invoke() as Context
          val sessionCoroutineScope = (delegateFactory.sessionCoroutineScope as Provider<*>).invoke() as CoroutineScope
          // Ids 22 and 26 both require the room to be a JoinedRustRoom, while id 21 accepts any
          // BaseRoom.
          val room = (delegateFactory.room as Provider<*>).invoke() as JoinedRustRoom
          val analyticsService = (delegateFactory.analyticsService as Provider<*>).invoke() as AnalyticsService
          val messageComposerPresenterFactory = (delegateFactory.messageComposerPresenterFactory as Provider<*>).invoke() as MessageComposerPresenterFactoryImpl
          val timelinePresenterFactory = (delegateFactory.timelinePresenterFactory as Provider<*>).invoke() as TimelinePresenterFactoryImpl
          val presenterFactory = (delegateFactory.presenterFactory as Provider<*>).invoke() as MessagesPresenterFactoryImpl
          val actionListPresenterFactory = (delegateFactory.actionListPresenterFactory as Provider<*>).invoke() as DefaultActionListPresenterFactoryImpl
          val timelineItemPresenterFactories = (delegateFactory.timelineItemPresenterFactories as Provider<*>).invoke() as TimelineItemPresenterFactories
          val mediaPlayer = (delegateFactory.mediaPlayer as Provider<*>).invoke() as MediaPlayer
          val permalinkParser = (delegateFactory.permalinkParser as Provider<*>).invoke() as DefaultPermalinkParser
          // The banner renderer comes from a DefaultTestPush factory and is cast to Pool. It is
          // the only field in this branch read through neither Provider nor InstanceFactory.
          val knockRequestsBannerRenderer = (delegateFactory.knockRequestsBannerRenderer as DefaultTestPushMetroFactory).invoke() as Pool
          val roomMemberModerationRenderer = (delegateFactory.roomMemberModerationRenderer as Provider<*>).invoke() as DefaultRoomMemberModerationRenderer
          MessagesNode(buildContext, plugins, context, sessionCoroutineScope, room, analyticsService,
              messageComposerPresenterFactory, timelinePresenterFactory, presenterFactory,
              actionListPresenterFactory, timelineItemPresenterFactories, mediaPlayer,
              permalinkParser, knockRequestsBannerRenderer, roomMemberModerationRenderer)
        }
        23 -> {
          // Id 23 reads four fields from a SelectClause1Impl delegate. clauseObject is read
          // through InstanceFactory, regFunc through a Retrofit factory, and the other two through
          // Provider.
          val delegateFactory = this.delegateFactory as SelectClause1Impl
          val presenterFactory = (delegateFactory.clauseObject as InstanceFactory<*>).invoke() as AttachmentsPreviewPresenterFactoryImpl
          val sessionPair = (delegateFactory.regFunc as RetrofitFactoryMetroFactory).invoke() as SessionPair
          // As in id 21, the UserId is unwrapped to its value before it is passed to
          // AttachmentsPreviewNode.
          val sessionId = (((delegateFactory.processResFunc as Provider<*>).invoke() as UserId).value)
          val enterpriseService = (delegateFactory.onCancellationConstructor as Provider<*>).invoke() as DefaultEnterpriseService
          AttachmentsPreviewNode(buildContext, plugins, presenterFactory, sessionPair,
              sessionId, enterpriseService)
        }
        24 -> {
          // Id 24 invokes its four fields directly, without first casting them to Provider. Three
          // of the results are the action-list, timeline-item and permalink types that
          // MessagesNode and ThreadedMessagesNode also take.
          val delegateFactory = this.delegateFactory as PinnedMessagesListNodeMetroFactory
          val presenterFactory = delegateFactory.presenterFactory.invoke() as PinnedMessagesListPresenterFactoryImpl
          val actionListPresenterFactory = delegateFactory.actionListPresenterFactory.invoke() as DefaultActionListPresenterFactoryImpl
          val timelineItemPresenterFactories = delegateFactory.timelineItemPresenterFactories.invoke() as TimelineItemPresenterFactories
          val permalinkParser = delegateFactory.permalinkParser.invoke() as DefaultPermalinkParser
          PinnedMessagesListNode(buildContext, plugins, presenterFactory, actionListPresenterFactory,
              timelineItemPresenterFactories, permalinkParser)
        }
        25 -> {
          // Id 25 is the last SignedOutNode-factory branch; its presenterFactory must produce a
          // ReportMessagePresenter factory.
          val delegateFactory = this.delegateFactory as SignedOutNodeMetroFactory
          val presenterFactory = delegateFactory.presenterFactory.invoke() as ReportMessagePresenterFactoryImpl
          ReportMessageNode(buildContext, plugins, presenterFactory)
        }
        26 -> {
          // Id 26 reads ten fields of a NodeChain delegate, each through Provider. Compared with
          // id 22, it takes no context, scope, media player or banner renderer, and it adds an app
          // navigation state service.
          val delegateFactory = this.delegateFactory as NodeChain
          val room = (delegateFactory.layoutNode as Provider<*>).invoke() as JoinedRustRoom
          val analyticsService = (delegateFactory.sentinelHead as Provider<*>).invoke() as AnalyticsService
          val messageComposerPresenterFactory = (delegateFactory.innerCoordinator as Provider<*>).invoke() as MessageComposerPresenterFactoryImpl
          val timelinePresenterFactory = (delegateFactory.outerCoordinator as Provider<*>).invoke() as TimelinePresenterFactoryImpl
          val presenterFactory = (delegateFactory.tail as Provider<*>).invoke() as MessagesPresenterFactoryImpl
          val actionListPresenterFactory = (delegateFactory.head as Provider<*>).invoke() as DefaultActionListPresenterFactoryImpl
          val timelineItemPresenterFactories = (delegateFactory.current as Provider<*>).invoke() as TimelineItemPresenterFactories
          val permalinkParser = (delegateFactory.buffer as Provider<*>).invoke() as DefaultPermalinkParser
          val appNavigationStateService = (delegateFactory.stack as Provider<*>).invoke() as DefaultAppNavigationStateService
          val roomMemberModerationRenderer = (delegateFactory.cachedDiffer as Provider<*>).invoke() as DefaultRoomMemberModerationRenderer
          // Constructor order here matches the locals above.
          ThreadedMessagesNode(buildContext, plugins, room, analyticsService, messageComposerPresenterFactory,
              timelinePresenterFactory, presenterFactory, actionListPresenterFactory,
              timelineItemPresenterFactories, permalinkParser, appNavigationStateService,
              roomMemberModerationRenderer)
        }
        27 -> {
          // Id 27 repeats id 0's presenter lookup exactly, so a delegate built for id 0 also
          // satisfies id 27; only the node type differs.
          val delegateFactory = this.delegateFactory as LogoutNode.MetroFactory
          val presenter = (((delegateFactory.presenter as LogoutPresenter.MetroFactory).invoke()) as RootPresenter)
          ThreadsListNode(buildContext, plugins, presenter)
        }
        28 -> {
          // Id 28 reads a Share node factory and casts roomSelectEntryPoint to AnalyticsService.
          // Id 6 reads a field of the same name but casts it to CoroutineDispatchers.
          val delegateFactory = this.delegateFactory as ShareNodeMetroFactory
          val presenterFactory = delegateFactory.presenterFactory.invoke() as CreatePollPresenterFactoryImpl
          val roomSelectEntryPoint = delegateFactory.roomSelectEntryPoint.invoke() as AnalyticsService
          CreatePollNode(buildContext, plugins, presenterFactory, roomSelectEntryPoint)
        }
        else -> {
          // Reached for every classId outside 0 to 28, and the delegate must then be a
          // StartChatFlowNode factory. For example, classId 42 paired with a LogoutNode factory
          // delegate throws ClassCastException on this cast.
          val delegateFactory = this.delegateFactory as StartChatFlowNodeMetroFactory
          val createRoomEntryPoint = delegateFactory.createRoomEntryPoint.invoke() as DefaultCreatePollEntryPoint
          PollHistoryFlowNode(buildContext, plugins, createRoomEntryPoint)
        }
      }
    }
  }
}
