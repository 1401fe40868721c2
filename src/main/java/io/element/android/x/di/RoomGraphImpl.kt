/*
 * Holds the room-level dependency wiring for one joined room, built from the parent session graph,
 * the joined room and its base-room view passed to the constructor, and it implements both
 * RoomGraph and SpaceFlowGraph.Factory. Its state is a long set of lateinit fields, each holding a
 * provider or factory. The internal ones are typed as Provider<T>, so other code in the same
 * module can obtain room-scoped objects such as the timeline controller, media player or voice
 * recorder. The private ones are typed as concrete Metro factory classes or as InstanceFactory.
 * Every lateinit field must be assigned before its first read.
 */
package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.di.MatrixSessionCache
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootPresenter
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.forward.impl.DefaultForwardEntryPoint
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.invite.impl.declineandblock.DefaultDeclineAndBlockEntryPoint
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.knockrequests.impl.data.KnockRequestsService
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint
import io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer
import io.element.android.features.leaveroom.impl.LeaveRoomPresenter
import io.element.android.features.licenses.impl.AssetLicensesProvider
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.login.impl.login.LoginHelper
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.logout.impl.direct.DefaultDirectLogoutView
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.messages.impl.link.LinkPresenter
import io.element.android.features.messages.impl.messagecomposer.DefaultMessageComposerContext
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider
import io.element.android.features.messages.impl.timeline.DefaultHtmlConverterProvider
import io.element.android.features.messages.impl.timeline.TimelineController
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.features.messages.impl.timeline.groups.TimelineItemGrouper
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.reportroom.impl.DefaultReportRoom
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.securityandprivacy.impl.manageauthorizedspaces.SpaceSelectionStateHolder
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint
import io.element.android.features.viewfolder.impl.DefaultTextFileViewer
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.alias.DefaultRoomAliasHelper
import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.mediaupload.impl.VideoCompressor
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint
import io.element.android.libraries.mediaviewer.impl.datasource.LiveMediaTimeline
import io.element.android.libraries.mediaviewer.impl.datasource.MediaItemsPostProcessor
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaGalleryDataSource
import io.element.android.libraries.mediaviewer.impl.gallery.di.MediaItemPresenterFactories
import io.element.android.libraries.mediaviewer.impl.util.FileExtensionExtractorWithValidation
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.pushproviders.jpush.JPushProvider
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint
import io.element.android.libraries.voicerecorder.impl.DefaultVoiceRecorder
import io.element.android.libraries.voicerecorder.impl.di.VoiceRecorderModule
import io.element.android.services.analytics.impl.DefaultScreenTracker
import io.element.android.services.analytics.impl.watchers.DefaultAnalyticsSendMessageWatcher
import io.element.android.services.toolbox.impl.sdk.DefaultBuildVersionSdkIntProvider
import io.element.android.services.toolbox.impl.systemclock.DefaultSystemClock
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider

