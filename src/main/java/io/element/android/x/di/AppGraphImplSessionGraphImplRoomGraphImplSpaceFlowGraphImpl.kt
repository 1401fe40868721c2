/*
 * Builds, for the space flow graph, a map from navigation node classes to ready-made assisted
 * factory objects. SpaceFlowGraphImpl receives its parent RoomGraphImpl plus a long list of
 * MetroFactory providers. Its method walks from roomGraphImpl up to the session and app graphs,
 * then, for each node class, nests factories inside one another from constructor, room, session
 * and app providers and puts the result into a map sized for exactly 135 entries. Graph state is
 * only read here: providers are passed by reference into new factory trees. The few local values
 * built partway through must be declared before the entries that consume them.
 */
package io.element.android.x.di

import androidx.appcompat.widget.TooltipPopup
import androidx.compose.material.AnchoredDraggableState
import androidx.compose.ui.node.NodeChain
import androidx.core.app.Person
import coil3.decode.DecodeUtils
import com.brimelio.internal.GsonNumberPolicy
import dev.chrisbanes.haze.Pool
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.invoke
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
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.createroom.impl.addpeople.AddPeopleNode
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomNode
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomPresenter
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.forward.impl.DefaultForwardEntryPoint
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
import io.element.android.features.home.impl.search.MessageSearchDataSource
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockNode
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockPresenter
import io.element.android.features.invite.impl.declineandblock.DefaultDeclineAndBlockEntryPoint
import io.element.android.features.joinroom.impl.JoinRoomFlowNode
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint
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
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.messages.impl.MessagesFlowNode
import io.element.android.features.messages.impl.MessagesNode
import io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewNode
import io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewPresenter
import io.element.android.features.messages.impl.attachments.video.DefaultMediaOptimizationSelectorPresenter
import io.element.android.features.messages.impl.attachments.video.DefaultVideoMetadataExtractor
import io.element.android.features.messages.impl.link.LinkPresenter
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListNode
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListPresenter
import io.element.android.features.messages.impl.report.ReportMessageNode
import io.element.android.features.messages.impl.report.ReportMessagePresenter
import io.element.android.features.messages.impl.threads.ThreadedMessagesNode
import io.element.android.features.messages.impl.threads.list.ThreadsListNode
import io.element.android.features.messages.impl.timeline.debug.EventDebugInfoNode
import io.element.android.features.poll.impl.create.CreatePollNode
import io.element.android.features.poll.impl.create.CreatePollPresenter
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.features.poll.impl.history.PollHistoryFlowNode
import io.element.android.features.poll.impl.history.PollHistoryNode
import io.element.android.features.preferences.impl.DefaultCacheService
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
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfileNode
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfilePresenter
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNode
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNode_AssistedFactory
import io.element.android.features.rageshake.impl.bugreport.BugReportNode
import io.element.android.features.rageshake.impl.bugreport.DefaultBugReportEntryPoint
import io.element.android.features.reportroom.impl.DefaultReportRoom
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint
import io.element.android.features.reportroom.impl.ReportRoomNode
import io.element.android.features.reportroom.impl.ReportRoomPresenter
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint
import io.element.android.features.rolesandpermissions.impl.RolesAndPermissionsFlowNode
import io.element.android.features.rolesandpermissions.impl.permissions.ChangeRoomPermissionsNode
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesNode
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesPresenter
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRoomMemberRolesRootNode
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.features.rolesandpermissions.impl.root.RolesAndPermissionsNode
import io.element.android.features.roomaliasresolver.impl.RoomAliasResolverNode
import io.element.android.features.roomdetails.impl.RoomDetailsFlowNode
import io.element.android.features.roomdetails.impl.RoomDetailsNode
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
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyNode
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyPresenter
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.share.impl.ShareNode_AssistedFactory
import io.element.android.features.share.impl.SharePresenter
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.space.impl.SpaceFlowNode
import io.element.android.features.space.impl.addroom.AddRoomToSpaceNode
import io.element.android.features.space.impl.addroom.AddRoomToSpaceSearchDataSource
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.space.impl.leave.LeaveSpaceNode
import io.element.android.features.space.impl.leave.LeaveSpacePresenter
import io.element.android.features.space.impl.root.SpaceNode
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.features.space.impl.settings.SpaceSettingsFlowNode
import io.element.android.features.space.impl.settings.SpaceSettingsNode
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
import io.element.android.libraries.matrix.impl.room.alias.DefaultRoomAliasHelper
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.mediaupload.impl.VideoCompressor
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint
import io.element.android.libraries.mediaviewer.impl.datasource.MediaItemsPostProcessor
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryNode
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryPresenter
import io.element.android.libraries.mediaviewer.impl.gallery.root.MediaGalleryFlowNode
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerNode
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPresenter
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.roomselect.impl.RoomSelectNode
import io.element.android.libraries.roomselect.impl.RoomSelectNode_AssistedFactory
import io.element.android.libraries.roomselect.impl.RoomSelectPresenter
import io.element.android.libraries.roomselect.impl.RoomSelectSearchDataSource
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsNode
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsPresenter
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryNode
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryPresenter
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

