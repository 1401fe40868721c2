/*
 * Builds a lookup table from node classes to ready-made assisted node factories, drawing
 * dependencies from three places: the provider fields of this graph, the providers of
 * sessionGraphImpl, and the providers of sessionGraphImpl.appGraphImpl. Each entry nests
 * MetroFactory constructors around those providers to form a small factory tree. It wraps the top
 * of the tree in InstanceFactory, calls invoke() at once and stores the result under the node's
 * KClass. The map is rebuilt from scratch on every call of the private builder. Every lateinit
 * field of the class is read during that build, so all of them must be assigned first.
 */
package io.element.android.x.di

import androidx.appcompat.widget.TooltipPopup
import androidx.compose.material.AnchoredDraggableState
import androidx.compose.ui.node.NodeChain
import androidx.compose.ui.unit.DpKt
import androidx.core.app.Person

import coil3.decode.DecodeUtils

import com.brimelio.internal.GsonNumberPolicy

import dev.chrisbanes.haze.Pool
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.BaseDoubleCheckKt
import dev.zacsweers.metro.internal.InstanceFactory

import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.appnav.RootFlowNode_AssistedFactory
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
import io.element.android.features.createroom.impl.CreateRoomFlowNode
import io.element.android.features.createroom.impl.CreateRoomFlowNode_AssistedFactory
import io.element.android.features.createroom.impl.addpeople.AddPeopleNode
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomNode
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomPresenter
import io.element.android.features.forward.impl.ForwardMessagesNode
import io.element.android.features.forward.impl.ForwardMessagesPresenter
import io.element.android.features.ftue.impl.FtueFlowNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInPresenter
import io.element.android.features.ftue.impl.sessionverification.FtueSessionVerificationFlowNode
import io.element.android.features.ftue.impl.sessionverification.choosemode.ChooseSelfVerificationModeNode
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.home.impl.HomeFlowNode
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.home.impl.datasource.RoomListDataSource
import io.element.android.features.home.impl.roomlist.RoomListContextMenuKt
import io.element.android.features.home.impl.search.MessageSearchDataSource
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockNode
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockPresenter
import io.element.android.features.invite.impl.declineandblock.DefaultDeclineAndBlockEntryPoint
import io.element.android.features.joinroom.impl.JoinRoomFlowNode
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.knockrequests.impl.data.KnockRequestsService
import io.element.android.features.knockrequests.impl.list.KnockRequestsListNode
import io.element.android.features.leaveroom.impl.LeaveRoomPresenter
import io.element.android.features.licenses.impl.AssetLicensesProvider
import io.element.android.features.licenses.impl.DependenciesFlowNode
import io.element.android.features.licenses.impl.DependenciesFlowNode_AssistedFactory
import io.element.android.features.licenses.impl.details.DependenciesDetailsNode
import io.element.android.features.licenses.impl.list.DependencyLicensesListNode
import io.element.android.features.linknewdevice.impl.LinkNewDeviceFlowNode
import io.element.android.features.linknewdevice.impl.screens.confirmation.CodeConfirmationNode
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeNode
import io.element.android.features.linknewdevice.impl.screens.error.ErrorNode
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberNode
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberPresenter
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodeNode
import io.element.android.features.linknewdevice.impl.screens.root.LinkNewDeviceRootNode
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeNode
import io.element.android.features.location.impl.share.ShareLocationNode
import io.element.android.features.location.impl.share.ShareLocationPresenter
import io.element.android.features.location.impl.show.ShowLocationNode
import io.element.android.features.location.impl.show.ShowLocationPresenter
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.LockScreenFlowNode
import io.element.android.features.lockscreen.impl.LockScreenFlowNode_AssistedFactory
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsFlowNode
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsNode
import io.element.android.features.lockscreen.impl.setup.LockScreenSetupFlowNode
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricNode
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinNode
import io.element.android.features.lockscreen.impl.unlock.PinUnlockNode
import io.element.android.features.login.impl.LoginFlowNode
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
import io.element.android.features.logout.impl.AccountDeactivationNode
import io.element.android.features.logout.impl.LogoutNode
import io.element.android.features.logout.impl.LogoutNode_AssistedFactory
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.logout.impl.direct.DefaultDirectLogoutView
import io.element.android.features.messages.impl.MessagesFlowNode
import io.element.android.features.messages.impl.MessagesNode
import io.element.android.features.messages.impl.MessagesViewKt
import io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewNode
import io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewPresenter
import io.element.android.features.messages.impl.attachments.video.DefaultMediaOptimizationSelectorPresenter
import io.element.android.features.messages.impl.attachments.video.DefaultVideoMetadataExtractor
import io.element.android.features.messages.impl.link.LinkPresenter
import io.element.android.features.messages.impl.messagecomposer.DefaultMessageComposerContext
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListNode
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListPresenter
import io.element.android.features.messages.impl.report.ReportMessageNode
import io.element.android.features.messages.impl.report.ReportMessagePresenter
import io.element.android.features.messages.impl.threads.ThreadedMessagesNode
import io.element.android.features.messages.impl.threads.list.ThreadsListNode
import io.element.android.features.messages.impl.timeline.DefaultHtmlConverterProvider
import io.element.android.features.messages.impl.timeline.TimelineController
import io.element.android.features.messages.impl.timeline.debug.EventDebugInfoNode
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.features.poll.impl.create.CreatePollNode
import io.element.android.features.poll.impl.create.CreatePollPresenter
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.features.poll.impl.history.PollHistoryFlowNode
import io.element.android.features.poll.impl.history.PollHistoryNode
import io.element.android.features.preferences.impl.PreferencesFlowNode
import io.element.android.features.preferences.impl.about.AboutNode
import io.element.android.features.preferences.impl.about.AboutNode_AssistedFactory
import io.element.android.features.preferences.impl.advanced.AdvancedSettingsNode
import io.element.android.features.preferences.impl.analytics.AnalyticsSettingsNode
import io.element.android.features.preferences.impl.blockedusers.BlockedUsersNode
import io.element.android.features.preferences.impl.developer.DeveloperSettingsNode
import io.element.android.features.preferences.impl.developer.OidcLifecycleDebugNode
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsNode
import io.element.android.features.preferences.impl.labs.LabsNode
import io.element.android.features.preferences.impl.labs.LabsNode_AssistedFactory
import io.element.android.features.preferences.impl.notifications.NotificationSettingsNode
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingNode
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingPresenter
import io.element.android.features.preferences.impl.root.PreferencesRootNode
import io.element.android.features.preferences.impl.root.PreferencesRootViewKt
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfileNode
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfilePresenter
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNode
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNode_AssistedFactory
import io.element.android.features.rageshake.impl.bugreport.BugReportNode
import io.element.android.features.rageshake.impl.bugreport.DefaultBugReportEntryPoint
import io.element.android.features.reportroom.impl.DefaultReportRoom
import io.element.android.features.reportroom.impl.ReportRoomNode
import io.element.android.features.reportroom.impl.ReportRoomPresenter
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint
import io.element.android.features.rolesandpermissions.impl.RolesAndPermissionsFlowNode
import io.element.android.features.rolesandpermissions.impl.permissions.ChangeRoomPermissionsNode
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesNode
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesPresenter
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRoomMemberRolesRootNode
import io.element.android.features.rolesandpermissions.impl.root.RolesAndPermissionsNode
import io.element.android.features.roomaliasresolver.impl.RoomAliasResolverNode
import io.element.android.features.roomdetails.impl.RoomDetailsFlowNode
import io.element.android.features.roomdetails.impl.RoomDetailsNode
import io.element.android.features.roomdetails.impl.RoomDetailsViewKt
import io.element.android.features.roomdetails.impl.invite.RoomInviteMembersNode
import io.element.android.features.roomdetails.impl.members.RoomMemberListNode
import io.element.android.features.roomdetails.impl.members.details.RoomMemberDetailsNode
import io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsNode
import io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsPresenter
import io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditNode
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryNode
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.securebackup.impl.SecureBackupFlowNode
import io.element.android.features.securebackup.impl.SecureBackupFlowNode_AssistedFactory
import io.element.android.features.securebackup.impl.disable.SecureBackupDisableNode
import io.element.android.features.securebackup.impl.enter.SecureBackupEnterRecoveryKeyNode
import io.element.android.features.securebackup.impl.reset.ResetIdentityFlowNode
import io.element.android.features.securebackup.impl.reset.password.ResetIdentityPasswordNode
import io.element.android.features.securebackup.impl.reset.root.ResetIdentityRootNode
import io.element.android.features.securebackup.impl.root.SecureBackupRootNode
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupNode
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupPresenter
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint
import io.element.android.features.securityandprivacy.impl.SecurityAndPrivacyFlowNode
import io.element.android.features.securityandprivacy.impl.editroomaddress.EditRoomAddressNode
import io.element.android.features.securityandprivacy.impl.editroomaddress.EditRoomAddressPresenter
import io.element.android.features.securityandprivacy.impl.manageauthorizedspaces.ManageAuthorizedSpacesNode
import io.element.android.features.securityandprivacy.impl.manageauthorizedspaces.SpaceSelectionStateHolder
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyNode
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyPresenter
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.share.impl.ShareNode_AssistedFactory
import io.element.android.features.share.impl.SharePresenter
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.space.impl.SpaceFlowNode
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressNode
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressPresenter
import io.element.android.features.startchat.impl.root.StartChatNode
import io.element.android.features.startchat.impl.userlist.DefaultUserListPresenter
import io.element.android.features.userprofile.impl.UserProfileFlowNode
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationNode
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationPresenter
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationNode
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationPresenter
import io.element.android.features.viewfolder.impl.file.ViewFileNode
import io.element.android.features.viewfolder.impl.file.ViewFilePresenter
import io.element.android.features.viewfolder.impl.folder.ViewFolderNode
import io.element.android.features.viewfolder.impl.folder.ViewFolderPresenter
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNode
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNode_AssistedFactory
import io.element.android.libraries.accountselect.impl.AccountSelectNode
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.certificates.DefaultUserCertificatesProvider
import io.element.android.libraries.matrix.impl.core.RustSendHandle
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.mediaupload.impl.VideoCompressor
import io.element.android.libraries.mediaviewer.impl.datasource.MediaItemsPostProcessor
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaGalleryDataSource
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryNode
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryPresenter
import io.element.android.libraries.mediaviewer.impl.gallery.di.MediaItemPresenterFactories
import io.element.android.libraries.mediaviewer.impl.gallery.root.MediaGalleryFlowNode
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerFlickToDismissKt
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerNode
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPresenter
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint
import io.element.android.libraries.roomselect.impl.RoomSelectNode
import io.element.android.libraries.roomselect.impl.RoomSelectNode_AssistedFactory
import io.element.android.libraries.roomselect.impl.RoomSelectPresenter
import io.element.android.libraries.roomselect.impl.RoomSelectSearchDataSource
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsNode
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsPresenter
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryNode
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryPresenter
import io.element.android.services.toolbox.impl.sdk.DefaultBuildVersionSdkIntProvider
import io.element.android.services.toolbox.impl.systemclock.DefaultSystemClock
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import io.sentry.FeedbackApi
import io.sentry.RequestDetails
import io.sentry.SamplingContext
import io.sentry.Scope
import io.sentry.android.replay.video.SimpleVideoEncoder

import kotlin.reflect.KClass

import kotlinx.coroutines.selects.SelectClause1Impl

import org.maplibre.android.maps.AnnotationManager

import retrofit2.Retrofit

/**
 * Implements both RoomGraph and SpaceFlowGraph.Factory. Private fields are typed by their concrete
 * MetroFactory classes. Internal fields are exposed as Provider<T>, so other code in the module
 * can read them without knowing the factory class. The map this class builds types its values as
 * Any?, so a reader has to cast what it gets. Looking up a node class that was never put returns
 * null rather than throwing.
 */
