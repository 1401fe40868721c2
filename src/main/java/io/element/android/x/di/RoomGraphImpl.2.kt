/*
 * Builds the object graph for one room inside a logged-in session. The constructor takes the
 * parent session graph, a JoinedRustRoom and a BaseRoom, and wraps each room in an
 * InstanceFactory. The init block then assigns a long chain of Metro factories and providers that
 * combine those room providers with session-level providers from sessionGraphImpl and app-level
 * ones from sessionGraphImpl.appGraphImpl. Presenter factories are held as InstanceFactory-wrapped
 * Factory.Impl objects, and four bindings are wrapped in DoubleCheck so they are cached per graph.
 * Assignments run top to bottom because each factory captures fields set above it, and init6 runs
 * only after all of them.
 */
package io.element.android.x.di

import androidx.appcompat.widget.TooltipPopup
import coil3.util.create
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.DoubleCheck
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.MapFactory
import dev.zacsweers.metro.internal.invoke
import dev.zacsweers.metro.internal.provider
import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.appnav.di.MatrixSessionCache
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.forward.impl.DefaultForwardEntryPoint
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.invite.impl.declineandblock.DefaultDeclineAndBlockEntryPoint
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.knockrequests.impl.data.KnockRequestsService
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint
import io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer
import io.element.android.features.leaveroom.impl.LeaveRoomPresenter
import io.element.android.features.licenses.impl.AssetLicensesProvider
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.login.impl.login.LoginHelper
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.logout.impl.direct.DefaultDirectLogoutView
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.messages.impl.MessagesPresenter
import io.element.android.features.messages.impl.create
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter
import io.element.android.features.messages.impl.link.LinkPresenter
import io.element.android.features.messages.impl.messagecomposer.DefaultMessageComposerContext
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter
import io.element.android.features.messages.impl.messagecomposer.create
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider
import io.element.android.features.messages.impl.timeline.DefaultHtmlConverterProvider
import io.element.android.features.messages.impl.timeline.TimelineController
import io.element.android.features.messages.impl.timeline.TimelinePresenter
import io.element.android.features.messages.impl.timeline.create
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.features.messages.impl.timeline.factories.TimelineItemsFactory
import io.element.android.features.messages.impl.timeline.factories.event.TimelineItemEventFactory
import io.element.android.features.messages.impl.timeline.groups.TimelineItemGrouper
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVoiceContent
import io.element.android.features.messages.impl.voicemessages.composer.DefaultVoiceMessageComposerPresenter
import io.element.android.features.messages.impl.voicemessages.timeline.VoiceMessagePresenter
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.reportroom.impl.DefaultReportRoom
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.securityandprivacy.impl.manageauthorizedspaces.SpaceSelectionStateHolder
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint
import io.element.android.features.viewfolder.impl.DefaultTextFileViewer
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.dateformatter.impl.di.DateFormatterModule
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
import io.element.android.libraries.mediaviewer.impl.model.MediaItem
import io.element.android.libraries.mediaviewer.impl.util.FileExtensionExtractorWithValidation
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.pushproviders.jpush.JPushProvider
import io.element.android.libraries.voiceplayer.impl.DefaultVoiceMessageMediaRepo
import io.element.android.libraries.voicerecorder.impl.DefaultVoiceRecorder
import io.element.android.libraries.voicerecorder.impl.audio.AndroidAudioReader
import io.element.android.libraries.voicerecorder.impl.di.VoiceRecorderModule
import io.element.android.services.analytics.impl.DefaultScreenTracker
import io.element.android.services.analytics.impl.watchers.DefaultAnalyticsSendMessageWatcher
import io.element.android.services.toolbox.impl.sdk.DefaultBuildVersionSdkIntProvider
import io.element.android.services.toolbox.impl.systemclock.DefaultSystemClock
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import kotlin.reflect.KClass
import kotlinx.coroutines.selects.SelectClause1Impl
import okhttp3.Request
import org.maplibre.android.maps.AnnotationManager

/**
 * Room-scoped graph: wires the providers and presenters for a joined room within a session graph.
 */
