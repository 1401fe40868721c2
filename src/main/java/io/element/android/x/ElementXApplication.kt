/*
 * When the process starts, onCreate builds every shared object in dependency order: the Matrix
 * client first, then the preference stores, the session store and its observer, the JPush classes
 * that build on them, and finally notifications and search. The fields are lateinit with private
 * setters, so they are only assigned here, and reading one before onCreate throws. inject then
 * fills JPushReceiver's members from the same objects, so the receiver and the screens share a
 * single client, scope and notification displayer.
 */
package io.element.android.x

import android.app.Application
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.core.app.NotificationManagerCompat
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.home.impl.roomlist.RoomListPresenter
import io.element.android.features.home.impl.search.DefaultMessageSearchHistoryStore
import io.element.android.features.home.impl.search.DefaultMessageSearchRepository
import io.element.android.features.home.impl.search.RoomListSearchPresenter
import io.element.android.features.messages.impl.voicemessages.transcription.VoiceMessageTranscriber
import io.element.android.features.messages.impl.voicemessages.transcription.VoiceTranscriptionCache
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.deeplink.impl.DefaultDeeplinkParser
import io.element.android.libraries.matrix.impl.DefaultMatrixClientProvider
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.oauth.api.OidcLifecycleConfiguration
import io.element.android.libraries.oauth.impl.DefaultOidcLifecycleTokenManager
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.push.impl.DefaultPusherSubscriber
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDisplayer
import io.element.android.libraries.push.impl.notifications.channels.NotificationChannels
import io.element.android.libraries.push.impl.push.DefaultFetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.push.DefaultPushHandler
import io.element.android.libraries.pushproviders.jpush.FirebaseDiagnosticsCollector
import io.element.android.libraries.pushproviders.jpush.JPushDeviceBindingClient
import io.element.android.libraries.pushproviders.jpush.JPushDeviceBindingManager
import io.element.android.libraries.pushproviders.jpush.JPushProvider
import io.element.android.libraries.pushproviders.jpush.JPushReceiver
import io.element.android.libraries.pushproviders.jpush.JPushRegistrationTest
import io.element.android.libraries.pushproviders.jpush.JPushTokenHandler
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.sessionstorage.api.LoginType
import io.element.android.libraries.sessionstorage.api.SessionData
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.update.ClientVersionUpdate
import io.sentry.SamplingContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Builds the classes the screens need by plain constructor calls, as the generated graph (x/di)
 * wires them.
 */
class ElementXApplication : Application() {
    lateinit var matrixClient: RustMatrixClient
        private set
    lateinit var homePresenter: HomePresenter
        private set
    lateinit var roomListPresenter: RoomListPresenter
        private set
    lateinit var oidcLifecycleTokenManager: DefaultOidcLifecycleTokenManager
        private set
    lateinit var intentProvider: DefaultIntentProvider
        private set
    lateinit var roomListSearchPresenter: RoomListSearchPresenter
        private set
    /**
     * The SupervisorJob lets one failing coroutine fail without cancelling the others. The binding
     * manager, the receiver, MainActivity's registration launch and the preference stores all
     * share this scope.
     */
    val appCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    lateinit var sessionStore: DatabaseSessionStore
        private set
    lateinit var userPushStoreFactory: DefaultUserPushStoreFactory
        private set
    lateinit var jPushDeviceBindingManager: JPushDeviceBindingManager
        private set
    lateinit var jPushTokenHandler: JPushTokenHandler
        private set
    lateinit var jPushProvider: JPushProvider
        private set
    lateinit var notificationDisplayer: DefaultNotificationDisplayer
        private set
    lateinit var jPushRegistrationTest: JPushRegistrationTest
        private set
    /**
     * Kept private. It only reaches JPushReceiver through inject.
     */
    private lateinit var pushHandler: DefaultPushHandler
    /**
     * The counts handler: when a counts push reports a room's unread count as 0, it cancels that
     * room's message notification.
     */
    private lateinit var countsHandler: SamplingContext
    lateinit var voiceMessageTranscriber: VoiceMessageTranscriber
        private set
    lateinit var voiceTranscriptionCache: VoiceTranscriptionCache
        private set

    /** The update the app holds; MainActivity shows its prompt over the app while it is set. */
    val clientVersionUpdate = MutableStateFlow<ClientVersionUpdate?>(null)