// Graph for space flow nodes.
internal class SpaceFlowGraphImpl(
    private val roomGraphImpl: AppGraph.Impl.SessionGraphImpl.RoomGraphImpl,
    private val spaceRoomListInstanceProvider: InstanceFactory<*>,
    private val defaultSystemClockProvider: DefaultSystemClock.MetroFactory,
    private val provideAppForegroundStateServiceProvider: VideoCompressor.MetroFactory,
    private val providesSessionCoroutineScopeProvider: VideoCompressor.MetroFactory,
    private val providesSessionVerificationServiceProvider: VideoCompressor.MetroFactory,
    private val androidStringProvider: DefaultTestPush.MetroFactory,
    private val defaultDateFormatterProvider: DefaultLockScreenService.MetroFactory,
    private val defaultSecureBackupEntryPointProvider: DefaultSecureBackupEntryPoint.MetroFactory,
    private val defaultOutgoingVerificationEntryPointProvider: DefaultOutgoingVerificationEntryPoint.MetroFactory,
    private val providesSeenInvitesStoreProvider: ImageCompressor.MetroFactory,
    private val defaultDeclineInviteProvider: MatrixSessionCache.MetroFactory,
    private val defaultDirectLogoutViewProvider: DefaultDirectLogoutView.MetroFactory,
    private val providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory,
    private val directLogoutPresenterProvider: MatrixSessionCache.MetroFactory,
    private val defaultAcceptDeclineInviteViewProvider: DefaultAcceptDeclineInviteView.MetroFactory,
    private val defaultDeclineAndBlockEntryPointProvider: DefaultDeclineAndBlockEntryPoint.MetroFactory,
    private val defaultJoinRoomProvider: ImageCompressor.MetroFactory,
    private val acceptDeclineInvitePresenterProvider: SendQueues.MetroFactory,
    private val defaultEndPollActionProvider: DefaultReportRoom.MetroFactory,
    private val defaultSendPollResponseActionProvider: DefaultReportRoom.MetroFactory,
    private val defaultPollContentStateFactoryProvider: DefaultAudioFocus.MetroFactory,
    private val defaultSessionEnterpriseServiceProvider: DefaultEnterpriseService.MetroFactory,
    private val defaultRoomAliasHelperProvider: DefaultRoomAliasHelper.MetroFactory,
    private val defaultRoomGraphFactoryProvider: DefaultRoomGraphFactory.MetroFactory,
    private val defaultForwardEntryPointProvider: DefaultForwardEntryPoint.MetroFactory,
    private val defaultMessagesEntryPointProvider: DefaultMessagesEntryPoint.MetroFactory,
    private val defaultCreateRoomEntryPointProvider: DefaultCreateRoomEntryPoint.MetroFactory,
    private val defaultElementCallEntryPointProvider: ImageCompressor.MetroFactory,
    private val defaultKnockRequestsListEntryPointProvider: DefaultKnockRequestsListEntryPoint.MetroFactory,
    private val defaultReportRoomEntryPointProvider: DefaultReportRoomEntryPoint.MetroFactory,
    private val defaultChangeRoomMemberRolesEntyPointProvider: DefaultChangeRoomMemberRolesEntyPoint.MetroFactory,
    private val defaultRolesAndPermissionsEntryPointProvider: DefaultRolesAndPermissionsEntryPoint.MetroFactory,
    private val defaultRoomDetailsEditEntryPointProvider: DefaultRoomDetailsEditEntryPoint.MetroFactory,
    private val defaultSecurityAndPrivacyEntryPointProvider: DefaultSecurityAndPrivacyEntryPoint.MetroFactory,
    private val defaultMediaViewerEntryPointProvider: DefaultMediaViewerEntryPoint.MetroFactory,
    private val defaultPreferencesEntryPointProvider: DefaultCacheService.MetroFactory,
    private val defaultOAuthRedirectUrlProvider: DefaultOAuthRedirectUrlProvider.MetroFactory,
    private val defaultOAuthIntentResolverProvider: DefaultTestPush.MetroFactory,
    private val providesSyncServiceProvider: VideoCompressor.MetroFactory,
    private val defaultEnterpriseServiceProvider: DefaultEnterpriseService.MetroFactory,
    private val defaultRageshakeFeatureAvailabilityProvider: DefaultReportRoom.MetroFactory,
    private val defaultIndicatorServiceProvider: RetrofitFactory.MetroFactory,
    private val providesNotificationSettingsServiceProvider: DefaultAudioFocus.MetroFactory,
    private val defaultStartDMActionProvider: ImageCompressor.MetroFactory,
    private val matrixUserRepositoryProvider: SendQueues.MetroFactory,
    private val defaultPermalinkBuilderProvider: DefaultPermalinkParser.MetroFactory,
    private val defaultInviteFriendsUseCaseProvider: DefaultAcceptInvite.MetroFactory,
    private val defaultTemporaryUriDeleterProvider: DefaultAudioFocus.MetroFactory,
    private val defaultPickerProvider: VideoCompressor.MetroFactory,
    private val providesSessionIdProvider: VideoCompressor.MetroFactory,
) : SpaceFlowGraph {

    // Maps each node class to its assisted node factory.
    private fun getMapOfKClass_out_Node_ToAssistedNodeFactory___(): Map<KClass<*>, Any> {
        // Reaches the session graph through the room graph. It is read once per call, so the
        // entries below can pull session-scoped providers such as matrixClientInstance,
        // linkNewMobileHandlerProvider and defaultFtueServiceProvider without repeating the chain.
        val sessionGraphImpl = roomGraphImpl.sessionGraphImpl
        // The app graph is one hop further up. Entries use it for app-wide providers such as
        // defaultAnalyticsServiceProvider, providesBuildMetaProvider and
        // providesCoroutineDispatchersProvider. Both reads happen before buildMap, so the lambda
        // captures plain locals instead of walking the chain at every use.
        val appGraphImpl = sessionGraphImpl.appGraphImpl
        // The capacity of 135 equals the number of put calls that follow, one per node class, so
        // the backing map need not grow while it fills. buildMap keeps insertion order, and a
        // repeated key would silently replace the earlier value. Each call of this method builds a
        // new map and new factory objects for every entry; nothing here holds on to a previous
        // result.
        return buildMap(135) {
            // Each entry stores what InstanceFactory(0, ...).invoke() returns, evaluated now while
            // the map is built, not the InstanceFactory itself. Here
            // ShareNode_AssistedFactory.Impl gets 22 and a SignedOutNode.MetroFactory wrapping the
            // IncomingVerificationPresenter factory. That factory's SelectClause1Impl takes, in
            // order: the session scope, the verification service, a DefaultReportRoom.MetroFactory
            // built on that same verification provider with 15, the date formatter, and 9. Across
            // the thirty ShareNode_AssistedFactory.Impl entries the integers run 0 through 29,
            // each used once.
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
                                        9,
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // RootFlowNode_AssistedFactory.Impl gets 14 and a PollRepository.MetroFactory that
            // combines two constructor entry point providers, outgoing verification and secure
            // backup. No room-level or graph-level provider is read for this entry. Across the
            // thirty RootFlowNode_AssistedFactory.Impl entries the integers also run 0 through 29,
            // with no repeats.
            put(
                FtueSessionVerificationFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        14,
                        PollRepository.MetroFactory(
                            defaultOutgoingVerificationEntryPointProvider,
                            defaultSecureBackupEntryPointProvider,
                        )
                    )
                ).invoke()
            )
            // The decline-invite provider and the app graph's snackbar dispatcher go into an
            // AddPeopleNode.MetroFactory, which backs the DeclineAndBlockPresenter factory. That
            // factory is wrapped in InstanceFactory before SignedOutNode.MetroFactory receives it,
            // the same three-layer shape used for most presenter factories in this map.
            // RootFlowNode_AssistedFactory.Impl gets 17.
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
                                        appGraphImpl.provideSnackbarDispatcherProvider,
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // RequestDetails pairs an AssetLicensesProvider.MetroFactory (encryption service,
            // directLogoutPresenterProvider, 3) with the direct logout view provider.
            // directLogoutPresenterProvider and defaultDeclineInviteProvider are both typed
            // MatrixSessionCache.MetroFactory, so only the field name used at each site tells them
            // apart. RootFlowNode_AssistedFactory.Impl gets 15.
            put(
                ChooseSelfVerificationModeNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        15,
                        RequestDetails(
                            AssetLicensesProvider.MetroFactory(
                                providesEncryptionServiceProvider,
                                directLogoutPresenterProvider,
                                3,
                            ),
                            defaultDirectLogoutViewProvider,
                        )
                    )
                ).invoke()
            )
            // This entry calls invoke(sessionGraphImpl.matrixClientInstance) four times: once
            // directly for RoomListDataSource.MetroFactory, and once inside each of three
            // DefaultKnockRoom.MetroFactory objects built with 0, 6 and 7. Each call site is a
            // separate expression, so three distinct knock factories are made.
            // RoomListDataSource.MetroFactory also receives the join-room, accept/decline
            // presenter, build meta and seen-invites providers. PollRepository then adds the
            // accept/decline view and the decline-and-block entry point.
            // RootFlowNode_AssistedFactory.Impl gets 18.
            put(
                JoinRoomFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        18,
                        PollRepository(
                            RoomListDataSource.MetroFactory(
                                invoke(sessionGraphImpl.matrixClientInstance),
                                defaultJoinRoomProvider,
                                DefaultKnockRoom.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 0),
                                DefaultKnockRoom.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 6),
                                DefaultKnockRoom.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 7),
                                acceptDeclineInvitePresenterProvider,
                                appGraphImpl.providesBuildMetaProvider,
                                providesSeenInvitesStoreProvider,
                            ),
                            defaultAcceptDeclineInviteViewProvider,
                            defaultDeclineAndBlockEntryPointProvider,
                        )
                    )
                ).invoke()
            )
            // Only the room graph's joined room is needed. It is invoked and handed to
            // StartChatFlowNode.MetroFactory, then to LabsNode_AssistedFactory.Impl with 15.
            // Across the thirty LabsNode_AssistedFactory.Impl entries the integers run 0 through
            // 29, each used once.
            put(
                RolesAndPermissionsFlowNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        15,
                        StartChatFlowNode.MetroFactory(invoke(roomGraphImpl.joinedRoomInstance))
                    )
                ).invoke()
            )
            // Combines the session's matrix client with the room graph's joined room and a
            // LeaveSpacePresenter factory that takes no arguments. Like the other presenter
            // factories, that factory is wrapped in InstanceFactory(0, ...). All three go into
            // PollRepository under ShareNode_AssistedFactory.Impl with 13.
            put(
                LeaveSpaceNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        13,
                        PollRepository(
                            invoke(sessionGraphImpl.matrixClientInstance),
                            invoke(roomGraphImpl.joinedRoomInstance),
                            InstanceFactory(0, LeaveSpacePresenter.Factory.Impl()),
                        )
                    )
                ).invoke()
            )
            // Poll history draws on the session coroutine scope, the send-response and end-poll
            // action providers, and the joined room. It also uses a
            // LeaveRoomPresenter.MetroFactory built from the poll content state factory, the date
            // formatter and app dispatchers with 6. RootPresenter.MetroFactory collects these
            // five, and LogoutNode.MetroFactory wraps the result for LabsNode_AssistedFactory.Impl
            // with 1.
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
                                    appGraphImpl.providesCoroutineDispatchersProvider,
                                    6,
                                ),
                                invoke(roomGraphImpl.joinedRoomInstance),
                            )
                        )
                    )
                ).invoke()
            )
            // The CreateAccountPresenter factory is built entirely from app-graph providers: the
            // authentication service, build meta, and an AssetLicensesProvider.MetroFactory over
            // the account provider data source and the JSON provider with 16. No session or room
            // value is read. LogoutNode_AssistedFactory.Impl gets 13; its 27 entries use distinct
            // integers from 0 to 29, with 16, 17 and 18 unused.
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
                                        appGraphImpl.rustMatrixAuthenticationServiceProvider,
                                        AssetLicensesProvider.MetroFactory(
                                            appGraphImpl.accountProviderDataSourceProvider,
                                            appGraphImpl.defaultJsonProvider,
                                            16,
                                        ),
                                        appGraphImpl.providesBuildMetaProvider,
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // providesSessionCoroutineScopeProvider is passed twice, the same provider object both
            // times. It goes once into RetrofitFactory.MetroFactory beside the encryption service
            // with 4, and once directly into PollRepository, next to the session enterprise
            // service. ShareNode_AssistedFactory.Impl gets 2.
            put(
                ResetIdentityFlowNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        2,
                        PollRepository(
                            RetrofitFactory.MetroFactory(
                                providesEncryptionServiceProvider,
                                providesSessionCoroutineScopeProvider,
                                4,
                            ),
                            providesSessionCoroutineScopeProvider,
                            defaultSessionEnterpriseServiceProvider,
                        )
                    )
                ).invoke()
            )
            // Pairs the session matrix client with the room alias helper in
            // AddPeopleNode.MetroFactory to back the JoinRoomByAddressPresenter factory. It is
            // wrapped the same way as the other presenter factories: first InstanceFactory, then
            // SignedOutNode.MetroFactory, then ShareNode_AssistedFactory.Impl with 18.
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
                                        invoke(sessionGraphImpl.matrixClientInstance),
                                        defaultRoomAliasHelperProvider,
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // A single app-graph provider, the OIDC lifecycle token manager, goes through
            // StartChatFlowNode.MetroFactory to LabsNode_AssistedFactory.Impl with 7. Every
            // StartChatFlowNode.MetroFactory site in this map passes exactly one provider, and
            // which provider it is changes from entry to entry.
            put(
                OidcLifecycleDebugNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        7,
                        StartChatFlowNode.MetroFactory(appGraphImpl.defaultOidcLifecycleTokenManagerProvider)
                    )
                ).invoke()
            )
            // SimpleVideoEncoder gathers eight inputs in fixed order. These are the messages and
            // forward entry points, the navigation state service, the session scope, the matrix
            // client, the active rooms holder, analytics and defaultRoomGraphFactoryProvider.
            // OnBoardingNode's entry builds the same type from a completely different eight.
            // RootFlowNode_AssistedFactory.Impl gets 7.
            put(
                JoinedRoomLoadedFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        7,
                        SimpleVideoEncoder(
                            defaultMessagesEntryPointProvider,
                            defaultForwardEntryPointProvider,
                            appGraphImpl.defaultAppNavigationStateServiceProvider,
                            providesSessionCoroutineScopeProvider,
                            invoke(sessionGraphImpl.matrixClientInstance),
                            appGraphImpl.defaultActiveRoomsHolderProvider,
                            appGraphImpl.defaultAnalyticsServiceProvider,
                            defaultRoomGraphFactoryProvider,
                        )
                    )
                ).invoke()
            )
            // Unlike the other AboutNode_AssistedFactory.Impl entries, which pass a bare integer,
            // this one passes GsonNumberPolicy(24). The remaining eight
            // AboutNode_AssistedFactory.Impl entries use 1, 2, 3, 4, 5, 6, 8 and 9, none repeated.
            put(
                AboutNode::class,
                InstanceFactory(0, AboutNode_AssistedFactory.Impl(GsonNumberPolicy(24))).invoke()
            )
            // DependenciesDetailsNode takes no providers. AboutNode_AssistedFactory.Impl is given
            // only the integer 1, so this value reads nothing from this graph or its parents.
            put(
                DependenciesDetailsNode::class,
                InstanceFactory(0, AboutNode_AssistedFactory.Impl(1)).invoke()
            )
            // The key and the factory share the StartChatFlowNode name. The constructor's
            // create-room entry point provider is the only dependency, passed to
            // StartChatFlowNode.MetroFactory under ShareNode_AssistedFactory.Impl with 17.
            put(
                StartChatFlowNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        17,
                        StartChatFlowNode.MetroFactory(defaultCreateRoomEntryPointProvider)
                    )
                ).invoke()
            )
            // io.element.android.features.roomdetails.impl.create is called with twelve positional
            // arguments. These are the element call entry point, the joined room, analytics, and
            // nine more constructor entry point providers. Because the arguments are positional,
            // reordering them would change what each parameter receives.
            // LabsNode_AssistedFactory.Impl gets 21.
            put(
                RoomDetailsFlowNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        21,
                        io.element.android.features.roomdetails.impl.create(
                            defaultElementCallEntryPointProvider,
                            invoke(roomGraphImpl.joinedRoomInstance),
                            appGraphImpl.defaultAnalyticsServiceProvider,
                            defaultMessagesEntryPointProvider,
                            defaultKnockRequestsListEntryPointProvider,
                            defaultMediaViewerEntryPointProvider,
                            defaultOutgoingVerificationEntryPointProvider,
                            defaultReportRoomEntryPointProvider,
                            defaultChangeRoomMemberRolesEntyPointProvider,
                            defaultRolesAndPermissionsEntryPointProvider,
                            defaultSecurityAndPrivacyEntryPointProvider,
                            defaultRoomDetailsEditEntryPointProvider,
                        )
                    )
                ).invoke()
            )
            // Like the other bare AboutNode_AssistedFactory.Impl entries, ShowQrCodeNode receives
            // just 4 and no providers.
            put(
                ShowQrCodeNode::class,
                InstanceFactory(0, AboutNode_AssistedFactory.Impl(4)).invoke()
            )
            // ViewFolderFlowNode has its own assisted factory type whose Impl takes no arguments,
            // so nothing from the graphs flows into this value. Five entries in this map use a
            // dedicated no-argument _AssistedFactory.Impl like this one.
            put(
                ViewFolderFlowNode::class,
                InstanceFactory(0, ViewFolderFlowNode_AssistedFactory.Impl()).invoke()
            )
            // LoginFlowNode.MetroFactory takes seven providers. Four come from the app graph: the
            // account provider data source, the OAuth action flow, the app scope and the classic
            // connection. Three come from the constructor: the OAuth intent resolver, the OAuth
            // redirect URL and the preferences entry point. LogoutNode_AssistedFactory.Impl gets
            // 5.
            put(
                LoginFlowNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        5,
                        LoginFlowNode.MetroFactory(
                            appGraphImpl.accountProviderDataSourceProvider,
                            appGraphImpl.defaultOAuthActionFlowProvider,
                            defaultOAuthIntentResolverProvider,
                            defaultOAuthRedirectUrlProvider,
                            appGraphImpl.providesAppCoroutineScopeProvider,
                            appGraphImpl.defaultElementClassicConnectionProvider,
                            defaultPreferencesEntryPointProvider,
                        )
                    )
                ).invoke()
            )
            // The EnterNumberPresenter factory depends only on the session graph's
            // linkNewMobileHandlerProvider, passed through StartChatFlowNode.MetroFactory. The
            // result is wrapped by InstanceFactory and SignedOutNode.MetroFactory, and
            // RootFlowNode_AssistedFactory.Impl gets 23.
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
            // LoggedInPresenter.MetroFactory collects the matrix client, sync, push, verification,
            // analytics, encryption, build meta and network monitor providers, followed by 0.
            // Pool(18, ...) wraps it, and RootFlowNode_AssistedFactory.Impl gets 4. The same
            // MetroFactory type builds the NotificationSettingsNode entry from other inputs, with
            // 1.
            put(
                LoggedInNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        4,
                        Pool(
                            18,
                            LoggedInPresenter.MetroFactory(
                                invoke(sessionGraphImpl.matrixClientInstance),
                                providesSyncServiceProvider,
                                appGraphImpl.defaultPushServiceProvider,
                                providesSessionVerificationServiceProvider,
                                appGraphImpl.defaultAnalyticsServiceProvider,
                                providesEncryptionServiceProvider,
                                appGraphImpl.providesBuildMetaProvider,
                                appGraphImpl.defaultNetworkMonitorProvider,
                                0,
                            )
                        )
                    )
                ).invoke()
            )
            // io.element.android.features.preferences.impl.root.create takes twelve inputs, two of
            // them built inline. One is an AssetLicensesProvider.MetroFactory over the string
            // provider and build meta with 28; the other is a DefaultReportRoom.MetroFactory over
            // build meta with 5. Scope.SessionPair(10, ...) pairs the result with the direct
            // logout view provider. LabsNode_AssistedFactory.Impl gets 11.
            put(
                PreferencesRootNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        11,
                        Scope.SessionPair(
                            10,
                            io.element.android.features.preferences.impl.root.create(
                                invoke(sessionGraphImpl.matrixClientInstance),
                                providesSessionVerificationServiceProvider,
                                appGraphImpl.defaultAnalyticsServiceProvider,
                                AssetLicensesProvider.MetroFactory(
                                    androidStringProvider,
                                    appGraphImpl.providesBuildMetaProvider,
                                    28,
                                ),
                                appGraphImpl.provideSnackbarDispatcherProvider,
                                defaultIndicatorServiceProvider,
                                directLogoutPresenterProvider,
                                DefaultReportRoom.MetroFactory(appGraphImpl.providesBuildMetaProvider, 5),
                                defaultRageshakeFeatureAvailabilityProvider,
                                appGraphImpl.defaultFeatureFlagServiceProvider,
                                appGraphImpl.databaseSessionStoreProvider,
                                defaultSessionEnterpriseServiceProvider,
                            ),
                            defaultDirectLogoutViewProvider,
                        )
                    )
                ).invoke()
            )
            // LockScreenFlowNode uses its dedicated assisted factory with no arguments, so it
            // takes nothing from this graph or its parents.
            put(
                LockScreenFlowNode::class,
                InstanceFactory(0, LockScreenFlowNode_AssistedFactory.Impl()).invoke()
            )
            // CodeConfirmationNode gets AboutNode_AssistedFactory.Impl with just 2 and no
            // providers.
            put(
                CodeConfirmationNode::class,
                InstanceFactory(0, AboutNode_AssistedFactory.Impl(2)).invoke()
            )
            // Same inner shape as the RolesAndPermissionsFlowNode entry: the joined room goes into
            // StartChatFlowNode.MetroFactory. Here, however, it sits under
            // ShareNode_AssistedFactory.Impl with 6, not LabsNode_AssistedFactory.Impl with 15.
            put(
                SecurityAndPrivacyFlowNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        6,
                        StartChatFlowNode.MetroFactory(invoke(roomGraphImpl.joinedRoomInstance))
                    )
                ).invoke()
            )
            // The RoomNotificationSettingsPresenter factory is built from the joined room and the
            // notification settings service through NotLoggedInFlowNode.MetroFactory and wrapped
            // in InstanceFactory. ForwardMessagesNode.MetroFactory then pairs it with analytics.
            // LabsNode_AssistedFactory.Impl gets 26.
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
                                        invoke(roomGraphImpl.joinedRoomInstance),
                                        providesNotificationSettingsServiceProvider,
                                    )
                                )
                            ),
                            appGraphImpl.defaultAnalyticsServiceProvider,
                        )
                    )
                ).invoke()
            )
            // Reads the app Context instance and the dispatchers into
            // AssetLicensesProvider.MetroFactory with 0. DefaultTestPush.MetroFactory wraps that
            // with 2, and Pool(28, ...) wraps the result. RootFlowNode_AssistedFactory.Impl gets
            // 20.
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
                                    invoke(appGraphImpl.contextInstance),
                                    appGraphImpl.providesCoroutineDispatchersProvider,
                                    0,
                                ),
                                2,
                            )
                        )
                    )
                ).invoke()
            )
            // ResetIdentityRootNode needs only AboutNode_AssistedFactory.Impl with 9.
            put(
                ResetIdentityRootNode::class,
                InstanceFactory(0, AboutNode_AssistedFactory.Impl(9)).invoke()
            )
            // The deepest nesting in the map. PollRepository.MetroFactory (joined room, timeline
            // controller) becomes a PollRepository factory inside an InstanceFactory. That feeds
            // CreatePollPresenter.MetroFactory together with analytics and the message composer
            // context. The result is wrapped as the CreatePollPresenter factory, and
            // ShareNode.MetroFactory adds analytics a second time. LogoutNode_AssistedFactory.Impl
            // gets 28.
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
                                                PollRepository.MetroFactory(
                                                    invoke(roomGraphImpl.joinedRoomInstance),
                                                    roomGraphImpl.timelineControllerProvider,
                                                )
                                            )
                                        ),
                                        appGraphImpl.defaultAnalyticsServiceProvider,
                                        roomGraphImpl.defaultMessageComposerContextProvider,
                                    )
                                )
                            ),
                            appGraphImpl.defaultAnalyticsServiceProvider,
                        )
                    )
                ).invoke()
            )
            // The DefaultUserListPresenter factory is built from the matrix client and wrapped in
            // InstanceFactory. DefaultAcceptInvite.MetroFactory combines it with the user
            // repository, the start-DM action, build meta and 3. PollRepository then adds
            // analytics and the invite-friends use case. ShareNode_AssistedFactory.Impl gets 19.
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
                                        StartChatFlowNode.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance))
                                    )
                                ),
                                matrixUserRepositoryProvider,
                                defaultStartDMActionProvider,
                                appGraphImpl.providesBuildMetaProvider,
                                3,
                            ),
                            appGraphImpl.defaultAnalyticsServiceProvider,
                            defaultInviteFriendsUseCaseProvider,
                        )
                    )
                ).invoke()
            )
            // Draws only on the app graph: the PIN code manager and the biometric authenticator
            // manager, combined in NotLoggedInFlowNode.MetroFactory under
            // LogoutNode_AssistedFactory.Impl with 1.
            put(
                LockScreenSetupFlowNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        1,
                        NotLoggedInFlowNode.MetroFactory(
                            appGraphImpl.defaultPinCodeManagerProvider,
                            appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                        )
                    )
                ).invoke()
            )
            // The EditUserProfilePresenter factory takes, in order, the matrix client, picker,
            // media pre-processor, temporary URI deleter, media optimization config and
            // factoryProvider, through MediaGalleryPresenter.MetroFactory.
            // LabsNode_AssistedFactory.Impl gets 12.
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
                                        invoke(sessionGraphImpl.matrixClientInstance),
                                        defaultPickerProvider,
                                        androidMediaPreProcessorProvider,
                                        defaultTemporaryUriDeleterProvider,
                                        defaultMediaOptimizationConfigProvider,
                                        factoryProvider,
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // Here NotLoggedInFlowNode.MetroFactory takes the app graph's image loader holder and
            // cold start watcher. The same MetroFactory type appears in several other entries with
            // different provider pairs. RootFlowNode_AssistedFactory.Impl gets 3.
            put(
                NotLoggedInFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        3,
                        NotLoggedInFlowNode.MetroFactory(
                            appGraphImpl.defaultImageLoaderHolderProvider,
                            appGraphImpl.defaultAnalyticsColdStartWatcherProvider,
                        )
                    )
                ).invoke()
            )
            // DefaultReportRoom.MetroFactory wraps the session store with 17, and RustSendHandle
            // wraps that single factory. Every RustSendHandle site in this map takes exactly one
            // factory. ShareNode_AssistedFactory.Impl gets 26.
            put(
                AccountSelectNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        26,
                        RustSendHandle(DefaultReportRoom.MetroFactory(appGraphImpl.databaseSessionStoreProvider, 17))
                    )
                ).invoke()
            )
            // SyncOrchestrator.MetroFactory combines analytics, the invite people renderer, the
            // joined room and factoryProvider2. The AddPeopleNode entry reuses factoryProvider2
            // and the same renderer provider. LabsNode_AssistedFactory.Impl gets 23.
            put(
                RoomInviteMembersNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        23,
                        SyncOrchestrator.MetroFactory(
                            appGraphImpl.defaultAnalyticsServiceProvider,
                            defaultInvitePeopleRendererProvider,
                            invoke(roomGraphImpl.joinedRoomInstance),
                            factoryProvider2,
                        )
                    )
                ).invoke()
            )
            // PollHistoryFlowNode depends only on the create-poll entry point provider, passed
            // through StartChatFlowNode.MetroFactory. LogoutNode_AssistedFactory.Impl gets 29, the
            // highest integer in its set.
            put(
                PollHistoryFlowNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        29,
                        StartChatFlowNode.MetroFactory(defaultCreatePollEntryPointProvider)
                    )
                ).invoke()
            )
            // The app graph's coroutine dispatchers are the only input, passed through
            // StartChatFlowNode.MetroFactory. ShareNode_AssistedFactory.Impl gets 3.
            put(
                ResetIdentityPasswordNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        3,
                        StartChatFlowNode.MetroFactory(appGraphImpl.providesCoroutineDispatchersProvider)
                    )
                ).invoke()
            )
            // NodeChain takes eleven arguments ending in 5: the joined room, analytics,
            // factoryProvider5, 6, 3 and 4 in that order, the timeline item presenter factories,
            // the permalink parser, the navigation state service and the member moderation
            // renderer. MessagesNode's entry passes the same four factoryProviders in the same 5,
            // 6, 3, 4 order. LogoutNode_AssistedFactory.Impl gets 26.
            put(
                ThreadedMessagesNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        26,
                        NodeChain(
                            invoke(roomGraphImpl.joinedRoomInstance),
                            appGraphImpl.defaultAnalyticsServiceProvider,
                            factoryProvider5,
                            factoryProvider6,
                            factoryProvider3,
                            factoryProvider4,
                            roomGraphImpl.timelineItemPresenterFactoriesProvider,
                            defaultPermalinkParserProvider,
                            appGraphImpl.defaultAppNavigationStateServiceProvider,
                            defaultRoomMemberModerationRendererProvider,
                            5,
                        )
                    )
                ).invoke()
            )
            // PinnedMessagesListNode.MetroFactory is used here to back the
            // SecurityAndPrivacyPresenter factory. Its inputs are the space selection state
            // holder, the matrix client, the joined room and feature flags. The same type appears
            // again, with other inputs, in the PinnedMessagesListNode and AddRoomToSpaceNode
            // entries. ShareNode_AssistedFactory.Impl gets 9.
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
                                        roomGraphImpl.spaceSelectionStateHolderProvider,
                                        invoke(sessionGraphImpl.matrixClientInstance),
                                        invoke(roomGraphImpl.joinedRoomInstance),
                                        appGraphImpl.defaultFeatureFlagServiceProvider,
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // The matrix client goes into DefaultReportRoom.MetroFactory with 10, then into
            // RustSendHandle, then into LabsNode_AssistedFactory.Impl with 20.
            put(
                RoomAliasResolverNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        20,
                        RustSendHandle(
                            DefaultReportRoom.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 10)
                        )
                    )
                ).invoke()
            )
            // DefaultBugReportEntryPoint is constructed directly rather than taken from a
            // provider, so each call of this method creates a new one. It is the only dedicated
            // _AssistedFactory.Impl in this map that takes an argument.
            put(
                BugReportFlowNode::class,
                InstanceFactory(0, BugReportFlowNode_AssistedFactory.Impl(DefaultBugReportEntryPoint())).invoke()
            )
            // io.element.android.libraries.mediaviewer.impl.viewer.create takes eleven inputs. The
            // first is a presenter factory built from the joined room and local media actions. The
            // third is a LeaveRoomPresenter.MetroFactory with 15 that nests
            // LoginHelper.MetroFactory with 6. That in turn holds a DefaultReportRoom.MetroFactory
            // on the date formatter with 29, and a LeaveRoomPresenter.MetroFactory on file size,
            // extension and date formatters with 16. MediaItemsPostProcessor.MetroFactory.INSTANCE
            // is a shared object. This is the only use of the constructor's
            // defaultSystemClockProvider. ShareNode_AssistedFactory.Impl gets 29.
            put(
                MediaViewerNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        29,
                        io.element.android.libraries.mediaviewer.impl.viewer.create(
                            InstanceFactory(
                                0,
                                MediaViewerPresenter.Factory.Impl(
                                    AddPeopleNode.MetroFactory(
                                        invoke(roomGraphImpl.joinedRoomInstance),
                                        androidLocalMediaActionsProvider,
                                    )
                                )
                            ),
                            roomGraphImpl.timelineMediaGalleryDataSourceProvider,
                            LeaveRoomPresenter.MetroFactory(
                                invoke(roomGraphImpl.joinedRoomInstance),
                                LoginHelper.MetroFactory(
                                    appGraphImpl.providesCoroutineDispatchersProvider,
                                    DefaultReportRoom.MetroFactory(defaultDateFormatterProvider, 29),
                                    LeaveRoomPresenter.MetroFactory(
                                        androidFileSizeFormatterProvider,
                                        fileExtensionExtractorWithValidationProvider,
                                        defaultDateFormatterProvider,
                                        16,
                                    ),
                                    6,
                                ),
                                MediaItemsPostProcessor.MetroFactory.INSTANCE,
                                15,
                            ),
                            providesMatrixMediaLoaderProvider,
                            androidLocalMediaFactoryProvider,
                            appGraphImpl.providesCoroutineDispatchersProvider,
                            defaultSystemClockProvider,
                            defaultTextFileViewerProvider,
                            defaultAudioFocusProvider,
                            providesSessionIdProvider,
                            defaultEnterpriseServiceProvider,
                        )
                    )
                ).invoke()
            )
            // Pool(29, ...) wraps a DefaultKnockRoom.MetroFactory over factoryProvider with 9.
            // Pool is built at six sites in this map, with 18, 19, 24, 27, 28 and 29, none
            // repeated. RootFlowNode_AssistedFactory.Impl gets 22.
            put(
                DesktopNoticeNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        22,
                        Pool(29, DefaultKnockRoom.MetroFactory(factoryProvider, 9))
                    )
                ).invoke()
            )
            // SelectClause1Impl combines SpacePresenter.MetroFactory with the matrix client,
            // spaceRoomListInstanceProvider, the accept/decline view, and 8.
            // spaceRoomListInstanceProvider, the constructor's only InstanceFactory<*> field, is
            // passed twice here: once inside the presenter factory beside baseRoomInstance, and
            // once directly. AddRoomToSpaceNode's entry also passes it twice.
            // ShareNode_AssistedFactory.Impl gets 14.
            put(
                SpaceNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        14,
                        SelectClause1Impl(
                            SpacePresenter.MetroFactory(
                                spaceRoomListInstanceProvider,
                                invoke(roomGraphImpl.baseRoomInstance),
                                invoke(sessionGraphImpl.matrixClientInstance),
                                providesSeenInvitesStoreProvider,
                                defaultJoinRoomProvider,
                                acceptDeclineInvitePresenterProvider,
                                providesSessionCoroutineScopeProvider,
                                providesSpaceServiceProvider,
                            ),
                            invoke(sessionGraphImpl.matrixClientInstance),
                            spaceRoomListInstanceProvider,
                            defaultAcceptDeclineInviteViewProvider,
                            8,
                        )
                    )
                ).invoke()
            )
            // Analytics and build meta enter AssetLicensesProvider.MetroFactory with 2.
            // DefaultTestPush.MetroFactory wraps that with 7, and LogoutNode.MetroFactory wraps it
            // in turn. DependencyLicensesListNode's entry uses the same
            // AssetLicensesProvider-inside-DefaultTestPush shape with other values.
            // LabsNode_AssistedFactory.Impl gets 4.
            put(
                AnalyticsSettingsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        4,
                        LogoutNode.MetroFactory(
                            DefaultTestPush.MetroFactory(
                                AssetLicensesProvider.MetroFactory(
                                    appGraphImpl.defaultAnalyticsServiceProvider,
                                    appGraphImpl.providesBuildMetaProvider,
                                    2,
                                ),
                                7,
                            )
                        )
                    )
                ).invoke()
            )
            // DependenciesFlowNode's dedicated assisted factory takes no arguments.
            put(
                DependenciesFlowNode::class,
                InstanceFactory(0, DependenciesFlowNode_AssistedFactory.Impl()).invoke()
            )
            // EventDebugInfoNode gets AboutNode_AssistedFactory.Impl with 8. Among 1 to 9, 7 is
            // the only integer no AboutNode_AssistedFactory.Impl entry uses.
            put(
                EventDebugInfoNode::class,
                InstanceFactory(0, AboutNode_AssistedFactory.Impl(8)).invoke()
            )
            // AnchoredDraggableState builds the PinnedMessagesListPresenter factory from eleven
            // inputs, led by the joined room, creatorProvider and the pinned events timeline.
            // PinnedMessagesListNode.MetroFactory then adds factoryProvider4, the timeline item
            // presenter factories and the permalink parser. MessagesNode and ThreadedMessagesNode
            // also pass those same three. LogoutNode_AssistedFactory.Impl gets 24.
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
                                        invoke(roomGraphImpl.joinedRoomInstance),
                                        creatorProvider,
                                        roomGraphImpl.defaultPinnedEventsTimelineProvider,
                                        timelineProtectionPresenterProvider,
                                        linkPresenterProvider,
                                        appGraphImpl.provideSnackbarDispatcherProvider,
                                        providesSessionCoroutineScopeProvider,
                                        appGraphImpl.defaultAnalyticsServiceProvider,
                                        appGraphImpl.defaultFeatureFlagServiceProvider,
                                        roomGraphImpl.defaultHtmlConverterProvider,
                                        providesSessionPreferencesStoreProvider,
                                    )
                                )
                            ),
                            factoryProvider4,
                            roomGraphImpl.timelineItemPresenterFactoriesProvider,
                            defaultPermalinkParserProvider,
                        )
                    )
                ).invoke()
            )
            // Reads the session graph twice, for the matrix client and for
            // linkNewMobileHandlerProvider, and combines them in
            // AssetLicensesProvider.MetroFactory with 7. LogoutNode.MetroFactory wraps the result.
            // RootFlowNode_AssistedFactory.Impl gets 24.
            put(
                LinkNewDeviceRootNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        24,
                        LogoutNode.MetroFactory(
                            AssetLicensesProvider.MetroFactory(
                                invoke(sessionGraphImpl.matrixClientInstance),
                                sessionGraphImpl.linkNewMobileHandlerProvider,
                                7,
                            )
                        )
                    )
                ).invoke()
            )
            // The PushHistoryPresenter factory takes the app push service and the matrix client.
            // ShareLocationNode.MetroFactory pairs it with the screen tracker. This is one of
            // three RoomSelectNode_AssistedFactory.Impl entries; it gets 2, and the other two use
            // 1 and 0.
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
                                        appGraphImpl.defaultPushServiceProvider,
                                        invoke(sessionGraphImpl.matrixClientInstance),
                                    )
                                )
                            ),
                            defaultScreenTrackerProvider,
                        )
                    )
                ).invoke()
            )
            // The home entries need the matrix client at several depths. This value is fetched
            // once and used only as the first argument to the HomeFlowNode factory further down.
            // As a local inside the buildMap lambda, it must be declared before that put.
            val homeFlowClient = invoke(sessionGraphImpl.matrixClientInstance)
            // A second, separate invoke of the same matrixClientInstance, kept for
            // HomePresenter.MetroFactory. roomListPresenterFactory below calls invoke again inline
            // rather than reusing either local.
            val homePresenterClient = invoke(sessionGraphImpl.matrixClientInstance)
            // Builds the room list presenter factory through
            // io.element.android.features.home.impl.roomlist.create with seventeen positional
            // arguments. The fifth is a SendQueues.MetroFactory with 3. It joins a
            // MessageSearchDataSource factory, a Pool(24, ...) over a
            // MatrixSessionCache.MetroFactory with 1, with an AssetLicensesProvider.MetroFactory
            // over the preferences data store factory with 4. The tenth, a
            // LoginHelper.MetroFactory with 7, passes defaultPushDataStoreProvider both directly
            // and inside a nested factory with 11. This local must exist before
            // homePresenterFactory, which consumes it.
            val roomListPresenterFactory = io.element.android.features.home.impl.roomlist.create(
                invoke(sessionGraphImpl.matrixClientInstance),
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
                                    invoke(appGraphImpl.contextInstance),
                                    appGraphImpl.databaseSessionStoreProvider,
                                    invoke(sessionGraphImpl.matrixClientInstance),
                                    1,
                                )
                            )
                        )
                    ),
                    AssetLicensesProvider.MetroFactory(
                        appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
                        invoke(sessionGraphImpl.matrixClientInstance),
                        4,
                    ),
                    3,
                ),
                providesSessionPreferencesStoreProvider,
                appGraphImpl.defaultAnalyticsServiceProvider,
                acceptDeclineInvitePresenterProvider,
                appGraphImpl.fullScreenIntentPermissionsPresenterProvider,
                LoginHelper.MetroFactory(
                    defaultPushDataStoreProvider,
                    DefaultOAuthRedirectUrlProvider.MetroFactory(defaultPushDataStoreProvider, 11),
                    SendQueues.MetroFactory(
                        invoke(appGraphImpl.contextInstance),
                        VideoCompressor.MetroFactory(invoke(appGraphImpl.contextInstance), 22),
                        16,
                    ),
                    7,
                ),
                appGraphImpl.defaultNotificationDrawerManagerProvider,
                defaultAppPreferencesStoreProvider,
                providesSeenInvitesStoreProvider,
                defaultAnnouncementServiceProvider,
                appGraphImpl.defaultAnalyticsColdStartWatcherProvider,
                DefaultKnockRoom.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 5),
                appGraphImpl.defaultOuterUnreadCountServiceProvider,
            )
            // HomePresenter.MetroFactory takes the homePresenterClient and
            // roomListPresenterFactory locals plus the sync service, snackbar dispatcher and
            // indicator service. It also takes an AssetLicensesProvider.MetroFactory over the
            // client and seen-invites store with 5, and a MatrixSessionCache.MetroFactory over
            // Context, session store and user push store factory with 11.
            // databaseSessionStoreProvider is passed both directly and inside that last factory.
            val homePresenterFactory = HomePresenter.MetroFactory(
                homePresenterClient,
                providesSyncServiceProvider,
                appGraphImpl.provideSnackbarDispatcherProvider,
                defaultIndicatorServiceProvider,
                roomListPresenterFactory,
                AssetLicensesProvider.MetroFactory(
                    invoke(sessionGraphImpl.matrixClientInstance),
                    providesSeenInvitesStoreProvider,
                    5,
                ),
                directLogoutPresenterProvider,
                defaultRageshakeFeatureAvailabilityProvider,
                appGraphImpl.databaseSessionStoreProvider,
                MatrixSessionCache.MetroFactory(
                    invoke(appGraphImpl.contextInstance),
                    appGraphImpl.databaseSessionStoreProvider,
                    appGraphImpl.defaultUserPushStoreFactoryProvider,
                    11,
                ),
            )
            // AnchoredDraggableState takes homeFlowClient and homePresenterFactory first, so both
            // locals must already exist. The remaining nine arguments are constructor and app
            // providers: invite friends, analytics, the accept/decline and logout views, room
            // reporting, decline-and-block, member roles, the leave-room renderer and the session
            // scope. RootFlowNode_AssistedFactory.Impl gets 16.
            put(
                HomeFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        16,
                        AnchoredDraggableState(
                            homeFlowClient,
                            homePresenterFactory,
                            defaultInviteFriendsUseCaseProvider,
                            appGraphImpl.defaultAnalyticsServiceProvider,
                            defaultAcceptDeclineInviteViewProvider,
                            defaultDirectLogoutViewProvider,
                            defaultReportRoomEntryPointProvider,
                            defaultDeclineAndBlockEntryPointProvider,
                            defaultChangeRoomMemberRolesEntyPointProvider,
                            internalLeaveRoomRendererProvider,
                            providesSessionCoroutineScopeProvider,
                        )
                    )
                ).invoke()
            )
            // DefaultFtueService.MetroFactory with 2 gathers the joined room and the media inputs:
            // picker, pre-processor, URI deleter, factoryProvider and optimization config.
            // Scope.SessionPair(12, ...) pairs it with analytics. EditUserProfileNode feeds the
            // same media inputs to a different type in a different order; there the optimization
            // config comes before factoryProvider. LabsNode_AssistedFactory.Impl gets 27.
            put(
                RoomDetailsEditNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        27,
                        Scope.SessionPair(
                            12,
                            DefaultFtueService.MetroFactory(
                                invoke(roomGraphImpl.joinedRoomInstance),
                                defaultPickerProvider,
                                androidMediaPreProcessorProvider,
                                defaultTemporaryUriDeleterProvider,
                                factoryProvider,
                                defaultMediaOptimizationConfigProvider,
                                2,
                            ),
                            appGraphImpl.defaultAnalyticsServiceProvider,
                        )
                    )
                ).invoke()
            )
            // Only defaultRoomGraphFactoryProvider is needed, the same provider the
            // JoinedRoomLoadedFlowNode entry uses. LabsNode_AssistedFactory.Impl gets 18.
            put(
                ChangeRoomMemberRolesRootNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        18,
                        StartChatFlowNode.MetroFactory(defaultRoomGraphFactoryProvider)
                    )
                ).invoke()
            )
            // SecureBackupFlowNode uses its dedicated assisted factory with no arguments.
            put(
                SecureBackupFlowNode::class,
                InstanceFactory(0, SecureBackupFlowNode_AssistedFactory.Impl()).invoke()
            )
            // The ReportMessagePresenter factory combines the joined room with the app snackbar
            // dispatcher through NotLoggedInFlowNode.MetroFactory. LogoutNode_AssistedFactory.Impl
            // gets 25.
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
                                        invoke(roomGraphImpl.joinedRoomInstance),
                                        appGraphImpl.provideSnackbarDispatcherProvider,
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // CreatePollPresenter.MetroFactory is used here with the matrix client, joined room
            // and room alias helper to back the EditRoomAddressPresenter factory. The
            // CreatePollNode entry gives the same type three different inputs.
            // ShareNode_AssistedFactory.Impl gets 7.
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
                                        invoke(sessionGraphImpl.matrixClientInstance),
                                        invoke(roomGraphImpl.joinedRoomInstance),
                                        defaultRoomAliasHelperProvider,
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // The ShareLocationPresenter factory needs eleven inputs. Among them are
            // factoryProvider7, the joined room, the composer context, location actions, the
            // matrix client, the duration formatter, and two session-graph providers for live
            // location sharing. ShowLocationNode's entry shares factoryProvider7, location actions
            // and the active live share manager. RootFlowNode_AssistedFactory.Impl gets 26.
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
                                        invoke(roomGraphImpl.joinedRoomInstance),
                                        appGraphImpl.defaultAnalyticsServiceProvider,
                                        roomGraphImpl.defaultMessageComposerContextProvider,
                                        androidLocationActionsProvider,
                                        appGraphImpl.providesBuildMetaProvider,
                                        appGraphImpl.defaultFeatureFlagServiceProvider,
                                        invoke(sessionGraphImpl.matrixClientInstance),
                                        appGraphImpl.defaultDurationFormatterProvider,
                                        sessionGraphImpl.defaultActiveLiveLocationShareManagerProvider,
                                        sessionGraphImpl.liveLocationStoreProvider,
                                    )
                                )
                            ),
                            appGraphImpl.defaultAnalyticsServiceProvider,
                        )
                    )
                ).invoke()
            )
            // The matrix client goes into DefaultKnockRoom.MetroFactory with 17, wrapped by
            // LogoutNode.MetroFactory. LogoutNode_AssistedFactory.Impl gets 20.
            put(
                AccountDeactivationNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        20,
                        LogoutNode.MetroFactory(
                            DefaultKnockRoom.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 17)
                        )
                    )
                ).invoke()
            )
            // SendQueues.MetroFactory with 11 joins the app dispatchers with a
            // DefaultReportRoom.MetroFactory over the matrix client with 26. RustSendHandle wraps
            // the result for LabsNode_AssistedFactory.Impl with 28.
            put(
                RoomDirectoryNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        28,
                        RustSendHandle(
                            SendQueues.MetroFactory(
                                appGraphImpl.providesCoroutineDispatchersProvider,
                                DefaultReportRoom.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 26),
                                11,
                            )
                        )
                    )
                ).invoke()
            )
            // SimpleVideoEncoder gathers eight inputs here: build meta, the enterprise service,
            // account provider access control, rageshake availability, loginHelperProvider, a
            // DefaultKnockRoom.MetroFactory over Context with 15, the session store and the
            // account provider data source. LogoutNode_AssistedFactory.Impl gets 15.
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
                                        appGraphImpl.providesBuildMetaProvider,
                                        defaultEnterpriseServiceProvider,
                                        defaultAccountProviderAccessControlProvider,
                                        defaultRageshakeFeatureAvailabilityProvider,
                                        loginHelperProvider,
                                        DefaultKnockRoom.MetroFactory(invoke(appGraphImpl.contextInstance), 15),
                                        appGraphImpl.databaseSessionStoreProvider,
                                        appGraphImpl.accountProviderDataSourceProvider,
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // The joined room and analytics enter RetrofitFactory.MetroFactory with 2, wrapped by
            // RustSendHandle. LabsNode_AssistedFactory.Impl gets 16.
            put(
                ChangeRoomPermissionsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        16,
                        RustSendHandle(
                            RetrofitFactory.MetroFactory(
                                invoke(roomGraphImpl.joinedRoomInstance),
                                appGraphImpl.defaultAnalyticsServiceProvider,
                                2,
                            )
                        )
                    )
                ).invoke()
            )
            // The classic connection and the session store meet in
            // AssetLicensesProvider.MetroFactory with 15. All seventeen
            // AssetLicensesProvider.MetroFactory sites in this map pass two inputs and an integer,
            // and no integer repeats among them. LogoutNode_AssistedFactory.Impl gets 9.
            put(
                ClassicFlowNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        9,
                        LogoutNode.MetroFactory(
                            AssetLicensesProvider.MetroFactory(
                                appGraphImpl.defaultElementClassicConnectionProvider,
                                appGraphImpl.databaseSessionStoreProvider,
                                15,
                            )
                        )
                    )
                ).invoke()
            )
            // changeServerPresenterProvider and the enterprise service are paired with 13; the
            // SearchAccountProviderNode entry also takes changeServerPresenterProvider.
            // LogoutNode_AssistedFactory.Impl gets 7.
            put(
                ChangeAccountProviderNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        7,
                        LogoutNode.MetroFactory(
                            AssetLicensesProvider.MetroFactory(
                                changeServerPresenterProvider,
                                defaultEnterpriseServiceProvider,
                                13,
                            )
                        )
                    )
                ).invoke()
            )
            // The NotificationsOptInPresenter factory takes factoryProvider, the app coroutine
            // scope, the permission state provider and the SDK-int provider through
            // SyncOrchestrator.MetroFactory. RootFlowNode_AssistedFactory.Impl gets 13.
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
                                        appGraphImpl.providesAppCoroutineScopeProvider,
                                        appGraphImpl.defaultPermissionStateProvider,
                                        defaultBuildVersionSdkIntProvider,
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // The encryption service and build meta go into RetrofitFactory.MetroFactory with 3,
            // under RustSendHandle. LabsNode_AssistedFactory.Impl gets 29, the highest integer in
            // its set.
            put(
                SecureBackupDisableNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        29,
                        RustSendHandle(
                            RetrofitFactory.MetroFactory(
                                providesEncryptionServiceProvider,
                                appGraphImpl.providesBuildMetaProvider,
                                3,
                            )
                        )
                    )
                ).invoke()
            )
            // The eighteen-argument overload of io.element.android.features.messages.impl.create
            // serves MessagesFlowNode. MessagesNode's entry calls a thirteen-argument create from
            // the same package, and Kotlin picks between the two by their parameter lists.
            // roomMemberProfilesCacheProvider, roomNamesCacheProvider and mentionSpanThemeProvider
            // are each passed both directly and inside the LogoutPresenter.MetroFactory with 10.
            // LogoutNode_AssistedFactory.Impl gets 21.
            put(
                MessagesFlowNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        21,
                        io.element.android.features.messages.impl.create(
                            providesRoomListServiceProvider,
                            providesSessionIdProvider,
                            defaultCreatePollEntryPointProvider,
                            defaultElementCallEntryPointProvider,
                            defaultMediaViewerEntryPointProvider,
                            defaultForwardEntryPointProvider,
                            appGraphImpl.defaultAnalyticsServiceProvider,
                            defaultLocationServiceProvider,
                            invoke(roomGraphImpl.baseRoomInstance),
                            roomGraphImpl.roomMemberProfilesCacheProvider,
                            roomGraphImpl.roomNamesCacheProvider,
                            LogoutPresenter.MetroFactory(
                                defaultMentionSpanFormatterProvider,
                                sessionGraphImpl.mentionSpanThemeProvider,
                                roomGraphImpl.roomMemberProfilesCacheProvider,
                                roomGraphImpl.roomNamesCacheProvider,
                                10,
                            ),
                            sessionGraphImpl.mentionSpanThemeProvider,
                            roomGraphImpl.defaultPinnedEventsTimelineProvider,
                            roomGraphImpl.timelineControllerProvider,
                            defaultKnockRequestsListEntryPointProvider,
                            defaultDateFormatterProvider,
                            appGraphImpl.providesCoroutineDispatchersProvider,
                        )
                    )
                ).invoke()
            )
            // UserProfileNode.MetroFactory backs the ConfirmAccountProviderPresenter factory here,
            // over the account provider data source, build meta and loginHelperProvider. The same
            // type also serves the UserProfileNode, SpaceSettingsFlowNode and
            // RoomMemberDetailsNode entries with other inputs. LogoutNode_AssistedFactory.Impl
            // gets 12.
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
                                        appGraphImpl.accountProviderDataSourceProvider,
                                        appGraphImpl.providesBuildMetaProvider,
                                        loginHelperProvider,
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // HomePresenter.MetroFactory takes ten inputs here. They include the matrix client,
            // the joined room, the room member details presenter factory, the leave-room
            // presenter, the call state presenter and the clipboard helper. SelectClause1Impl adds
            // the base room, analytics, the leave-room renderer and 7.
            // LabsNode_AssistedFactory.Impl gets 22.
            put(
                RoomDetailsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        22,
                        SelectClause1Impl(
                            HomePresenter.MetroFactory(
                                invoke(sessionGraphImpl.matrixClientInstance),
                                invoke(roomGraphImpl.joinedRoomInstance),
                                providesNotificationSettingsServiceProvider,
                                provideRoomMemberDetailsPresenterFactoryProvider,
                                leaveRoomPresenterProvider,
                                roomCallStatePresenterProvider,
                                appGraphImpl.providesCoroutineDispatchersProvider,
                                appGraphImpl.defaultAnalyticsServiceProvider,
                                appGraphImpl.androidClipboardHelperProvider,
                                defaultAppPreferencesStoreProvider,
                            ),
                            invoke(roomGraphImpl.baseRoomInstance),
                            appGraphImpl.defaultAnalyticsServiceProvider,
                            internalLeaveRoomRendererProvider,
                            7,
                        )
                    )
                ).invoke()
            )
            // Build meta feeds DefaultKnockRoom.MetroFactory with 14, wrapped by
            // LogoutNode.MetroFactory. LogoutNode_AssistedFactory.Impl gets 11.
            put(
                MissingKeyBackupNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        11,
                        LogoutNode.MetroFactory(DefaultKnockRoom.MetroFactory(appGraphImpl.providesBuildMetaProvider, 14))
                    )
                ).invoke()
            )
            // OAuthWebViewNode gets AboutNode_AssistedFactory.Impl with only 6.
            put(
                OAuthWebViewNode::class,
                InstanceFactory(0, AboutNode_AssistedFactory.Impl(6)).invoke()
            )
            // AddPeopleNode.MetroFactory takes factoryProvider2 and the invite people renderer,
            // the same pair the RoomInviteMembersNode entry uses.
            // RootFlowNode_AssistedFactory.Impl gets 9.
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
            // Retrofit receives six inputs here. One of them is invoke(roomGraphImpl), the parent
            // room graph itself rather than a provider from it; no other entry in the map passes
            // it. The rest are the joined room, the space service, the create-room and
            // member-roles entry points, and the session scope. ShareNode_AssistedFactory.Impl
            // gets 11.
            put(
                SpaceFlowNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        11,
                        Retrofit(
                            invoke(roomGraphImpl.joinedRoomInstance),
                            providesSpaceServiceProvider,
                            invoke(roomGraphImpl),
                            defaultCreateRoomEntryPointProvider,
                            defaultChangeRoomMemberRolesEntyPointProvider,
                            providesSessionCoroutineScopeProvider,
                        )
                    )
                ).invoke()
            )
            // The ShowLocationPresenter factory is built with LoginFlowNode.MetroFactory from
            // factoryProvider7, location actions, build meta, the date formatter, the string
            // provider, the joined room and the active live location share manager.
            // ForwardMessagesNode.MetroFactory pairs it with analytics.
            // RootFlowNode_AssistedFactory.Impl gets 27.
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
                                        appGraphImpl.providesBuildMetaProvider,
                                        defaultDateFormatterProvider,
                                        androidStringProvider,
                                        invoke(roomGraphImpl.joinedRoomInstance),
                                        sessionGraphImpl.defaultActiveLiveLocationShareManagerProvider,
                                    )
                                )
                            ),
                            appGraphImpl.defaultAnalyticsServiceProvider,
                        )
                    )
                ).invoke()
            )
            // The ForwardMessagesPresenter factory depends only on the session coroutine scope.
            // ForwardMessagesNode.MetroFactory adds defaultRoomSelectEntryPointProvider, which the
            // ShareNode entry also uses. RootFlowNode_AssistedFactory.Impl gets 11.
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
                            defaultRoomSelectEntryPointProvider,
                        )
                    )
                ).invoke()
            )
            // PollRepository gathers three factories for the ViewFilePresenter factory: a
            // DefaultReportRoom.MetroFactory over dispatchers with 16; a
            // LeaveRoomPresenter.MetroFactory over Context, dispatchers and build meta with 13;
            // and a RetrofitFactory.MetroFactory over Context and dispatchers with 5. Context is
            // invoked separately for each of the last two. ShareNode_AssistedFactory.Impl gets 24.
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
                                        DefaultReportRoom.MetroFactory(appGraphImpl.providesCoroutineDispatchersProvider, 16),
                                        LeaveRoomPresenter.MetroFactory(
                                            invoke(appGraphImpl.contextInstance),
                                            appGraphImpl.providesCoroutineDispatchersProvider,
                                            appGraphImpl.providesBuildMetaProvider,
                                            13,
                                        ),
                                        RetrofitFactory.MetroFactory(
                                            invoke(appGraphImpl.contextInstance),
                                            appGraphImpl.providesCoroutineDispatchersProvider,
                                            5,
                                        ),
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // preferencesLockScreenStoreProvider and the biometric manager meet in
            // AssetLicensesProvider.MetroFactory with 9. The LockScreenSettingsNode entry uses the
            // same two providers. LogoutNode_AssistedFactory.Impl gets 2.
            put(
                SetupBiometricNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        2,
                        LogoutNode.MetroFactory(
                            AssetLicensesProvider.MetroFactory(
                                preferencesLockScreenStoreProvider,
                                appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                                9,
                            )
                        )
                    )
                ).invoke()
            )
            // UserProfileNode.MetroFactory takes analytics, the permalink builder and
            // factoryProvider8. The RoomMemberDetailsNode entry keeps the first two and swaps the
            // third for the room member details presenter factory provider.
            // ShareNode_AssistedFactory.Impl gets 21.
            put(
                UserProfileNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        21,
                        UserProfileNode.MetroFactory(
                            appGraphImpl.defaultAnalyticsServiceProvider,
                            defaultPermalinkBuilderProvider,
                            factoryProvider8,
                        )
                    )
                ).invoke()
            )
            // The app graph instance itself, via invoke(appGraphImpl.thisGraphInstance), goes into
            // ForwardMessagesNode.MetroFactory with the dispatchers. LoggedInAppScopeFlowNode is
            // the only other entry that reads thisGraphInstance. LogoutNode_AssistedFactory.Impl
            // gets 6.
            put(
                QrCodeLoginFlowNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        6,
                        ForwardMessagesNode.MetroFactory(
                            invoke(appGraphImpl.thisGraphInstance),
                            appGraphImpl.providesCoroutineDispatchersProvider,
                        )
                    )
                ).invoke()
            )
            // The LoginWithClassicPresenter factory gathers loginHelperProvider, the classic
            // connection, the account provider data source and build meta through
            // SyncOrchestrator.MetroFactory. LogoutNode_AssistedFactory.Impl gets 10.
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
                                        appGraphImpl.defaultElementClassicConnectionProvider,
                                        appGraphImpl.accountProviderDataSourceProvider,
                                        appGraphImpl.providesBuildMetaProvider,
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // RootNavStateFlowFactory.MetroFactory with 1 gathers the lock screen config, the PIN
            // manager, the lock screen store, the biometric manager and the app scope. The
            // rootNavStateFlowFactory local further down is a separate instance of this type,
            // built with 0. RootFlowNode_AssistedFactory.Impl gets 29.
            put(
                LockScreenSettingsNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        29,
                        LogoutNode.MetroFactory(
                            RootNavStateFlowFactory.MetroFactory(
                                providesLockScreenConfigProvider,
                                appGraphImpl.defaultPinCodeManagerProvider,
                                preferencesLockScreenStoreProvider,
                                appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                                appGraphImpl.providesAppCoroutineScopeProvider,
                                1,
                            )
                        )
                    )
                ).invoke()
            )
            // The MediaGalleryPresenter factory is built from six inputs, led by the base room and
            // the timeline gallery data source. ShareNode.MetroFactory adds the room graph's media
            // item presenter factories. MediaGalleryPresenter.MetroFactory also backs the
            // EditUserProfileNode entry with other inputs. ShareNode_AssistedFactory.Impl gets 27.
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
                                        invoke(roomGraphImpl.baseRoomInstance),
                                        roomGraphImpl.timelineMediaGalleryDataSourceProvider,
                                        androidLocalMediaFactoryProvider,
                                        providesMatrixMediaLoaderProvider,
                                        androidLocalMediaActionsProvider,
                                        appGraphImpl.provideSnackbarDispatcherProvider,
                                    )
                                )
                            ),
                            roomGraphImpl.mediaItemPresenterFactoriesProvider,
                        )
                    )
                ).invoke()
            )
            // LeaveRoomPresenter.MetroFactory with 8 combines the string provider, feature flags
            // and the clear-cache use case, inside RustSendHandle. LabsNode_AssistedFactory.Impl
            // gets 0, the lowest integer in its set.
            put(
                LabsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        0,
                        RustSendHandle(
                            LeaveRoomPresenter.MetroFactory(
                                androidStringProvider,
                                appGraphImpl.defaultFeatureFlagServiceProvider,
                                defaultClearCacheUseCaseProvider,
                                8,
                            )
                        )
                    )
                ).invoke()
            )
            // The media viewer entry point provider is the sole input.
            // ShareNode_AssistedFactory.Impl gets 28.
            put(
                MediaGalleryFlowNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        28,
                        StartChatFlowNode.MetroFactory(defaultMediaViewerEntryPointProvider)
                    )
                ).invoke()
            )
            // LogoutPresenter.MetroFactory with 0 takes the matrix client, the encryption service,
            // the work manager scheduler and the web view session cleaner.
            // LogoutNode_AssistedFactory.Impl also gets 0 here.
            put(
                LogoutNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        0,
                        LogoutNode.MetroFactory(
                            LogoutPresenter.MetroFactory(
                                invoke(sessionGraphImpl.matrixClientInstance),
                                providesEncryptionServiceProvider,
                                appGraphImpl.defaultWorkManagerSchedulerProvider,
                                appGraphImpl.defaultWebViewSessionCleanerProvider,
                                0,
                            )
                        )
                    )
                ).invoke()
            )
            // SamplingContext(8, ...) wraps a RetrofitFactory.MetroFactory over the file size
            // formatter and dispatchers with 6, plus build meta, to back the ViewFolderPresenter
            // factory. ShareNode_AssistedFactory.Impl gets 25.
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
                                            appGraphImpl.providesCoroutineDispatchersProvider,
                                            6,
                                        ),
                                        appGraphImpl.providesBuildMetaProvider,
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // LogoutPresenter.MetroFactory with 4 combines the joined room, dispatchers, the
            // member moderation presenter and the encryption service. PollRepository adds
            // analytics and the moderation renderer. LabsNode_AssistedFactory.Impl gets 24.
            put(
                RoomMemberListNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        24,
                        PollRepository(
                            LogoutPresenter.MetroFactory(
                                invoke(roomGraphImpl.joinedRoomInstance),
                                appGraphImpl.providesCoroutineDispatchersProvider,
                                roomMemberModerationPresenterProvider,
                                providesEncryptionServiceProvider,
                                4,
                            ),
                            appGraphImpl.defaultAnalyticsServiceProvider,
                            defaultRoomMemberModerationRendererProvider,
                        )
                    )
                ).invoke()
            )
            // RootNode needs only AboutNode_AssistedFactory.Impl with 5.
            put(
                RootNode::class,
                InstanceFactory(0, AboutNode_AssistedFactory.Impl(5)).invoke()
            )
            // The SignedOutPresenter factory draws on the session store and build meta through
            // PollRepository.MetroFactory. SignedOutNode.MetroFactory, the wrapper used around
            // presenter factories in many entries, here wraps the presenter of its own key.
            // ShareNode_AssistedFactory.Impl gets 10.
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
                                        appGraphImpl.databaseSessionStoreProvider,
                                        appGraphImpl.providesBuildMetaProvider,
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // The session graph's linkNewDesktopHandlerProvider enters
            // DefaultKnockRoom.MetroFactory with 10, wrapped by LogoutNode.MetroFactory.
            // RootFlowNode_AssistedFactory.Impl gets 25.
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
            // LeaveRoomPresenter.MetroFactory with 11 joins the joined room, dispatchers and
            // analytics, inside RustSendHandle. LabsNode_AssistedFactory.Impl gets 19.
            put(
                RolesAndPermissionsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        19,
                        RustSendHandle(
                            LeaveRoomPresenter.MetroFactory(
                                invoke(roomGraphImpl.joinedRoomInstance),
                                appGraphImpl.providesCoroutineDispatchersProvider,
                                appGraphImpl.defaultAnalyticsServiceProvider,
                                11,
                            )
                        )
                    )
                ).invoke()
            )
            // Three constructor entry points go through UserProfileNode.MetroFactory: security and
            // privacy, roles and permissions, and room details edit.
            // ShareNode_AssistedFactory.Impl gets 15.
            put(
                SpaceSettingsFlowNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        15,
                        UserProfileNode.MetroFactory(
                            defaultSecurityAndPrivacyEntryPointProvider,
                            defaultRolesAndPermissionsEntryPointProvider,
                            defaultRoomDetailsEditEntryPointProvider,
                        )
                    )
                ).invoke()
            )
            // AssetLicensesProvider.MetroFactory with 27 combines the matrix client and feature
            // flags, under RustSendHandle. LabsNode_AssistedFactory.Impl gets 5.
            put(
                BlockedUsersNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        5,
                        RustSendHandle(
                            AssetLicensesProvider.MetroFactory(
                                invoke(sessionGraphImpl.matrixClientInstance),
                                appGraphImpl.defaultFeatureFlagServiceProvider,
                                27,
                            )
                        )
                    )
                ).invoke()
            )
            // The thirteen-argument create overload reads Context, the session scope, the joined
            // room, analytics, factoryProvider5, 6, 3 and 4, the timeline item presenter
            // factories, the media player and the permalink parser. It also takes a
            // DefaultTestPush.MetroFactory with 1, which wraps knock requests and the session
            // scope with 6, and the moderation renderer. LogoutNode_AssistedFactory.Impl gets 22.
            put(
                MessagesNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        22,
                        io.element.android.features.messages.impl.create(
                            invoke(appGraphImpl.contextInstance),
                            providesSessionCoroutineScopeProvider,
                            invoke(roomGraphImpl.joinedRoomInstance),
                            appGraphImpl.defaultAnalyticsServiceProvider,
                            factoryProvider5,
                            factoryProvider6,
                            factoryProvider3,
                            factoryProvider4,
                            roomGraphImpl.timelineItemPresenterFactoriesProvider,
                            roomGraphImpl.defaultMediaPlayerProvider,
                            defaultPermalinkParserProvider,
                            DefaultTestPush.MetroFactory(
                                AssetLicensesProvider.MetroFactory(
                                    roomGraphImpl.knockRequestsServiceProvider,
                                    providesSessionCoroutineScopeProvider,
                                    6,
                                ),
                                1,
                            ),
                            defaultRoomMemberModerationRendererProvider,
                        )
                    )
                ).invoke()
            )
            // Same shape as the UserProfileNode entry, with
            // provideRoomMemberDetailsPresenterFactoryProvider as the third input; that provider
            // also reaches the RoomDetailsNode presenter. LabsNode_AssistedFactory.Impl gets 25.
            put(
                RoomMemberDetailsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        25,
                        UserProfileNode.MetroFactory(
                            appGraphImpl.defaultAnalyticsServiceProvider,
                            defaultPermalinkBuilderProvider,
                            provideRoomMemberDetailsPresenterFactoryProvider,
                        )
                    )
                ).invoke()
            )
            // defaultLockScreenEntryPointProvider is the only input, shared with the FtueFlowNode
            // entry. LabsNode_AssistedFactory.Impl gets 2.
            put(
                PreferencesFlowNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        2,
                        StartChatFlowNode.MetroFactory(defaultLockScreenEntryPointProvider)
                    )
                ).invoke()
            )
            // MatrixSessionCache.MetroFactory takes its integer first here (6), then
            // spaceRoomListInstanceProvider, the space service and an
            // AddRoomToSpaceSearchDataSource factory. Its other two sites put the integer last (1
            // and 11). The search factory is built with PinnedMessagesListNode.MetroFactory over
            // the room list service, the space room list, the matrix client and dispatchers.
            // ShareNode_AssistedFactory.Impl gets 12.
            put(
                AddRoomToSpaceNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        12,
                        RustSendHandle(
                            MatrixSessionCache.MetroFactory(
                                6,
                                spaceRoomListInstanceProvider,
                                providesSpaceServiceProvider,
                                InstanceFactory(
                                    0,
                                    AddRoomToSpaceSearchDataSource.Factory.Impl(
                                        PinnedMessagesListNode.MetroFactory(
                                            providesRoomListServiceProvider,
                                            spaceRoomListInstanceProvider,
                                            invoke(sessionGraphImpl.matrixClientInstance),
                                            appGraphImpl.providesCoroutineDispatchersProvider,
                                        )
                                    )
                                ),
                            )
                        )
                    )
                ).invoke()
            )
            // The SecureBackupSetupPresenter factory depends on the encryption service only.
            // ForwardMessagesNode.MetroFactory pairs it with the app snackbar dispatcher.
            // ShareNode_AssistedFactory.Impl gets 5.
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
                            appGraphImpl.provideSnackbarDispatcherProvider,
                        )
                    )
                ).invoke()
            )
            // DecodeUtils.create receives twenty-one positional arguments, mostly providers passed
            // straight through. Two are built inline: a LeaveRoomPresenter.MetroFactory over media
            // preview service, app preferences and session scope with 1, and a
            // DefaultFtueService.MetroFactory with 3 over foreground state, network monitor, room
            // list service, analytics, session scope and dispatchers.
            // providesSessionCoroutineScopeProvider appears three times in this call. This is the
            // only use of provideAppForegroundStateServiceProvider.
            // RootFlowNode_AssistedFactory.Impl gets 2.
            put(
                LoggedInFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        2,
                        DecodeUtils.create(
                            defaultPreferencesEntryPointProvider,
                            appGraphImpl.defaultAppNavigationStateServiceProvider,
                            defaultSecureBackupEntryPointProvider,
                            providesSessionCoroutineScopeProvider,
                            sessionGraphImpl.defaultFtueServiceProvider,
                            invoke(sessionGraphImpl.matrixClientInstance),
                            sessionGraphImpl.sendQueuesProvider,
                            LeaveRoomPresenter.MetroFactory(
                                providesMediaPreviewServiceProvider,
                                defaultAppPreferencesStoreProvider,
                                providesSessionCoroutineScopeProvider,
                                1,
                            ),
                            defaultSessionEnterpriseServiceProvider,
                            appGraphImpl.defaultNetworkMonitorProvider,
                            appGraphImpl.defaultNotificationConversationServiceProvider,
                            providesSyncServiceProvider,
                            defaultEnterpriseServiceProvider,
                            defaultAppPreferencesStoreProvider,
                            appGraphImpl.defaultFeatureFlagServiceProvider,
                            appGraphImpl.providesBuildMetaProvider,
                            appGraphImpl.provideSnackbarDispatcherProvider,
                            appGraphImpl.defaultAnalyticsServiceProvider,
                            DefaultFtueService.MetroFactory(
                                provideAppForegroundStateServiceProvider,
                                appGraphImpl.defaultNetworkMonitorProvider,
                                providesRoomListServiceProvider,
                                appGraphImpl.defaultAnalyticsServiceProvider,
                                providesSessionCoroutineScopeProvider,
                                appGraphImpl.providesCoroutineDispatchersProvider,
                                3,
                            ),
                            defaultCreateRoomEntryPointProvider,
                            sessionGraphImpl.defaultActiveLiveLocationShareManagerProvider,
                        )
                    )
                ).invoke()
            )
            // RequestDetails pairs a LogoutPresenter.MetroFactory with 3 (bug reporter, crash data
            // store, screenshot holder, app scope) with the bug reporter provider again, so that
            // provider is passed twice. LabsNode_AssistedFactory.Impl gets 13.
            put(
                BugReportNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        13,
                        RequestDetails(
                            LogoutPresenter.MetroFactory(
                                appGraphImpl.defaultBugReporterProvider,
                                preferencesCrashDataStoreProvider,
                                appGraphImpl.defaultScreenshotHolderProvider,
                                appGraphImpl.providesAppCoroutineScopeProvider,
                                3,
                            ),
                            appGraphImpl.defaultBugReporterProvider,
                        )
                    )
                ).invoke()
            )
            // The ChangeRolesPresenter factory's SelectClause1Impl takes the joined room, a
            // RetrofitFactory.MetroFactory over the base room and dispatchers with 1, analytics, a
            // DefaultAudioFocus.MetroFactory over the base room with 23, and 6. baseRoomInstance
            // is invoked twice. LabsNode_AssistedFactory.Impl gets 17.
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
                                        invoke(roomGraphImpl.joinedRoomInstance),
                                        RetrofitFactory.MetroFactory(
                                            invoke(roomGraphImpl.baseRoomInstance),
                                            appGraphImpl.providesCoroutineDispatchersProvider,
                                            1,
                                        ),
                                        appGraphImpl.defaultAnalyticsServiceProvider,
                                        DefaultAudioFocus.MetroFactory(invoke(roomGraphImpl.baseRoomInstance), 23),
                                        6,
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // appDeveloperSettingsPresenterProvider is the only input; DeveloperSettingsNode also
            // uses it. LabsNode_AssistedFactory.Impl gets 8.
            put(
                AppDeveloperSettingsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        8,
                        StartChatFlowNode.MetroFactory(appDeveloperSettingsPresenterProvider)
                    )
                ).invoke()
            )
            // NotLoggedInFlowNode.MetroFactory combines the session graph's FTUE service with the
            // lock screen entry point. RootFlowNode_AssistedFactory.Impl gets 12.
            put(
                FtueFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        12,
                        NotLoggedInFlowNode.MetroFactory(
                            sessionGraphImpl.defaultFtueServiceProvider,
                            defaultLockScreenEntryPointProvider,
                        )
                    )
                ).invoke()
            )
            // The app PIN code manager is the sole input. RootFlowNode_AssistedFactory.Impl gets
            // 28.
            put(
                LockScreenSettingsFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        28,
                        StartChatFlowNode.MetroFactory(appGraphImpl.defaultPinCodeManagerProvider)
                    )
                ).invoke()
            )
            // Declared before the RootFlowNode entry because that entry takes it as an argument.
            // It gathers five app-graph providers, with 0: session store, cache service, session
            // cache, image loader holder and session preferences store factory.
            // LockScreenSettingsNode's instance of the same type uses 1.
            val rootNavStateFlowFactory = RootNavStateFlowFactory.MetroFactory(
                appGraphImpl.databaseSessionStoreProvider,
                appGraphImpl.defaultCacheServiceProvider,
                appGraphImpl.matrixSessionCacheProvider,
                appGraphImpl.defaultImageLoaderHolderProvider,
                appGraphImpl.defaultSessionPreferencesStoreFactoryProvider,
                0,
            )
            // RootPresenter.MetroFactory is fed two LeaveRoomPresenter.MetroFactory objects. The
            // one with 9 wraps build meta, the crash data store and rageshake availability; the
            // one with 10 wraps the screenshot holder, rageshake and the rageshake preferences
            // presenter. App error state, analytics and the shared
            // RustSdkMetadata.MetroFactory.INSTANCE follow. The RootFlowNode entry is its only
            // consumer.
            val rootPresenterFactory = RootPresenter.MetroFactory(
                LeaveRoomPresenter.MetroFactory(
                    appGraphImpl.providesBuildMetaProvider,
                    preferencesCrashDataStoreProvider,
                    defaultRageshakeFeatureAvailabilityProvider,
                    9,
                ),
                LeaveRoomPresenter.MetroFactory(
                    appGraphImpl.defaultScreenshotHolderProvider,
                    appGraphImpl.defaultRageShakeProvider,
                    defaultRageshakePreferencesPresenterProvider,
                    10,
                ),
                appGraphImpl.defaultAppErrorStateServiceProvider,
                appGraphImpl.defaultAnalyticsServiceProvider,
                RustSdkMetadata.MetroFactory.INSTANCE,
            )
            // IntentResolver.MetroFactory combines a DefaultReportRoom.MetroFactory over build
            // meta with 21, the OAuth intent resolver, the permalink parser, and a
            // DefaultReportRoom.MetroFactory over Context with 13. Only the RootFlowNode entry
            // consumes it.
            val intentResolverFactory = IntentResolver.MetroFactory(
                DefaultReportRoom.MetroFactory(appGraphImpl.providesBuildMetaProvider, 21),
                defaultOAuthIntentResolverProvider,
                defaultPermalinkParserProvider,
                DefaultReportRoom.MetroFactory(invoke(appGraphImpl.contextInstance), 13),
            )
            // androidx.compose.ui.unit.create is called with twelve positional arguments. The
            // three locals just built sit third, fifth and sixth, so their positions must stay
            // aligned with the parameter list. RootFlowNode_AssistedFactory.Impl gets 0, the
            // lowest integer in its set.
            put(
                RootFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        0,
                        androidx.compose.ui.unit.create(
                            appGraphImpl.databaseSessionStoreProvider,
                            defaultAccountProviderAccessControlProvider,
                            rootNavStateFlowFactory,
                            appGraphImpl.matrixSessionCacheProvider,
                            rootPresenterFactory,
                            intentResolverFactory,
                            appGraphImpl.defaultOAuthActionFlowProvider,
                            appGraphImpl.defaultFeatureFlagServiceProvider,
                            defaultAnnouncementServiceProvider,
                            appGraphImpl.defaultAnalyticsServiceProvider,
                            appGraphImpl.defaultAnalyticsColdStartWatcherProvider,
                            appGraphImpl.providesAppCoroutineScopeProvider,
                        )
                    )
                ).invoke()
            )
            // LeaveRoomPresenter.MetroFactory with 12 combines the encryption service, build meta
            // and the snackbar dispatcher, inside RustSendHandle. ShareNode_AssistedFactory.Impl
            // gets 4.
            put(
                SecureBackupRootNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        4,
                        RustSendHandle(
                            LeaveRoomPresenter.MetroFactory(
                                providesEncryptionServiceProvider,
                                appGraphImpl.providesBuildMetaProvider,
                                appGraphImpl.provideSnackbarDispatcherProvider,
                                12,
                            )
                        )
                    )
                ).invoke()
            )
            // RootPresenter.MetroFactory collects the PIN manager, the biometric manager and the
            // app scope. It also takes a LogoutPresenter.MetroFactory with 1 over session store,
            // session cache, web view cleaner and token manager, and an
            // AssetLicensesProvider.MetroFactory with 11. That last factory takes the biometric
            // and PIN managers in the reverse of their order at the start of this call.
            // LogoutNode_AssistedFactory.Impl gets 4.
            put(
                PinUnlockNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        4,
                        LogoutNode.MetroFactory(
                            RootPresenter.MetroFactory(
                                appGraphImpl.defaultPinCodeManagerProvider,
                                appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                                LogoutPresenter.MetroFactory(
                                    appGraphImpl.databaseSessionStoreProvider,
                                    appGraphImpl.matrixSessionCacheProvider,
                                    appGraphImpl.defaultWebViewSessionCleanerProvider,
                                    appGraphImpl.defaultOidcLifecycleTokenManagerProvider,
                                    1,
                                ),
                                appGraphImpl.providesAppCoroutineScopeProvider,
                                AssetLicensesProvider.MetroFactory(
                                    appGraphImpl.defaultBiometricAuthenticatorManagerProvider,
                                    appGraphImpl.defaultPinCodeManagerProvider,
                                    11,
                                ),
                            )
                        )
                    )
                ).invoke()
            )
            // Two SignedOutNode.MetroFactory layers nest here. The room list service and
            // dispatchers back the RoomSelectSearchDataSource factory, which in turn backs the
            // RoomSelectPresenter factory; each is wrapped in InstanceFactory(0, ...).
            // RoomSelectNode_AssistedFactory.Impl gets 0.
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
                                                    appGraphImpl.providesCoroutineDispatchersProvider,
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
            // Person.Builder takes the matrix client, a DefaultReportRoom.MetroFactory over a
            // second invoke of that client with 25, analytics, and 29.
            // RootFlowNode_AssistedFactory.Impl gets 5.
            put(
                RoomFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        5,
                        Person.Builder(
                            invoke(sessionGraphImpl.matrixClientInstance),
                            DefaultReportRoom.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 25),
                            appGraphImpl.defaultAnalyticsServiceProvider,
                            29,
                        )
                    )
                ).invoke()
            )
            // The encryption service enters DefaultReportRoom.MetroFactory with 11, under
            // RustSendHandle. ShareNode_AssistedFactory.Impl gets 1.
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
            // IntentResolver.MetroFactory with 2 takes the lock screen config provider both
            // directly and inside a DefaultKnockRoom.MetroFactory with 11, plus build meta and the
            // PIN manager. It is a separate object from the intentResolverFactory local, with
            // different inputs. LogoutNode_AssistedFactory.Impl gets 3.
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
                                appGraphImpl.providesBuildMetaProvider,
                                appGraphImpl.defaultPinCodeManagerProvider,
                                2,
                            )
                        )
                    )
                ).invoke()
            )
            // Declared ahead of attachmentsPreviewPresenterFactory, which takes it as an argument.
            // SelectClause1Impl with 3 joins a VideoCompressor.MetroFactory over the matrix client
            // with 9, feature flags and the media optimization config. It also takes a
            // DefaultVideoMetadataExtractor factory built on Context and wrapped in
            // InstanceFactory.
            val mediaOptimizationSelectorPresenterFactory = InstanceFactory(
                0,
                DefaultMediaOptimizationSelectorPresenter.Factory.Impl(
                    SelectClause1Impl(
                        VideoCompressor.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 9),
                        appGraphImpl.defaultFeatureFlagServiceProvider,
                        defaultMediaOptimizationConfigProvider,
                        InstanceFactory(
                            0,
                            DefaultVideoMetadataExtractor.Factory.Impl(
                                SignedOutNode.MetroFactory(invoke(appGraphImpl.contextInstance))
                            )
                        ),
                        3,
                    )
                )
            )
            // TooltipPopup gathers, in fixed order, the media sender factory, permalink builder,
            // temporary URI deleter, the mediaOptimizationSelectorPresenterFactory local, session
            // scope, dispatchers and the media optimization config. The result is wrapped in
            // InstanceFactory and used only by the AttachmentsPreviewNode entry.
            val attachmentsPreviewPresenterFactory = InstanceFactory(
                0,
                AttachmentsPreviewPresenter.Factory.Impl(
                    TooltipPopup(
                        defaultMediaSenderFactoryProvider,
                        defaultPermalinkBuilderProvider,
                        defaultTemporaryUriDeleterProvider,
                        mediaOptimizationSelectorPresenterFactory,
                        providesSessionCoroutineScopeProvider,
                        appGraphImpl.providesCoroutineDispatchersProvider,
                        defaultMediaOptimizationConfigProvider,
                    )
                )
            )
            // SelectClause1Impl with 2 takes the attachmentsPreviewPresenterFactory local, a
            // RetrofitFactory.MetroFactory over the text file viewer and audio focus with 21, the
            // session id and the enterprise service. Those last four providers match the tail of
            // MediaViewerNode's inputs. LogoutNode_AssistedFactory.Impl gets 23.
            put(
                AttachmentsPreviewNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        23,
                        SelectClause1Impl(
                            attachmentsPreviewPresenterFactory,
                            RetrofitFactory.MetroFactory(defaultTextFileViewerProvider, defaultAudioFocusProvider, 21),
                            providesSessionIdProvider,
                            defaultEnterpriseServiceProvider,
                            2,
                        )
                    )
                ).invoke()
            )
            // AnnotationManager builds the ConfigureRoomPresenter factory from nine inputs.
            // defaultRoomAliasHelperProvider is used twice: inside a DefaultKnockRoom.MetroFactory
            // with 4, and again directly as the eighth argument. ShareNode.MetroFactory pairs the
            // result with analytics. RootFlowNode_AssistedFactory.Impl gets 10.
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
                                        invoke(sessionGraphImpl.matrixClientInstance),
                                        defaultPickerProvider,
                                        androidMediaPreProcessorProvider,
                                        appGraphImpl.defaultAnalyticsServiceProvider,
                                        factoryProvider,
                                        appGraphImpl.defaultFeatureFlagServiceProvider,
                                        defaultRoomAliasHelperProvider,
                                        defaultMediaOptimizationConfigProvider,
                                    )
                                )
                            ),
                            appGraphImpl.defaultAnalyticsServiceProvider,
                        )
                    )
                ).invoke()
            )
            // A DefaultSessionGraphFactory.MetroFactory is built over the app graph instance
            // itself, and RequestDetails pairs it with the image loader holder.
            // RootFlowNode_AssistedFactory.Impl gets 1.
            put(
                LoggedInAppScopeFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        1,
                        RequestDetails(
                            DefaultSessionGraphFactory.MetroFactory(invoke(appGraphImpl.thisGraphInstance)),
                            appGraphImpl.defaultImageLoaderHolderProvider,
                        )
                    )
                ).invoke()
            )
            // DefaultFtueService.MetroFactory with 1 takes the app and session preference stores,
            // the session graph's media preview config store, the session scope, feature flags and
            // build meta. LabsNode_AssistedFactory.Impl gets 3.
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
                                appGraphImpl.defaultFeatureFlagServiceProvider,
                                appGraphImpl.providesBuildMetaProvider,
                                1,
                            )
                        )
                    )
                ).invoke()
            )
            // RoomListDataSource.MetroFactory takes eight inputs here. Among them is a
            // DefaultAcceptInvite.MetroFactory with 2 over Context, the matrix client, dispatchers
            // and the file size formatter. There are also two DefaultReportRoom.MetroFactory
            // objects, one over the client with 4 and one over the session cache with 24.
            // androidFileSizeFormatterProvider is passed twice. LabsNode_AssistedFactory.Impl gets
            // 6.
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
                                    invoke(appGraphImpl.contextInstance),
                                    invoke(sessionGraphImpl.matrixClientInstance),
                                    appGraphImpl.providesCoroutineDispatchersProvider,
                                    androidFileSizeFormatterProvider,
                                    2,
                                ),
                                defaultClearCacheUseCaseProvider,
                                defaultEnterpriseServiceProvider,
                                DefaultReportRoom.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 4),
                                DefaultReportRoom.MetroFactory(appGraphImpl.matrixSessionCacheProvider, 24),
                                androidFileSizeFormatterProvider,
                            )
                        )
                    )
                ).invoke()
            )
            // Three layers nest here. RetrofitFactory.MetroFactory with 16 wraps two shared
            // objects, RustSdkMetadata.MetroFactory.INSTANCE$1 and
            // DefaultUserCertificatesProvider.MetroFactory.INSTANCE.
            // AssetLicensesProvider.MetroFactory with 12 wraps that, and SendQueues.MetroFactory
            // with 6 wraps it alongside changeServerPresenterProvider.
            // LogoutNode_AssistedFactory.Impl gets 19.
            put(
                SearchAccountProviderNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        19,
                        LogoutNode.MetroFactory(
                            SendQueues.MetroFactory(
                                AssetLicensesProvider.MetroFactory(
                                    appGraphImpl.providesCoroutineDispatchersProvider,
                                    RetrofitFactory.MetroFactory(
                                        RustSdkMetadata.MetroFactory.`INSTANCE$1`,
                                        DefaultUserCertificatesProvider.MetroFactory.INSTANCE,
                                        16,
                                    ),
                                    12,
                                ),
                                changeServerPresenterProvider,
                                6,
                            )
                        )
                    )
                ).invoke()
            )
            // The TroubleshootNotificationsPresenter factory takes FeedbackApi(5, ...) over an
            // IntentResolver.MetroFactory. That factory's second input is whatever
            // getSetOfNotificationTroubleshootTestProvider() returns, called once while the map is
            // built. ShareNode.MetroFactory puts the screen tracker first here; its other four
            // sites put the presenter factory first. RoomSelectNode_AssistedFactory.Impl gets 1.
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
                                                appGraphImpl.defaultUserPushStoreFactoryProvider,
                                                6,
                                            ),
                                            appGraphImpl.defaultAnalyticsServiceProvider,
                                        )
                                    )
                                )
                            ),
                        )
                    )
                ).invoke()
            )
            // SyncOrchestrator.MetroFactory combines the session scope, both session-graph link
            // handlers (mobile and desktop) and the session enterprise service.
            // RootFlowNode_AssistedFactory.Impl gets 21.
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
                            defaultSessionEnterpriseServiceProvider,
                        )
                    )
                ).invoke()
            )
            // LogoutPresenter.MetroFactory with 2 takes the joined room, the timeline item content
            // factory, the message summary formatter and the date formatter.
            // LogoutNode_AssistedFactory.Impl gets 27.
            put(
                ThreadsListNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        27,
                        LogoutNode.MetroFactory(
                            LogoutPresenter.MetroFactory(
                                invoke(roomGraphImpl.joinedRoomInstance),
                                timelineItemContentFactoryProvider,
                                defaultMessageSummaryFormatterProvider,
                                defaultDateFormatterProvider,
                                2,
                            )
                        )
                    )
                ).invoke()
            )
            // SyncOrchestrator.MetroFactory gathers the element call entry point, the session id,
            // the media viewer entry point and the outgoing verification entry point.
            // ShareNode_AssistedFactory.Impl gets 20.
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
                            defaultOutgoingVerificationEntryPointProvider,
                        )
                    )
                ).invoke()
            )
            // The room graph's knock requests service enters DefaultKnockRoom.MetroFactory with 8,
            // wrapped by Pool(27, ...). RootFlowNode_AssistedFactory.Impl gets 19.
            put(
                KnockRequestsListNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        19,
                        Pool(27, DefaultKnockRoom.MetroFactory(roomGraphImpl.knockRequestsServiceProvider, 8))
                    )
                ).invoke()
            )
            // AssetLicensesProvider.MetroFactory with 1 takes build meta then analytics, the
            // reverse of the order in the AnalyticsSettingsNode entry, and Pool(19, ...) wraps it.
            // RootFlowNode_AssistedFactory.Impl gets 8.
            put(
                AnalyticsOptInNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        8,
                        Pool(
                            19,
                            AssetLicensesProvider.MetroFactory(
                                appGraphImpl.providesBuildMetaProvider,
                                appGraphImpl.defaultAnalyticsServiceProvider,
                                1,
                            )
                        )
                    )
                ).invoke()
            )
            // The EditDefaultNotificationSettingPresenter factory combines the notification
            // settings service and the room list service through AddPeopleNode.MetroFactory.
            // LabsNode_AssistedFactory.Impl gets 10.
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
                                        providesNotificationSettingsServiceProvider,
                                        providesRoomListServiceProvider,
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // The room graph's space selection state holder enters DefaultReportRoom.MetroFactory
            // with 12, under RustSendHandle. The SecurityAndPrivacyNode entry also reads that
            // provider. ShareNode_AssistedFactory.Impl gets 8.
            put(
                ManageAuthorizedSpacesNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        8,
                        RustSendHandle(
                            DefaultReportRoom.MetroFactory(roomGraphImpl.spaceSelectionStateHolderProvider, 12)
                        )
                    )
                ).invoke()
            )
            // Retrofit builds the SharePresenter factory from six inputs: the session scope, the
            // matrix client, a RetrofitFactory.MetroFactory with 20, the active rooms holder, the
            // media optimization config (also passed inside that RetrofitFactory), and a
            // DefaultAudioFocus.MetroFactory over Context with 14. ShareNode.MetroFactory adds the
            // room select entry point. ShareNode_AssistedFactory.Impl gets 0.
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
                                        invoke(sessionGraphImpl.matrixClientInstance),
                                        RetrofitFactory.MetroFactory(
                                            androidMediaPreProcessorProvider,
                                            defaultMediaOptimizationConfigProvider,
                                            20,
                                        ),
                                        appGraphImpl.defaultActiveRoomsHolderProvider,
                                        defaultMediaOptimizationConfigProvider,
                                        DefaultAudioFocus.MetroFactory(invoke(appGraphImpl.contextInstance), 14),
                                    )
                                )
                            ),
                            defaultRoomSelectEntryPointProvider,
                        )
                    )
                ).invoke()
            )
            // LoggedInPresenter.MetroFactory with 1 gathers eight inputs, among them the
            // notification settings service, the user push store factory, the matrix client and
            // the push service, ending with the session scope. RustSendHandle wraps it for
            // LabsNode_AssistedFactory.Impl with 9.
            put(
                NotificationSettingsNode::class,
                InstanceFactory(
                    0,
                    LabsNode_AssistedFactory.Impl(
                        9,
                        RustSendHandle(
                            LoggedInPresenter.MetroFactory(
                                providesNotificationSettingsServiceProvider,
                                appGraphImpl.defaultUserPushStoreFactoryProvider,
                                invoke(sessionGraphImpl.matrixClientInstance),
                                appGraphImpl.defaultPushServiceProvider,
                                appGraphImpl.providesBuildMetaProvider,
                                appGraphImpl.defaultSystemNotificationsEnabledProvider,
                                appGraphImpl.fullScreenIntentPermissionsPresenterProvider,
                                providesSessionCoroutineScopeProvider,
                                1,
                            )
                        )
                    )
                ).invoke()
            )
            // A DefaultReportRoom.MetroFactory over the matrix client with 0, inside
            // RustSendHandle, backs the ReportRoomPresenter factory. LabsNode_AssistedFactory.Impl
            // gets 14.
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
                                        DefaultReportRoom.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 0)
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // CreateRoomFlowNode uses its dedicated assisted factory with no arguments.
            put(
                CreateRoomFlowNode::class,
                InstanceFactory(0, CreateRoomFlowNode_AssistedFactory.Impl()).invoke()
            )
            // The LoginPasswordPresenter factory pairs the app authentication service with the
            // account provider data source through NotLoggedInFlowNode.MetroFactory.
            // LogoutNode_AssistedFactory.Impl gets 14.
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
                                        appGraphImpl.rustMatrixAuthenticationServiceProvider,
                                        appGraphImpl.accountProviderDataSourceProvider,
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // The OutgoingVerificationPresenter factory takes the verification and encryption
            // services through PollRepository.MetroFactory. ShareNode_AssistedFactory.Impl gets
            // 23.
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
                                        providesSessionVerificationServiceProvider,
                                        providesEncryptionServiceProvider,
                                    )
                                )
                            )
                        )
                    )
                ).invoke()
            )
            // AssetLicensesProvider.MetroFactory with 14 pairs the enterprise service with
            // loginHelperProvider. LogoutNode_AssistedFactory.Impl gets 8.
            put(
                ChooseAccountProviderNode::class,
                InstanceFactory(
                    0,
                    LogoutNode_AssistedFactory.Impl(
                        8,
                        LogoutNode.MetroFactory(
                            AssetLicensesProvider.MetroFactory(
                                defaultEnterpriseServiceProvider,
                                loginHelperProvider,
                                14,
                            )
                        )
                    )
                ).invoke()
            )
            // Scope.SessionPair(4, ...) pairs a DefaultReportRoom.MetroFactory over the matrix
            // client with 28 and analytics. Scope.SessionPair appears at two other sites, with 10
            // and 12. RootFlowNode_AssistedFactory.Impl gets 6.
            put(
                JoinedRoomFlowNode::class,
                InstanceFactory(
                    0,
                    RootFlowNode_AssistedFactory.Impl(
                        6,
                        Scope.SessionPair(
                            4,
                            DefaultReportRoom.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 28),
                            appGraphImpl.defaultAnalyticsServiceProvider,
                        )
                    )
                ).invoke()
            )
            // A DefaultAudioFocus.MetroFactory over the joined room with 15 sits under
            // RustSendHandle. ShareNode_AssistedFactory.Impl gets 16.
            put(
                SpaceSettingsNode::class,
                InstanceFactory(
                    0,
                    ShareNode_AssistedFactory.Impl(
                        16,
                        RustSendHandle(DefaultAudioFocus.MetroFactory(invoke(roomGraphImpl.joinedRoomInstance), 15))
                    )
                ).invoke()
            )
            // ErrorNode takes AboutNode_AssistedFactory.Impl with 3. This last put brings the
            // count to 135, the capacity given to buildMap.
            put(
                ErrorNode::class,
                InstanceFactory(0, AboutNode_AssistedFactory.Impl(3)).invoke()
            )
        }
    }
}
