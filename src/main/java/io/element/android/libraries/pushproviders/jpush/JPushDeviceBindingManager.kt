/*
 * Keeps this device's JPush registration id bound, through JPushDeviceBindingClient, to each
 * stored session whose device notifications are enabled, and unbinds a user when their session is
 * deleted. start() sets up the SDK once and then wires three triggers for retryBindings: process
 * foregrounding, connectivity emissions and session creation. retryBindings waits for a
 * registration id and passes it to handleRegistrationId, which binds every stored session through
 * bindLocked. bind, unbind, handleRegistrationId and bindingStatus each hold one mutex, so the
 * boundTokens and bindingErrors maps are only touched under that lock. Push delivery is resumed or
 * stopped depending on whether any session still wants notifications.
 */
package io.element.android.libraries.pushproviders.jpush

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import cn.jpush.android.api.BasicPushNotificationBuilder
import cn.jpush.android.api.JPushInterface
import io.element.android.features.networkmonitor.api.NetworkMonitor
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.sessionstorage.api.observer.SessionListener
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Registers itself as a session listener at construction, but joins the process lifecycle only
 * after start() succeeds, so onStart cannot fire before the SDK is set up.
 */
class JPushDeviceBindingManager(
    private val context: Context,
    private val sessionStore: DatabaseSessionStore,
    sessionObserver: DefaultSessionObserver,
    private val bindingClient: JPushDeviceBindingClient,
    private val userPushStoreFactory: DefaultUserPushStoreFactory,
    private val networkMonitor: NetworkMonitor,
    private val coroutineScope: CoroutineScope,
) : SessionListener, DefaultLifecycleObserver {
    /**
     * Serialises binding requests and every access to the two maps, so two binds for the same user
     * never interleave.
     */
    private val mutex = Mutex()
    /**
     * Maps a user id value to the registration id last bound successfully; lets non-forced binds
     * skip repeat requests. Entries are dropped when notifications are disabled, before each new
     * request, and on unbind.
     */
    private val boundTokens = mutableMapOf<String, String>()
    /**
     * Last failure message per user id value; cleared on a successful bind or on unbind. A present
     * entry makes bindingStatus report false.
     */
    private val bindingErrors = mutableMapOf<String, String?>()
    /**
     * The most recent retry coroutine; a forced retry joins it before running, so retries run one
     * after another.
     */
    private var retryJob: Job? = null

    /**
     * Volatile because retryBindings reads it from session, lifecycle and connectivity callbacks
     * while start() writes it.
     */
    @Volatile
    private var started = false

    init {
        sessionObserver.addListener(this)
    }

    /**
     * With no id yet, a forced retry polls for one and binds all sessions. Otherwise only the new
     * user is bound, forced, so a stale boundTokens entry cannot suppress the request.
     */
    override suspend fun onSessionCreated(userId: String) {
        val registrationId = JPushInterface.getRegistrationID(context)
        if (registrationId.isNullOrBlank()) {
            retryBindings(forceRefresh = true)
        } else {
            bind(UserId(userId), registrationId, forceRefresh = true)
        }
    }

    /**
     * Push is stopped and the tray cleared only when the last session goes, so remaining accounts
     * keep receiving; unbind runs in every case.
     */
    override suspend fun onSessionDeleted(userId: String, wasLastSession: Boolean) {
        if (wasLastSession) {
            JPushInterface.stopPush(context)
            JPushInterface.clearAllNotifications(context)
        }
        unbind(UserId(userId))
    }

    /**
     * Every return of the process to the foreground re-sends bindings for all sessions.
     */
    override fun onStart(owner: LifecycleOwner) {
        retryBindings(forceRefresh = true)
    }

    /**
     * Synchronized plus the started flag make repeated calls no-ops. A blank endpoint, a missing
     * app key or a failed init all return without setting started, so a later call can try again.
     */
    @Synchronized
    fun start() {
        if (started) return
        if (bindingClient.baseUrl.isBlank()) {
            Log.d("JPushBind", "platform=${getDevicePlatform()} stage=device_binding_sdk result=skipped reason=binding_endpoint_not_configured")
            return
        }

        // The JPush app key comes from the application's manifest meta-data.
        @Suppress("DEPRECATION")
        val appKey =
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            ).metaData.getString("JPUSH_APPKEY")

        if (appKey.isNullOrBlank()) {
            Log.e("JPushBind", "platform=${getDevicePlatform()} stage=jpush_sdk_initialize result=failed reason=app_key_missing")
            return
        }

        // Setup failures become a Result failure, while cancellation is rethrown so it still
        // propagates.
        val initResult =
            try {
                // Channels and the default notification builder are set up before
                // JPushInterface.init.
                ensureJPushNotificationChannel(
                    context,
                    "vireo_system",
                    "system notifications",
                    android.app.NotificationManager.IMPORTANCE_HIGH,
                )
                ensureJPushNotificationChannel(
                    context,
                    "vireo_mail",
                    "mail notifications",
                    android.app.NotificationManager.IMPORTANCE_HIGH,
                )
                JPushInterface.setDebugMode(false)
                JPushInterface.setKeepLongConnInBackground(context, true)
                val builder =
                    BasicPushNotificationBuilder(context).apply {
                        statusBarDrawable = appNotificationSmallIcon(context)
                    }
                JPushInterface.setDefaultPushNotificationBuilder(builder)
                JPushInterface.init(context)
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }

        initResult.onSuccess {
            // Set before the first retryBindings call below, which returns immediately while
            // started is false.
            started = true
            Log.d("JPushBind", "platform=${getDevicePlatform()} stage=jpush_sdk_initialize result=success")
            // The process lifecycle takes observers on the main thread only.
            ContextCompat.getMainExecutor(context).execute { ProcessLifecycleOwner.get().lifecycle.addObserver(this) }
            // The collector lives as long as coroutineScope. Each connectivity emission asks for a
            // non-forced retry, which is dropped while another retry is still active.
            coroutineScope.launch {
                networkMonitor.connectivity.collect {
                    retryBindings(forceRefresh = false)
                }
            }
            retryBindings(forceRefresh = false)
        }.onFailure {
            Log.e("JPushBind", "platform=${getDevicePlatform()} stage=jpush_sdk_initialize result=failed", it)
        }
    }

    /**
     * A non-forced call is ignored while a retry is active; a forced call always launches.
     * Example: connectivity emits during job A, so nothing happens; onStart during A launches job
     * B, which joins A before running.
     */
    fun retryBindings(forceRefresh: Boolean) {
        if (!started) return

        val previousJob = retryJob
        if (previousJob?.isActive == true && !forceRefresh) {
            return
        }

        retryJob =
            coroutineScope.launch {
                try {
                    previousJob?.join()

                    // Any session with device notifications on keeps push running; with none,
                    // including zero stored sessions (any on an empty list is false), push is
                    // stopped.
                    val shouldResumePush =
                        sessionStore.getAllSessions()
                            .any { session ->
                                userPushStoreFactory
                                    .getOrCreate(UserId(session.userId))
                                    .getNotificationEnabledForDevice()
                                    .first()
                            }
                    if (shouldResumePush) {
                        JPushInterface.resumePush(context)
                    } else {
                        JPushInterface.stopPush(context)
                    }

                    // Poll until the JPush SDK has handed out a registration id.
                    val registrationId =
                        withTimeoutOrNull(15_000) {
                            while (JPushInterface.getRegistrationID(context).isNullOrBlank()) {
                                delay(250)
                            }
                            JPushInterface.getRegistrationID(context)
                        }

                    // After a timeout nothing is bound until the next foreground, connectivity or
                    // session trigger.
                    if (registrationId.isNullOrBlank()) {
                        Log.d("JPushBind", "platform=${getDevicePlatform()} stage=jpush_registration_id result=timeout registrationId=unavailable")
                        return@launch
                    }

                    Log.d("JPushBind", "platform=${getDevicePlatform()} stage=jpush_registration_id result=success registrationId=$registrationId source=binding_retry")
                    handleRegistrationId(registrationId, forceRefresh)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Other failures are only logged; the next trigger retries.
                    Log.e("JPushBind", "platform=${getDevicePlatform()} stage=device_binding_refresh result=failed", e)
                }
            }
    }

    /**
     * Binds every stored session during one lock hold. Per-user results are ignored here; failures
     * surface only through bindingErrors. With no sessions, push is stopped.
     */
    suspend fun handleRegistrationId(registrationId: String, forceRefresh: Boolean) {
        mutex.withLock {
            if (registrationId.isBlank()) {
                Log.d("JPushBind", "platform=${getDevicePlatform()} stage=jpush_registration_id result=failed reason=empty_registration_id")
                return@withLock
            }
            if (bindingClient.baseUrl.isBlank()) return@withLock

            val sessions = sessionStore.getAllSessions()
            for (session in sessions) {
                bindLocked(UserId(session.userId), registrationId, forceRefresh)
            }
            if (sessions.isEmpty()) {
                JPushInterface.stopPush(context)
            }
        }
    }

    /**
     * Single-user entry point. A blank endpoint counts as success, so callers do not treat an
     * unconfigured endpoint as an error.
     */
    suspend fun bind(userId: UserId, registrationId: String, forceRefresh: Boolean): Result<Unit> {
        return mutex.withLock {
            if (bindingClient.baseUrl.isBlank()) {
                Log.d("JPushBind", "platform=${getDevicePlatform()} stage=device_bind result=skipped reason=binding_endpoint_not_configured registrationId=$registrationId userId=${userId.value}")
                return@withLock Result.success(Unit)
            }

            bindLocked(userId, registrationId, forceRefresh)
        }
    }

    /**
     * Caller must hold mutex. Skips users with no stored session or notifications off; clearing
     * the token in the latter case forces a real bind once they are enabled again. A non-forced
     * call whose bound token matches returns early.
     */
    private suspend fun bindLocked(userId: UserId, registrationId: String, forceRefresh: Boolean): Result<Unit> {
        val userName = userId.extractedDisplayName
        val session = sessionStore.getSession(userId.value)
        if (session == null) {
            Log.d("JPushBind", "platform=${getDevicePlatform()} stage=device_bind result=skipped reason=session_missing registrationId=$registrationId userId=${userId.value}")
            return Result.success(Unit)
        }

        val pushStore = userPushStoreFactory.getOrCreate(userId)
        val notificationsEnabled = pushStore.getNotificationEnabledForDevice().first()
        if (!notificationsEnabled) {
            boundTokens.remove(userId.value)
            Log.d("JPushBind", "platform=${getDevicePlatform()} stage=device_bind result=skipped reason=notifications_disabled registrationId=$registrationId userId=${userId.value}")
            return Result.success(Unit)
        }

        if (!forceRefresh && boundTokens[userId.value] == registrationId) {
            return Result.success(Unit)
        }
        // Removed before the request, so a failed bind leaves the user unbound instead of keeping
        // an old token.
        boundTokens.remove(userId.value)

        // retryBindings may have stopped push when no session wanted notifications, so delivery is
        // resumed before any real bind.
        JPushInterface.resumePush(context)

        return bindingClient.bind(userName = userName, registrationId = registrationId, devicePlatform = getDevicePlatform())
            .onSuccess {
                boundTokens[userId.value] = registrationId
                bindingErrors.remove(userId.value)
                Log.d("JPushBind", "platform=${getDevicePlatform()} stage=device_bind result=success registrationId=$registrationId userId=${userId.value} userName=$userName")
            }
            .onFailure {
                // Only JPushDeviceRequestException messages are kept; other errors, or a null
                // message, are stored under a generic text.
                val message = (it as? JPushDeviceRequestException)?.message ?: "Network or request error"
                bindingErrors[userId.value] = message
                Log.e("JPushBind", "platform=${getDevicePlatform()} stage=device_bind result=failed registrationId=$registrationId userId=${userId.value} userName=$userName", it)
            }
    }

    /**
     * Returns (bound, error). A recorded error gives (false, message). No error and a token equal
     * to registrationId gives (true, null). Anything else gives (null, null), such as a null or
     * different id, or no attempt yet.
     */
    suspend fun bindingStatus(userId: UserId, registrationId: String?): Pair<Boolean?, String?> {
        return mutex.withLock {
            val error = bindingErrors[userId.value]
            val bound = when {
                error != null -> false
                registrationId != null && boundTokens[userId.value] == registrationId -> true
                else -> null
            }
            bound to error
        }
    }

    /**
     * Local state is cleared before the request, so even a failed unbind leaves the user treated
     * as unbound here. The request names only the user name and platform; the registration id is
     * read just for the log lines.
     */
    suspend fun unbind(userId: UserId): Result<Unit> {
        return mutex.withLock {
            if (bindingClient.baseUrl.isBlank()) {
                Log.d("JPushBind", "platform=${getDevicePlatform()} stage=device_unbind result=skipped reason=binding_endpoint_not_configured registrationId=${JPushInterface.getRegistrationID(context).orEmpty().ifBlank { "unavailable" }} userId=${userId.value}")
                return@withLock Result.success(Unit)
            }

            boundTokens.remove(userId.value)
            bindingErrors.remove(userId.value)
            val userName = userId.extractedDisplayName
            val registrationId = JPushInterface.getRegistrationID(context).orEmpty().ifBlank { "unavailable" }

            bindingClient.unbind(userName = userName, devicePlatform = getDevicePlatform())
                .onSuccess {
                    Log.d("JPushBind", "platform=${getDevicePlatform()} stage=device_unbind result=success registrationId=$registrationId userId=${userId.value} userName=$userName")
                }
                .onFailure {
                    Log.e("JPushBind", "platform=${getDevicePlatform()} stage=device_unbind result=failed registrationId=$registrationId userId=${userId.value} userName=$userName", it)
                }
        }
    }

    /**
     * The package name serves as the platform value in every request and log line.
     */
    private fun getDevicePlatform(): String {
        return context.packageName
    }
}
