/*
 * Builds one object per call by switching on a fixed integer selector and feeding it the results
 * of two injected providers. The selector and both providers are fixed at construction, so each
 * instance always yields the same kind of object. Each call to invoke asks the providers for
 * values again and casts them to whatever the chosen branch needs. The secondary constructor pins
 * the selector to 9, while the primary one lets callers choose any branch.
 */
package io.element.android.appnav.loggedin

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStore
import androidx.webkit.internal.AssetHelper
import coil3.ImageLoader
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.features.announcement.impl.DefaultAnnouncementService
import io.element.android.features.announcement.impl.store.DefaultAnnouncementStore
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.home.impl.search.MessageSearchDataSource
import io.element.android.features.invite.impl.DefaultDeclineInvite
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.login.impl.accesscontrol.DefaultAccountProviderAccessControl
import io.element.android.features.messages.impl.timeline.TimelineController
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.features.reportroom.impl.ReportRoomPresenter
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.space.impl.leave.LeaveSpacePresenter
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.dateformatter.impl.DateFormatters
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatterDay
import io.element.android.libraries.dateformatter.impl.LocalDateTimeProvider
import io.element.android.libraries.deeplink.impl.DefaultDeeplinkParser
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.media.RustMediaPreviewService
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.sync.RustSyncService
import io.element.android.libraries.matrix.impl.timeline.RustTimeline
import io.element.android.libraries.matrix.ui.media.DefaultImageLoaderHolder
import io.element.android.libraries.network.interceptors.DynamicHttpLoggingInterceptor
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import io.element.android.libraries.permissions.impl.DefaultPermissionsStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.libraries.usersearch.impl.MatrixUserRepository
import io.element.android.libraries.wellknown.impl.DefaultWellknownRetriever
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.x.intent.DefaultIntentProvider
import io.sentry.RequestDetails
import io.sentry.SamplingContext
import io.sentry.Scope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import okhttp3.internal.http.BridgeInterceptor
import okio.internal.DefaultSocket
import retrofit2.Retrofit

/**
 * These suppressions cover the backticked class name and the unchecked casts in invoke, such as
 * the cast to Set<Nothing>. Without them those casts would raise compiler warnings.
 */
@Suppress(
    "RedundantVisibilityModifier",
    "ClassName",
    "UNCHECKED_CAST",
)
/**
 * The classId picks the branch in invoke. The property names matrixClient and syncService only
 * hold true for branch 0; other branches treat them as the first and second generic inputs.
 */