internal class RoomGraphImpl : RoomGraph, SpaceFlowGraph.Factory {
    /**
     * lateinit, read by the AppDeveloperSettingsNode and DeveloperSettingsNode entries. The map
     * builder evaluates every entry eagerly, so building the map before this field is assigned
     * throws UninitializedPropertyAccessException and returns no map at all.
     */
    private lateinit var appDeveloperSettingsPresenterProvider: LeaveRoomPresenter.MetroFactory
    /**
     * lateinit, read by the ChangeAccountProviderNode and SearchAccountProviderNode entries. In
     * the second it sits inside a SendQueues.MetroFactory with the integer 6. It must be assigned
     * before the map is built.
     */
    private lateinit var changeServerPresenterProvider: LeaveRoomPresenter.MetroFactory
    /**
     * lateinit, passed to both the LabsNode and DeveloperSettingsNode entries, so the two entries
     * share one provider object. An unassigned value aborts the whole map build, not just those
     * two entries.
     */
    private lateinit var defaultClearCacheUseCaseProvider: DefaultPushService.MetroFactory
    /**
     * lateinit, read by the PreferencesFlowNode and FtueFlowNode entries, each time as the second
     * or sole argument of the node factory. It needs assigning before the builder runs.
     */
    private lateinit var defaultLockScreenEntryPointProvider: DefaultLockScreenEntryPoint.MetroFactory
    /**
     * lateinit, read only by the RootFlowNode entry, inside the second
     * LeaveRoomPresenter.MetroFactory there, together with the screenshot holder, the rage shake
     * provider and the integer 10.
     */
    private lateinit var defaultRageshakePreferencesPresenterProvider: LoginHelper.MetroFactory
    /**
     * lateinit, handed to the node factories of both the ForwardMessagesNode and ShareNode
     * entries, after the presenter wrapper in each. It must be set before the map is built.
     */
    private lateinit var defaultRoomSelectEntryPointProvider: DefaultRoomSelectEntryPoint.MetroFactory
    /**
     * lateinit, read in the map only by the UserProfileNode entry, as the third argument of
     * UserProfileNode.MetroFactory. It is declared as InstanceFactory<*>, so its element type is
     * not checked here.
     */
    private lateinit var factoryProvider8: InstanceFactory<*>
    /**
     * lateinit, read by the BugReportNode entry and by the RootFlowNode entry, in both places
     * together with build metadata or bug reporter providers. It is part of the set that must be
     * assigned before any map build.
     */
    private lateinit var preferencesCrashDataStoreProvider: DefaultReportRoom.MetroFactory
    /**
     * lateinit, read by both the SetupBiometricNode and LockScreenSettingsNode entries. Both
     * entries therefore draw from the same store provider.
     */
    private lateinit var preferencesLockScreenStoreProvider: AssetLicensesProvider.MetroFactory
    /**
     * lateinit, read by the RoomDetailsNode entry, inside HomePresenter.MetroFactory, and by the
     * RoomMemberDetailsNode entry, as UserProfileNode.MetroFactory's third argument.
     */
    private lateinit var provideRoomMemberDetailsPresenterFactoryProvider: IntentResolver.MetroFactory
    /**
     * lateinit, read three times: once in the LockScreenSettingsNode entry, and twice in the
     * SetupPinNode entry, once directly and once inside DefaultKnockRoom.MetroFactory with 11.
     */
    private lateinit var providesLockScreenConfigProvider: DefaultLockScreenEntryPoint.MetroFactory
    /**
     * The only path from this graph to session-level providers, and through its appGraphImpl
     * property to app-level ones. Most entries mix both with this graph's own fields. A val
     * without an initializer must be assigned during construction and cannot change afterwards.
     */
    internal val sessionGraphImpl: AppGraph.Impl.SessionGraphImpl
    /**
     * Read by a large share of the entries, among them the messages, room details, roles, poll,
     * location and security screens. It is a separate field from baseRoomInstanceProvider, so
     * passing one where the other is used would feed a different instance.
     */
    private val joinedRoomInstanceProvider: InstanceFactory<*>
    /**
     * Read by the MessagesFlowNode, RoomDetailsNode, MediaGalleryNode and ChangeRolesNode entries.
     * In the ChangeRolesNode entry it sits next to joinedRoomInstanceProvider, so one entry there
     * uses both room providers.
     */
    private val baseRoomInstanceProvider: InstanceFactory<*>
    /**
     * Typed as this class itself. The SpaceFlowNode entry passes it through
     * BaseDoubleCheckKt.invoke, which hands a RoomGraphImpl, and therefore a
     * SpaceFlowGraph.Factory, into that node's factory.
     */
    private val thisGraphInstance: RoomGraphImpl
    /**
     * Internal, so code outside this class can read it. In the map it feeds the
     * KnockRequestsListNode entry, through DefaultKnockRoom.MetroFactory with 8. It also feeds the
     * MessagesNode entry, through AssetLicensesProvider.MetroFactory with 6.
     */
    internal val knockRequestsServiceProvider: Provider<KnockRequestsService>
    /**
     * Passed to the LoggedInNode, HomeFlowNode and LoggedInFlowNode entries. All three read one
     * provider object.
     */
    private val providesSyncServiceProvider: VideoCompressor.MetroFactory
    /**
     * Read by the PinnedMessagesListNode presenter and by the MessagesFlowNode entry, so the
     * pinned list and the messages flow share this provider.
     */
    internal val defaultPinnedEventsTimelineProvider: Provider<DefaultPinnedEventsTimelineProvider>
    /**
     * Read by the CreatePollNode and ShareLocationNode entries. In both it is passed to the
     * presenter-level factory, not to the node factory.
     */
    internal val defaultMessageComposerContextProvider: Provider<DefaultMessageComposerContext>
    /**
     * Read by the ThreadedMessagesNode, PinnedMessagesListNode, MessagesNode and RootFlowNode
     * entries. In RootFlowNode it is the third argument of IntentResolver.MetroFactory.
     */
    private val defaultPermalinkParserProvider: DefaultPermalinkParser.MetroFactory
    /**
     * Read only by the MessagesFlowNode entry, where it is passed twice: directly to
     * MessagesViewKt.create and again inside LogoutPresenter.MetroFactory. Both consumers use the
     * same provider.
     */
    internal val roomMemberProfilesCacheProvider: Provider<RoomMemberProfilesCache>
    /**
     * Same pattern as the profiles cache: MessagesFlowNode passes it both directly and inside
     * LogoutPresenter.MetroFactory, always right after roomMemberProfilesCacheProvider.
     */
    internal val roomNamesCacheProvider: Provider<RoomNamesCache>
    /**
     * Read only inside the MessagesFlowNode entry, as the first argument of the
     * LogoutPresenter.MetroFactory built with 10.
     */
    private val defaultMentionSpanFormatterProvider: RetrofitFactory.MetroFactory
    /**
     * Read by the PinnedMessagesListNode entry as the tenth of the eleven AnchoredDraggableState
     * arguments.
     */
    internal val defaultHtmlConverterProvider: Provider<DefaultHtmlConverterProvider>
    /**
     * Read by the CreatePollNode entry, inside PollRepository.MetroFactory, and by
     * MessagesFlowNode, so poll creation and the messages flow share this provider.
     */
    internal val timelineControllerProvider: Provider<TimelineController>
    /**
     * Read by many entries wherever a session coroutine scope is needed. It is a different field,
     * with a different factory type, from providesSessionCoroutineScopeProvider2, which only the
     * ChangeRolesNode entry reads.
     */
    private val providesSessionCoroutineScopeProvider: VideoCompressor.MetroFactory
    /**
     * Read by the MediaViewerNode entry and, inside a RetrofitFactory.MetroFactory with 21, by the
     * AttachmentsPreviewNode entry.
     */
    private val defaultAudioFocusProvider: DefaultAudioFocus.MetroFactory
    /**
     * Read only by the MessagesNode entry, as the tenth argument of its MessagesViewKt.create
     * call.
     */
    internal val defaultMediaPlayerProvider: Provider<DefaultMediaPlayer>
    /**
     * Read by the MediaViewerNode and MediaGalleryNode entries. The viewer and the gallery receive
     * the same media loader provider.
     */
    private val providesMatrixMediaLoaderProvider: DefaultAudioFocus.MetroFactory
    /**
     * Read by the ThreadedMessagesNode, PinnedMessagesListNode and MessagesNode entries. Each time
     * it is passed right before defaultPermalinkParserProvider, or in MessagesNode one slot
     * earlier, before the media player.
     */
    internal val timelineItemPresenterFactoriesProvider: Provider<TimelineItemPresenterFactories>
    /**
     * Read by the SecurityAndPrivacyNode presenter and the ManageAuthorizedSpacesNode entry. Both
     * entries hold the same provider field.
     */
    internal val spaceSelectionStateHolderProvider: Provider<SpaceSelectionStateHolder>
    /**
     * Read only by the MediaViewerNode entry, inside LeaveRoomPresenter.MetroFactory with 15.
     */
    private val mediaItemsPostProcessorProvider: MediaItemsPostProcessor.MetroFactory
    /**
     * Read only by the NotificationsOptInNode presenter, as the last of its four
     * SyncOrchestrator.MetroFactory arguments.
     */
    private val defaultBuildVersionSdkIntProvider: DefaultBuildVersionSdkIntProvider.MetroFactory
    /**
     * Read by the ViewFolderNode entry once and by the DeveloperSettingsNode entry twice. In
     * DeveloperSettingsNode it is passed once inside DefaultAcceptInvite.MetroFactory and once
     * directly.
     */
    private val androidFileSizeFormatterProvider: RetrofitFactory.MetroFactory
    /**
     * Read by the PreferencesRootNode, ShowLocationNode and LabsNode entries. Each wraps it in a
     * different factory class.
     */
    private val androidStringProvider: DefaultTestPush.MetroFactory
    /**
     * Read by the IncomingVerificationNode, PollHistoryNode, MessagesFlowNode, ShowLocationNode
     * and ThreadsListNode entries.
     */
    private val defaultDateFormatterProvider: DefaultLockScreenService.MetroFactory
    /**
     * Read only by the MediaViewerNode entry, paired with the post-processor in
     * LeaveRoomPresenter.MetroFactory.
     */
    private val timelineMediaItemsFactoryProvider: LoginHelper.MetroFactory
    /**
     * Internal Provider shared by the MediaViewerNode and MediaGalleryNode entries.
     */
    internal val timelineMediaGalleryDataSourceProvider: Provider<TimelineMediaGalleryDataSource>
    /**
     * Read only by the MediaGalleryNode entry, where it is added at node level after the presenter
     * wrapper.
     */
    internal val mediaItemPresenterFactoriesProvider: Provider<MediaItemPresenterFactories>
    /**
     * Read only by the ChangeRolesNode entry. Its type differs from
     * providesSessionCoroutineScopeProvider, so the two fields are declared with different factory
     * classes.
     */
    private val providesSessionCoroutineScopeProvider2: DefaultAudioFocus.MetroFactory
    /**
     * Read only by the MediaViewerNode entry, between the app dispatchers and the text file
     * viewer.
     */
    private val defaultSystemClockProvider: DefaultSystemClock.MetroFactory
    /**
     * Read only inside the LoggedInFlowNode entry, as the first argument of
     * DefaultFtueService.MetroFactory with 3.
     */
    private val provideAppForegroundStateServiceProvider: VideoCompressor.MetroFactory
    /**
     * Read by the IncomingVerificationNode entry, twice, once directly and once inside
     * DefaultReportRoom.MetroFactory with 15. It is also read by the LoggedInNode,
     * PreferencesRootNode and OutgoingVerificationNode entries.
     */
    private val providesSessionVerificationServiceProvider: VideoCompressor.MetroFactory
    /**
     * Read by the FtueSessionVerificationFlowNode and LoggedInFlowNode entries.
     */
    private val defaultSecureBackupEntryPointProvider: DefaultSecureBackupEntryPoint.MetroFactory
    /**
     * Read by the FtueSessionVerificationFlowNode, RoomDetailsFlowNode and UserProfileFlowNode
     * entries.
     */
    private val defaultOutgoingVerificationEntryPointProvider: DefaultOutgoingVerificationEntryPoint.MetroFactory
    /**
     * Read by the JoinRoomFlowNode entry and twice by the HomeFlowNode entry, once in the
     * context-menu arguments and once in an AssetLicensesProvider.MetroFactory with 5.
     */
    private val providesSeenInvitesStoreProvider: ImageCompressor.MetroFactory
    /**
     * Read only by the DeclineAndBlockNode presenter, paired with the app-level snackbar
     * dispatcher.
     */
    private val defaultDeclineInviteProvider: MatrixSessionCache.MetroFactory
    /**
     * Read by the ChooseSelfVerificationModeNode, PreferencesRootNode and HomeFlowNode entries.
     * Each time it is passed as a separate argument next to, not inside, the factory that takes
     * directLogoutPresenterProvider.
     */
    private val defaultDirectLogoutViewProvider: DefaultDirectLogoutView.MetroFactory
    /**
     * Read by a large set of entries: every SecureBackup screen entry except SecureBackupFlowNode,
     * the verification entries, LoggedInNode, LogoutNode, RoomMemberListNode and
     * ResetIdentityFlowNode.
     */
    private val providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory
    /**
     * Read by the ChooseSelfVerificationModeNode, PreferencesRootNode and HomeFlowNode entries,
     * the same three that read defaultDirectLogoutViewProvider.
     */
    private val directLogoutPresenterProvider: MatrixSessionCache.MetroFactory
    /**
     * Read by the JoinRoomFlowNode and HomeFlowNode entries.
     */
    private val defaultAcceptDeclineInviteViewProvider: DefaultAcceptDeclineInviteView.MetroFactory
    /**
     * Read by the JoinRoomFlowNode and HomeFlowNode entries, in both cases right after the
     * accept-decline invite view.
     */
    private val defaultDeclineAndBlockEntryPointProvider: DefaultDeclineAndBlockEntryPoint.MetroFactory
    /**
     * Read only by the JoinRoomFlowNode entry, as the second argument of
     * RoomListDataSource.MetroFactory.
     */
    private val defaultJoinRoomProvider: ImageCompressor.MetroFactory
    /**
     * Read by the JoinRoomFlowNode entry and by the context-menu arguments inside the HomeFlowNode
     * entry.
     */
    private val acceptDeclineInvitePresenterProvider: SendQueues.MetroFactory
    /**
     * Read only by the PollHistoryNode entry, as the third argument of RootPresenter.MetroFactory.
     */
    private val defaultEndPollActionProvider: DefaultReportRoom.MetroFactory
    /**
     * Read by the EditUserProfileNode, DesktopNoticeNode, RoomDetailsEditNode,
     * NotificationsOptInNode and ConfigureRoomNode entries. Its position differs per factory
     * class, so each call must follow its own parameter order.
     */
    private val factoryProvider: InstanceFactory<*>

