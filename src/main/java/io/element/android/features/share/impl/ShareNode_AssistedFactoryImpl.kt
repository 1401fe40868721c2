/*
 * Builds Appyx navigation nodes on request through one AssistedNodeFactory implementation, where
 * the integer classId picks which node type create returns. The untyped delegateFactory is cast to
 * a holder type chosen for that classId. The holder's fields are then invoked as providers, and
 * each result is cast to the constructor parameter type the node needs. The node is built with the
 * caller's BuildContext and plugin list, followed by those dependencies. The factory holds only
 * two read-only fields, and every branch starts with a cast, so classId and the runtime type of
 * delegateFactory must agree or create throws ClassCastException.
 */
package io.element.android.features.share.impl

import androidx.compose.material.AnchoredDraggableState

import com.fendetor.appyx.core.modality.BuildContext
import com.fendetor.appyx.core.node.Node
import com.fendetor.appyx.core.plugin.Plugin

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory

import io.element.android.appnav.di.MatrixSessionCache
import io.element.android.appnav.di.SyncOrchestrator
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService
import io.element.android.features.forward.impl.ForwardMessagesNode
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.leaveroom.impl.LeaveRoomPresenter
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.features.reportroom.impl.DefaultReportRoom
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint
import io.element.android.features.securebackup.impl.enter.SecureBackupEnterRecoveryKeyNode
import io.element.android.features.securebackup.impl.reset.ResetIdentityFlowNode
import io.element.android.features.securebackup.impl.reset.password.ResetIdentityPasswordNode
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
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.space.impl.SpaceFlowNode
import io.element.android.features.space.impl.addroom.AddRoomToSpaceNode
import io.element.android.features.space.impl.addroom.AddRoomToSpacePresenter
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.space.impl.leave.LeaveSpaceNode
import io.element.android.features.space.impl.leave.LeaveSpacePresenter
import io.element.android.features.space.impl.root.SpaceNode
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.features.space.impl.settings.SpaceSettingsFlowNode
import io.element.android.features.space.impl.settings.SpaceSettingsNode
import io.element.android.features.space.impl.settings.SpaceSettingsPresenter
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressNode
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressPresenter
import io.element.android.features.startchat.impl.root.StartChatNode
import io.element.android.features.userprofile.impl.UserProfileFlowNode
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.features.userprofile.impl.root.UserProfilePresenter
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationNode
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationPresenter
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationNode
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationPresenter
import io.element.android.features.viewfolder.impl.DefaultTextFileViewer
import io.element.android.features.viewfolder.impl.file.ViewFileNode
import io.element.android.features.viewfolder.impl.file.ViewFilePresenter
import io.element.android.features.viewfolder.impl.folder.ViewFolderNode
import io.element.android.features.viewfolder.impl.folder.ViewFolderPresenter
import io.element.android.libraries.accountselect.impl.AccountSelectNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.audio.api.AudioFocus
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.core.RustSendHandle
import io.element.android.libraries.matrix.impl.media.RustMediaLoader
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList
import io.element.android.libraries.matrix.impl.spaces.RustSpaceService
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaGalleryDataSource
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryNode
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryPresenter
import io.element.android.libraries.mediaviewer.impl.gallery.di.MediaItemPresenterFactories
import io.element.android.libraries.mediaviewer.impl.gallery.root.MediaGalleryFlowNode
import io.element.android.libraries.mediaviewer.impl.local.AndroidLocalMediaFactory
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerNode
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPresenter
import io.element.android.libraries.mediaviewer.impl.viewer.PagerKeysHandler
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.toolbox.api.systemclock.SystemClock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.selects.SelectClause1Impl

import okhttp3.Request

import retrofit2.Retrofit