internal class RoomGraphImpl(
    sessionGraphImpl: AppGraph.Impl.SessionGraphImpl,
    joinedRoom: JoinedRustRoom,
    baseRoom: BaseRoom
) : RoomGraph, SpaceFlowGraph.Factory {
    /**
     * Parent session graph. Every dependency here that is not tied to this room comes from its own
     * fields or from its appGraphImpl, and defaultRoomGraphFactoryProvider wraps this object again
     * with invoke.
     */
    internal val sessionGraphImpl: AppGraph.Impl.SessionGraphImpl

    /**
     * Joined room given by the caller, kept raw and also wrapped in joinedRoomInstanceProvider;
     * the factories in init receive the wrapped form.
     */
    internal val joinedRoomInstance: JoinedRustRoom

    /**
     * Made by invoke(joinedRoom). As an InstanceFactory it returns the same room object on each
     * get, so every factory that captures this field sees one shared room.
     */
    private val joinedRoomInstanceProvider: InstanceFactory<JoinedRustRoom>

    /**
     * Base room given alongside the joined room. Its provider feeds the media gallery data source,
     * the voice recorder's file factory, the timeline protection presenter and the action list
     * presenter, which take it instead of the joined room.
     */
    internal val baseRoomInstance: BaseRoom

    /**
     * InstanceFactory over baseRoom, built by invoke in the same way as the joined-room provider.
     */
    private val baseRoomInstanceProvider: InstanceFactory<BaseRoom>

    /**
     * Reference to this graph itself, assigned in init right after the room fields.
     */
    private val thisGraphInstance: RoomGraphImpl

    /**
     * Built only from the joined-room provider with selector 1, so it depends on nothing at
     * session or app level.
     */
    internal val knockRequestsServiceProvider: Provider<KnockRequestsService>

    /**
     * Factory over the session's matrix client; within this init it feeds only
     * defaultPinnedEventsTimelineProvider.
     */
    private val providesSyncServiceProvider: VideoCompressor.MetroFactory

    /**
     * Exposed as a Provider. It combines the app's coroutine dispatchers,
     * providesSyncServiceProvider and the joined room, and it is also captured by the pinned
     * messages banner factory that is built later in init.
     */
    internal val defaultPinnedEventsTimelineProvider: Provider<DefaultPinnedEventsTimelineProvider>

    /**
     * One composer context provider shared by two consumers: the voice message composer factory
     * and the message composer presenter factory both capture this same field.
     */
    internal val defaultMessageComposerContextProvider: Provider<DefaultMessageComposerContext>

    /**
     * A constructed DefaultPermalinkParser.MetroFactory with selector 0. It is a different object
     * from defaultPermalinkBuilderProvider, which uses the INSTANCE singleton of the same class.
     */
    private val defaultPermalinkParserProvider: DefaultPermalinkParser.MetroFactory

    /**
     * Backed by the INSTANCE$1 singleton of RoomNamesCache.MetroFactory. It is passed with
     * roomNamesCacheProvider into defaultMentionSpanFormatterProvider.
     */
    internal val roomMemberProfilesCacheProvider: Provider<RoomMemberProfilesCache>

    /**
     * Backed by the INSTANCE singleton of RoomNamesCache.MetroFactory. Exchanging the two
     * singletons would exchange the values of this field and of the profiles cache field.
     */
    internal val roomNamesCacheProvider: Provider<RoomNamesCache>

    /**
     * Captures both cache providers, so both caches must be assigned before this field.
     */
    private val defaultMentionSpanFormatterProvider: RetrofitFactory.MetroFactory

    /**
     * Combines the permalink parser, the mention span formatter and the session's mention span
     * theme. The HTML converter, the message composer factory and the text pillification helper
     * all read it.
     */
    private val mentionSpanProvider: LoginHelper.MetroFactory

    /**
     * HTML converter built on top of mentionSpanProvider. The messages presenter factory and the
     * timeline item content factory both capture it.
     */
    internal val defaultHtmlConverterProvider: Provider<DefaultHtmlConverterProvider>

    /**
     * Built from the joined room twice: once directly and once through a nested
     * DefaultAudioFocus.MetroFactory over the same room with selector 6.
     */
    internal val timelineControllerProvider: Provider<TimelineController>

    /**
     * Widely shared input that reads the matrix client with selector 1. The media player, the
     * voice message presenter factory, the voice recorder, the session preferences store, the
     * invite people factory and the composer, messages and timeline presenter factories all
     * capture this one field.
     */
    private val providesSessionCoroutineScopeProvider: VideoCompressor.MetroFactory

    /**
     * Built from the application context. Both the media player and the voice message composer
     * factory capture this field.
     */
    private val defaultAudioFocusProvider: DefaultAudioFocus.MetroFactory

    /**
     * Shared media player provider. The voice message presenter factory, the voice composer and
     * the timeline presenter factory reach it through nested factories.
     */
    internal val defaultMediaPlayerProvider: Provider<DefaultMediaPlayer>

    /**
     * Derived from the application context. Both the voice message media repo factory and the
     * voice recorder's file factory read it.
     */
    private val providesCacheDirectoryProvider: AppModule.ProvidesCacheDirectoryMetroFactory

    /**
     * Factory over the matrix client with selector 26. Its only consumer in this init is the voice
     * message media repo factory.
     */
    private val providesMatrixMediaLoaderProvider: DefaultAudioFocus.MetroFactory

    /**
     * Shared by both voice presenter map entries, the timeline one and the media gallery one. Each
     * entry wraps it in its own StartChatFlowNode.MetroFactory.
     */
    private val defaultVoiceMessagePresenterFactoryProvider: IntentResolver.MetroFactory

    /**
     * Provider over a map from content class to presenter factory. The map is built once in init
     * and then captured.
     */
    internal val timelineItemPresenterFactoriesProvider: Provider<TimelineItemPresenterFactories>

    /**
     * Stateless grouper taken from the INSTANCE singleton. It is passed into the timeline items
     * factory creator.
     */
    internal val timelineItemGrouperProvider: Provider<TimelineItemGrouper>

    internal val spaceSelectionStateHolderProvider: Provider<SpaceSelectionStateHolder>

    private val mediaItemsPostProcessorProvider: MediaItemsPostProcessor.MetroFactory

    /**
     * Built from the joined room with selector 10. It feeds the media gallery data source.
     */
    private val liveMediaTimelineProvider: Provider<LiveMediaTimeline>

    private val defaultBuildVersionSdkIntProvider: DefaultBuildVersionSdkIntProvider.MetroFactory

    /**
     * Combines the application context with the SDK version provider. The media items factory, the
     * local media factory and the timeline content factory use it.
     */
    private val androidFileSizeFormatterProvider: RetrofitFactory.MetroFactory

    /**
     * Combines two distinct clock singletons from DateFormatterModule. Every date formatter below
     * reuses this one field and does not build its own clock.
     */
    private val localDateTimeProvider: RetrofitFactory.MetroFactory

    /**
     * Day formatter built from the local date-time field and the app's dateFormattersProvider. It
     * is passed into defaultDateFormatterProvider.
     */
    private val defaultDateFormatterDayProvider: SendQueues.MetroFactory

    /**
     * Wraps a resources factory made from the application context. Many bindings read it, among
     * them the date formatters, the OAuth redirect URL, the slash command service, invite friends
     * and the timeline event formatter.
     */
    private val androidStringProvider: DefaultTestPush.MetroFactory

    /**
     * Aggregates five nested formatter factories plus the shared clock and the app's date
     * formatters. Each nested factory reuses localDateTimeProvider and dateFormattersProvider.
     */
    private val defaultDateFormatterProvider: DefaultLockScreenService.MetroFactory

    private val fileExtensionExtractorWithValidationProvider: FileExtensionExtractorWithValidation.MetroFactory

    /**
     * Factory that turns timeline media into items. It combines dispatchers, a
     * date-formatter-based factory and a factory over file size, file extension and date
     * formatting.
     */
    private val timelineMediaItemsFactoryProvider: LoginHelper.MetroFactory

    /**
     * DoubleCheck-wrapped, so the first get builds the data source and later gets on this graph
     * return that same instance.
     */
    internal val timelineMediaGalleryDataSourceProvider: Provider<TimelineMediaGalleryDataSource>

    /**
     * Also DoubleCheck-wrapped. It holds the gallery's map from media item class to presenter
     * factory.
     */
    internal val mediaItemPresenterFactoriesProvider: Provider<MediaItemPresenterFactories>

    private val provideAudioConfigProvider: VoiceRecorderModule.ProvideAudioConfigMetroFactory

    /**
     * Uses INSTANCE$1 of the same ProvideAudioConfigMetroFactory class whose INSTANCE backs
     * provideAudioConfigProvider. The two fields hold different singletons.
     */
    private val provideVoiceFileConfigProvider: VoiceRecorderModule.ProvideAudioConfigMetroFactory

    /**
     * DoubleCheck-wrapped, so one recorder instance is kept per room graph. The voice message
     * composer factory captures it.
     */
    internal val defaultVoiceRecorderProvider: Provider<DefaultVoiceRecorder>

    /**
     * A separate binding from providesSessionCoroutineScopeProvider. It is built from the
     * base-room provider with selector 23, and within this init only the analytics send-message
     * watcher reads it.
     */
    private val providesSessionCoroutineScopeProvider2: DefaultAudioFocus.MetroFactory

    /**
     * DoubleCheck-wrapped watcher over the joined room, the analytics service and the
     * base-room-derived factory above it.
     */
    private val defaultAnalyticsSendMessageWatcherProvider: Provider<DefaultAnalyticsSendMessageWatcher>

    private val defaultSystemClockProvider: DefaultSystemClock.MetroFactory

    private val provideAppForegroundStateServiceProvider: VideoCompressor.MetroFactory

    private val providesSessionVerificationServiceProvider: VideoCompressor.MetroFactory

    private val defaultSecureBackupEntryPointProvider: DefaultSecureBackupEntryPoint.MetroFactory

    private val defaultOutgoingVerificationEntryPointProvider:
            DefaultOutgoingVerificationEntryPoint.MetroFactory

    /**
     * Combines the app's seen-invites store factory with the matrix client. Both the
     * decline-invite factory and the accept-invite factory capture this one field.
     */
    private val providesSeenInvitesStoreProvider: ImageCompressor.MetroFactory

    private val defaultDeclineInviteProvider: MatrixSessionCache.MetroFactory

    private val defaultDirectLogoutViewProvider: DefaultDirectLogoutView.MetroFactory

    private val providesEncryptionServiceProvider: DefaultAudioFocus.MetroFactory

    /**
     * Combines the matrix client, the encryption service factory and the app's web view session
     * cleaner.
     */
    private val directLogoutPresenterProvider: MatrixSessionCache.MetroFactory

    private val defaultAcceptDeclineInviteViewProvider: DefaultAcceptDeclineInviteView.MetroFactory

    private val defaultDeclineAndBlockEntryPointProvider: DefaultDeclineAndBlockEntryPoint.MetroFactory

    /**
     * Holds an already built DefaultPermissionsPresenter.Factory.Impl inside an InstanceFactory,
     * so every consumer gets the same factory object. Both composer presenter factories capture
     * it.
     */
    private val factoryProvider: InstanceFactory<DefaultPermissionsPresenter.Factory.Impl>

    init {
        // The trailing Int passed to a shared factory class selects which binding it creates.
        this.sessionGraphImpl = sessionGraphImpl
        // The room fields and their providers are set first because most factories below capture
        // joinedRoomInstanceProvider or baseRoomInstanceProvider, and a field has to be assigned
        // before the first expression that reads it.
        this.joinedRoomInstance = joinedRoom
        this.joinedRoomInstanceProvider = invoke(joinedRoom)
        this.baseRoomInstance = baseRoom
        this.baseRoomInstanceProvider = invoke(baseRoom)
        // Assigned before any factory is built.
        this.thisGraphInstance = this
        this.knockRequestsServiceProvider =
            provider(DefaultAudioFocus.MetroFactory(this.joinedRoomInstanceProvider, 1))
        // Wraps the raw matrix client on the spot with invoke. Each wrapper built this way returns
        // the same client object.
        this.providesSyncServiceProvider =
            VideoCompressor.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 5)
        // LoginHelper.MetroFactory is called with several argument shapes in this init: selector
        // first, selector last, or no selector. The argument order and count decide which
        // constructor runs.
        this.defaultPinnedEventsTimelineProvider =
            provider(
                LoginHelper.MetroFactory(
                    1,
                    sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                    this.providesSyncServiceProvider,
                    this.joinedRoomInstanceProvider
                )
            )
        this.defaultMessageComposerContextProvider =
            provider(DefaultMessageComposerContext.MetroFactory.INSTANCE)
        this.defaultPermalinkParserProvider = DefaultPermalinkParser.MetroFactory(0)
        // Two distinct singletons of one factory class back the two caches. Each field is wrapped
        // by provider before the mention formatter captures it.
        this.roomMemberProfilesCacheProvider = provider(RoomNamesCache.MetroFactory.`INSTANCE$1`)
        this.roomNamesCacheProvider = provider(RoomNamesCache.MetroFactory.INSTANCE)
        // Selector 28 goes last. Both cache providers come first, in the same order as their field
        // declarations.
        this.defaultMentionSpanFormatterProvider =
            RetrofitFactory.MetroFactory(
                this.roomMemberProfilesCacheProvider,
                this.roomNamesCacheProvider,
                28
            )
        // The session's mention span theme is the only input that comes from the parent graph; the
        // other two are fields of this graph set just above.
        this.mentionSpanProvider =
            LoginHelper.MetroFactory(
                this.defaultPermalinkParserProvider,
                this.defaultMentionSpanFormatterProvider,
                sessionGraphImpl.mentionSpanThemeProvider,
                10
            )
        // The mention span provider is wrapped in DefaultTestPush.MetroFactory with selector 4 to
        // form the HTML converter.
        this.defaultHtmlConverterProvider = provider(DefaultTestPush.MetroFactory(this.mentionSpanProvider, 4))
        // The nested DefaultAudioFocus factory is built inline and not stored in a field, so
        // nothing else in this graph shares it.
        this.timelineControllerProvider =
            provider(
                SendQueues.MetroFactory(
                    this.joinedRoomInstanceProvider,
                    DefaultAudioFocus.MetroFactory(this.joinedRoomInstanceProvider, 6),
                    8
                )
            )
        // Reads the same matrix client as providesSyncServiceProvider, with selector 1 instead of
        // 5, and gives the coroutine scope input that later factories share.
        this.providesSessionCoroutineScopeProvider =
            VideoCompressor.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 1)
        // Context-based factory with selector 0. Both the media player and the voice composer
        // capture it.
        this.defaultAudioFocusProvider =
            DefaultAudioFocus.MetroFactory(invoke(sessionGraphImpl.appGraphImpl.contextInstance), 0)
        // Three inputs: an inline context factory with selector 8 that is not kept in a field, the
        // coroutine scope field and the audio focus field.
        this.defaultMediaPlayerProvider =
            provider(
                LoginHelper.MetroFactory(
                    VideoCompressor.MetroFactory(invoke(sessionGraphImpl.appGraphImpl.contextInstance), 8),
                    this.providesSessionCoroutineScopeProvider,
                    this.defaultAudioFocusProvider
                )
            )
        // Built from the application context. It feeds the voice media repo and the voice
        // recorder's file factory.
        this.providesCacheDirectoryProvider =
            AppModule.ProvidesCacheDirectoryMetroFactory(invoke(sessionGraphImpl.appGraphImpl.contextInstance))
        this.providesMatrixMediaLoaderProvider =
            DefaultAudioFocus.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 26)
        // Nested inputs: the analytics service, the coroutine scope, an ImageCompressor factory
        // (selector 21) over the media player and a prebuilt voice media repo factory, and a
        // factory over the preferences data store (selector 13). Selector 7 ends the outer call.
        this.defaultVoiceMessagePresenterFactoryProvider =
            IntentResolver.MetroFactory(
                sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                this.providesSessionCoroutineScopeProvider,
                ImageCompressor.MetroFactory(
                    this.defaultMediaPlayerProvider,
                    InstanceFactory(
                        0,
                        DefaultVoiceMessageMediaRepo.Factory.Impl(
                            NotLoggedInFlowNode.MetroFactory(
                                this.providesCacheDirectoryProvider,
                                this.providesMatrixMediaLoaderProvider
                            )
                        )
                    ),
                    21
                ),
                DefaultOAuthRedirectUrlProvider.MetroFactory(
                    sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
                    13
                ),
                7
            )
        // Local builder. After build() only the resulting map is kept, inside the
        // TimelineItemPresenterFactories factory.
        val timelineItemPresenterFactoriesBuilder = MapFactory.Builder<KClass<*>, Any>()
        // Keyed by content class, and exactly one key is put here: a lookup for
        // TimelineItemVoiceContent finds the voice presenter factory, while a lookup for any other
        // content class finds no entry in this map.
        timelineItemPresenterFactoriesBuilder.put(
            TimelineItemVoiceContent::class,
            InstanceFactory(
                0,
                VoiceMessagePresenter.Factory.Impl(
                    StartChatFlowNode.MetroFactory(this.defaultVoiceMessagePresenterFactoryProvider)
                )
            )
        )
        // The built map goes into TimelineItemPresenterFactories.MetroFactory with selector 0 and
        // is then wrapped by provider.
        this.timelineItemPresenterFactoriesProvider =
            provider(
                TimelineItemPresenterFactories.MetroFactory(timelineItemPresenterFactoriesBuilder.build(), 0)
            )
        this.timelineItemGrouperProvider = provider(TimelineItemGrouper.MetroFactory.INSTANCE)
        this.spaceSelectionStateHolderProvider =
            provider(SpaceSelectionStateHolder.MetroFactory.INSTANCE)
        this.mediaItemsPostProcessorProvider = MediaItemsPostProcessor.MetroFactory.INSTANCE
        // Built from the joined room, not the base room, even though the gallery data source that
        // reads it also takes the base room.
        this.liveMediaTimelineProvider =
            provider(VideoCompressor.MetroFactory(this.joinedRoomInstanceProvider, 10))
        this.defaultBuildVersionSdkIntProvider =
            DefaultBuildVersionSdkIntProvider.MetroFactory.INSTANCE
        // Combines the application context with the SDK version provider, selector 7.
        this.androidFileSizeFormatterProvider =
            RetrofitFactory.MetroFactory(
                invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                this.defaultBuildVersionSdkIntProvider,
                7
            )
        // The two clock singletons, INSTANCE and INSTANCE$2, are passed in this order with
        // selector 11.
        this.localDateTimeProvider =
            RetrofitFactory.MetroFactory(
                DateFormatterModule.ProvidesClockMetroFactory.INSTANCE,
                DateFormatterModule.ProvidesClockMetroFactory.`INSTANCE$2`,
                11
            )
        this.defaultDateFormatterDayProvider =
            SendQueues.MetroFactory(
                this.localDateTimeProvider,
                sessionGraphImpl.appGraphImpl.dateFormattersProvider,
                12
            )
        // Resources are derived from the application context inside an inline AppModule factory,
        // and that factory is then wrapped with selector 14.
        this.androidStringProvider =
            DefaultTestPush.MetroFactory(
                AppModule.ProvidesResourcesMetroFactory(invoke(sessionGraphImpl.appGraphImpl.contextInstance)),
                14
            )
        // Nested factories, in order: a LogoutPresenter factory (selector 5), a LeaveRoomPresenter
        // factory (selector 14), the day formatter, two RetrofitFactory factories (selectors 8 and
        // 9), and then the clock and date formatters directly.
        this.defaultDateFormatterProvider =
            DefaultLockScreenService.MetroFactory(
                LogoutPresenter.MetroFactory(
                    this.androidStringProvider,
                    this.localDateTimeProvider,
                    sessionGraphImpl.appGraphImpl.dateFormattersProvider,
                    this.defaultDateFormatterDayProvider,
                    5
                ),
                LeaveRoomPresenter.MetroFactory(
                    this.androidStringProvider,
                    this.localDateTimeProvider,
                    sessionGraphImpl.appGraphImpl.dateFormattersProvider,
                    14
                ),
                this.defaultDateFormatterDayProvider,
                RetrofitFactory.MetroFactory(
                    this.localDateTimeProvider,
                    sessionGraphImpl.appGraphImpl.dateFormattersProvider,
                    8
                ),
                RetrofitFactory.MetroFactory(
                    this.localDateTimeProvider,
                    sessionGraphImpl.appGraphImpl.dateFormattersProvider,
                    9
                ),
                this.localDateTimeProvider,
                sessionGraphImpl.appGraphImpl.dateFormattersProvider
            )
        this.fileExtensionExtractorWithValidationProvider =
            FileExtensionExtractorWithValidation.MetroFactory.INSTANCE
        // Combines the app's dispatchers, a DefaultReportRoom factory over the date formatter
        // (selector 29) and a LeaveRoomPresenter factory over file size, file extension and date
        // formatting (selector 16).
        this.timelineMediaItemsFactoryProvider =
            LoginHelper.MetroFactory(
                sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                DefaultReportRoom.MetroFactory(this.defaultDateFormatterProvider, 29),
                LeaveRoomPresenter.MetroFactory(
                    this.androidFileSizeFormatterProvider,
                    this.fileExtensionExtractorWithValidationProvider,
                    this.defaultDateFormatterProvider,
                    16
                ),
                6
            )
        // Inputs are the base room, the live media timeline, the media items factory and the post
        // processor. Because of DoubleCheck, repeated gets within one room graph share one data
        // source, while each new RoomGraphImpl builds its own.
        this.timelineMediaGalleryDataSourceProvider =
            DoubleCheck(
                IntentResolver.MetroFactory(
                    this.baseRoomInstanceProvider,
                    this.liveMediaTimelineProvider,
                    this.timelineMediaItemsFactoryProvider,
                    this.mediaItemsPostProcessorProvider
                )
            )
        // Second map, with the same shape as the timeline map and keyed by MediaItem.Voice. The
        // gallery's VoiceMessagePresenter is written fully qualified because its simple name
        // clashes with the imported timeline VoiceMessagePresenter.
        val mediaItemPresenterFactoriesBuilder = MapFactory.Builder<KClass<*>, Any>()
        mediaItemPresenterFactoriesBuilder.put(
            MediaItem.Voice::class,
            InstanceFactory(
                0,
                io.element.android.libraries.mediaviewer.impl.gallery.voice.VoiceMessagePresenter.Factory.Impl(
                    StartChatFlowNode.MetroFactory(this.defaultVoiceMessagePresenterFactoryProvider)
                )
            )
        )
        // Uses the same TimelineItemPresenterFactories.MetroFactory class as the timeline map, but
        // with selector 1 instead of 0, and is wrapped in DoubleCheck instead of provider.
        this.mediaItemPresenterFactoriesProvider =
            DoubleCheck(
                TimelineItemPresenterFactories.MetroFactory(mediaItemPresenterFactoriesBuilder.build(), 1)
            )
        this.provideAudioConfigProvider =
            VoiceRecorderModule.ProvideAudioConfigMetroFactory.INSTANCE
        this.provideVoiceFileConfigProvider =
            VoiceRecorderModule.ProvideAudioConfigMetroFactory.`INSTANCE$1`
        // Inputs: dispatchers, the audio reader factory, a factory over the audio config (selector
        // 14), a file factory over the cache directory, the voice file config and the base room,
        // then the two configs again and the coroutine scope.
        this.defaultVoiceRecorderProvider =
            DoubleCheck(
                DefaultLockScreenService.MetroFactory(
                    sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                    invoke(AndroidAudioReader.Factory),
                    DefaultOAuthRedirectUrlProvider.MetroFactory(this.provideAudioConfigProvider, 14),
                    MatrixSessionCache.MetroFactory(
                        13,
                        this.providesCacheDirectoryProvider,
                        this.provideVoiceFileConfigProvider,
                        this.baseRoomInstanceProvider
                    ),
                    this.provideAudioConfigProvider,
                    this.provideVoiceFileConfigProvider,
                    this.providesSessionCoroutineScopeProvider
                )
            )
        // Reads the base room, not the matrix client, despite sharing its naming pattern with
        // providesSessionCoroutineScopeProvider.
        this.providesSessionCoroutineScopeProvider2 =
            DefaultAudioFocus.MetroFactory(this.baseRoomInstanceProvider, 23)
        // DoubleCheck ensures that one watcher per room graph is built from the joined room, the
        // analytics service and the base-room factory above.
        this.defaultAnalyticsSendMessageWatcherProvider =
            DoubleCheck(
                MatrixSessionCache.MetroFactory(
                    this.joinedRoomInstanceProvider,
                    sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                    this.providesSessionCoroutineScopeProvider2,
                    14
                )
            )
        this.defaultSystemClockProvider = DefaultSystemClock.MetroFactory.INSTANCE
        // Context-based factory with selector 21.
        this.provideAppForegroundStateServiceProvider =
            VideoCompressor.MetroFactory(invoke(sessionGraphImpl.appGraphImpl.contextInstance), 21)
        // Matrix-client factory with selector 3. It later feeds defaultIndicatorServiceProvider.
        this.providesSessionVerificationServiceProvider =
            VideoCompressor.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 3)
        this.defaultSecureBackupEntryPointProvider =
            DefaultSecureBackupEntryPoint.MetroFactory.INSTANCE
        this.defaultOutgoingVerificationEntryPointProvider =
            DefaultOutgoingVerificationEntryPoint.MetroFactory.INSTANCE
        // Needs the app's seen-invites store factory and the matrix client. It is assigned before
        // the decline-invite factory and the accept-invite factory, which both read it.
        this.providesSeenInvitesStoreProvider =
            ImageCompressor.MetroFactory(
                sessionGraphImpl.appGraphImpl.defaultSeenInvitesStoreFactoryProvider,
                invoke(sessionGraphImpl.matrixClientInstance),
                3
            )
        // Combines the matrix client, the notification drawer manager and the seen-invites store,
        // selector 2.
        this.defaultDeclineInviteProvider =
            MatrixSessionCache.MetroFactory(
                invoke(sessionGraphImpl.matrixClientInstance),
                sessionGraphImpl.appGraphImpl.defaultNotificationDrawerManagerProvider,
                this.providesSeenInvitesStoreProvider,
                2
            )
        this.defaultDirectLogoutViewProvider =
            DefaultDirectLogoutView.MetroFactory.INSTANCE
        // Shared by the direct logout presenter, the indicator service and the messages presenter
        // factory; that factory receives it both directly and inside a nested ImageCompressor
        // factory.
        this.providesEncryptionServiceProvider =
            DefaultAudioFocus.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 24)
        this.directLogoutPresenterProvider =
            MatrixSessionCache.MetroFactory(
                invoke(sessionGraphImpl.matrixClientInstance),
                this.providesEncryptionServiceProvider,
                sessionGraphImpl.appGraphImpl.defaultWebViewSessionCleanerProvider,
                3
            )
        this.defaultAcceptDeclineInviteViewProvider =
            DefaultAcceptDeclineInviteView.MetroFactory.INSTANCE
        this.defaultDeclineAndBlockEntryPointProvider =
            DefaultDeclineAndBlockEntryPoint.MetroFactory.INSTANCE
        // Assigned before acceptDeclineInvitePresenterProvider because the accept-invite factory
        // built there takes this field.
        this.defaultJoinRoomProvider =
            ImageCompressor.MetroFactory(
                invoke(sessionGraphImpl.matrixClientInstance),
                sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                14
            )
        // The accept-invite factory (selector 0) is nested inline, and the decline-invite field
        // comes second, with selector 4.
        this.acceptDeclineInvitePresenterProvider =
            SendQueues.MetroFactory(
                DefaultAcceptInvite.MetroFactory(
                    invoke(sessionGraphImpl.matrixClientInstance),
                    this.defaultJoinRoomProvider,
                    sessionGraphImpl.appGraphImpl.defaultNotificationDrawerManagerProvider,
                    this.providesSeenInvitesStoreProvider,
                    0
                ),
                this.defaultDeclineInviteProvider,
                4
            )
        // The end-poll action and the send-response action come from the same DefaultReportRoom
        // factory over analytics, differing only in selector 1 against 2. The timeline presenter
        // factory receives send-response first.
        this.defaultEndPollActionProvider =
            DefaultReportRoom.MetroFactory(sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider, 1)
        this.defaultSendPollResponseActionProvider =
            DefaultReportRoom.MetroFactory(sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider, 2)
        this.defaultPollContentStateFactoryProvider =
            DefaultAudioFocus.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 11)
        // From here to the preferences entry point, most bindings are INSTANCE singletons. The
        // exceptions are the room graph factory and the call entry point, which capture
        // parent-graph values.
        this.defaultSessionEnterpriseServiceProvider = DefaultEnterpriseService.MetroFactory.`INSTANCE$1`
        this.defaultRoomAliasHelperProvider = DefaultRoomAliasHelper.MetroFactory.INSTANCE
        // Receives the parent session graph wrapped by invoke, not this room graph.
        this.defaultRoomGraphFactoryProvider = DefaultRoomGraphFactory.MetroFactory(invoke(sessionGraphImpl))
        this.defaultForwardEntryPointProvider = DefaultForwardEntryPoint.MetroFactory.INSTANCE
        this.defaultMessagesEntryPointProvider = DefaultMessagesEntryPoint.MetroFactory.INSTANCE
        this.defaultCreateRoomEntryPointProvider = DefaultCreateRoomEntryPoint.MetroFactory.INSTANCE
        // Combines the application context with the app's active call manager, selector 1.
        this.defaultElementCallEntryPointProvider =
            ImageCompressor.MetroFactory(
                invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                sessionGraphImpl.appGraphImpl.defaultActiveCallManagerProvider,
                1
            )
        this.defaultKnockRequestsListEntryPointProvider =
            DefaultKnockRequestsListEntryPoint.MetroFactory.INSTANCE
        this.defaultReportRoomEntryPointProvider = DefaultReportRoomEntryPoint.MetroFactory.INSTANCE
        this.defaultChangeRoomMemberRolesEntyPointProvider =
            DefaultChangeRoomMemberRolesEntyPoint.MetroFactory.INSTANCE
        this.defaultMediaViewerEntryPointProvider = DefaultMediaViewerEntryPoint.MetroFactory.INSTANCE
        this.defaultPreferencesEntryPointProvider = DefaultCacheService.MetroFactory.`INSTANCE$1`
        // The redirect URL provider reads the strings provider with selector 0. The next field
        // wraps it again.
        this.defaultOAuthRedirectUrlProvider =
            DefaultOAuthRedirectUrlProvider.MetroFactory(this.androidStringProvider, 0)
        // The redirect URL field is wrapped first in DefaultOAuthRedirectUrlProvider.MetroFactory
        // with selector 3 and then in DefaultTestPush.MetroFactory with selector 9.
        this.defaultOAuthIntentResolverProvider =
            DefaultTestPush.MetroFactory(
                DefaultOAuthRedirectUrlProvider.MetroFactory(this.defaultOAuthRedirectUrlProvider, 3),
                9
            )
        this.defaultEnterpriseServiceProvider = DefaultEnterpriseService.MetroFactory.INSTANCE
        // The inner AssetLicensesProvider factory combines the enterprise service with the session
        // database store (selector 29), and the outer DefaultReportRoom factory uses selector 6.
        this.defaultRageshakeFeatureAvailabilityProvider =
            DefaultReportRoom.MetroFactory(
                AssetLicensesProvider.MetroFactory(
                    this.defaultEnterpriseServiceProvider,
                    sessionGraphImpl.appGraphImpl.databaseSessionStoreProvider,
                    29
                ),
                6
            )
        // Combines the verification service and encryption service fields, both of which are
        // assigned earlier in init.
        this.defaultIndicatorServiceProvider =
            RetrofitFactory.MetroFactory(
                this.providesSessionVerificationServiceProvider,
                this.providesEncryptionServiceProvider,
                14
            )
        this.providesNotificationSettingsServiceProvider =
            DefaultAudioFocus.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 28)
        this.defaultStartDMActionProvider =
            ImageCompressor.MetroFactory(
                invoke(sessionGraphImpl.matrixClientInstance),
                sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                11
            )
        // Takes the matrix client twice: once raw through invoke and once through an inline
        // VideoCompressor factory with selector 19.
        this.matrixUserRepositoryProvider =
            SendQueues.MetroFactory(
                invoke(sessionGraphImpl.matrixClientInstance),
                VideoCompressor.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 19),
                17
            )
        // Singleton INSTANCE of the same class that backs defaultPermalinkParserProvider. The
        // builder field and the parser field hold different objects.
        this.defaultPermalinkBuilderProvider = DefaultPermalinkParser.MetroFactory.INSTANCE
        // Combines strings, the matrix client, build metadata and the permalink builder, with no
        // trailing selector.
        this.defaultInviteFriendsUseCaseProvider =
            DefaultAcceptInvite.MetroFactory(
                this.androidStringProvider,
                invoke(sessionGraphImpl.matrixClientInstance),
                sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                this.defaultPermalinkBuilderProvider
            )
        this.defaultTemporaryUriDeleterProvider =
            DefaultAudioFocus.MetroFactory(invoke(sessionGraphImpl.appGraphImpl.contextInstance), 18)
        this.defaultPickerProvider =
            VideoCompressor.MetroFactory(invoke(sessionGraphImpl.appGraphImpl.contextInstance), 7)
        this.providesSessionIdProvider =
            VideoCompressor.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 2)
        // Needs the session id and coroutine scope fields, so both are assigned before this field.
        this.providesSessionPreferencesStoreProvider =
            LeaveRoomPresenter.MetroFactory(
                sessionGraphImpl.appGraphImpl.defaultSessionPreferencesStoreFactoryProvider,
                this.providesSessionIdProvider,
                this.providesSessionCoroutineScopeProvider,
                18
            )
        // Combines the session preferences store with the app's feature flags. Both the media
        // sender factory and the composer read it.
        this.defaultMediaOptimizationConfigProvider =
            RetrofitFactory.MetroFactory(
                this.providesSessionPreferencesStoreProvider,
                sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                19
            )
        // Takes the context three times: directly, through two ImageCompressor factories
        // (selectors 16 and 0) and through a VideoCompressor factory (selector 0). Dispatchers and
        // the temporary URI deleter are passed as well.
        this.androidMediaPreProcessorProvider =
            JPushProvider.MetroFactory(
                invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                ImageCompressor.MetroFactory(
                    invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                    this.defaultBuildVersionSdkIntProvider,
                    16
                ),
                ImageCompressor.MetroFactory(
                    invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                    sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                    0
                ),
                VideoCompressor.MetroFactory(invoke(sessionGraphImpl.appGraphImpl.contextInstance), 0),
                sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                this.defaultTemporaryUriDeleterProvider
            )
        this.androidPermissionActionsProvider =
            DefaultOAuthRedirectUrlProvider.MetroFactory(invoke(sessionGraphImpl.appGraphImpl.contextInstance), 5)
        // The inner factory combines a preferences data store factory (selector 4) with the
        // permission actions field. The whole Factory.Impl is built once here and wrapped.
        this.factoryProvider =
            InstanceFactory(
                0,
                DefaultPermissionsPresenter.Factory.Impl(
                    NotLoggedInFlowNode.MetroFactory(
                        DefaultOAuthRedirectUrlProvider.MetroFactory(
                            sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
                            4
                        ),
                        this.androidPermissionActionsProvider
                    )
                )
            )
        // A prebuilt invite-people presenter factory whose inputs are the user repository, the
        // dispatchers, the coroutine scope, the app error state service and the matrix client.
        this.factoryProvider2 =
            InstanceFactory(
                0,
                DefaultInvitePeoplePresenter.Factory.Impl(
                    Request.Builder(
                        this.matrixUserRepositoryProvider,
                        sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                        this.providesSessionCoroutineScopeProvider,
                        sessionGraphImpl.appGraphImpl.defaultAppErrorStateServiceProvider,
                        invoke(sessionGraphImpl.matrixClientInstance)
                    )
                )
            )
        this.defaultInvitePeopleRendererProvider = DefaultInvitePeopleRenderer.MetroFactory.INSTANCE
        this.defaultCreatePollEntryPointProvider = DefaultCreatePollEntryPoint.MetroFactory.INSTANCE
        this.voiceMessageTranscriberProvider =
            ImageCompressor.MetroFactory(
                invoke(sessionGraphImpl.matrixClientInstance),
                sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                9
            )
        // Ties the media pre-processor and the optimization config to the joined room. Both the
        // voice composer and the message composer receive this field.
        this.defaultMediaSenderFactoryProvider =
            MatrixSessionCache.MetroFactory(
                this.androidMediaPreProcessorProvider,
                this.joinedRoomInstanceProvider,
                this.defaultMediaOptimizationConfigProvider,
                7
            )
        this.voiceTranscriptionCacheProvider =
            DefaultKnockRoom.MetroFactory(sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 25)
        this.linkPresenterProvider = LinkPresenter.MetroFactory(0)
        // Read three times in this init: twice by the messages presenter factory (directly, and
        // inside an AssetLicensesProvider factory next to the emojibase provider) and once by the
        // action list presenter.
        this.defaultGetRecentEmojisProvider =
            MatrixSessionCache.MetroFactory(
                invoke(sessionGraphImpl.matrixClientInstance),
                sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                sessionGraphImpl.appGraphImpl.providesEmojibaseProvider,
                12
            )
        this.providesMediaPreviewServiceProvider =
            DefaultAudioFocus.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 27)
        // Combines the media preview service with the base room. Only the messages presenter
        // factory takes it.
        this.timelineProtectionPresenterProvider =
            SendQueues.MetroFactory(this.providesMediaPreviewServiceProvider, this.baseRoomInstanceProvider)
        // Used by both the messages presenter factory and the timeline presenter factory, so those
        // two share one binding.
        this.roomCallStatePresenterProvider =
            MatrixSessionCache.MetroFactory(
                this.joinedRoomInstanceProvider,
                sessionGraphImpl.appGraphImpl.defaultCurrentCallServiceProvider,
                this.defaultSessionEnterpriseServiceProvider,
                4
            )
        this.roomMemberModerationPresenterProvider =
            MatrixSessionCache.MetroFactory(
                this.joinedRoomInstanceProvider,
                sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                5
            )
        // Local value: it is passed only to the messages presenter factory and is not kept as a
        // field. It gathers the recorder, audio focus, media sender, player, transcriber, composer
        // context and permissions factory.
        val voiceMessageComposerPresenterFactory =
            InstanceFactory(
                0,
                DefaultVoiceMessageComposerPresenter.Factory.Impl(
                    AnnotationManager(
                        this.providesSessionCoroutineScopeProvider,
                        this.defaultVoiceRecorderProvider,
                        sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                        this.defaultAudioFocusProvider,
                        this.defaultMediaSenderFactoryProvider,
                        AssetLicensesProvider.MetroFactory(
                            this.defaultMediaPlayerProvider,
                            this.providesSessionCoroutineScopeProvider,
                            20
                        ),
                        this.voiceMessageTranscriberProvider,
                        this.defaultMessageComposerContextProvider,
                        this.factoryProvider
                    )
                )
            )
        // Local value for the pinned banner. It takes the pinned-events timeline, a dispatcher
        // factory over strings and the permalink parser, and the base room.
        val pinnedMessagesBannerPresenterFactory =
            LoginHelper.MetroFactory(
                2,
                this.defaultPinnedEventsTimelineProvider,
                SendQueues.MetroFactory(
                    sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                    RetrofitFactory.MetroFactory(this.androidStringProvider, this.defaultPermalinkParserProvider, 12),
                    7
                ),
                this.baseRoomInstanceProvider
            )
        // The create call takes its many providers by position, so swapping two arguments of the
        // same type would still compile but would wire the wrong dependency into the messages
        // presenter.
        this.factoryProvider3 =
            InstanceFactory(
                0,
                MessagesPresenter.Factory.Impl(
                    create(
                        this.joinedRoomInstanceProvider,
                        voiceMessageComposerPresenterFactory,
                        this.timelineProtectionPresenterProvider,
                        ImageCompressor.MetroFactory(
                            this.joinedRoomInstanceProvider,
                            this.providesEncryptionServiceProvider,
                            5
                        ),
                        this.linkPresenterProvider,
                        AssetLicensesProvider.MetroFactory(
                            sessionGraphImpl.appGraphImpl.providesEmojibaseProvider,
                            this.defaultGetRecentEmojisProvider,
                            18
                        ),
                        DefaultAudioFocus.MetroFactory(this.baseRoomInstanceProvider, 8),
                        pinnedMessagesBannerPresenterFactory,
                        this.roomCallStatePresenterProvider,
                        this.roomMemberModerationPresenterProvider,
                        sessionGraphImpl.appGraphImpl.provideSnackbarDispatcherProvider,
                        sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                        sessionGraphImpl.appGraphImpl.androidClipboardHelperProvider,
                        this.defaultHtmlConverterProvider,
                        sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                        this.defaultPermalinkParserProvider,
                        sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                        this.providesEncryptionServiceProvider,
                        sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                        ImageCompressor.MetroFactory(
                            invoke(sessionGraphImpl.matrixClientInstance),
                            sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                            20
                        ),
                        ImageCompressor.MetroFactory(
                            invoke(sessionGraphImpl.matrixClientInstance),
                            sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                            7
                        ),
                        sessionGraphImpl.defaultActiveLiveLocationShareManagerProvider,
                        sessionGraphImpl.appGraphImpl.providesEmojibaseProvider,
                        this.defaultGetRecentEmojisProvider,
                        sessionGraphImpl.appGraphImpl.defaultOuterUnreadCountServiceProvider,
                        this.voiceMessageTranscriberProvider,
                        this.voiceTranscriptionCacheProvider,
                        this.providesSessionCoroutineScopeProvider
                    )
                )
            )
        // Built from the base room with selector 5. It must precede the action list factory and
        // the timeline presenter factory, which both read it.
        this.verifiedUserSendFailureFactoryProvider =
            DefaultAudioFocus.MetroFactory(this.baseRoomInstanceProvider, 5)
        this.defaultAppPreferencesStoreProvider =
            RetrofitFactory.MetroFactory(
                sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
                23
            )
        // Action list presenter factory. It receives providers for the app preferences, the base
        // room, the send-failure factory, the date formatter, feature flags, recent emojis and the
        // transcription cache.
        this.factoryProvider4 =
            InstanceFactory(
                0,
                DefaultActionListPresenter.Factory.Impl(
                    TooltipPopup(
                        this.defaultAppPreferencesStoreProvider,
                        this.baseRoomInstanceProvider,
                        this.verifiedUserSendFailureFactoryProvider,
                        this.defaultDateFormatterProvider,
                        sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                        this.defaultGetRecentEmojisProvider,
                        this.voiceTranscriptionCacheProvider
                    )
                )
            )
        this.defaultLocationServiceProvider = DefaultLocationService.MetroFactory.INSTANCE
        this.providesRoomListServiceProvider =
            DefaultAudioFocus.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 29)
        // Combines a LeaveRoomPresenter factory (selector 24), a LoginHelper factory over the
        // joined room (selector 9), strings, preferences, feature flags and a client factory
        // (selector 25). The composer receives it both raw and wrapped.
        this.defaultSlashCommandServiceProvider =
            JPushProvider.MetroFactory(
                LeaveRoomPresenter.MetroFactory(
                    this.defaultAppPreferencesStoreProvider,
                    sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                    this.androidStringProvider,
                    24
                ),
                LoginHelper.MetroFactory(
                    9,
                    this.androidStringProvider,
                    this.joinedRoomInstanceProvider,
                    invoke(sessionGraphImpl.matrixClientInstance)
                ),
                this.androidStringProvider,
                this.defaultAppPreferencesStoreProvider,
                sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                DefaultAudioFocus.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 25)
            )
        // Depends on the mention span provider, the permalink parser and the permalink builder.
        // The composer factory and the timeline content factory both consume it.
        this.defaultTextPillificationHelperProvider =
            LeaveRoomPresenter.MetroFactory(
                this.mentionSpanProvider,
                this.defaultPermalinkParserProvider,
                this.defaultPermalinkBuilderProvider,
                5
            )
        this.androidLocalMediaFactoryProvider =
            MatrixSessionCache.MetroFactory(
                invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                this.androidFileSizeFormatterProvider,
                this.fileExtensionExtractorWithValidationProvider,
                9
            )
        // Like the messages presenter, this create call is positional. The slash command service
        // goes in twice: wrapped by DefaultKnockRoom with selector 19, and raw as the final
        // argument.
        this.factoryProvider5 =
            InstanceFactory(
                0,
                MessageComposerPresenter.Factory.Impl(
                    create(
                        this.providesSessionCoroutineScopeProvider,
                        this.joinedRoomInstanceProvider,
                        this.defaultPickerProvider,
                        this.providesSessionPreferencesStoreProvider,
                        this.androidLocalMediaFactoryProvider,
                        this.defaultMediaSenderFactoryProvider,
                        sessionGraphImpl.appGraphImpl.provideSnackbarDispatcherProvider,
                        sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                        this.defaultLocationServiceProvider,
                        this.defaultMessageComposerContextProvider,
                        DefaultKnockRoom.MetroFactory(this.providesRoomListServiceProvider, 18),
                        this.defaultPermalinkParserProvider,
                        this.defaultPermalinkBuilderProvider,
                        this.factoryProvider,
                        DefaultTestPush.MetroFactory(
                            DefaultAudioFocus.MetroFactory(invoke(sessionGraphImpl.matrixClientInstance), 7),
                            3
                        ),
                        this.mentionSpanProvider,
                        this.defaultTextPillificationHelperProvider,
                        DefaultKnockRoom.MetroFactory(this.defaultSlashCommandServiceProvider, 19),
                        this.defaultMediaOptimizationConfigProvider,
                        sessionGraphImpl.appGraphImpl.defaultNotificationConversationServiceProvider,
                        this.defaultSlashCommandServiceProvider
                    )
                )
            )
        // Combines strings, build metadata, a client-and-strings factory (selector 12) and two
        // strings-based DefaultReportRoom factories (selectors 22 and 23).
        this.defaultTimelineEventFormatterProvider =
            RootPresenter.MetroFactory(
                this.androidStringProvider,
                sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                ImageCompressor.MetroFactory(
                    invoke(sessionGraphImpl.matrixClientInstance),
                    this.androidStringProvider,
                    12
                ),
                DefaultReportRoom.MetroFactory(this.androidStringProvider, 22),
                DefaultReportRoom.MetroFactory(this.androidStringProvider, 23)
            )
        // create is overloaded across several imported packages, and the argument types pick the
        // one that runs here. The event formatter goes in three times, wrapped by DefaultKnockRoom
        // with selectors 22, 21 and 23.
        this.timelineItemContentFactoryProvider =
            create(
                RootNavStateFlowFactory.MetroFactory(
                    this.androidFileSizeFormatterProvider,
                    this.fileExtensionExtractorWithValidationProvider,
                    this.defaultHtmlConverterProvider,
                    this.defaultPermalinkParserProvider,
                    this.defaultTextPillificationHelperProvider,
                    2
                ),
                AssetLicensesProvider.MetroFactory(
                    this.androidFileSizeFormatterProvider,
                    this.fileExtensionExtractorWithValidationProvider,
                    19
                ),
                DefaultKnockRoom.MetroFactory(this.defaultPollContentStateFactoryProvider, 20),
                DefaultKnockRoom.MetroFactory(this.defaultTimelineEventFormatterProvider, 22),
                DefaultKnockRoom.MetroFactory(this.defaultTimelineEventFormatterProvider, 21),
                DefaultKnockRoom.MetroFactory(this.defaultTimelineEventFormatterProvider, 23),
                this.providesSessionIdProvider,
                this.defaultDateFormatterProvider,
                this.androidStringProvider
            )
        this.defaultMessageSummaryFormatterProvider =
            DefaultAudioFocus.MetroFactory(invoke(sessionGraphImpl.appGraphImpl.contextInstance), 9)
        // Local creator for single timeline events. It takes the content factory, the matrix
        // client, the date formatter, the permalink parser and the message summary formatter.
        val timelineItemEventFactoryCreator =
            InstanceFactory(
                0,
                TimelineItemEventFactory.Creator.Impl(
                    Request.Builder(
                        this.timelineItemContentFactoryProvider,
                        invoke(sessionGraphImpl.matrixClientInstance),
                        this.defaultDateFormatterProvider,
                        this.defaultPermalinkParserProvider,
                        this.defaultMessageSummaryFormatterProvider
                    )
                )
            )
        // Assembles the items-factory creator from the event creator above, the dispatchers, a
        // date-formatter factory wrapped twice (selectors 24 and then 5), the grouper and the
        // trailing 4.
        this.creatorProvider =
            InstanceFactory(
                0,
                TimelineItemsFactory.Creator.Impl(
                    SelectClause1Impl(
                        timelineItemEventFactoryCreator,
                        sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                        DefaultTestPush.MetroFactory(
                            DefaultKnockRoom.MetroFactory(this.defaultDateFormatterProvider, 24),
                            5
                        ),
                        this.timelineItemGrouperProvider,
                        4
                    )
                )
            )
        // The timeline presenter factory starts from creatorProvider and the joined room, and adds
        // poll actions, session preferences, send-failure handling, call state and live location
        // sharing.
        this.factoryProvider6 =
            InstanceFactory(
                0,
                TimelinePresenter.Factory.Impl(
                    create(
                        this.creatorProvider,
                        this.joinedRoomInstanceProvider,
                        sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                        this.providesSessionCoroutineScopeProvider,
                        AssetLicensesProvider.MetroFactory(
                            sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                            this.defaultMediaPlayerProvider,
                            21
                        ),
                        this.defaultSendPollResponseActionProvider,
                        this.defaultEndPollActionProvider,
                        this.providesSessionPreferencesStoreProvider,
                        ImageCompressor.MetroFactory(
                            this.joinedRoomInstanceProvider,
                            this.verifiedUserSendFailureFactoryProvider,
                            6
                        ),
                        ImageCompressor.MetroFactory(
                            this.joinedRoomInstanceProvider,
                            this.providesSessionPreferencesStoreProvider,
                            8
                        ),
                        this.roomCallStatePresenterProvider,
                        sessionGraphImpl.appGraphImpl.defaultFeatureFlagServiceProvider,
                        sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                        sessionGraphImpl.defaultActiveLiveLocationShareManagerProvider
                    )
                )
            )
        this.defaultRoomMemberModerationRendererProvider =
            DefaultRoomMemberModerationRenderer.MetroFactory.INSTANCE
        this.defaultTextFileViewerProvider = DefaultTextFileViewer.MetroFactory.INSTANCE
        this.androidLocalMediaActionsProvider =
            MatrixSessionCache.MetroFactory(
                invoke(sessionGraphImpl.appGraphImpl.contextInstance),
                sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                8
            )
        // Combines the analytics service with the system clock singleton, selector 0.
        this.defaultScreenTrackerProvider =
            DefaultScreenTracker.MetroFactory(
                sessionGraphImpl.appGraphImpl.defaultAnalyticsServiceProvider,
                this.defaultSystemClockProvider,
                0
            )
        // Local provider used twice in the next statement: once directly and once wrapped by
        // DefaultKnockRoom.MetroFactory with selector 1.
        val announcementStoreProvider =
            DefaultKnockRoom.MetroFactory(sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider, 2)
        this.defaultAnnouncementServiceProvider =
            SendQueues.MetroFactory(
                announcementStoreProvider,
                DefaultKnockRoom.MetroFactory(announcementStoreProvider, 1),
                1
            )
        this.leaveRoomPresenterProvider =
            LeaveRoomPresenter.MetroFactory(
                invoke(sessionGraphImpl.matrixClientInstance),
                sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                sessionGraphImpl.appGraphImpl.defaultNotificationConversationServiceProvider,
                0
            )
        // Combines the push database, the date formatter, the dispatchers and the preferences data
        // store factory, selector 8.
        this.defaultPushDataStoreProvider =
            LogoutPresenter.MetroFactory(
                sessionGraphImpl.appGraphImpl.providePushDatabaseProvider,
                this.defaultDateFormatterProvider,
                sessionGraphImpl.appGraphImpl.providesCoroutineDispatchersProvider,
                sessionGraphImpl.appGraphImpl.defaultPreferencesDataStoreFactoryProvider,
                8
            )
        this.internalLeaveRoomRendererProvider = InternalLeaveRoomRenderer.MetroFactory.INSTANCE
        this.androidLocationActionsProvider =
            DefaultAudioFocus.MetroFactory(invoke(sessionGraphImpl.appGraphImpl.contextInstance), 4)
        // Written fully qualified because the location feature's DefaultPermissionsPresenter
        // shares its simple name with the imported one used for factoryProvider. This Factory.Impl
        // takes no arguments.
        this.factoryProvider7 =
            InstanceFactory(
                0,
                io.element.android.features.location.impl.common.permissions.DefaultPermissionsPresenter.Factory.Impl()
            )
        // The inner factory combines the app's OkHttp client and JSON providers (selector 0), and
        // the outer one uses selector 15.
        this.defaultWellknownRetrieverProvider =
            DefaultOAuthRedirectUrlProvider.MetroFactory(
                RetrofitFactory.MetroFactory(
                    sessionGraphImpl.appGraphImpl.providesOkHttpClientProvider,
                    sessionGraphImpl.appGraphImpl.defaultJsonProvider,
                    0
                ),
                15
            )
        // Combines the enterprise service with the well-known retriever, so the retriever must be
        // assigned first.
        this.defaultAccountProviderAccessControlProvider =
            SendQueues.MetroFactory(
                this.defaultEnterpriseServiceProvider,
                this.defaultWellknownRetrieverProvider,
                5
            )
        // Login helper built from the OAuth action flow, the authentication service and a factory
        // over the well-known retriever (selector 16).
        this.loginHelperProvider =
            LoginHelper.MetroFactory(
                sessionGraphImpl.appGraphImpl.defaultOAuthActionFlowProvider,
                sessionGraphImpl.appGraphImpl.rustMatrixAuthenticationServiceProvider,
                DefaultKnockRoom.MetroFactory(this.defaultWellknownRetrieverProvider, 16),
                0
            )
        // Called last, after every assignment above has run.
        init6()
    }
}