    // Maps each node class to its assisted node factory.
    private fun getMapOfKClass_out_Node_ToAssistedNodeFactory___(): Map<KClass<*>, Any?> =
        buildMap<KClass<*>, Any?>(130) {
            // buildMap gets 130 as a capacity hint, which matches the 130 put calls that follow.
            // No node class is put twice, so no entry replaces another; a repeated key would
            // silently keep only the later value. Entries run top to bottom and each invoke()
            // finishes before the next put, so an exception in any entry aborts the whole build.
            // The map is read-only and keeps insertion order. This first entry builds
            // IncomingVerificationPresenter's factory over SelectClause1Impl with the session
            // scope, the verification service, date formatter and 9.
            put(
                IncomingVerificationNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        22,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                IncomingVerificationPresenter.Factory.Impl(
                                    SelectClause1Impl(
                                        providesSessionCoroutineScopeProvider,
                                        providesSessionVerificationServiceProvider,
                                        DefaultReportRoom.MetroFactory(providesSessionVerificationServiceProvider, 15),
                                        defaultDateFormatterProvider,
                                        9
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // Needs just two entry-point providers, passed to PollRepository.MetroFactory with
            // outgoing verification first and secure backup second. Both fields are read by other
            // entries too, so all of them share the same provider objects.
            put(
                FtueSessionVerificationFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        14,
                        PollRepository.MetroFactory(
                            defaultOutgoingVerificationEntryPointProvider,
                            defaultSecureBackupEntryPointProvider
                        )
                    )
                ).invoke()
            )
            // The presenter's Factory.Impl is wrapped in an inner InstanceFactory and passed,
            // without calling invoke(), to SignedOutNode.MetroFactory. The node factory therefore
            // holds the wrapper, while only the outermost wrapper is invoked. The snackbar
            // dispatcher comes from the app graph and the decline-invite provider from this graph.
            put(
                DeclineAndBlockNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        17,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                DeclineAndBlockPresenter.Factory.Impl(
                                    AddPeopleNode.MetroFactory(
                                        defaultDeclineInviteProvider,
                                        sessionGraphImpl.appGraphImpl.provideSnackbarDispatcherProvider
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // RequestDetails pairs two things. The first is an AssetLicensesProvider.MetroFactory
            // over the encryption service and the direct-logout presenter with 3. The second is
            // the direct-logout view provider. The same two direct-logout fields appear together
            // again in the PreferencesRootNode and HomeFlowNode entries.
            put(
                ChooseSelfVerificationModeNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        15,
                        RequestDetails(
                            AssetLicensesProvider.MetroFactory(
                                providesEncryptionServiceProvider, directLogoutPresenterProvider, 3
                            ),
                            defaultDirectLogoutViewProvider
                        )
                    )
                ).invoke()
            )
            // BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance) is called four times
            // here, once per consumer. The three DefaultKnockRoom.MetroFactory calls over the
            // client differ only in their integers, 0, 6 and 7. The invite view and the
            // decline-and-block entry point are the same provider fields the HomeFlowNode entry
            // receives.
            put(
                JoinRoomFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        18,
                        PollRepository(
                            RoomListDataSource.MetroFactory(
                                BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                defaultJoinRoomProvider,
                                DefaultKnockRoom.MetroFactory(BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance), 0),
                                DefaultKnockRoom.MetroFactory(BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance), 6),
                                DefaultKnockRoom.MetroFactory(BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance), 7),
                                acceptDeclineInvitePresenterProvider,
                                sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                                providesSeenInvitesStoreProvider
                            ),
                            defaultAcceptDeclineInviteViewProvider,
                            defaultDeclineAndBlockEntryPointProvider
                        )
                    )
                ).invoke()
            )
            // Its only dependency is joinedRoomInstanceProvider inside a one-argument
            // StartChatFlowNode.MetroFactory. Several entries, SecurityAndPrivacyFlowNode among
            // them, reuse that one-argument shape around different providers.
            put(
                RolesAndPermissionsFlowNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(15, StartChatFlowNode.MetroFactory(joinedRoomInstanceProvider))
                ).invoke()
            )
            // RootPresenter.MetroFactory gets five arguments: the session scope, two poll action
            // providers, an inner LeaveRoomPresenter.MetroFactory (poll content state factory,
            // date formatter, app dispatchers, 6), and joinedRoomInstanceProvider. Kotlin matches
            // these by position, so reordering them changes which dependency fills each slot.
            put(
                PollHistoryNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        1,
                        LogoutNode.MetroFactory(
                            RootPresenter.MetroFactory(
                                providesSessionCoroutineScopeProvider,
                                defaultSendPollResponseActionProvider,
                                defaultEndPollActionProvider,
                                LeaveRoomPresenter.MetroFactory(
                                    defaultPollContentStateFactoryProvider,
                                    defaultDateFormatterProvider,
                                    sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                    6
                                ),
                                joinedRoomInstanceProvider
                            )
                        )
                    )
                ).invoke()
            )
            // Every dependency here comes from sessionGraphImpl.appGraphImpl: the authentication
            // service, an account-provider data source combined with the JSON provider and 16, and
            // build metadata. The entry reads no field of this graph and no direct provider of
            // sessionGraphImpl.
            put(
                CreateAccountNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        13,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                CreateAccountPresenter.Factory.Impl(
                                    PollRepository(
                                        sessionGraphImpl.appGraphImpl.rustMatrixAuthenticationServiceProvider,
                                        AssetLicensesProvider.MetroFactory(
                                            sessionGraphImpl.appGraphImpl.accountProviderDataSourceProvider,
                                            sessionGraphImpl.appGraphImpl.defaultJsonProvider,
                                            16
                                        ),
                                        sessionGraphImpl.appGraphImpl.providesBuildMetaProvider
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // providesSessionCoroutineScopeProvider is passed twice: inside
            // RetrofitFactory.MetroFactory with the encryption service and 4, and again directly
            // to PollRepository. Both consumers draw from one provider. The session enterprise
            // service comes last.
            put(
                ResetIdentityFlowNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        2,
                        PollRepository(
                            RetrofitFactory.MetroFactory(
                                providesEncryptionServiceProvider, providesSessionCoroutineScopeProvider, 4
                            ),
                            providesSessionCoroutineScopeProvider,
                            defaultSessionEnterpriseServiceProvider
                        )
                    )
                ).invoke()
            )
            // The presenter factory gets the matrix client, through its own
            // BaseDoubleCheckKt.invoke call, and the room alias helper. The alias helper is also
            // read by the EditRoomAddressNode entry and, twice, by the ConfigureRoomNode entry.
            put(
                JoinRoomByAddressNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        18,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                JoinRoomByAddressPresenter.Factory.Impl(
                                    AddPeopleNode.MetroFactory(
                                        BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                        defaultRoomAliasHelperProvider
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // Built solely from the app-level OIDC lifecycle token manager provider, so this entry
            // reads no field of RoomGraphImpl and cannot fail on an unassigned lateinit.
            put(
                OidcLifecycleDebugNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        7,
                        StartChatFlowNode.MetroFactory(sessionGraphImpl.appGraphImpl.defaultOidcLifecycleTokenManagerProvider)
                    )
                ).invoke()
            )
            // SimpleVideoEncoder receives eight providers in a fixed order: the messages and
            // forward entry points, navigation state, session scope, matrix client, active rooms
            // holder, analytics and the room graph factory. The active rooms holder is the same
            // app-level provider the ShareNode presenter uses.
            put(
                JoinedRoomLoadedFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        7,
                        SimpleVideoEncoder(
                            defaultMessagesEntryPointProvider,
                            defaultForwardEntryPointProvider,
                            sessionGraphImpl.appGraphImpl.defaultAppNavigationStateServiceProvider,
                            providesSessionCoroutineScopeProvider,
                            BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                            sessionGraphImpl.appGraphImpl.defaultActiveRoomsHolderProvider,
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                            defaultRoomGraphFactoryProvider
                        )
                    )
                ).invoke()
            )
            // Unlike the other AboutNode_AssistedFactory.Impl entries, which pass a bare integer,
            // this one passes a GsonNumberPolicy constructed with 24. That object is created anew
            // on every map build.
            put(AboutNode::class, InstanceFactory(0, AboutNode_AssistedFactory.Impl(GsonNumberPolicy(24))).invoke())
            // The first of eight entries that build AboutNode_AssistedFactory.Impl from a bare
            // integer and no providers. The others include ShowQrCodeNode, CodeConfirmationNode,
            // ErrorNode and RootNode. No two of them pass the same integer, and the integer is the
            // only argument that differs between them.
            put(DependenciesDetailsNode::class, InstanceFactory(0, AboutNode_AssistedFactory.Impl(1)).invoke())
            // Its sole dependency is the create-room entry point provider. The SpaceFlowNode and
            // LoggedInFlowNode entries also read that provider, each among many other arguments.
            put(
                StartChatFlowNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(17, StartChatFlowNode.MetroFactory(defaultCreateRoomEntryPointProvider))
                ).invoke()
            )
            // RoomDetailsViewKt.create takes twelve arguments. Nine are providers from this graph
            // and the app graph. The last three are INSTANCE objects of MetroFactory classes
            // rather than fields, so the same objects go in on every build.
            put(
                RoomDetailsFlowNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        21,
                        RoomDetailsViewKt.create(
                            defaultElementCallEntryPointProvider,
                            joinedRoomInstanceProvider,
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                            defaultMessagesEntryPointProvider,
                            defaultKnockRequestsListEntryPointProvider,
                            defaultMediaViewerEntryPointProvider,
                            defaultOutgoingVerificationEntryPointProvider,
                            defaultReportRoomEntryPointProvider,
                            defaultChangeRoomMemberRolesEntyPointProvider,
                            DefaultRolesAndPermissionsEntryPoint.MetroFactory.INSTANCE,
                            DefaultSecurityAndPrivacyEntryPoint.MetroFactory.INSTANCE,
                            DefaultRoomDetailsEditEntryPoint.MetroFactory.INSTANCE
                        )
                    )
                ).invoke()
            )
            // A providerless AboutNode_AssistedFactory.Impl entry with 4. Like
            // CodeConfirmationNode and ErrorNode, whose classes come from the same linknewdevice
            // screens package, it takes nothing from any graph.
            put(ShowQrCodeNode::class, InstanceFactory(0, AboutNode_AssistedFactory.Impl(4)).invoke())
            // ViewFolderFlowNode_AssistedFactory.Impl takes no arguments, so this entry depends on
            // no provider. The LockScreenFlowNode, DependenciesFlowNode, SecureBackupFlowNode and
            // CreateRoomFlowNode entries have the same shape.
            put(ViewFolderFlowNode::class, InstanceFactory(0, ViewFolderFlowNode_AssistedFactory.Impl()).invoke())
            // Mixes app-level providers (account providers, OAuth action flow, app coroutine
            // scope, classic connection) with the OAuth intent resolver, the redirect URL provider
            // and the preferences entry point. The scope here is the app-level one, not
            // providesSessionCoroutineScopeProvider.
            put(
                LoginFlowNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        5,
                        LoginFlowNode.MetroFactory(
                            sessionGraphImpl.appGraphImpl.accountProviderDataSourceProvider,
                            sessionGraphImpl.appGraphImpl.defaultOAuthActionFlowProvider,
                            defaultOAuthIntentResolverProvider,
                            defaultOAuthRedirectUrlProvider,
                            sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider,
                            sessionGraphImpl.appGraphImpl.defaultElementClassicConnectionProvider,
                            defaultPreferencesEntryPointProvider
                        )
                    )
                ).invoke()
            )
            // Reads sessionGraphImpl.linkNewMobileHandlerProvider, the same session-level handler
            // the LinkNewDeviceRootNode and LinkNewDeviceFlowNode entries read. All three entries
            // use one provider object.
            put(
                EnterNumberNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        23,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                EnterNumberPresenter.Factory.Impl(
                                    StartChatFlowNode.MetroFactory(sessionGraphImpl.linkNewMobileHandlerProvider)
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // Pool(18, ...) wraps a LoggedInPresenter.MetroFactory whose ninth and last argument
            // is 0. The NotificationSettingsNode entry builds the same factory class from a
            // different provider list that ends in 1.
            put(
                LoggedInNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        4,
                        Pool(
                            18,
                            LoggedInPresenter.MetroFactory(
                                BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                providesSyncServiceProvider,
                                sessionGraphImpl.appGraphImpl.defaultPushServiceProvider,
                                providesSessionVerificationServiceProvider,
                                sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                                providesEncryptionServiceProvider,
                                sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                                sessionGraphImpl.appGraphImpl.defaultNetworkMonitorProvider,
                                0
                            )
                        )
                    )
                ).invoke()
            )
            // Scope.SessionPair(10, ...) pairs a twelve-argument PreferencesRootViewKt.create with
            // the direct-logout view. Inside are two factories built only for this entry: an
            // AssetLicensesProvider.MetroFactory over the string provider and build metadata with
            // 28, and a DefaultReportRoom.MetroFactory over build metadata with 5.
            put(
                PreferencesRootNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        11,
                        Scope.SessionPair(
                            10,
                            PreferencesRootViewKt.create(
                                BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                providesSessionVerificationServiceProvider,
                                sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                                AssetLicensesProvider.MetroFactory(
                                    androidStringProvider, sessionGraphImpl.appGraphImpl.providesBuildMetaProvider, 28
                                ),
                                sessionGraphImpl.appGraphImpl.provideSnackbarDispatcherProvider,
                                defaultIndicatorServiceProvider,
                                directLogoutPresenterProvider,
                                DefaultReportRoom.MetroFactory(sessionGraphImpl.appGraphImpl.providesBuildMetaProvider, 5),
                                defaultRageshakeFeatureAvailabilityProvider,
                                sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                                sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider,
                                defaultSessionEnterpriseServiceProvider
                            ),
                            defaultDirectLogoutViewProvider
                        )
                    )
                ).invoke()
            )
            // A no-argument assisted factory, so this entry reads no field and no parent provider.
            put(LockScreenFlowNode::class, InstanceFactory(0, LockScreenFlowNode_AssistedFactory.Impl()).invoke())
            // A providerless AboutNode_AssistedFactory.Impl with 2. Swapping its integer with
            // another AboutNode_AssistedFactory entry would make the two identical except for
            // their keys.
            put(CodeConfirmationNode::class, InstanceFactory(0, AboutNode_AssistedFactory.Impl(2)).invoke())
            // The same one-argument StartChatFlowNode.MetroFactory over joinedRoomInstanceProvider
            // that RolesAndPermissionsFlowNode uses. The two entries differ only in the outer
            // assisted factory class and its integer.
            put(
                SecurityAndPrivacyFlowNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(6, StartChatFlowNode.MetroFactory(joinedRoomInstanceProvider))
                ).invoke()
            )
            // The presenter factory, built from the joined room and the notification settings
            // service, goes in as an uninvoked InstanceFactory. ForwardMessagesNode.MetroFactory
            // pairs it with analytics. The ShowLocationNode and SecureBackupSetupNode entries use
            // the same two-argument pairing.
            put(
                RoomNotificationSettingsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        26,
                        ForwardMessagesNode.MetroFactory(
                            InstanceFactory(
                                0,
                                RoomNotificationSettingsPresenter.Factory.Impl(
                                    NotLoggedInFlowNode.MetroFactory(
                                        joinedRoomInstanceProvider, providesNotificationSettingsServiceProvider
                                    )
                                )
                            ),
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider
                        )
                    )
                ).invoke()
            )
            // The app context is read through BaseDoubleCheckKt.invoke and combined with the app
            // dispatchers and 0. The result is wrapped twice, first by
            // DefaultTestPush.MetroFactory with 2 and then by Pool with 28. No field of this graph
            // is read.
            put(
                DependencyLicensesListNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        20,
                        Pool(
                            28,
                            DefaultTestPush.MetroFactory(
                                AssetLicensesProvider.MetroFactory(
                                    BaseDoubleCheckKt.invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                                    sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                    0
                                ),
                                2
                            )
                        )
                    )
                ).invoke()
            )
            // A providerless AboutNode_AssistedFactory.Impl with 9. By contrast, the
            // ResetIdentityFlowNode and ResetIdentityPasswordNode entries both take providers.
            put(ResetIdentityRootNode::class, InstanceFactory(0, AboutNode_AssistedFactory.Impl(9)).invoke())
            // Three wrapping levels. PollRepository.MetroFactory over the joined room and timeline
            // controller becomes a Factory.Impl inside an InstanceFactory. That feeds
            // CreatePollPresenter.MetroFactory, whose Factory.Impl is wrapped again for
            // ShareNode.MetroFactory. Analytics is passed at two levels, so the presenter and the
            // node read the same provider.
            put(
                CreatePollNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        28,
                        ShareNode.MetroFactory(
                            InstanceFactory(
                                0,
                                CreatePollPresenter.Factory.Impl(
                                    CreatePollPresenter.MetroFactory(
                                        InstanceFactory(
                                            0,
                                            PollRepository.Factory.Impl(
                                                PollRepository.MetroFactory(joinedRoomInstanceProvider, timelineControllerProvider)
                                            )
                                        ),
                                        sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                                        defaultMessageComposerContextProvider
                                    )
                                )
                            ),
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider
                        )
                    )
                ).invoke()
            )
            // A user-list presenter factory over the matrix client is wrapped uninvoked. It is
            // then passed, with the user repository, the start-DM action, build metadata and 3, to
            // DefaultAcceptInvite.MetroFactory. The invite-friends use case provider is shared
            // with the HomeFlowNode entry.
            put(
                StartChatNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        19,
                        PollRepository(
                            DefaultAcceptInvite.MetroFactory(
                                InstanceFactory(
                                    0,
                                    DefaultUserListPresenter.DefaultUserListFactory.Impl(
                                        StartChatFlowNode.MetroFactory(
                                            BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance)
                                        )
                                    )
                                ),
                                matrixUserRepositoryProvider,
                                defaultStartDMActionProvider,
                                sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                                3
                            ),
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                            defaultInviteFriendsUseCaseProvider
                        )
                    )
                ).invoke()
            )
            // Built only from the app-level PIN code manager and biometric authenticator manager,
            // passed in that order. The PinUnlockNode entry reads the same two managers in both
            // orders within one tree.
            put(
                LockScreenSetupFlowNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        1,
                        NotLoggedInFlowNode.MetroFactory(
                            sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider,
                            sessionGraphImpl.appGraphImpl.defaultBiometricAuthenticatorManagerProvider
                        )
                    )
                ).invoke()
            )
            // MediaGalleryPresenter.MetroFactory gets the matrix client and five media-editing
            // providers, with factoryProvider last. RoomDetailsEditNode passes a similar set to
            // another factory class with factoryProvider and the optimization config in the
            // opposite order, so each call must follow its own class's parameter order.
            put(
                EditUserProfileNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        12,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                EditUserProfilePresenter.Factory.Impl(
                                    MediaGalleryPresenter.MetroFactory(
                                        BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                        defaultPickerProvider,
                                        androidMediaPreProcessorProvider,
                                        defaultTemporaryUriDeleterProvider,
                                        defaultMediaOptimizationConfigProvider,
                                        factoryProvider
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // Needs the app-level image loader holder and cold-start watcher. The loader holder
            // also goes to the LoggedInAppScopeFlowNode and RootFlowNode entries. The cold-start
            // watcher goes to the HomeFlowNode and RootFlowNode entries.
            put(
                NotLoggedInFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        3,
                        NotLoggedInFlowNode.MetroFactory(
                            sessionGraphImpl.appGraphImpl.defaultImageLoaderHolderProvider,
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsColdStartWatcherProvider
                        )
                    )
                ).invoke()
            )
            // RustSendHandle wraps a DefaultReportRoom.MetroFactory over the app-level session
            // store with 17. RustSendHandle around one inner factory is the shape several settings
            // and room entries share further down.
            put(
                AccountSelectNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        26,
                        RustSendHandle(
                            DefaultReportRoom.MetroFactory(sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider, 17)
                        )
                    )
                ).invoke()
            )
            // SyncOrchestrator.MetroFactory takes analytics, the invite-people renderer, the
            // joined room and factoryProvider2, in that order. The AddPeopleNode entry passes
            // factoryProvider2 and the same renderer, in that order, to a different factory class.
            put(
                RoomInviteMembersNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        23,
                        SyncOrchestrator.MetroFactory(
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                            defaultInvitePeopleRendererProvider,
                            joinedRoomInstanceProvider,
                            factoryProvider2
                        )
                    )
                ).invoke()
            )
            // Depends only on the create-poll entry point provider, which the MessagesFlowNode
            // entry also reads.
            put(
                PollHistoryFlowNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(29, StartChatFlowNode.MetroFactory(defaultCreatePollEntryPointProvider))
                ).invoke()
            )
            // The only dependency is the app-level coroutine dispatchers provider. Unlike
            // ResetIdentityFlowNode, no encryption or session provider is passed.
            put(
                ResetIdentityPasswordNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        3,
                        StartChatFlowNode.MetroFactory(sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider)
                    )
                ).invoke()
            )
            // NodeChain takes eleven arguments, the last being 5. The four numbered factory
            // providers go in the order 5, 6, 3, 4, the same sequence the MessagesNode entry uses.
            // The item presenter factories, permalink parser and moderation renderer also recur in
            // MessagesNode.
            put(
                ThreadedMessagesNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        26,
                        NodeChain(
                            joinedRoomInstanceProvider,
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                            factoryProvider5,
                            factoryProvider6,
                            factoryProvider3,
                            factoryProvider4,
                            timelineItemPresenterFactoriesProvider,
                            defaultPermalinkParserProvider,
                            sessionGraphImpl.appGraphImpl.defaultAppNavigationStateServiceProvider,
                            defaultRoomMemberModerationRendererProvider,
                            5
                        )
                    )
                ).invoke()
            )
            // The presenter factory takes spaceSelectionStateHolderProvider, the matrix client,
            // the joined room and feature flags. ManageAuthorizedSpacesNode also reads the
            // selection state holder, so both entries depend on one provider field.
            put(
                SecurityAndPrivacyNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        9,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                SecurityAndPrivacyPresenter.Factory.Impl(
                                    PinnedMessagesListNode.MetroFactory(
                                        spaceSelectionStateHolderProvider,
                                        BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                        joinedRoomInstanceProvider,
                                        sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // The matrix client goes through DefaultReportRoom.MetroFactory with 10 and then
            // RustSendHandle. The same client-plus-integer pairing appears with 26 in
            // RoomDirectoryNode and with 0 in ReportRoomNode.
            put(
                RoomAliasResolverNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        20,
                        RustSendHandle(
                            DefaultReportRoom.MetroFactory(BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance), 10)
                        )
                    )
                ).invoke()
            )
            // A new DefaultBugReportEntryPoint is constructed directly rather than taken from a
            // provider, so each map build creates its own instance.
            put(
                BugReportFlowNode::class,
                InstanceFactory(0, BugReportFlowNode_AssistedFactory.Impl(DefaultBugReportEntryPoint())).invoke()
            )
            // MediaViewerFlickToDismissKt.create gets an uninvoked presenter wrapper and ten
            // providers. One of them is a LeaveRoomPresenter.MetroFactory with 15, which merges
            // the joined room, the media item factory and the post-processor into one slot. The
            // session id and enterprise service sit near the end, as in AttachmentsPreviewNode.
            put(
                MediaViewerNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        29,
                        MediaViewerFlickToDismissKt.create(
                            InstanceFactory(
                                0,
                                MediaViewerPresenter.Factory.Impl(
                                    AddPeopleNode.MetroFactory(joinedRoomInstanceProvider, androidLocalMediaActionsProvider)
                                )
                            ),
                            timelineMediaGalleryDataSourceProvider,
                            LeaveRoomPresenter.MetroFactory(
                                joinedRoomInstanceProvider,
                                timelineMediaItemsFactoryProvider,
                                mediaItemsPostProcessorProvider,
                                15
                            ),
                            providesMatrixMediaLoaderProvider,
                            androidLocalMediaFactoryProvider,
                            sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                            defaultSystemClockProvider,
                            defaultTextFileViewerProvider,
                            defaultAudioFocusProvider,
                            providesSessionIdProvider,
                            defaultEnterpriseServiceProvider
                        )
                    )
                ).invoke()
            )
            // factoryProvider feeds DefaultKnockRoom.MetroFactory with 9, which is wrapped by
            // Pool(29, ...). The KnockRequestsListNode entry uses the same Pool over
            // DefaultKnockRoom shape with other values. Each Pool in the map takes a different
            // first integer.
            put(
                DesktopNoticeNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(22, Pool(29, DefaultKnockRoom.MetroFactory(factoryProvider, 9)))
                ).invoke()
            )
            // The analytics service and build metadata are combined with 2, wrapped by
            // DefaultTestPush.MetroFactory with 7, then passed to LogoutNode.MetroFactory.
            // AnalyticsOptInNode passes the same two providers in the swapped order with 1.
            put(
                AnalyticsSettingsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        4,
                        LogoutNode.MetroFactory(
                            DefaultTestPush.MetroFactory(
                                AssetLicensesProvider.MetroFactory(
                                    sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                                    sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                                    2
                                ),
                                7
                            )
                        )
                    )
                ).invoke()
            )
            // A no-argument assisted factory. DependencyLicensesListNode and
            // DependenciesDetailsNode are separate entries with their own factories.
            put(DependenciesFlowNode::class, InstanceFactory(0, DependenciesFlowNode_AssistedFactory.Impl()).invoke())
            // A providerless AboutNode_AssistedFactory.Impl with 8. No timeline provider is passed
            // here.
            put(EventDebugInfoNode::class, InstanceFactory(0, AboutNode_AssistedFactory.Impl(8)).invoke())
            // The presenter factory is built over AnchoredDraggableState with eleven providers,
            // among them creatorProvider, timeline protection and link presenters, the
            // pinned-events timeline and the HTML converter. The node factory then adds
            // factoryProvider4, the item presenter factories and the permalink parser, which
            // MessagesNode also receives.
            put(
                PinnedMessagesListNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        24,
                        PinnedMessagesListNode.MetroFactory(
                            InstanceFactory(
                                0,
                                PinnedMessagesListPresenter.Factory.Impl(
                                    AnchoredDraggableState(
                                        joinedRoomInstanceProvider,
                                        creatorProvider,
                                        defaultPinnedEventsTimelineProvider,
                                        timelineProtectionPresenterProvider,
                                        linkPresenterProvider,
                                        sessionGraphImpl.appGraphImpl.provideSnackbarDispatcherProvider,
                                        providesSessionCoroutineScopeProvider,
                                        sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                                        sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                                        defaultHtmlConverterProvider,
                                        providesSessionPreferencesStoreProvider
                                    )
                                )
                            ),
                            factoryProvider4,
                            timelineItemPresenterFactoriesProvider,
                            defaultPermalinkParserProvider
                        )
                    )
                ).invoke()
            )
            // The matrix client and the session-level link-new-mobile handler are combined with 7
            // in AssetLicensesProvider.MetroFactory, then wrapped by LogoutNode.MetroFactory.
            put(
                LinkNewDeviceRootNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        24,
                        LogoutNode.MetroFactory(
                            AssetLicensesProvider.MetroFactory(
                                BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                sessionGraphImpl.linkNewMobileHandlerProvider,
                                7
                            )
                        )
                    )
                ).invoke()
            )
            // Uses RoomSelectNode_AssistedFactory.Impl with 2. The three entries built with that
            // class use 0, 1 and 2. This entry and TroubleshootNotificationsNode both pass
            // defaultScreenTrackerProvider next to an uninvoked presenter wrapper.
            put(
                PushHistoryNode::class,
                InstanceFactory(
                    0,
                    RoomSelectNode_AssistedFactory.Impl(
                        2,
                        ShareLocationNode.MetroFactory(
                            InstanceFactory(
                                0,
                                PushHistoryPresenter.Factory.Impl(
                                    AddPeopleNode.MetroFactory(
                                        sessionGraphImpl.appGraphImpl.defaultPushServiceProvider,
                                        BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance)
                                    )
                                )
                            ),
                            defaultScreenTrackerProvider
                        )
                    )
                ).invoke()
            )
            // AnchoredDraggableState gets the matrix client, a ten-argument
            // HomePresenter.MetroFactory and nine more providers. HomePresenter nests a
            // seventeen-argument RoomListContextMenuKt.create. BaseDoubleCheckKt.invoke runs
            // separately at seven client sites and four context sites.
            // providesSeenInvitesStoreProvider appears twice, so separate consumers share one
            // field. RoomDetailsNode builds the same HomePresenter.MetroFactory class from a
            // different ten arguments.
            put(
                HomeFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        16,
                        AnchoredDraggableState(
                            BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                            HomePresenter.MetroFactory(
                                BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                providesSyncServiceProvider,
                                sessionGraphImpl.appGraphImpl.provideSnackbarDispatcherProvider,
                                defaultIndicatorServiceProvider,
                                RoomListContextMenuKt.create(
                                    BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                    leaveRoomPresenterProvider,
                                    sessionGraphImpl.roomListDataSourceProvider,
                                    LinkPresenter.MetroFactory(1),
                                    SendQueues.MetroFactory(
                                        InstanceFactory(
                                            0,
                                            MessageSearchDataSource.Factory.Impl(
                                                Pool(
                                                    24,
                                                    MatrixSessionCache.MetroFactory(
                                                        BaseDoubleCheckKt.invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                                                        sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider,
                                                        BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                                        1
                                                    )
                                                )
                                            )
                                        ),
                                        AssetLicensesProvider.MetroFactory(
                                            sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
                                            BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                            4
                                        ),
                                        3
                                    ),
                                    providesSessionPreferencesStoreProvider,
                                    sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                                    acceptDeclineInvitePresenterProvider,
                                    sessionGraphImpl.appGraphImpl.fullScreenIntentPermissionsPresenterProvider,
                                    LoginHelper.MetroFactory(
                                        defaultPushDataStoreProvider,
                                        DefaultOAuthRedirectUrlProvider.MetroFactory(defaultPushDataStoreProvider, 11),
                                        SendQueues.MetroFactory(
                                            BaseDoubleCheckKt.invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                                            VideoCompressor.MetroFactory(
                                                BaseDoubleCheckKt.invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                                                22
                                            ),
                                            16
                                        ),
                                        7
                                    ),
                                    sessionGraphImpl.appGraphImpl.defaultNotificationDrawerManagerProvider,
                                    defaultAppPreferencesStoreProvider,
                                    providesSeenInvitesStoreProvider,
                                    defaultAnnouncementServiceProvider,
                                    sessionGraphImpl.appGraphImpl.defaultAnalyticsColdStartWatcherProvider,
                                    DefaultKnockRoom.MetroFactory(BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance), 5),
                                    sessionGraphImpl.appGraphImpl.defaultOuterUnreadCountServiceProvider
                                ),
                                AssetLicensesProvider.MetroFactory(
                                    BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                    providesSeenInvitesStoreProvider,
                                    5
                                ),
                                directLogoutPresenterProvider,
                                defaultRageshakeFeatureAvailabilityProvider,
                                sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider,
                                MatrixSessionCache.MetroFactory(
                                    BaseDoubleCheckKt.invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                                    sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider,
                                    sessionGraphImpl.appGraphImpl.defaultUserPushStoreFactoryProvider,
                                    11
                                )
                            ),
                            defaultInviteFriendsUseCaseProvider,
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                            defaultAcceptDeclineInviteViewProvider,
                            defaultDirectLogoutViewProvider,
                            defaultReportRoomEntryPointProvider,
                            defaultDeclineAndBlockEntryPointProvider,
                            defaultChangeRoomMemberRolesEntyPointProvider,
                            internalLeaveRoomRendererProvider,
                            providesSessionCoroutineScopeProvider
                        )
                    )
                ).invoke()
            )
            // Scope.SessionPair(12, ...) pairs analytics with a DefaultFtueService.MetroFactory
            // over the joined room, media-editing providers, factoryProvider, the optimization
            // config and 2. The media set mirrors EditUserProfileNode's but starts from the joined
            // room instead of the matrix client.
            put(
                RoomDetailsEditNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        27,
                        Scope.SessionPair(
                            12,
                            DefaultFtueService.MetroFactory(
                                joinedRoomInstanceProvider,
                                defaultPickerProvider,
                                androidMediaPreProcessorProvider,
                                defaultTemporaryUriDeleterProvider,
                                factoryProvider,
                                defaultMediaOptimizationConfigProvider,
                                2
                            ),
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider
                        )
                    )
                ).invoke()
            )
            // Its only dependency is defaultRoomGraphFactoryProvider, the same provider the
            // JoinedRoomLoadedFlowNode entry passes last to SimpleVideoEncoder.
            put(
                ChangeRoomMemberRolesRootNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(18, StartChatFlowNode.MetroFactory(defaultRoomGraphFactoryProvider))
                ).invoke()
            )
            // A no-argument factory. The other SecureBackup entries (root, setup, disable, enter
            // recovery key) each read providesEncryptionServiceProvider themselves.
            put(SecureBackupFlowNode::class, InstanceFactory(0, SecureBackupFlowNode_AssistedFactory.Impl()).invoke())
            // A presenter factory over the joined room and the app-level snackbar dispatcher,
            // wrapped uninvoked for SignedOutNode.MetroFactory. NotLoggedInFlowNode.MetroFactory
            // also serves LoginPasswordNode and RoomNotificationSettingsNode with other provider
            // pairs.
            put(
                ReportMessageNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        25,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                ReportMessagePresenter.Factory.Impl(
                                    NotLoggedInFlowNode.MetroFactory(
                                        joinedRoomInstanceProvider,
                                        sessionGraphImpl.appGraphImpl.provideSnackbarDispatcherProvider
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // CreatePollPresenter.MetroFactory takes three providers here: the matrix client, the
            // joined room and the alias helper. In CreatePollNode the same class takes a poll
            // repository wrapper, analytics and the composer context, so its arguments belong to
            // each call site alone.
            put(
                EditRoomAddressNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        7,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                EditRoomAddressPresenter.Factory.Impl(
                                    CreatePollPresenter.MetroFactory(
                                        BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                        joinedRoomInstanceProvider,
                                        defaultRoomAliasHelperProvider
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // The presenter factory gets eleven providers, including factoryProvider7, location
            // actions, the duration formatter and two session-level live-location providers.
            // ShowLocationNode reads factoryProvider7, the location actions and the live-location
            // share manager too, so both entries share those providers.
            put(
                ShareLocationNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        26,
                        ShareLocationNode.MetroFactory(
                            InstanceFactory(
                                0,
                                ShareLocationPresenter.Factory.Impl(
                                    AnchoredDraggableState(
                                        factoryProvider7,
                                        joinedRoomInstanceProvider,
                                        sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                                        defaultMessageComposerContextProvider,
                                        androidLocationActionsProvider,
                                        sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                                        sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                                        BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                        sessionGraphImpl.appGraphImpl.defaultDurationFormatterProvider,
                                        sessionGraphImpl.defaultActiveLiveLocationShareManagerProvider,
                                        sessionGraphImpl.liveLocationStoreProvider
                                    )
                                )
                            ),
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider
                        )
                    )
                ).invoke()
            )
            // The matrix client goes through DefaultKnockRoom.MetroFactory with 17 into
            // LogoutNode.MetroFactory. No encryption or logout provider is passed to this entry.
            put(
                AccountDeactivationNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        20,
                        LogoutNode.MetroFactory(
                            DefaultKnockRoom.MetroFactory(BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance), 17)
                        )
                    )
                ).invoke()
            )
            // SendQueues.MetroFactory joins the app dispatchers with a
            // DefaultReportRoom.MetroFactory over the matrix client and 26, under the integer 11.
            // RustSendHandle then wraps the result.
            put(
                RoomDirectoryNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        28,
                        RustSendHandle(
                            SendQueues.MetroFactory(
                                sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                DefaultReportRoom.MetroFactory(BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance), 26),
                                11
                            )
                        )
                    )
                ).invoke()
            )
            // SimpleVideoEncoder takes eight login-side providers here, including
            // loginHelperProvider and the app context through DefaultKnockRoom.MetroFactory with
            // 15. JoinedRoomLoadedFlowNode builds the same class from eight different providers,
            // so this class's argument lists are specific to each entry.
            put(
                OnBoardingNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        15,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                OnBoardingPresenter.Factory.Impl(
                                    SimpleVideoEncoder(
                                        sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                                        defaultEnterpriseServiceProvider,
                                        defaultAccountProviderAccessControlProvider,
                                        defaultRageshakeFeatureAvailabilityProvider,
                                        loginHelperProvider,
                                        DefaultKnockRoom.MetroFactory(
                                            BaseDoubleCheckKt.invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                                            15
                                        ),
                                        sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider,
                                        sessionGraphImpl.appGraphImpl.accountProviderDataSourceProvider
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // The joined room and analytics are combined with 2 in RetrofitFactory.MetroFactory,
            // then wrapped in RustSendHandle.
            put(
                ChangeRoomPermissionsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        16,
                        RustSendHandle(
                            RetrofitFactory.MetroFactory(
                                joinedRoomInstanceProvider,
                                sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                                2
                            )
                        )
                    )
                ).invoke()
            )
            // The app-level classic connection and session store are combined with 15. The
            // LoginFlowNode and LoginWithClassicNode entries also read
            // defaultElementClassicConnectionProvider.
            put(
                ClassicFlowNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        9,
                        LogoutNode.MetroFactory(
                            AssetLicensesProvider.MetroFactory(
                                sessionGraphImpl.appGraphImpl.defaultElementClassicConnectionProvider,
                                sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider,
                                15
                            )
                        )
                    )
                ).invoke()
            )
            // Reads the lateinit changeServerPresenterProvider with the enterprise service and 13.
            // That field must be assigned before the map is built, and SearchAccountProviderNode
            // reads it as well.
            put(
                ChangeAccountProviderNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        7,
                        LogoutNode.MetroFactory(
                            AssetLicensesProvider.MetroFactory(
                                changeServerPresenterProvider, defaultEnterpriseServiceProvider, 13
                            )
                        )
                    )
                ).invoke()
            )
            // factoryProvider, the app scope, the permission state and the build-version provider
            // go into SyncOrchestrator.MetroFactory. The app-level coroutine scope is used here,
            // not the session one.
            put(
                NotificationsOptInNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        13,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                NotificationsOptInPresenter.Factory.Impl(
                                    SyncOrchestrator.MetroFactory(
                                        factoryProvider,
                                        sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider,
                                        sessionGraphImpl.appGraphImpl.defaultPermissionStateProvider,
                                        defaultBuildVersionSdkIntProvider
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // The encryption service and build metadata are combined with 3 in
            // RetrofitFactory.MetroFactory. SecureBackupRootNode pairs the same two providers with
            // the snackbar dispatcher in a different factory class.
            put(
                SecureBackupDisableNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        29,
                        RustSendHandle(
                            RetrofitFactory.MetroFactory(
                                providesEncryptionServiceProvider,
                                sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                                3
                            )
                        )
                    )
                ).invoke()
            )
            // MessagesViewKt.create takes eighteen arguments and reads baseRoomInstanceProvider,
            // not the joined room. The profiles cache, the names cache and the mention span theme
            // are passed directly and again inside LogoutPresenter.MetroFactory with 10, so the
            // flow node and that inner factory share those providers.
            put(
                MessagesFlowNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        21,
                        MessagesViewKt.create(
                            providesRoomListServiceProvider,
                            providesSessionIdProvider,
                            defaultCreatePollEntryPointProvider,
                            defaultElementCallEntryPointProvider,
                            defaultMediaViewerEntryPointProvider,
                            defaultForwardEntryPointProvider,
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                            defaultLocationServiceProvider,
                            baseRoomInstanceProvider,
                            roomMemberProfilesCacheProvider,
                            roomNamesCacheProvider,
                            LogoutPresenter.MetroFactory(
                                defaultMentionSpanFormatterProvider,
                                sessionGraphImpl.mentionSpanThemeProvider,
                                roomMemberProfilesCacheProvider,
                                roomNamesCacheProvider,
                                10
                            ),
                            sessionGraphImpl.mentionSpanThemeProvider,
                            defaultPinnedEventsTimelineProvider,
                            timelineControllerProvider,
                            defaultKnockRequestsListEntryPointProvider,
                            defaultDateFormatterProvider,
                            sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
                        )
                    )
                ).invoke()
            )
            // UserProfileNode.MetroFactory takes account providers, build metadata and
            // loginHelperProvider here. The UserProfileNode and RoomMemberDetailsNode entries give
            // the same class analytics, the permalink builder and a third provider.
            put(
                ConfirmAccountProviderNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        12,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                ConfirmAccountProviderPresenter.Factory.Impl(
                                    UserProfileNode.MetroFactory(
                                        sessionGraphImpl.appGraphImpl.accountProviderDataSourceProvider,
                                        sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                                        loginHelperProvider
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // HomePresenter.MetroFactory is built from ten room-side providers, including the
            // lateinit provideRoomMemberDetailsPresenterFactoryProvider. It is then combined in
            // SelectClause1Impl with baseRoomInstanceProvider, analytics, the leave-room renderer
            // and 7.
            put(
                RoomDetailsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        22,
                        SelectClause1Impl(
                            HomePresenter.MetroFactory(
                                BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                joinedRoomInstanceProvider,
                                providesNotificationSettingsServiceProvider,
                                provideRoomMemberDetailsPresenterFactoryProvider,
                                leaveRoomPresenterProvider,
                                roomCallStatePresenterProvider,
                                sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                                sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider,
                                defaultAppPreferencesStoreProvider
                            ),
                            baseRoomInstanceProvider,
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                            internalLeaveRoomRendererProvider,
                            7
                        )
                    )
                ).invoke()
            )
            // Depends only on build metadata, passed through DefaultKnockRoom.MetroFactory with
            // 14.
            put(
                MissingKeyBackupNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        11,
                        LogoutNode.MetroFactory(
                            DefaultKnockRoom.MetroFactory(sessionGraphImpl.appGraphImpl.providesBuildMetaProvider, 14)
                        )
                    )
                ).invoke()
            )
            // A providerless AboutNode_AssistedFactory.Impl with 6. The OAuth providers are passed
            // to the LoginFlowNode entry, not to this one.
            put(OAuthWebViewNode::class, InstanceFactory(0, AboutNode_AssistedFactory.Impl(6)).invoke())
            // factoryProvider2 and the invite-people renderer go to AddPeopleNode.MetroFactory.
            // RoomInviteMembersNode passes both again alongside analytics and the joined room.
            put(
                AddPeopleNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        9,
                        AddPeopleNode.MetroFactory(factoryProvider2, defaultInvitePeopleRendererProvider)
                    )
                ).invoke()
            )
            // Retrofit is constructed with six arguments. The third is
            // BaseDoubleCheckKt.invoke(thisGraphInstance), which makes this the one entry that
            // passes a RoomGraphImpl into a node factory. The others are the joined room, a
            // VideoCompressor.MetroFactory over the matrix client with 4, two entry points and the
            // session scope.
            put(
                SpaceFlowNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        11,
                        Retrofit(
                            joinedRoomInstanceProvider,
                            VideoCompressor.MetroFactory(BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance), 4),
                            BaseDoubleCheckKt.invoke(thisGraphInstance),
                            defaultCreateRoomEntryPointProvider,
                            defaultChangeRoomMemberRolesEntyPointProvider,
                            providesSessionCoroutineScopeProvider
                        )
                    )
                ).invoke()
            )
            // The presenter factory is built over a seven-argument LoginFlowNode.MetroFactory,
            // including the string provider, the date formatter and the joined room. The node
            // factory then adds analytics.
            put(
                ShowLocationNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        27,
                        ForwardMessagesNode.MetroFactory(
                            InstanceFactory(
                                0,
                                ShowLocationPresenter.Factory.Impl(
                                    LoginFlowNode.MetroFactory(
                                        factoryProvider7,
                                        androidLocationActionsProvider,
                                        sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                                        defaultDateFormatterProvider,
                                        androidStringProvider,
                                        joinedRoomInstanceProvider,
                                        sessionGraphImpl.defaultActiveLiveLocationShareManagerProvider
                                    )
                                )
                            ),
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider
                        )
                    )
                ).invoke()
            )
            // The presenter factory needs only the session scope. The node factory adds the
            // lateinit defaultRoomSelectEntryPointProvider, which must be assigned first and which
            // ShareNode also reads.
            put(
                ForwardMessagesNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        11,
                        ForwardMessagesNode.MetroFactory(
                            InstanceFactory(
                                0,
                                ForwardMessagesPresenter.Factory.Impl(
                                    StartChatFlowNode.MetroFactory(providesSessionCoroutineScopeProvider)
                                )
                            ),
                            defaultRoomSelectEntryPointProvider
                        )
                    )
                ).invoke()
            )
            // PollRepository combines three factories built over the app dispatchers, each with
            // its own integer: 16, 13 and 5. Two of them also read the app context, each through
            // its own BaseDoubleCheckKt.invoke call.
            put(
                ViewFileNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        24,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                ViewFilePresenter.Factory.Impl(
                                    PollRepository(
                                        DefaultReportRoom.MetroFactory(
                                            sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                            16
                                        ),
                                        LeaveRoomPresenter.MetroFactory(
                                            BaseDoubleCheckKt.invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                                            sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                            sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                                            13
                                        ),
                                        RetrofitFactory.MetroFactory(
                                            BaseDoubleCheckKt.invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                                            sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                            5
                                        )
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // Reads the lateinit preferencesLockScreenStoreProvider with the biometric
            // authenticator manager and 9. LockScreenSettingsNode reads the same store provider.
            put(
                SetupBiometricNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        2,
                        LogoutNode.MetroFactory(
                            AssetLicensesProvider.MetroFactory(
                                preferencesLockScreenStoreProvider,
                                sessionGraphImpl.appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                                9
                            )
                        )
                    )
                ).invoke()
            )
            // Reads the lateinit factoryProvider8, the only entry to do so. RoomMemberDetailsNode
            // uses the same UserProfileNode.MetroFactory shape with
            // provideRoomMemberDetailsPresenterFactoryProvider in the third slot.
            put(
                UserProfileNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        21,
                        UserProfileNode.MetroFactory(
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                            defaultPermalinkBuilderProvider,
                            factoryProvider8
                        )
                    )
                ).invoke()
            )
            // Passes the app graph's own thisGraphInstance, not this graph's field, through
            // BaseDoubleCheckKt.invoke, together with the app dispatchers. The
            // LoggedInAppScopeFlowNode entry reads the same app graph instance.
            put(
                QrCodeLoginFlowNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        6,
                        ForwardMessagesNode.MetroFactory(
                            BaseDoubleCheckKt.invoke(sessionGraphImpl.appGraphImpl.thisGraphInstance),
                            sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
                        )
                    )
                ).invoke()
            )
            // The presenter factory takes loginHelperProvider, the classic connection, account
            // providers and build metadata. loginHelperProvider is also given to the
            // OnBoardingNode, ConfirmAccountProviderNode and ChooseAccountProviderNode entries.
            put(
                LoginWithClassicNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        10,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                LoginWithClassicPresenter.Factory.Impl(
                                    SyncOrchestrator.MetroFactory(
                                        loginHelperProvider,
                                        sessionGraphImpl.appGraphImpl.defaultElementClassicConnectionProvider,
                                        sessionGraphImpl.appGraphImpl.accountProviderDataSourceProvider,
                                        sessionGraphImpl.appGraphImpl.providesBuildMetaProvider
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // RootNavStateFlowFactory.MetroFactory reads two lateinit fields, the lock screen
            // config and the lock screen store, together with the PIN manager, the biometric
            // manager, the app scope and 1. RootFlowNode builds the same class with 0 from
            // session-store providers.
            put(
                LockScreenSettingsNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        29,
                        LogoutNode.MetroFactory(
                            RootNavStateFlowFactory.MetroFactory(
                                providesLockScreenConfigProvider,
                                sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider,
                                preferencesLockScreenStoreProvider,
                                sessionGraphImpl.appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                                sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider,
                                1
                            )
                        )
                    )
                ).invoke()
            )
            // The presenter reads baseRoomInstanceProvider, the gallery data source, the local
            // media factory and actions, the media loader and the snackbar dispatcher. The node
            // factory adds mediaItemPresenterFactoriesProvider. The data source and media loader
            // are the same fields MediaViewerNode reads.
            put(
                MediaGalleryNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        27,
                        ShareNode.MetroFactory(
                            InstanceFactory(
                                0,
                                MediaGalleryPresenter.Factory.Impl(
                                    MediaGalleryPresenter.MetroFactory(
                                        baseRoomInstanceProvider,
                                        timelineMediaGalleryDataSourceProvider,
                                        androidLocalMediaFactoryProvider,
                                        providesMatrixMediaLoaderProvider,
                                        androidLocalMediaActionsProvider,
                                        sessionGraphImpl.appGraphImpl.provideSnackbarDispatcherProvider
                                    )
                                )
                            ),
                            mediaItemPresenterFactoriesProvider
                        )
                    )
                ).invoke()
            )
            // The string provider, feature flags and the lateinit defaultClearCacheUseCaseProvider
            // are combined with 8, then wrapped in RustSendHandle. DeveloperSettingsNode reads the
            // same clear-cache provider.
            put(
                LabsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        0,
                        RustSendHandle(
                            LeaveRoomPresenter.MetroFactory(
                                androidStringProvider,
                                sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                                defaultClearCacheUseCaseProvider,
                                8
                            )
                        )
                    )
                ).invoke()
            )
            // Depends only on the media viewer entry point provider, which the
            // RoomDetailsFlowNode, MessagesFlowNode and UserProfileFlowNode entries share.
            put(
                MediaGalleryFlowNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(28, StartChatFlowNode.MetroFactory(defaultMediaViewerEntryPointProvider))
                ).invoke()
            )
            // LogoutPresenter.MetroFactory takes the matrix client, encryption service, work
            // manager scheduler, web view session cleaner and 0. PinUnlockNode builds the same
            // class with 1 from session-store and token-manager providers.
            put(
                LogoutNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        0,
                        LogoutNode.MetroFactory(
                            LogoutPresenter.MetroFactory(
                                BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                providesEncryptionServiceProvider,
                                sessionGraphImpl.appGraphImpl.defaultWorkManagerSchedulerProvider,
                                sessionGraphImpl.appGraphImpl.defaultWebViewSessionCleanerProvider,
                                0
                            )
                        )
                    )
                ).invoke()
            )
            // SamplingContext(8, ...) takes a RetrofitFactory.MetroFactory over the file size
            // formatter and app dispatchers with 6, plus build metadata. The result becomes the
            // folder presenter factory, wrapped uninvoked for the node.
            put(
                ViewFolderNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        25,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                ViewFolderPresenter.Factory.Impl(
                                    SamplingContext(
                                        8,
                                        RetrofitFactory.MetroFactory(
                                            androidFileSizeFormatterProvider,
                                            sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                            6
                                        ),
                                        sessionGraphImpl.appGraphImpl.providesBuildMetaProvider
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // LogoutPresenter.MetroFactory with 4 takes the joined room, dispatchers,
            // roomMemberModerationPresenterProvider and encryption. The moderation renderer passed
            // last is also read by the ThreadedMessagesNode and MessagesNode entries.
            put(
                RoomMemberListNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        24,
                        PollRepository(
                            LogoutPresenter.MetroFactory(
                                joinedRoomInstanceProvider,
                                sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                roomMemberModerationPresenterProvider,
                                providesEncryptionServiceProvider,
                                4
                            ),
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                            defaultRoomMemberModerationRendererProvider
                        )
                    )
                ).invoke()
            )
            // A providerless AboutNode_AssistedFactory.Impl with 5. This key is a separate class
            // from RootFlowNode, whose entry carries a twelve-argument tree.
            put(RootNode::class, InstanceFactory(0, AboutNode_AssistedFactory.Impl(5)).invoke())
            // The presenter factory reads only the app-level session store and build metadata.
            // None of this graph's fields or session-level providers are involved.
            put(
                SignedOutNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        10,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                SignedOutPresenter.Factory.Impl(
                                    PollRepository.MetroFactory(
                                        sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider,
                                        sessionGraphImpl.appGraphImpl.providesBuildMetaProvider
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // The session-level linkNewDesktopHandlerProvider is wrapped by
            // DefaultKnockRoom.MetroFactory with 10. The LinkNewDeviceFlowNode entry reads both
            // the desktop and the mobile handler.
            put(
                ScanQrCodeNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        25,
                        LogoutNode.MetroFactory(
                            DefaultKnockRoom.MetroFactory(sessionGraphImpl.linkNewDesktopHandlerProvider, 10)
                        )
                    )
                ).invoke()
            )
            // The joined room, dispatchers and analytics are combined with 11 in
            // LeaveRoomPresenter.MetroFactory, then wrapped in RustSendHandle.
            put(
                RolesAndPermissionsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        19,
                        RustSendHandle(
                            LeaveRoomPresenter.MetroFactory(
                                joinedRoomInstanceProvider,
                                sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                                11
                            )
                        )
                    )
                ).invoke()
            )
            // The matrix client and feature flags are combined with 27 in
            // AssetLicensesProvider.MetroFactory, then wrapped in RustSendHandle.
            put(
                BlockedUsersNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        5,
                        RustSendHandle(
                            AssetLicensesProvider.MetroFactory(
                                BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                                27
                            )
                        )
                    )
                ).invoke()
            )
            // MessagesViewKt.create takes thirteen arguments here, starting with the app context
            // and session scope, against eighteen in MessagesFlowNode.
            // knockRequestsServiceProvider goes into an AssetLicensesProvider.MetroFactory with
            // the session scope and 6, which DefaultTestPush.MetroFactory then wraps with 1.
            put(
                MessagesNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        22,
                        MessagesViewKt.create(
                            BaseDoubleCheckKt.invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                            providesSessionCoroutineScopeProvider,
                            joinedRoomInstanceProvider,
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                            factoryProvider5,
                            factoryProvider6,
                            factoryProvider3,
                            factoryProvider4,
                            timelineItemPresenterFactoriesProvider,
                            defaultMediaPlayerProvider,
                            defaultPermalinkParserProvider,
                            DefaultTestPush.MetroFactory(
                                AssetLicensesProvider.MetroFactory(
                                    knockRequestsServiceProvider, providesSessionCoroutineScopeProvider, 6
                                ),
                                1
                            ),
                            defaultRoomMemberModerationRendererProvider
                        )
                    )
                ).invoke()
            )
            // Reads the lateinit provideRoomMemberDetailsPresenterFactoryProvider as its third
            // argument. RoomDetailsNode reads the same field inside HomePresenter.MetroFactory.
            put(
                RoomMemberDetailsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        25,
                        UserProfileNode.MetroFactory(
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                            defaultPermalinkBuilderProvider,
                            provideRoomMemberDetailsPresenterFactoryProvider
                        )
                    )
                ).invoke()
            )
            // Reads the lateinit defaultLockScreenEntryPointProvider, which FtueFlowNode also
            // receives.
            put(
                PreferencesFlowNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(2, StartChatFlowNode.MetroFactory(defaultLockScreenEntryPointProvider))
                ).invoke()
            )
            // The presenter factory is built over the encryption service alone. The node factory
            // adds the app-level snackbar dispatcher after the uninvoked wrapper.
            put(
                SecureBackupSetupNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        5,
                        ForwardMessagesNode.MetroFactory(
                            InstanceFactory(
                                0,
                                SecureBackupSetupPresenter.Factory.Impl(
                                    StartChatFlowNode.MetroFactory(providesEncryptionServiceProvider)
                                )
                            ),
                            sessionGraphImpl.appGraphImpl.provideSnackbarDispatcherProvider
                        )
                    )
                ).invoke()
            )
            // DecodeUtils.create takes twenty-one arguments, two of them nested factories. One is
            // LeaveRoomPresenter.MetroFactory over media preview, app preferences, session scope
            // and 1. The other is DefaultFtueService.MetroFactory over foreground state, network
            // monitor, room list, analytics, session scope, dispatchers and 3. The session scope
            // therefore appears three times, and the app preferences store, network monitor and
            // analytics twice each.
            put(
                LoggedInFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        2,
                        DecodeUtils.create(
                            defaultPreferencesEntryPointProvider,
                            sessionGraphImpl.appGraphImpl.defaultAppNavigationStateServiceProvider,
                            defaultSecureBackupEntryPointProvider,
                            providesSessionCoroutineScopeProvider,
                            sessionGraphImpl.defaultFtueServiceProvider,
                            BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                            sessionGraphImpl.sendQueuesProvider,
                            LeaveRoomPresenter.MetroFactory(
                                providesMediaPreviewServiceProvider,
                                defaultAppPreferencesStoreProvider,
                                providesSessionCoroutineScopeProvider,
                                1
                            ),
                            defaultSessionEnterpriseServiceProvider,
                            sessionGraphImpl.appGraphImpl.defaultNetworkMonitorProvider,
                            sessionGraphImpl.appGraphImpl.defaultNotificationConversationServiceProvider,
                            providesSyncServiceProvider,
                            defaultEnterpriseServiceProvider,
                            defaultAppPreferencesStoreProvider,
                            sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                            sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                            sessionGraphImpl.appGraphImpl.provideSnackbarDispatcherProvider,
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                            DefaultFtueService.MetroFactory(
                                provideAppForegroundStateServiceProvider,
                                sessionGraphImpl.appGraphImpl.defaultNetworkMonitorProvider,
                                providesRoomListServiceProvider,
                                sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                                providesSessionCoroutineScopeProvider,
                                sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                3
                            ),
                            defaultCreateRoomEntryPointProvider,
                            sessionGraphImpl.defaultActiveLiveLocationShareManagerProvider
                        )
                    )
                ).invoke()
            )
            // The bug reporter provider appears twice. Once it sits inside
            // LogoutPresenter.MetroFactory with the lateinit preferencesCrashDataStoreProvider,
            // the screenshot holder, the app scope and 3. Once it is passed directly as
            // RequestDetails' second argument.
            put(
                BugReportNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        13,
                        RequestDetails(
                            LogoutPresenter.MetroFactory(
                                sessionGraphImpl.appGraphImpl.defaultBugReporterProvider,
                                preferencesCrashDataStoreProvider,
                                sessionGraphImpl.appGraphImpl.defaultScreenshotHolderProvider,
                                sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider,
                                3
                            ),
                            sessionGraphImpl.appGraphImpl.defaultBugReporterProvider
                        )
                    )
                ).invoke()
            )
            // The only entry reading providesSessionCoroutineScopeProvider2 instead of
            // providesSessionCoroutineScopeProvider. It also uses both room providers:
            // joinedRoomInstanceProvider directly, and baseRoomInstanceProvider inside
            // RetrofitFactory.MetroFactory with 1.
            put(
                ChangeRolesNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        17,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                ChangeRolesPresenter.Factory.Impl(
                                    SelectClause1Impl(
                                        joinedRoomInstanceProvider,
                                        RetrofitFactory.MetroFactory(
                                            baseRoomInstanceProvider,
                                            sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                            1
                                        ),
                                        sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                                        providesSessionCoroutineScopeProvider2,
                                        6
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // Reads the lateinit appDeveloperSettingsPresenterProvider. DeveloperSettingsNode
            // passes the same field first into its RoomListDataSource.MetroFactory.
            put(
                AppDeveloperSettingsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(8, StartChatFlowNode.MetroFactory(appDeveloperSettingsPresenterProvider))
                ).invoke()
            )
            // Combines the session-level defaultFtueServiceProvider with the lateinit lock screen
            // entry point. LoggedInFlowNode reads the same FTUE service provider.
            put(
                FtueFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        12,
                        NotLoggedInFlowNode.MetroFactory(
                            sessionGraphImpl.defaultFtueServiceProvider,
                            defaultLockScreenEntryPointProvider
                        )
                    )
                ).invoke()
            )
            // Depends only on the app-level PIN code manager, which SetupPinNode, PinUnlockNode
            // and the lock screen settings and setup entries also read.
            put(
                LockScreenSettingsFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        28,
                        StartChatFlowNode.MetroFactory(sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider)
                    )
                ).invoke()
            )
            // DpKt.create takes twelve arguments. It reads the lateinit
            // preferencesCrashDataStoreProvider and defaultRageshakePreferencesPresenterProvider
            // inside two LeaveRoomPresenter.MetroFactory calls, with 9 and 10.
            // RustSdkMetadata.MetroFactory.INSTANCE is a shared object.
            // IntentResolver.MetroFactory takes two DefaultReportRoom factories: build metadata
            // with 21 and the app context with 13.
            put(
                RootFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        0,
                        DpKt.create(
                            sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider,
                            defaultAccountProviderAccessControlProvider,
                            RootNavStateFlowFactory.MetroFactory(
                                sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider,
                                sessionGraphImpl.appGraphImpl.defaultCacheServiceProvider,
                                sessionGraphImpl.appGraphImpl.matrixSessionCacheProvider,
                                sessionGraphImpl.appGraphImpl.defaultImageLoaderHolderProvider,
                                sessionGraphImpl.appGraphImpl.defaultSessionPreferencesStoreFactoryProvider,
                                0
                            ),
                            sessionGraphImpl.appGraphImpl.matrixSessionCacheProvider,
                            RootPresenter.MetroFactory(
                                LeaveRoomPresenter.MetroFactory(
                                    sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                                    preferencesCrashDataStoreProvider,
                                    defaultRageshakeFeatureAvailabilityProvider,
                                    9
                                ),
                                LeaveRoomPresenter.MetroFactory(
                                    sessionGraphImpl.appGraphImpl.defaultScreenshotHolderProvider,
                                    sessionGraphImpl.appGraphImpl.defaultRageShakeProvider,
                                    defaultRageshakePreferencesPresenterProvider,
                                    10
                                ),
                                sessionGraphImpl.appGraphImpl.defaultAppErrorStateServiceProvider,
                                sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                                RustSdkMetadata.MetroFactory.INSTANCE
                            ),
                            IntentResolver.MetroFactory(
                                DefaultReportRoom.MetroFactory(sessionGraphImpl.appGraphImpl.providesBuildMetaProvider, 21),
                                defaultOAuthIntentResolverProvider,
                                defaultPermalinkParserProvider,
                                DefaultReportRoom.MetroFactory(
                                    BaseDoubleCheckKt.invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                                    13
                                )
                            ),
                            sessionGraphImpl.appGraphImpl.defaultOAuthActionFlowProvider,
                            sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                            defaultAnnouncementServiceProvider,
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsColdStartWatcherProvider,
                            sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider
                        )
                    )
                ).invoke()
            )
            // The encryption service, build metadata and snackbar dispatcher are combined with 12
            // in LeaveRoomPresenter.MetroFactory, then wrapped in RustSendHandle.
            put(
                SecureBackupRootNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        4,
                        RustSendHandle(
                            LeaveRoomPresenter.MetroFactory(
                                providesEncryptionServiceProvider,
                                sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                                sessionGraphImpl.appGraphImpl.provideSnackbarDispatcherProvider,
                                12
                            )
                        )
                    )
                ).invoke()
            )
            // RootPresenter.MetroFactory takes the PIN and biometric managers, a
            // LogoutPresenter.MetroFactory with 1 (session store, session cache, web view cleaner,
            // token manager) and the app scope. Last comes an AssetLicensesProvider.MetroFactory
            // over the same two managers in reversed order with 11.
            put(
                PinUnlockNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        4,
                        LogoutNode.MetroFactory(
                            RootPresenter.MetroFactory(
                                sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider,
                                sessionGraphImpl.appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                                LogoutPresenter.MetroFactory(
                                    sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider,
                                    sessionGraphImpl.appGraphImpl.matrixSessionCacheProvider,
                                    sessionGraphImpl.appGraphImpl.defaultWebViewSessionCleanerProvider,
                                    sessionGraphImpl.appGraphImpl.defaultOidcLifecycleTokenManagerProvider,
                                    1
                                ),
                                sessionGraphImpl.appGraphImpl.providesAppCoroutineScopeProvider,
                                AssetLicensesProvider.MetroFactory(
                                    sessionGraphImpl.appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                                    sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider,
                                    11
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // Two uninvoked InstanceFactory layers. A search data source factory over the room
            // list service and dispatchers feeds the presenter factory, which feeds
            // SignedOutNode.MetroFactory. This entry passes RoomSelectNode_AssistedFactory.Impl
            // the integer 0.
            put(
                RoomSelectNode::class,
                InstanceFactory(
                    0,
                    RoomSelectNode_AssistedFactory.Impl(
                        0,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                RoomSelectPresenter.Factory.Impl(
                                    SignedOutNode.MetroFactory(
                                        InstanceFactory(
                                            0,
                                            RoomSelectSearchDataSource.Factory.Impl(
                                                AddPeopleNode.MetroFactory(
                                                    providesRoomListServiceProvider,
                                                    sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider
                                                )
                                            )
                                        )
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // Person.Builder gets the matrix client twice, directly and inside
            // DefaultReportRoom.MetroFactory with 25, each through its own
            // BaseDoubleCheckKt.invoke call. Analytics and 29 follow.
            put(
                RoomFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        5,
                        Person.Builder(
                            BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                            DefaultReportRoom.MetroFactory(BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance), 25),
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                            29
                        )
                    )
                ).invoke()
            )
            // Depends on the encryption service alone, through DefaultReportRoom.MetroFactory with
            // 11 and then RustSendHandle.
            put(
                SecureBackupEnterRecoveryKeyNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        1,
                        RustSendHandle(DefaultReportRoom.MetroFactory(providesEncryptionServiceProvider, 11))
                    )
                ).invoke()
            )
            // IntentResolver.MetroFactory reads the lateinit lock screen config twice, directly
            // and inside DefaultKnockRoom.MetroFactory with 11. Build metadata, the PIN manager
            // and 2 follow.
            put(
                SetupPinNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        3,
                        LogoutNode.MetroFactory(
                            IntentResolver.MetroFactory(
                                providesLockScreenConfigProvider,
                                DefaultKnockRoom.MetroFactory(providesLockScreenConfigProvider, 11),
                                sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                                sessionGraphImpl.appGraphImpl.defaultPinCodeManagerProvider,
                                2
                            )
                        )
                    )
                ).invoke()
            )
            // Three uninvoked InstanceFactory layers nest here: the video metadata extractor
            // factory inside the media optimization selector factory, inside the attachments
            // presenter factory. defaultMediaOptimizationConfigProvider is read at two levels. The
            // outer SelectClause1Impl adds a RetrofitFactory.MetroFactory over the text file
            // viewer and audio focus with 21, the session id, the enterprise service and 2.
            put(
                AttachmentsPreviewNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        23,
                        SelectClause1Impl(
                            InstanceFactory(
                                0,
                                AttachmentsPreviewPresenter.Factory.Impl(
                                    TooltipPopup(
                                        defaultMediaSenderFactoryProvider,
                                        defaultPermalinkBuilderProvider,
                                        defaultTemporaryUriDeleterProvider,
                                        InstanceFactory(
                                            0,
                                            DefaultMediaOptimizationSelectorPresenter.Factory.Impl(
                                                SelectClause1Impl(
                                                    VideoCompressor.MetroFactory(
                                                        BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                                        9
                                                    ),
                                                    sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                                                    defaultMediaOptimizationConfigProvider,
                                                    InstanceFactory(
                                                        0,
                                                        DefaultVideoMetadataExtractor.Factory.Impl(
                                                            SignedOutNode.MetroFactory(
                                                                BaseDoubleCheckKt.invoke(sessionGraphImpl.appGraphImpl.contextInstance)
                                                            )
                                                        )
                                                    ),
                                                    3
                                                )
                                            )
                                        ),
                                        providesSessionCoroutineScopeProvider,
                                        sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                        defaultMediaOptimizationConfigProvider
                                    )
                                )
                            ),
                            RetrofitFactory.MetroFactory(defaultTextFileViewerProvider, defaultAudioFocusProvider, 21),
                            providesSessionIdProvider,
                            defaultEnterpriseServiceProvider,
                            2
                        )
                    )
                ).invoke()
            )
            // AnnotationManager gets the alias helper twice, directly and through
            // DefaultKnockRoom.MetroFactory with 4. It also gets the matrix client, media picking
            // providers, analytics, factoryProvider, feature flags and the optimization config.
            put(
                ConfigureRoomNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        10,
                        ShareNode.MetroFactory(
                            InstanceFactory(
                                0,
                                ConfigureRoomPresenter.Factory.Impl(
                                    AnnotationManager(
                                        DefaultKnockRoom.MetroFactory(defaultRoomAliasHelperProvider, 4),
                                        BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                        defaultPickerProvider,
                                        androidMediaPreProcessorProvider,
                                        sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                                        factoryProvider,
                                        sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                                        defaultRoomAliasHelperProvider,
                                        defaultMediaOptimizationConfigProvider
                                    )
                                )
                            ),
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider
                        )
                    )
                ).invoke()
            )
            // RequestDetails pairs a DefaultSessionGraphFactory.MetroFactory with the image loader
            // holder. That factory is built over the app graph's thisGraphInstance, read through
            // BaseDoubleCheckKt.invoke.
            put(
                LoggedInAppScopeFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        1,
                        RequestDetails(
                            DefaultSessionGraphFactory.MetroFactory(
                                BaseDoubleCheckKt.invoke(sessionGraphImpl.appGraphImpl.thisGraphInstance)
                            ),
                            sessionGraphImpl.appGraphImpl.defaultImageLoaderHolderProvider
                        )
                    )
                ).invoke()
            )
            // DefaultFtueService.MetroFactory with 1 takes the app and session preference stores,
            // the session-level media preview config store, the session scope, feature flags and
            // build metadata.
            put(
                AdvancedSettingsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        3,
                        LogoutNode.MetroFactory(
                            DefaultFtueService.MetroFactory(
                                defaultAppPreferencesStoreProvider,
                                providesSessionPreferencesStoreProvider,
                                sessionGraphImpl.defaultMediaPreviewConfigStateStoreProvider,
                                providesSessionCoroutineScopeProvider,
                                sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                                sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                                1
                            )
                        )
                    )
                ).invoke()
            )
            // RoomListDataSource.MetroFactory takes eight arguments and reads two lateinit fields,
            // appDeveloperSettingsPresenterProvider and defaultClearCacheUseCaseProvider.
            // androidFileSizeFormatterProvider is passed twice: inside
            // DefaultAcceptInvite.MetroFactory and as the last argument.
            put(
                DeveloperSettingsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        6,
                        RustSendHandle(
                            RoomListDataSource.MetroFactory(
                                appDeveloperSettingsPresenterProvider,
                                providesSessionIdProvider,
                                DefaultAcceptInvite.MetroFactory(
                                    BaseDoubleCheckKt.invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                                    BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                    sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                    androidFileSizeFormatterProvider,
                                    2
                                ),
                                defaultClearCacheUseCaseProvider,
                                defaultEnterpriseServiceProvider,
                                DefaultReportRoom.MetroFactory(BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance), 4),
                                DefaultReportRoom.MetroFactory(sessionGraphImpl.appGraphImpl.matrixSessionCacheProvider, 24),
                                androidFileSizeFormatterProvider
                            )
                        )
                    )
                ).invoke()
            )
            // Built from the inside out. First, a RetrofitFactory.MetroFactory over two shared
            // INSTANCE objects with 16. Next, an AssetLicensesProvider.MetroFactory adding the
            // dispatchers and 12. Last, a SendQueues.MetroFactory adding the lateinit
            // changeServerPresenterProvider and 6.
            put(
                SearchAccountProviderNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        19,
                        LogoutNode.MetroFactory(
                            SendQueues.MetroFactory(
                                AssetLicensesProvider.MetroFactory(
                                    sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                                    RetrofitFactory.MetroFactory(
                                        RustSdkMetadata.MetroFactory.`INSTANCE$1`,
                                        DefaultUserCertificatesProvider.MetroFactory.INSTANCE,
                                        16
                                    ),
                                    12
                                ),
                                changeServerPresenterProvider,
                                6
                            )
                        )
                    )
                ).invoke()
            )
            // getSetOfNotificationTroubleshootTestProvider() is called while this entry is built,
            // so it runs on every map build. Its result goes into IntentResolver.MetroFactory
            // between the session id and a push-store factory, inside FeedbackApi(5, ...).
            put(
                TroubleshootNotificationsNode::class,
                InstanceFactory(
                    0,
                    RoomSelectNode_AssistedFactory.Impl(
                        1,
                        ShareNode.MetroFactory(
                            defaultScreenTrackerProvider,
                            InstanceFactory(
                                0,
                                TroubleshootNotificationsPresenter.Factory.Impl(
                                    FeedbackApi(
                                        5,
                                        IntentResolver.MetroFactory(
                                            providesSessionIdProvider,
                                            getSetOfNotificationTroubleshootTestProvider(),
                                            DefaultOAuthRedirectUrlProvider.MetroFactory(
                                                sessionGraphImpl.appGraphImpl.defaultUserPushStoreFactoryProvider,
                                                6
                                            ),
                                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider
                                        )
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // SyncOrchestrator.MetroFactory takes the session scope, both session-level link
            // handlers (mobile, then desktop) and the session enterprise service.
            put(
                LinkNewDeviceFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        21,
                        SyncOrchestrator.MetroFactory(
                            providesSessionCoroutineScopeProvider,
                            sessionGraphImpl.linkNewMobileHandlerProvider,
                            sessionGraphImpl.linkNewDesktopHandlerProvider,
                            defaultSessionEnterpriseServiceProvider
                        )
                    )
                ).invoke()
            )
            // LogoutPresenter.MetroFactory with 2 takes the joined room, the timeline item content
            // factory, the message summary formatter and the date formatter.
            put(
                ThreadsListNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        27,
                        LogoutNode.MetroFactory(
                            LogoutPresenter.MetroFactory(
                                joinedRoomInstanceProvider,
                                timelineItemContentFactoryProvider,
                                defaultMessageSummaryFormatterProvider,
                                defaultDateFormatterProvider,
                                2
                            )
                        )
                    )
                ).invoke()
            )
            // SyncOrchestrator.MetroFactory takes four providers here: the call entry point, the
            // session id, and the media viewer and outgoing verification entry points.
            put(
                UserProfileFlowNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        20,
                        SyncOrchestrator.MetroFactory(
                            defaultElementCallEntryPointProvider,
                            providesSessionIdProvider,
                            defaultMediaViewerEntryPointProvider,
                            defaultOutgoingVerificationEntryPointProvider
                        )
                    )
                ).invoke()
            )
            // knockRequestsServiceProvider goes through DefaultKnockRoom.MetroFactory with 8, then
            // Pool(27, ...). This is the second of two entries to read that internal provider.
            put(
                KnockRequestsListNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(19, Pool(27, DefaultKnockRoom.MetroFactory(knockRequestsServiceProvider, 8)))
                ).invoke()
            )
            // Build metadata and analytics are combined with 1, in the reverse order from
            // AnalyticsSettingsNode, inside Pool(19, ...).
            put(
                AnalyticsOptInNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        8,
                        Pool(
                            19,
                            AssetLicensesProvider.MetroFactory(
                                sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                                sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                                1
                            )
                        )
                    )
                ).invoke()
            )
            // The presenter factory is built over the notification settings service and the room
            // list service. Both providers are read by several other entries, such as
            // RoomNotificationSettingsNode and RoomSelectNode.
            put(
                EditDefaultNotificationSettingNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        10,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                EditDefaultNotificationSettingPresenter.Factory.Impl(
                                    AddPeopleNode.MetroFactory(
                                        providesNotificationSettingsServiceProvider, providesRoomListServiceProvider
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // spaceSelectionStateHolderProvider goes through DefaultReportRoom.MetroFactory with
            // 12 and then RustSendHandle. SecurityAndPrivacyNode's presenter reads the same
            // provider.
            put(
                ManageAuthorizedSpacesNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        8,
                        RustSendHandle(DefaultReportRoom.MetroFactory(spaceSelectionStateHolderProvider, 12))
                    )
                ).invoke()
            )
            // The presenter factory is built over Retrofit with six arguments, including the
            // session scope, the matrix client, a RetrofitFactory.MetroFactory with 20 and the
            // active rooms holder. The node factory adds the lateinit
            // defaultRoomSelectEntryPointProvider.
            put(
                ShareNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        0,
                        ShareNode.MetroFactory(
                            InstanceFactory(
                                0,
                                SharePresenter.Factory.Impl(
                                    Retrofit(
                                        providesSessionCoroutineScopeProvider,
                                        BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                        RetrofitFactory.MetroFactory(
                                            androidMediaPreProcessorProvider, defaultMediaOptimizationConfigProvider, 20
                                        ),
                                        sessionGraphImpl.appGraphImpl.defaultActiveRoomsHolderProvider,
                                        defaultMediaOptimizationConfigProvider,
                                        DefaultAudioFocus.MetroFactory(
                                            BaseDoubleCheckKt.invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                                            14
                                        )
                                    )
                                )
                            ),
                            defaultRoomSelectEntryPointProvider
                        )
                    )
                ).invoke()
            )
            // LoggedInPresenter.MetroFactory with 1 takes eight providers, from the notification
            // settings service to the session scope, in a different order from the LoggedInNode
            // entry's list, which ends in 0.
            put(
                NotificationSettingsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        9,
                        RustSendHandle(
                            LoggedInPresenter.MetroFactory(
                                providesNotificationSettingsServiceProvider,
                                sessionGraphImpl.appGraphImpl.defaultUserPushStoreFactoryProvider,
                                BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                sessionGraphImpl.appGraphImpl.defaultPushServiceProvider,
                                sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                                sessionGraphImpl.appGraphImpl.defaultSystemNotificationsEnabledProvider,
                                sessionGraphImpl.appGraphImpl.fullScreenIntentPermissionsPresenterProvider,
                                providesSessionCoroutineScopeProvider,
                                1
                            )
                        )
                    )
                ).invoke()
            )
            // The presenter factory is built over RustSendHandle around
            // DefaultReportRoom.MetroFactory with the matrix client and 0, then wrapped uninvoked
            // for SignedOutNode.MetroFactory.
            put(
                ReportRoomNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        14,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                ReportRoomPresenter.Factory.Impl(
                                    RustSendHandle(
                                        DefaultReportRoom.MetroFactory(
                                            BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance),
                                            0
                                        )
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // A no-argument assisted factory. ConfigureRoomNode and AddPeopleNode, from the same
            // createroom package, are separate entries with their own providers.
            put(CreateRoomFlowNode::class, InstanceFactory(0, CreateRoomFlowNode_AssistedFactory.Impl()).invoke())
            // The presenter factory takes the app-level authentication service and account
            // providers. CreateAccountNode reads the same authentication service.
            put(
                LoginPasswordNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        14,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                LoginPasswordPresenter.Factory.Impl(
                                    NotLoggedInFlowNode.MetroFactory(
                                        sessionGraphImpl.appGraphImpl.rustMatrixAuthenticationServiceProvider,
                                        sessionGraphImpl.appGraphImpl.accountProviderDataSourceProvider
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // The presenter factory takes the session verification service first and the
            // encryption service second. IncomingVerificationNode also reads the verification
            // service.
            put(
                OutgoingVerificationNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        23,
                        SignedOutNode.MetroFactory(
                            InstanceFactory(
                                0,
                                OutgoingVerificationPresenter.Factory.Impl(
                                    PollRepository.MetroFactory(
                                        providesSessionVerificationServiceProvider, providesEncryptionServiceProvider
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // The enterprise service, loginHelperProvider and 14 are combined in
            // AssetLicensesProvider.MetroFactory, then wrapped by LogoutNode.MetroFactory.
            put(
                ChooseAccountProviderNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        8,
                        LogoutNode.MetroFactory(
                            AssetLicensesProvider.MetroFactory(defaultEnterpriseServiceProvider, loginHelperProvider, 14)
                        )
                    )
                ).invoke()
            )
            // Scope.SessionPair(4, ...) takes a DefaultReportRoom.MetroFactory over the matrix
            // client with 28, plus analytics. The PreferencesRootNode and RoomDetailsEditNode
            // entries use SessionPair with 10 and 12.
            put(
                JoinedRoomFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        6,
                        Scope.SessionPair(
                            4,
                            DefaultReportRoom.MetroFactory(BaseDoubleCheckKt.invoke(sessionGraphImpl.matrixClientInstance), 28),
                            sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider
                        )
                    )
                ).invoke()
            )
            // The last of the 130 entries, a providerless AboutNode_AssistedFactory.Impl with 3.
            // After it, buildMap returns the finished read-only map.
            put(ErrorNode::class, InstanceFactory(0, AboutNode_AssistedFactory.Impl(3)).invoke())
        }
}