// One merged factory for many nodes: classId selects the node, delegateFactory supplies its dependencies.
public class `ShareNode_AssistedFactory$Impl`(
  @JvmField public val classId: Int,
  @JvmField public val `delegateFactory`: Any,
) : AssistedNodeFactory<Node> {
  /**
   * Picks the branch for this factory's classId and invokes the delegate's providers again on
   * every call. They run in the order declared in the branch, before the node constructor runs, so
   * a failing provider or cast aborts before any node exists. A mismatch between classId and the
   * delegate's type shows up here, not when the factory itself is constructed.
   */
  override fun create(buildContext: BuildContext, plugins: List<Plugin>): Node {
    // Values 0 to 28 have their own branches; any other value, including a negative one such as
    // -1, falls to the else branch and yields a MediaViewerNode.
    when (classId) {
      // For classId 0 the delegate is a ShareNode.MetroFactory, and its presenterFactory and
      // roomSelectEntryPoint providers supply the two dependencies ShareNode takes after
      // buildContext and plugins.
      0 -> {
        val `delegateFactory` = this.delegateFactory as ShareNode.MetroFactory
        val `delegateFactory_presenterFactory_invoke` =
            `delegateFactory`.presenterFactory.invoke() as SharePresenter.Factory.Impl
        val `delegateFactory_roomSelectEntryPoint_invoke` =
            `delegateFactory`.roomSelectEntryPoint.invoke() as DefaultRoomSelectEntryPoint
        return ShareNode(buildContext, plugins,
            `delegateFactory_presenterFactory_invoke`, `delegateFactory_roomSelectEntryPoint_invoke`)
      }
      // classId 1 goes through a RustSendHandle whose inner value is a
      // DefaultReportRoom.MetroFactory; invoking it yields a LeaveSpacePresenter, the only extra
      // argument of SecureBackupEnterRecoveryKeyNode. classId 8 and 26 take this same path for
      // other nodes.
      1 -> {
        val `delegateFactory_inner_invoke` =
            ((this.delegateFactory as RustSendHandle).inner as DefaultReportRoom.MetroFactory)
                .invoke() as LeaveSpacePresenter
        return SecureBackupEnterRecoveryKeyNode(buildContext, plugins,
            `delegateFactory_inner_invoke`)
      }
      // classId 2 reads three fields of a PollRepository, each in a different wrapper. room is a
      // RetrofitFactory.MetroFactory that gives a Request.Builder, and the other two are generic
      // Providers that give a CoroutineScope and a DefaultSessionEnterpriseService. All three are
      // passed to ResetIdentityFlowNode in that order.
      2 -> {
        val `delegateFactory` = this.delegateFactory as PollRepository
        val `delegateFactory_room_invoke` =
            (`delegateFactory`.room as RetrofitFactory.MetroFactory).invoke() as Request.Builder
        val `delegateFactory_defaultTimelineProvider_invoke` =
            (`delegateFactory`.defaultTimelineProvider as Provider<*>).invoke() as CoroutineScope
        val `delegateFactory_timelineMode_invoke` =
            (`delegateFactory`.timelineMode as Provider<*>).invoke() as DefaultSessionEnterpriseService
        return ResetIdentityFlowNode(buildContext, plugins,
            `delegateFactory_room_invoke`, `delegateFactory_defaultTimelineProvider_invoke`,
            `delegateFactory_timelineMode_invoke`)
      }
      // classId 3 uses the createRoomEntryPoint provider of a StartChatFlowNode.MetroFactory and
      // takes the result as CoroutineDispatchers. classId 6, 17 and 28 read the same field but
      // cast the result to other types, so each needs a delegate whose provider returns the
      // matching object.
      3 -> {
        val `delegateFactory_createRoomEntryPoint_invoke` =
            (this.delegateFactory as StartChatFlowNode.MetroFactory).createRoomEntryPoint
                .invoke() as CoroutineDispatchers
        return ResetIdentityPasswordNode(buildContext, plugins,
            `delegateFactory_createRoomEntryPoint_invoke`)
      }
      // classId 4 follows the classId 1 shape, but the handle's inner value is a
      // LeaveRoomPresenter.MetroFactory whose result is a SignedOutPresenter for
      // SecureBackupRootNode.
      4 -> {
        val `delegateFactory_inner_invoke` =
            ((this.delegateFactory as RustSendHandle).inner as LeaveRoomPresenter.MetroFactory)
                .invoke() as SignedOutPresenter
        return SecureBackupRootNode(buildContext, plugins,
            `delegateFactory_inner_invoke`)
      }
      // classId 5 uses a ForwardMessagesNode.MetroFactory, which supplies a setup presenter
      // factory and then a SnackbarDispatcher, in the constructor order SecureBackupSetupNode
      // expects.
      5 -> {
        val `delegateFactory` = this.delegateFactory as ForwardMessagesNode.MetroFactory
        val `delegateFactory_presenterFactory_invoke` =
            `delegateFactory`.presenterFactory.invoke() as SecureBackupSetupPresenter.Factory.Impl
        val `delegateFactory_roomSelectEntryPoint_invoke` =
            `delegateFactory`.roomSelectEntryPoint.invoke() as SnackbarDispatcher
        return SecureBackupSetupNode(buildContext, plugins,
            `delegateFactory_presenterFactory_invoke`, `delegateFactory_roomSelectEntryPoint_invoke`)
      }
      // classId 6 reads the same createRoomEntryPoint field as classId 3, here yielding a
      // JoinedRustRoom for SecurityAndPrivacyFlowNode.
      6 -> {
        val `delegateFactory_createRoomEntryPoint_invoke` =
            (this.delegateFactory as StartChatFlowNode.MetroFactory).createRoomEntryPoint
                .invoke() as JoinedRustRoom
        return SecurityAndPrivacyFlowNode(buildContext, plugins,
            `delegateFactory_createRoomEntryPoint_invoke`)
      }
      // classId 7 is the first of eight branches (7, 9, 10, 18, 22, 23, 24 and 25) that read only
      // the presenterFactory provider of a SignedOutNode.MetroFactory. They differ only in the
      // Factory.Impl type that provider must return and the node built from it.
      7 -> {
        val `delegateFactory_presenterFactory_invoke` =
            (this.delegateFactory as SignedOutNode.MetroFactory).presenterFactory
                .invoke() as EditRoomAddressPresenter.Factory.Impl
        return EditRoomAddressNode(buildContext, plugins,
            `delegateFactory_presenterFactory_invoke`)
      }
      // classId 8 repeats the classId 1 path to a LeaveSpacePresenter and passes it to
      // ManageAuthorizedSpacesNode.
      8 -> {
        val `delegateFactory_inner_invoke` =
            ((this.delegateFactory as RustSendHandle).inner as DefaultReportRoom.MetroFactory)
                .invoke() as LeaveSpacePresenter
        return ManageAuthorizedSpacesNode(buildContext, plugins,
            `delegateFactory_inner_invoke`)
      }
      // For classId 9, presenterFactory must return a SecurityAndPrivacyPresenter.Factory.Impl.
      9 -> {
        val `delegateFactory_presenterFactory_invoke` =
            (this.delegateFactory as SignedOutNode.MetroFactory).presenterFactory
                .invoke() as SecurityAndPrivacyPresenter.Factory.Impl
        return SecurityAndPrivacyNode(buildContext, plugins,
            `delegateFactory_presenterFactory_invoke`)
      }
      // classId 10 builds SignedOutNode itself from the presenterFactory field of its own
      // MetroFactory.
      10 -> {
        val `delegateFactory_presenterFactory_invoke` =
            (this.delegateFactory as SignedOutNode.MetroFactory).presenterFactory
                .invoke() as SignedOutPresenter.Factory.Impl
        return SignedOutNode(buildContext, plugins,
            `delegateFactory_presenterFactory_invoke`)
      }
      // classId 11 uses the most fields of any single-holder branch: six fields of a
      // Retrofit-typed delegate are each invoked as providers. SpaceFlowNode receives them in
      // field order: serviceMethodCache, callFactory, baseUrl, converterFactories,
      // callAdapterFactories, callbackExecutor.
      11 -> {
        val `delegateFactory` = this.delegateFactory as Retrofit
        val `delegateFactory_serviceMethodCache_invoke` =
            (`delegateFactory`.serviceMethodCache as Provider<*>).invoke() as JoinedRustRoom
        val `delegateFactory_callFactory_invoke` =
            (`delegateFactory`.callFactory as Provider<*>).invoke() as RustSpaceService
        // baseUrl is read through InstanceFactory rather than Provider, so that field must hold an
        // InstanceFactory; its result is the SpaceFlowGraph.Factory.
        val `delegateFactory_baseUrl_invoke` =
            (`delegateFactory`.baseUrl as InstanceFactory<*>).invoke() as SpaceFlowGraph.Factory
        val `delegateFactory_converterFactories_invoke` =
            (`delegateFactory`.converterFactories as Provider<*>).invoke() as DefaultCreateRoomEntryPoint
        val `delegateFactory_callAdapterFactories_invoke` =
            (`delegateFactory`.callAdapterFactories as Provider<*>)
                .invoke() as DefaultChangeRoomMemberRolesEntyPoint
        val `delegateFactory_callbackExecutor_invoke` =
            (`delegateFactory`.callbackExecutor as Provider<*>).invoke() as CoroutineScope
        return SpaceFlowNode(buildContext, plugins,
            `delegateFactory_serviceMethodCache_invoke`, `delegateFactory_callFactory_invoke`,
            `delegateFactory_baseUrl_invoke`, `delegateFactory_converterFactories_invoke`,
            `delegateFactory_callAdapterFactories_invoke`, `delegateFactory_callbackExecutor_invoke`)
      }
      // classId 12 uses a RustSendHandle whose inner value is a MatrixSessionCache.MetroFactory,
      // which yields the AddRoomToSpacePresenter for AddRoomToSpaceNode.
      12 -> {
        val `delegateFactory_inner_invoke` =
            ((this.delegateFactory as RustSendHandle).inner as MatrixSessionCache.MetroFactory)
                .invoke() as AddRoomToSpacePresenter
        return AddRoomToSpaceNode(buildContext, plugins,
            `delegateFactory_inner_invoke`)
      }
      // classId 13 reads the same three PollRepository fields as classId 2 but expects all three
      // to be InstanceFactory wrappers. They give a RustMatrixClient, a JoinedRustRoom and a
      // LeaveSpacePresenter.Factory.Impl for LeaveSpaceNode.
      13 -> {
        val `delegateFactory` = this.delegateFactory as PollRepository
        val `delegateFactory_room_invoke` =
            (`delegateFactory`.room as InstanceFactory<*>).invoke() as RustMatrixClient
        val `delegateFactory_defaultTimelineProvider_invoke` =
            (`delegateFactory`.defaultTimelineProvider as InstanceFactory<*>).invoke() as JoinedRustRoom
        val `delegateFactory_timelineMode_invoke` =
            (`delegateFactory`.timelineMode as InstanceFactory<*>)
                .invoke() as LeaveSpacePresenter.Factory.Impl
        return LeaveSpaceNode(buildContext, plugins,
            `delegateFactory_room_invoke`, `delegateFactory_defaultTimelineProvider_invoke`,
            `delegateFactory_timelineMode_invoke`)
      }
      // classId 14 uses a SelectClause1Impl delegate. clauseObject is a
      // SpacePresenter.MetroFactory that produces the presenter, and regFunc is an InstanceFactory
      // that produces the client. The last two are generic Providers that give the space room list
      // and the invite view, in the order SpaceNode takes them.
      14 -> {
        val `delegateFactory` = this.delegateFactory as SelectClause1Impl<*>
        val `delegateFactory_clauseObject_invoke` =
            (`delegateFactory`.clauseObject as SpacePresenter.MetroFactory).invoke() as SpacePresenter
        val `delegateFactory_regFunc_invoke` =
            (`delegateFactory`.regFunc as InstanceFactory<*>).invoke() as RustMatrixClient
        val `delegateFactory_processResFunc_invoke` =
            (`delegateFactory`.processResFunc as Provider<*>).invoke() as RustSpaceRoomList
        val `delegateFactory_onCancellationConstructor_invoke` =
            (`delegateFactory`.onCancellationConstructor as Provider<*>)
                .invoke() as DefaultAcceptDeclineInviteView
        return SpaceNode(buildContext, plugins,
            `delegateFactory_clauseObject_invoke`,
            `delegateFactory_regFunc_invoke`, `delegateFactory_processResFunc_invoke`,
            `delegateFactory_onCancellationConstructor_invoke`)
      }
      // classId 15 reads the same UserProfileNode.MetroFactory fields as classId 21. Here its
      // three providers must return the security-and-privacy, roles-and-permissions and
      // room-details-edit entry points for SpaceSettingsFlowNode.
      15 -> {
        val `delegateFactory` = this.delegateFactory as UserProfileNode.MetroFactory
        val `delegateFactory_analyticsService_invoke` =
            `delegateFactory`.analyticsService.invoke() as DefaultSecurityAndPrivacyEntryPoint
        val `delegateFactory_permalinkBuilder_invoke` =
            `delegateFactory`.permalinkBuilder.invoke() as DefaultRolesAndPermissionsEntryPoint
        val `delegateFactory_presenterFactory_invoke` =
            `delegateFactory`.presenterFactory.invoke() as DefaultRoomDetailsEditEntryPoint
        return SpaceSettingsFlowNode(buildContext, plugins,
            `delegateFactory_analyticsService_invoke`, `delegateFactory_permalinkBuilder_invoke`,
            `delegateFactory_presenterFactory_invoke`)
      }
      // classId 16 uses a handle whose inner value is a DefaultAudioFocus.MetroFactory, which
      // produces the SpaceSettingsPresenter.
      16 -> {
        val `delegateFactory_inner_invoke` =
            ((this.delegateFactory as RustSendHandle).inner as DefaultAudioFocus.MetroFactory)
                .invoke() as SpaceSettingsPresenter
        return SpaceSettingsNode(buildContext, plugins,
            `delegateFactory_inner_invoke`)
      }
      // For classId 17, createRoomEntryPoint yields the DefaultCreateRoomEntryPoint that
      // StartChatFlowNode receives.
      17 -> {
        val `delegateFactory_createRoomEntryPoint_invoke` =
            (this.delegateFactory as StartChatFlowNode.MetroFactory).createRoomEntryPoint
                .invoke() as DefaultCreateRoomEntryPoint
        return StartChatFlowNode(buildContext, plugins, `delegateFactory_createRoomEntryPoint_invoke`)
      }
      // For classId 18, presenterFactory must return a JoinRoomByAddressPresenter.Factory.Impl.
      18 -> {
        val `delegateFactory_presenterFactory_invoke` =
            (this.delegateFactory as SignedOutNode.MetroFactory).presenterFactory
                .invoke() as JoinRoomByAddressPresenter.Factory.Impl
        return JoinRoomByAddressNode(buildContext, plugins,
            `delegateFactory_presenterFactory_invoke`)
      }
      // classId 19 reads the PollRepository fields again. room is held by a
      // DefaultAcceptInvite.MetroFactory that produces a SignedOutPresenter, and the other two
      // Providers produce an AnalyticsService and a DefaultInviteFriendsUseCase for StartChatNode.
      19 -> {
        val `delegateFactory` = this.delegateFactory as PollRepository
        val `delegateFactory_room_invoke` =
            (`delegateFactory`.room as DefaultAcceptInvite.MetroFactory).invoke() as SignedOutPresenter
        val `delegateFactory_defaultTimelineProvider_invoke` =
            (`delegateFactory`.defaultTimelineProvider as Provider<*>).invoke() as AnalyticsService
        val `delegateFactory_timelineMode_invoke` =
            (`delegateFactory`.timelineMode as Provider<*>).invoke() as DefaultInviteFriendsUseCase
        return StartChatNode(buildContext, plugins,
            `delegateFactory_room_invoke`,
            `delegateFactory_defaultTimelineProvider_invoke`,
            `delegateFactory_timelineMode_invoke`)
      }
      // classId 20 feeds UserProfileFlowNode from four providers of a
      // SyncOrchestrator.MetroFactory.
      20 -> {
        val `delegateFactory` = this.delegateFactory as SyncOrchestrator.MetroFactory
        val `delegateFactory_appForegroundStateService_invoke` =
            `delegateFactory`.appForegroundStateService.invoke() as DefaultElementCallEntryPoint
        // The networkMonitor result is cast to UserId and only its value goes on to the node, not
        // the wrapper; a null result fails the non-null cast before value is read.
        val `delegateFactory_networkMonitor_invoke` =
            (`delegateFactory`.networkMonitor.invoke() as UserId).value
        val `delegateFactory_dispatchers_invoke` =
            `delegateFactory`.dispatchers.invoke() as DefaultMediaViewerEntryPoint
        val `delegateFactory_analyticsService_invoke` =
            `delegateFactory`.analyticsService.invoke() as DefaultOutgoingVerificationEntryPoint
        return UserProfileFlowNode(buildContext, plugins,
            `delegateFactory_appForegroundStateService_invoke`,
            `delegateFactory_networkMonitor_invoke`, `delegateFactory_dispatchers_invoke`,
            `delegateFactory_analyticsService_invoke`)
      }
      // classId 21 builds UserProfileNode from the same three fields as classId 15, here expecting
      // an AnalyticsService, a DefaultPermalinkBuilder and the profile presenter factory.
      21 -> {
        val `delegateFactory` = this.delegateFactory as UserProfileNode.MetroFactory
        val `delegateFactory_analyticsService_invoke` =
            `delegateFactory`.analyticsService.invoke() as AnalyticsService
        val `delegateFactory_permalinkBuilder_invoke` =
            `delegateFactory`.permalinkBuilder.invoke() as DefaultPermalinkBuilder
        val `delegateFactory_presenterFactory_invoke` =
            `delegateFactory`.presenterFactory.invoke() as UserProfilePresenter.Factory.Impl
        return UserProfileNode(buildContext, plugins,
            `delegateFactory_analyticsService_invoke`, `delegateFactory_permalinkBuilder_invoke`,
            `delegateFactory_presenterFactory_invoke`)
      }
      // For classId 22, presenterFactory yields the incoming verification presenter factory.
      22 -> {
        val `delegateFactory_presenterFactory_invoke` =
            (this.delegateFactory as SignedOutNode.MetroFactory).presenterFactory
                .invoke() as IncomingVerificationPresenter.Factory.Impl
        return IncomingVerificationNode(buildContext, plugins,
            `delegateFactory_presenterFactory_invoke`)
      }
      // For classId 23, presenterFactory yields the outgoing verification presenter factory.
      23 -> {
        val `delegateFactory_presenterFactory_invoke` =
            (this.delegateFactory as SignedOutNode.MetroFactory).presenterFactory
                .invoke() as OutgoingVerificationPresenter.Factory.Impl
        return OutgoingVerificationNode(buildContext, plugins,
            `delegateFactory_presenterFactory_invoke`)
      }
      // For classId 24, presenterFactory yields ViewFilePresenter.Factory.Impl.
      24 -> {
        val `delegateFactory_presenterFactory_invoke` =
            (this.delegateFactory as SignedOutNode.MetroFactory).presenterFactory
                .invoke() as ViewFilePresenter.Factory.Impl
        return ViewFileNode(buildContext, plugins,
            `delegateFactory_presenterFactory_invoke`)
      }
      // For classId 25, presenterFactory yields ViewFolderPresenter.Factory.Impl.
      25 -> {
        val `delegateFactory_presenterFactory_invoke` =
            (this.delegateFactory as SignedOutNode.MetroFactory).presenterFactory
                .invoke() as ViewFolderPresenter.Factory.Impl
        return ViewFolderNode(buildContext, plugins,
            `delegateFactory_presenterFactory_invoke`)
      }
      // classId 26 repeats the classId 1 path and hands the LeaveSpacePresenter to
      // AccountSelectNode.
      26 -> {
        val `delegateFactory_inner_invoke` =
            ((this.delegateFactory as RustSendHandle).inner as DefaultReportRoom.MetroFactory)
                .invoke() as LeaveSpacePresenter
        return AccountSelectNode(buildContext, plugins,
            `delegateFactory_inner_invoke`)
      }
      // classId 27 reads the same two ShareNode.MetroFactory fields as classId 0. Here they must
      // return the media gallery presenter factory and MediaItemPresenterFactories for
      // MediaGalleryNode.
      27 -> {
        val `delegateFactory` = this.delegateFactory as ShareNode.MetroFactory
        val `delegateFactory_presenterFactory_invoke` =
            `delegateFactory`.presenterFactory.invoke() as MediaGalleryPresenter.Factory.Impl
        val `delegateFactory_roomSelectEntryPoint_invoke` =
            `delegateFactory`.roomSelectEntryPoint.invoke() as MediaItemPresenterFactories
        return MediaGalleryNode(buildContext, plugins,
            `delegateFactory_presenterFactory_invoke`, `delegateFactory_roomSelectEntryPoint_invoke`)
      }
      // For classId 28, createRoomEntryPoint yields the DefaultMediaViewerEntryPoint for
      // MediaGalleryFlowNode.
      28 -> {
        val `delegateFactory_createRoomEntryPoint_invoke` =
            (this.delegateFactory as StartChatFlowNode.MetroFactory).createRoomEntryPoint
                .invoke() as DefaultMediaViewerEntryPoint
        return MediaGalleryFlowNode(buildContext, plugins,
            `delegateFactory_createRoomEntryPoint_invoke`)
      }
      else -> {
        // The fallback builds MediaViewerNode from an AnchoredDraggableState-typed delegate.
        // Eleven of its fields are invoked in declaration order through InstanceFactory, Provider
        // and LeaveRoomPresenter.MetroFactory wrappers. For example, classId 29 or -1 lands here,
        // and if the delegate is not of this type the first cast throws.
        val `delegateFactory` = this.delegateFactory as AnchoredDraggableState<*>
        val `delegateFactory_positionalThreshold_invoke` =
            (`delegateFactory`.positionalThreshold as InstanceFactory<*>)
                .invoke() as MediaViewerPresenter.Factory.Impl
        val `delegateFactory_velocityThreshold_invoke` =
            (`delegateFactory`.velocityThreshold as Provider<*>).invoke() as TimelineMediaGalleryDataSource
        val `delegateFactory_confirmValueChange_invoke` =
            (`delegateFactory`.confirmValueChange as LeaveRoomPresenter.MetroFactory)
                .invoke() as PollRepository
        val `delegateFactory_dragMutex_invoke` =
            (`delegateFactory`.dragMutex as Provider<*>).invoke() as RustMediaLoader
        val `delegateFactory_currentValueDelegate_invoke` =
            (`delegateFactory`.`currentValue$delegate` as Provider<*>).invoke() as AndroidLocalMediaFactory
        val `delegateFactory_dragTargetDelegate_invoke` =
            (`delegateFactory`.`dragTarget$delegate` as Provider<*>).invoke() as CoroutineDispatchers
        val `delegateFactory_anchorsDelegate_invoke` =
            (`delegateFactory`.`anchors$delegate` as Provider<*>).invoke() as SystemClock
        // Unlike every other dependency in this method, this handle is not taken from the
        // delegate. A new RustSendHandle is made on each call, so each MediaViewerNode built here
        // gets its own.
        val handle = RustSendHandle()
        // The handle's inner value is set to a PagerKeysHandler.Data holding an empty list and 0L
        // before the node ever receives the handle.
        handle.inner = PagerKeysHandler.Data(emptyList(), 0L)
        val `delegateFactory_closestValueDelegate_invoke` =
            (`delegateFactory`.`closestValue$delegate` as Provider<*>).invoke() as DefaultTextFileViewer
        val `delegateFactory_offsetDelegate_invoke` =
            (`delegateFactory`.`offset$delegate` as Provider<*>).invoke() as AudioFocus
        // As with networkMonitor in classId 20, the UserId is unwrapped to its value before being
        // passed on.
        val `delegateFactory_lastVelocityDelegate_invoke` =
            ((`delegateFactory`.`lastVelocity$delegate` as Provider<*>).invoke() as UserId).value
        val `delegateFactory_anchoredDragScope_invoke` =
            (`delegateFactory`.anchoredDragScope as Provider<*>).invoke() as DefaultEnterpriseService
        // The arguments must line up with MediaViewerNode's constructor: buildContext, plugins,
        // the first seven provider results, the fresh handle in eighth place, then the remaining
        // four results.
        return MediaViewerNode(buildContext, plugins,
            `delegateFactory_positionalThreshold_invoke`,
            `delegateFactory_velocityThreshold_invoke`,
            `delegateFactory_confirmValueChange_invoke`,
            `delegateFactory_dragMutex_invoke`, `delegateFactory_currentValueDelegate_invoke`,
            `delegateFactory_dragTargetDelegate_invoke`,
            `delegateFactory_anchorsDelegate_invoke`,
            handle,
            `delegateFactory_closestValueDelegate_invoke`,
            `delegateFactory_offsetDelegate_invoke`, `delegateFactory_lastVelocityDelegate_invoke`,
            `delegateFactory_anchoredDragScope_invoke`)
      }
    }
  }
}