public class `SendQueues$MetroFactory`(
    public val matrixClient: Provider<*>,
    public val syncService: Provider<*>,
    public val classId: Int,
) : Factory<Any> {
    /**
     * The parameters are declared in the reverse order of the primary constructor but are passed
     * back in primary order, so positional callers must supply syncService first. The fixed
     * classId of 9 routes every call to the SignedOutPresenter branch.
     */
    public constructor(
        syncService: DefaultAudioFocus.MetroFactory,
        matrixClient: InstanceFactory<*>,
    ) : this(matrixClient, syncService, 9)

    /**
     * Nothing is cached here, so every call asks both providers again and builds a new result
     * object. Whether the inner values are shared depends on the providers passed in. A provider
     * value of the wrong type fails its cast with ClassCastException when invoke runs, not when
     * the factory is built.
     */
    public override operator fun invoke(): Any {
        // Selectors 0 through 18 each have their own branch. Any other value, negatives included,
        // falls through to the DefaultIntentProvider branch. For example, classId 19 or -1 both
        // build a DefaultIntentProvider.
        return when (this.classId) {
            0 -> {
                // Kotlin evaluates arguments in source order, so matrixClient is invoked before
                // syncService here. The same order holds in every branch except 9.
                SendQueues(
                    matrixClient = matrixClient.invoke() as RustMatrixClient,
                    syncService = syncService.invoke() as RustSyncService,
                )
            }
            1 -> {
                DefaultAnnouncementService(
                    announcementStore = matrixClient.invoke() as DefaultAnnouncementStore,
                    syncService.invoke() as LeaveSpacePresenter,
                )
            }
            2 -> {
                SamplingContext(
                    2,
                    matrixClient.invoke() as DefaultDateFormatter,
                    syncService.invoke() as Retrofit,
                )
            }
            3 -> {
                // The leading integer literal differs between the ReportRoomPresenter branches (2,
                // 4, 10 and 17). The two provider values are cast to different types in each, so
                // the same constructor is reached with differing argument shapes.
                ReportRoomPresenter(
                    2,
                    matrixClient.invoke() as MessageSearchDataSource.Factory.Impl,
                    syncService.invoke() as ImageLoader.Builder,
                )
            }
            4 -> {
                ReportRoomPresenter(
                    4,
                    matrixClient.invoke() as DefaultSocket,
                    syncService.invoke() as DefaultDeclineInvite,
                )
            }
            5 -> {
                DefaultAccountProviderAccessControl(
                    enterpriseService = matrixClient.invoke() as DefaultEnterpriseService,
                    syncService.invoke() as DefaultWellknownRetriever,
                )
            }
            6 -> {
                ReportRoomPresenter(
                    10,
                    matrixClient.invoke() as SamplingContext,
                    syncService.invoke() as Presenter<*>,
                )
            }
            7 -> {
                RequestDetails(
                    matrixClient.invoke() as CoroutineDispatchers,
                    syncService.invoke() as SamplingContext,
                )
            }
            8 -> {
                // Both inputs are cast to the concrete types JoinedRustRoom and RustTimeline, not
                // to interfaces. A provider returning another implementation fails here.
                TimelineController(
                    room = matrixClient.invoke() as JoinedRustRoom,
                    liveTimeline = syncService.invoke() as RustTimeline,
                )
            }
            9 -> {
                // The media preview service is resolved before the room.
                SignedOutPresenter(
                    mediaPreviewService = syncService.invoke() as RustMediaPreviewService,
                    room = matrixClient.invoke() as BaseRoom,
                )
            }
            10 -> {
                // The cast to Set<Nothing> only checks at runtime that the value is a Set, because
                // generic element types are erased. Mismatched elements would fail later, wherever
                // they are read.
                MigrationPresenter(
                    matrixClient.invoke() as PreferenceDataStore,
                    migrations = syncService.invoke() as Set<Nothing>,
                )
            }
            11 -> {
                ReportRoomPresenter(
                    17,
                    matrixClient.invoke() as CoroutineDispatchers,
                    syncService.invoke() as SamplingContext,
                )
            }
            12 -> {
                DefaultDateFormatterDay(
                    matrixClient.invoke() as LocalDateTimeProvider,
                    dateFormatters = syncService.invoke() as DateFormatters,
                )
            }
            13 -> {
                DefaultImageLoaderHolder(
                    matrixClient.invoke() as PollRepository,
                    sessionObserver = syncService.invoke() as DefaultSessionObserver,
                )
            }
            14 -> {
                // Both interceptors are resolved before the builder starts, so a failed cast stops
                // construction before any client is configured.
                val interceptor = matrixClient.invoke() as BridgeInterceptor
                val dynamicHttpLoggingInterceptor = syncService.invoke() as DynamicHttpLoggingInterceptor
                // This branch builds a new OkHttpClient on each invoke, with a 30-second connect
                // timeout and 60-second read and write timeouts. OkHttp runs application
                // interceptors in the order they are added. The bridge interceptor therefore sees
                // each request before the dynamic logging interceptor does.
                OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
                    .addInterceptor(dynamicHttpLoggingInterceptor)
                    .build()
            }
            15 -> {
                DefaultPermissionStateProvider(
                    context = matrixClient.invoke() as Context,
                    syncService.invoke() as DefaultPermissionsStore,
                )
            }
            16 -> {
                // This branch passes the literal 19 with a Context and an AssetHelper. Both are
                // taken from the same two providers as the other branches.
                Scope.SessionPair(
                    19,
                    matrixClient.invoke() as Context,
                    syncService.invoke() as AssetHelper,
                )
            }
            17 -> {
                MatrixUserRepository(
                    client = matrixClient.invoke() as RustMatrixClient,
                    syncService.invoke() as DefaultKnockRoom,
                )
            }
            18 -> {
                // The foreground state service comes from the first provider and the coroutine
                // scope from the second. Swapping the providers makes the first cast fail.
                DefaultAppNavigationStateService(
                    matrixClient.invoke() as DefaultAppForegroundStateService,
                    coroutineScope = syncService.invoke() as CoroutineScope,
                )
            }
            else -> {
                // This fallback also runs for any out-of-range selector. A mistyped classId
                // therefore still builds an object rather than throwing, as long as both casts
                // succeed.
                DefaultIntentProvider(
                    context = matrixClient.invoke() as Context,
                    syncService.invoke() as DefaultDeeplinkParser,
                )
            }
        }
    }
}