    override fun onCreate() {
        super.onCreate()
        // Created first, because the presenters, the intent provider, the token handler and the
        // push handler all take it.
        matrixClient = RustMatrixClient(this)
        // Throws at once if the platform returns no ConnectivityManager.
        val networkMonitor = DefaultNetworkMonitor(getSystemService(ConnectivityManager::class.java)!!)
        homePresenter = HomePresenter(matrixClient, networkMonitor)
        roomListPresenter = RoomListPresenter(matrixClient)
        // The links the intent provider builds and parses use the teambuddie scheme.
        intentProvider = DefaultIntentProvider(this, DefaultDeeplinkParser(BuildMeta(deepLinkScheme = "teambuddie")))
        val coroutineDispatchers = CoroutineDispatchers(io = Dispatchers.IO)
        oidcLifecycleTokenManager = DefaultOidcLifecycleTokenManager(
            getSharedPreferences("${packageName}_preferences", MODE_PRIVATE),
            OidcLifecycleConfiguration(),
            coroutineDispatchers,
        )
        // The new scope reuses the app scope's Job with the IO dispatcher, so cancelling
        // appCoroutineScope also stops the preference stores' work.
        val preferencesDataStoreFactory = DefaultPreferencesDataStoreFactory(this, CoroutineScope(appCoroutineScope.coroutineContext + Dispatchers.IO))
        // The manifest meta-data must be present. The speech URL and the message search URL are
        // required, and the `!!` throws if either is missing, whereas a missing speech key becomes
        // an empty string.
        val metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        voiceMessageTranscriber = VoiceMessageTranscriber(
            matrixClient,
            coroutineDispatchers,
            metaData.getString("TEAMBUDDIE_SPEECH_API_URL")!!,
            speechApiKey = metaData.getString("TEAMBUDDIE_SPEECH_API_KEY").orEmpty(),
        )
        voiceTranscriptionCache = VoiceTranscriptionCache(preferencesDataStoreFactory)
        // The session store and the binding manager receive this same instance, so session adds
        // and removes reach the binding manager's side.
        val sessionObserver = DefaultSessionObserver()
        // The store starts with exactly one session: the Matrix client's own, with password login.
        sessionStore = DatabaseSessionStore(sessionObserver, listOf(SessionData(matrixClient.sessionId.value, LoginType.PASSWORD)))
        userPushStoreFactory = DefaultUserPushStoreFactory(this, preferencesDataStoreFactory)
        val pusherSubscriber = DefaultPusherSubscriber(userPushStoreFactory, appId = packageName)
        // Shared by the binding manager and the registration test, so both post to the same base
        // URL read from meta-data.
        val bindingClient = JPushDeviceBindingClient(this)
        jPushDeviceBindingManager = JPushDeviceBindingManager(
            this,
            sessionStore,
            sessionObserver,
            bindingClient,
            userPushStoreFactory,
            networkMonitor,
            appCoroutineScope,
        )
        // Reaches the Matrix client through a provider that wraps the single client created above.
        jPushTokenHandler = JPushTokenHandler(
            sessionStore,
            userPushStoreFactory,
            DefaultMatrixClientProvider(matrixClient),
            pusherSubscriber,
            jPushDeviceBindingManager,
            this,
        )
        jPushProvider = JPushProvider(
            this,
            pusherSubscriber,
            jPushTokenHandler,
            jPushDeviceBindingManager,
            userPushStoreFactory,
            FirebaseDiagnosticsCollector(this),
        )
        // Shared by the displayer and the push handler. FetchPushForegroundService builds its own
        // instance.
        val notificationChannels = NotificationChannels(this)
        // Started here, on the main thread as the service requires, so the displayer can read the
        // foreground state from the first push on.
        val appForegroundStateService = DefaultAppForegroundStateService().apply { start() }
        notificationDisplayer = DefaultNotificationDisplayer(this, NotificationManagerCompat.from(this), notificationChannels, appForegroundStateService)
        // The push handler and the counts handler use the same displayer, so the counts handler
        // can remove what the push handler showed.
        pushHandler = DefaultPushHandler(matrixClient, notificationDisplayer, notificationChannels, intentProvider)
        countsHandler = SamplingContext(notificationDisplayer)
        jPushRegistrationTest = JPushRegistrationTest(this, matrixClient, jPushProvider, jPushDeviceBindingManager, bindingClient, AndroidStringProvider(resources))
        // Search history lives in its own "message_search" store, separate from the per-user push
        // stores.
        roomListSearchPresenter = RoomListSearchPresenter(
            DefaultMessageSearchRepository(metaData.getString("TEAMBUDDIE_MESSAGE_SEARCH_URL")!!, matrixClient, coroutineDispatchers),
            DefaultMessageSearchHistoryStore(preferencesDataStoreFactory.create(name = "message_search")),
        )
    }

    /**
     * Android calls this only in emulated process environments. On a device, the scope lives as
     * long as the process does.
     */
    override fun onTerminate() {
        appCoroutineScope.cancel()
        super.onTerminate()
    }

    /** Fills the JPush receiver's injected members, as the app graph does. */
    fun inject(receiver: JPushReceiver) {
        receiver.pushHandler = pushHandler
        receiver.tokenHandler = jPushTokenHandler
        // A new manager is created on every inject call.
        receiver.foregroundServiceManager = DefaultFetchPushForegroundServiceManager(this)
        receiver.countsHandler = countsHandler
        // Work the receiver starts runs in the shared application scope.
        receiver.coroutineScope = appCoroutineScope
    }
}