// Room-scoped dependency graph: holds the providers and factories for the objects bound to one joined room.
internal class RoomGraphImpl(
    internal val sessionGraphImpl: AppGraph.Impl.SessionGraphImpl,
    internal val joinedRoomInstance: JoinedRustRoom,
    internal val baseRoomInstance: BaseRoom,
) : RoomGraph, SpaceFlowGraph.Factory {
    /**
     * Each lateinit field starts unassigned, and reading one before it is assigned throws
     * UninitializedPropertyAccessException. This private group is typed by concrete MetroFactory
     * classes rather than the Provider interface, so code that uses them sees that exact factory
     * type.
     */
    private lateinit var appDeveloperSettingsPresenterProvider: LeaveRoomPresenter.MetroFactory
    private lateinit var changeServerPresenterProvider: LeaveRoomPresenter.MetroFactory
    private lateinit var defaultClearCacheUseCaseProvider: DefaultPushService.MetroFactory
    private lateinit var defaultLockScreenEntryPointProvider: DefaultLockScreenEntryPoint.MetroFactory
    private lateinit var defaultPusherSubscriberProvider: LeaveRoomPresenter.MetroFactory
    private lateinit var defaultRageshakePreferencesPresenterProvider: LoginHelper.MetroFactory
    private lateinit var defaultRoomSelectEntryPointProvider: DefaultRoomSelectEntryPoint.MetroFactory
    /**
     * Declared as InstanceFactory<*>, so the held value's type is star-projected. Anything read
     * through it is statically only Any? and needs a cast where it is used.
     */
    private lateinit var factoryProvider8: InstanceFactory<*>
    private lateinit var jPushProvider: JPushProvider.MetroFactory
    private lateinit var notificationActionIdsProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
    private lateinit var preferencesCrashDataStoreProvider: DefaultReportRoom.MetroFactory
    private lateinit var preferencesLockScreenStoreProvider: AssetLicensesProvider.MetroFactory
    private lateinit var provideRoomMemberDetailsPresenterFactoryProvider: IntentResolver.MetroFactory
    private lateinit var providesLockScreenConfigProvider: DefaultLockScreenEntryPoint.MetroFactory
    /**
     * Together with the next field, this is typed with the exact classes of the constructor
     * parameters, JoinedRustRoom and BaseRoom. An InstanceFactory hands out an instance it was
     * given rather than building a new one.
     */
    private lateinit var joinedRoomInstanceProvider: InstanceFactory<JoinedRustRoom>
    private lateinit var baseRoomInstanceProvider: InstanceFactory<BaseRoom>
    /**
     * Unlike the lateinit fields, this is assigned by a field initializer during construction, so
     * it is never in the unassigned state. It gives the graph a named reference to itself that can
     * be passed as a value.
     */
    private val thisGraphInstance: RoomGraphImpl = this
    /**
     * This is the first of the internal lateinit fields. Being internal, it is readable by any
     * code in the same module, and it is typed by the Provider interface, so callers depend only
     * on being able to ask it for a KnockRequestsService. Reading it before assignment fails the
     * same way as the private fields.
     */
    internal lateinit var knockRequestsServiceProvider: Provider<KnockRequestsService>
    private lateinit var providesSyncServiceProvider: VideoCompressor.MetroFactory
    /**
     * Exposes pinned-events timeline construction to the module through the Provider interface,
     * keeping the concrete factory behind it out of the field's type.
     */
    internal lateinit var defaultPinnedEventsTimelineProvider: Provider<DefaultPinnedEventsTimelineProvider>
    /**
     * Provider for the message composer context, visible module-wide. Callers receive a
     * DefaultMessageComposerContext typed value, not an interface.
     */
    internal lateinit var defaultMessageComposerContextProvider: Provider<DefaultMessageComposerContext>
    private lateinit var defaultPermalinkParserProvider: DefaultPermalinkParser.MetroFactory
    /**
     * The next two fields expose the member-profile cache and the room-name cache as Provider<T>.
     * Whether repeated requests return the same cache instance depends on the provider assigned
     * here, not on this declaration.
     */
    internal lateinit var roomMemberProfilesCacheProvider: Provider<RoomMemberProfilesCache>
    internal lateinit var roomNamesCacheProvider: Provider<RoomNamesCache>
    private lateinit var defaultMentionSpanFormatterProvider: RetrofitFactory.MetroFactory
    private lateinit var mentionSpanProvider: LoginHelper.MetroFactory
    /**
     * Module-visible provider of DefaultHtmlConverterProvider, typed by the Provider interface
     * like the other internal fields.
     */
    internal lateinit var defaultHtmlConverterProvider: Provider<DefaultHtmlConverterProvider>
    /**
     * Provider for the TimelineController, visible to any code in this module.
     */
    internal lateinit var timelineControllerProvider: Provider<TimelineController>
    private lateinit var providesSessionCoroutineScopeProvider: VideoCompressor.MetroFactory
    private lateinit var defaultAudioFocusProvider: DefaultAudioFocus.MetroFactory
    /**
     * Provider of DefaultMediaPlayer, declared with the concrete player class as its type
     * argument.
     */
    internal lateinit var defaultMediaPlayerProvider: Provider<DefaultMediaPlayer>
    /**
     * Its type is a factory class nested in AppModule. Like AppGraph, RoomGraph and
     * DefaultRoomGraphFactory, AppModule is not imported, so it resolves from this same
     * io.element.android.x.di package.
     */
    private lateinit var providesCacheDirectoryProvider: AppModule.ProvidesCacheDirectoryMetroFactory
    private lateinit var providesMatrixMediaLoaderProvider: DefaultAudioFocus.MetroFactory
    private lateinit var defaultVoiceMessagePresenterFactoryProvider: IntentResolver.MetroFactory
    /**
     * The next two internal fields provide the timeline item presenter factories and the
     * TimelineItemGrouper to the rest of the module.
     */
    internal lateinit var timelineItemPresenterFactoriesProvider: Provider<TimelineItemPresenterFactories>
    internal lateinit var timelineItemGrouperProvider: Provider<TimelineItemGrouper>
    /**
     * Module-visible provider for SpaceSelectionStateHolder. It is the only field whose type comes
     * from the security-and-privacy feature package.
     */
    internal lateinit var spaceSelectionStateHolderProvider: Provider<SpaceSelectionStateHolder>
    private lateinit var mediaItemsPostProcessorProvider: MediaItemsPostProcessor.MetroFactory
    /**
     * Together with the analytics send-message watcher field further down, this is one of only two
     * private fields typed as Provider<T> rather than a concrete factory class. Code inside this
     * class can therefore swap what backs it without touching its type.
     */
    private lateinit var liveMediaTimelineProvider: Provider<LiveMediaTimeline>
    private lateinit var defaultBuildVersionSdkIntProvider: DefaultBuildVersionSdkIntProvider.MetroFactory
    private lateinit var androidFileSizeFormatterProvider: RetrofitFactory.MetroFactory
    private lateinit var localDateTimeProvider: RetrofitFactory.MetroFactory
    private lateinit var defaultDateFormatterDayProvider: SendQueues.MetroFactory
    private lateinit var androidStringProvider: DefaultTestPush.MetroFactory
    private lateinit var defaultDateFormatterProvider: DefaultLockScreenService.MetroFactory
    private lateinit var fileExtensionExtractorWithValidationProvider: FileExtensionExtractorWithValidation.MetroFactory
    private lateinit var timelineMediaItemsFactoryProvider: LoginHelper.MetroFactory
    /**
     * The next two internal fields expose the timeline-backed media gallery data source and the
     * media item presenter factories.
     */
    internal lateinit var timelineMediaGalleryDataSourceProvider: Provider<TimelineMediaGalleryDataSource>
    internal lateinit var mediaItemPresenterFactoriesProvider: Provider<MediaItemPresenterFactories>
    /**
     * Typed as a factory nested in VoiceRecorderModule, naming a provides-function of that module
     * rather than a class constructor. The next field shares the same declared type.
     */
    private lateinit var provideAudioConfigProvider: VoiceRecorderModule.ProvideAudioConfigMetroFactory
    private lateinit var provideVoiceFileConfigProvider: VoiceRecorderModule.ProvideAudioConfigMetroFactory
    /**
     * Module-visible provider for DefaultVoiceRecorder, typed with the concrete recorder class.
     */
    internal lateinit var defaultVoiceRecorderProvider: Provider<DefaultVoiceRecorder>
    private lateinit var providesSessionCoroutineScopeProvider2: DefaultAudioFocus.MetroFactory
    /**
     * Private but typed by the Provider interface, so only code inside this class can obtain a
     * DefaultAnalyticsSendMessageWatcher through it.
     */
    private lateinit var defaultAnalyticsSendMessageWatcherProvider: Provider<DefaultAnalyticsSendMessageWatcher>
    private lateinit var defaultSystemClockProvider: DefaultSystemClock.MetroFactory
    private lateinit var provideAppForegroundStateServiceProvider: VideoCompressor.MetroFactory
    private lateinit var providesSessionVerificationServiceProvider: VideoCompressor.MetroFactory
    /**
     * The next two fields hold the concrete factories for the secure backup and outgoing session
     * verification entry points, each typed by its own MetroFactory class.
     */
    private lateinit var defaultSecureBackupEntryPointProvider: DefaultSecureBackupEntryPoint.MetroFactory
    private lateinit var defaultOutgoingVerificationEntryPointProvider: DefaultOutgoingVerificationEntryPoint.MetroFactory
    private lateinit var providesSeenInvitesStoreProvider: ImageCompressor.MetroFactory
    private lateinit var defaultDeclineInviteProvider: MatrixSessionCache.MetroFactory
    private lateinit var defaultDirectLogoutViewProvider: DefaultDirectLogoutView.MetroFactory
    private lateinit var providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory
    private lateinit var directLogoutPresenterProvider: MatrixSessionCache.MetroFactory
    /**
     * The next two fields are the accept/decline invite view factory and the decline-and-block
     * entry point factory, both typed by their own MetroFactory classes.
     */
    private lateinit var defaultAcceptDeclineInviteViewProvider: DefaultAcceptDeclineInviteView.MetroFactory
    private lateinit var defaultDeclineAndBlockEntryPointProvider: DefaultDeclineAndBlockEntryPoint.MetroFactory
    private lateinit var defaultJoinRoomProvider: ImageCompressor.MetroFactory
    private lateinit var acceptDeclineInvitePresenterProvider: SendQueues.MetroFactory
    private lateinit var defaultEndPollActionProvider: DefaultReportRoom.MetroFactory
    private lateinit var defaultSendPollResponseActionProvider: DefaultReportRoom.MetroFactory
    private lateinit var defaultPollContentStateFactoryProvider: DefaultAudioFocus.MetroFactory
    /**
     * Typed by DefaultEnterpriseService.MetroFactory. The defaultEnterpriseServiceProvider field
     * further down carries the same declared type.
     */
    private lateinit var defaultSessionEnterpriseServiceProvider: DefaultEnterpriseService.MetroFactory
    private lateinit var defaultRoomAliasHelperProvider: DefaultRoomAliasHelper.MetroFactory
    /**
     * DefaultRoomGraphFactory is referenced without an import, so its MetroFactory resolves from
     * this package.
     */
    private lateinit var defaultRoomGraphFactoryProvider: DefaultRoomGraphFactory.MetroFactory
    /**
     * This run of fields holds one concrete MetroFactory per feature entry point: forward,
     * messages, create room, knock requests list, report room, member roles and media viewer. Each
     * one's type names its entry point class directly.
     */
    private lateinit var defaultForwardEntryPointProvider: DefaultForwardEntryPoint.MetroFactory
    private lateinit var defaultMessagesEntryPointProvider: DefaultMessagesEntryPoint.MetroFactory
    private lateinit var defaultCreateRoomEntryPointProvider: DefaultCreateRoomEntryPoint.MetroFactory
    private lateinit var defaultElementCallEntryPointProvider: ImageCompressor.MetroFactory
    private lateinit var defaultKnockRequestsListEntryPointProvider: DefaultKnockRequestsListEntryPoint.MetroFactory
    private lateinit var defaultReportRoomEntryPointProvider: DefaultReportRoomEntryPoint.MetroFactory
    private lateinit var defaultChangeRoomMemberRolesEntyPointProvider: DefaultChangeRoomMemberRolesEntyPoint.MetroFactory
    private lateinit var defaultMediaViewerEntryPointProvider: DefaultMediaViewerEntryPoint.MetroFactory
    private lateinit var defaultPreferencesEntryPointProvider: DefaultCacheService.MetroFactory
    /**
     * The name and the declared type here both refer to DefaultOAuthRedirectUrlProvider, which
     * lives under this app's oidc package.
     */
    private lateinit var defaultOAuthRedirectUrlProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
    private lateinit var defaultOAuthIntentResolverProvider: DefaultTestPush.MetroFactory
    private lateinit var defaultEnterpriseServiceProvider: DefaultEnterpriseService.MetroFactory
    private lateinit var defaultRageshakeFeatureAvailabilityProvider: DefaultReportRoom.MetroFactory
    private lateinit var defaultIndicatorServiceProvider: RetrofitFactory.MetroFactory
    private lateinit var providesNotificationSettingsServiceProvider: DefaultAudioFocus.MetroFactory
    private lateinit var defaultStartDMActionProvider: ImageCompressor.MetroFactory
    private lateinit var matrixUserRepositoryProvider: SendQueues.MetroFactory
    private lateinit var defaultPermalinkBuilderProvider: DefaultPermalinkParser.MetroFactory
    private lateinit var defaultInviteFriendsUseCaseProvider: DefaultAcceptInvite.MetroFactory
    private lateinit var defaultTemporaryUriDeleterProvider: DefaultAudioFocus.MetroFactory
    private lateinit var defaultPickerProvider: VideoCompressor.MetroFactory
    private lateinit var providesSessionIdProvider: VideoCompressor.MetroFactory
    private lateinit var providesSessionPreferencesStoreProvider: LeaveRoomPresenter.MetroFactory
    private lateinit var defaultMediaOptimizationConfigProvider: RetrofitFactory.MetroFactory
    private lateinit var androidMediaPreProcessorProvider: JPushProvider.MetroFactory
    private lateinit var androidPermissionActionsProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
    /**
     * This field and the other InstanceFactory<*> fields below, up to the one before
     * defaultWellknownRetrieverProvider, share the star-projected type. A value read from any of
     * them needs a cast before use.
     */
    private lateinit var factoryProvider: InstanceFactory<*>
    private lateinit var factoryProvider2: InstanceFactory<*>
    /**
     * The next two fields hold the factories for the invite-people renderer and the create-poll
     * entry point, each typed by its own class's MetroFactory.
     */
    private lateinit var defaultInvitePeopleRendererProvider: DefaultInvitePeopleRenderer.MetroFactory
    private lateinit var defaultCreatePollEntryPointProvider: DefaultCreatePollEntryPoint.MetroFactory
    private lateinit var voiceMessageTranscriberProvider: ImageCompressor.MetroFactory
    private lateinit var defaultMediaSenderFactoryProvider: MatrixSessionCache.MetroFactory
    private lateinit var voiceTranscriptionCacheProvider: DefaultKnockRoom.MetroFactory
    /**
     * Holds the concrete factory for LinkPresenter, from the messages feature's link package.
     */
    private lateinit var linkPresenterProvider: LinkPresenter.MetroFactory
    private lateinit var defaultGetRecentEmojisProvider: MatrixSessionCache.MetroFactory
    private lateinit var providesMediaPreviewServiceProvider: DefaultAudioFocus.MetroFactory
    private lateinit var timelineProtectionPresenterProvider: SendQueues.MetroFactory
    private lateinit var roomCallStatePresenterProvider: MatrixSessionCache.MetroFactory
    private lateinit var roomMemberModerationPresenterProvider: MatrixSessionCache.MetroFactory
    private lateinit var factoryProvider3: InstanceFactory<*>
    private lateinit var verifiedUserSendFailureFactoryProvider: DefaultAudioFocus.MetroFactory
    private lateinit var defaultAppPreferencesStoreProvider: RetrofitFactory.MetroFactory
    private lateinit var factoryProvider4: InstanceFactory<*>
    /**
     * Concrete factory for DefaultLocationService, typed by that class's own MetroFactory.
     */
    private lateinit var defaultLocationServiceProvider: DefaultLocationService.MetroFactory
    private lateinit var providesRoomListServiceProvider: DefaultAudioFocus.MetroFactory
    private lateinit var defaultSlashCommandServiceProvider: JPushProvider.MetroFactory
    private lateinit var defaultTextPillificationHelperProvider: LeaveRoomPresenter.MetroFactory
    private lateinit var androidLocalMediaFactoryProvider: MatrixSessionCache.MetroFactory
    private lateinit var factoryProvider5: InstanceFactory<*>
    private lateinit var defaultTimelineEventFormatterProvider: RootPresenter.MetroFactory
    private lateinit var timelineItemContentFactoryProvider: DefaultPushService.MetroFactory
    private lateinit var defaultMessageSummaryFormatterProvider: DefaultAudioFocus.MetroFactory
    private lateinit var creatorProvider: InstanceFactory<*>
    private lateinit var factoryProvider6: InstanceFactory<*>
    /**
     * The next two fields are the room-member moderation renderer factory and the text file viewer
     * factory.
     */
    private lateinit var defaultRoomMemberModerationRendererProvider: DefaultRoomMemberModerationRenderer.MetroFactory
    private lateinit var defaultTextFileViewerProvider: DefaultTextFileViewer.MetroFactory
    private lateinit var androidLocalMediaActionsProvider: MatrixSessionCache.MetroFactory
    /**
     * Concrete factory for DefaultScreenTracker from the analytics service implementation.
     */
    private lateinit var defaultScreenTrackerProvider: DefaultScreenTracker.MetroFactory
    private lateinit var defaultAnnouncementServiceProvider: SendQueues.MetroFactory
    /**
     * Typed by LeaveRoomPresenter.MetroFactory. internalLeaveRoomRendererProvider, two fields
     * below, is typed by InternalLeaveRoomRenderer's own factory.
     */
    private lateinit var leaveRoomPresenterProvider: LeaveRoomPresenter.MetroFactory
    private lateinit var defaultPushDataStoreProvider: LogoutPresenter.MetroFactory
    private lateinit var internalLeaveRoomRendererProvider: InternalLeaveRoomRenderer.MetroFactory
    private lateinit var androidLocationActionsProvider: DefaultAudioFocus.MetroFactory
    private lateinit var factoryProvider7: InstanceFactory<*>
    private lateinit var defaultWellknownRetrieverProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
    private lateinit var defaultAccountProviderAccessControlProvider: SendQueues.MetroFactory
    /**
     * This is the last lateinit field. Like every field above it except thisGraphInstance, it must
     * be assigned before its first read or the read throws.
     */
    private lateinit var loginHelperProvider: LoginHelper.MetroFactory
}
