/*
 * Registers Matrix pushers for a JPush registration id across each stored user that chose JPush
 * and has device notifications on. handle first passes the id to the device binding manager, then
 * reads the push gateway from the app's manifest meta-data, and stops early if either value is
 * blank. For each eligible user it restores a client and calls register. register replaces a
 * pusher registered under a different key before adding the new one.
 */
package io.element.android.libraries.pushproviders.jpush

import android.content.Context
import android.content.pm.PackageManager
import dev.zacsweers.metro.Inject
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.push.impl.DefaultPusherSubscriber
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.sessionstorage.api.toUserList
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.flow.first

@Inject
class JPushTokenHandler(
    private val sessionStore: DatabaseSessionStore,
    private val userPushStoreFactory: DefaultUserPushStoreFactory,
    private val matrixClientProvider: MatrixClientProvider,
    private val pusherSubscriber: DefaultPusherSubscriber,
    private val deviceBindingManager: JPushDeviceBindingManager,
    private val context: android.content.Context,
) {

    suspend fun handle(registrationId: String) {
        // The platform value only tags the log messages.
        val platform = context.packageName.jPushDevicePlatform()
        // A blank id ends the call before binding or any pusher work.
        if (registrationId.isBlank()) {
            log("platform=$platform stage=jpush_registration_id result=failed reason=empty_registration_id")
            return
        }
        // The binding manager receives the id before the gateway check, so binding happens even
        // when no gateway is configured.
        deviceBindingManager.handleRegistrationId(registrationId, forceRefresh = false)
        // A missing meta-data key becomes an empty string via orEmpty, which the next check treats
        // as not configured.
        val gateway = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData
            .getString("TEAMBUDDIE_JPUSH_GATEWAY")
            .orEmpty()
        if (gateway.isBlank()) {
            log(
                "platform=$platform stage=matrix_pusher_register result=failed reason=gateway_not_configured " +
                    "registrationId=$registrationId"
            )
            return
        }

        // return@forEach skips only the current user, so one skipped or failed user does not stop
        // the others.
        sessionStore.getAllSessions().toUserList().forEach { userId ->
            val sessionId = SessionId(userId)
            val userPushStore = userPushStoreFactory.getOrCreate(sessionId)
            // The stored provider name must equal "JPush" exactly; first() reads the current
            // notification setting once rather than collecting the flow.
            val isJPushUserSelected = userPushStore.getPushProviderName() == "JPush"
            if (!isJPushUserSelected || !userPushStore.getNotificationEnabledForDevice().first()) {
                log(
                    "platform=$platform stage=matrix_pusher_register result=skipped registrationId=$registrationId " +
                        "userId=$userId reason=provider_or_notifications_disabled"
                )
                return@forEach
            }
            // getOrNull turns a failed restore into null, which the next check logs and skips.
            val client = matrixClientProvider.getOrRestore(sessionId).getOrNull() as RustMatrixClient?
            if (client == null) {
                log(
                    "platform=$platform stage=matrix_pusher_register result=failed reason=session_restore_failed " +
                        "registrationId=$registrationId userId=$userId"
                )
                return@forEach
            }
            // The returned Result is discarded here, so outcomes show only in the logs register
            // writes.
            register(client = client, registrationId = registrationId, gateway = gateway)
        }
    }

    /**
     * Example: stored key "A" and new id "B" unregisters "A" first; if that fails, its failure is
     * returned and "B" is never registered. A null stored key, or one equal to "B", goes straight
     * to registerPusher, whose Result is returned after logging.
     */
    suspend fun register(client: RustMatrixClient, registrationId: String, gateway: String): Result<Unit> {
        val userId = client.sessionId
        val platform = context.packageName
        val userPushStore = userPushStoreFactory.getOrCreate(client.sessionId)
        val currentRegisteredPushKey = userPushStore.getCurrentRegisteredPushKey()
        if (currentRegisteredPushKey != null && currentRegisteredPushKey != registrationId) {
            val unregisterResult = pusherSubscriber.unregisterPusher(client, currentRegisteredPushKey)
            unregisterResult.exceptionOrNull()?.let {
                log(
                    "platform=$platform stage=matrix_pusher_unregister result=failed registrationId=$currentRegisteredPushKey " +
                        "userId=$userId reason=registration_id_changed"
                )
                return Result.failure(it)
            }
            log(
                "platform=$platform stage=matrix_pusher_unregister result=success registrationId=$currentRegisteredPushKey " +
                    "userId=$userId reason=registration_id_changed"
            )
        }
        return pusherSubscriber.registerPusher(client, registrationId, gateway)
            .onSuccess {
                log("platform=$platform stage=matrix_pusher_register result=success registrationId=$registrationId userId=$userId")
            }
            .onFailure {
                log("platform=$platform stage=matrix_pusher_register result=failed registrationId=$registrationId userId=$userId")
            }
    }

    /**
     * Each message is a debug line of key=value pairs.
     */
    private fun log(message: String) = PushLogger.d(TAG, message)
}
