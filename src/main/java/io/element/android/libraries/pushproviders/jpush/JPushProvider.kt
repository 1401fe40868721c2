/*
 * Handles push registration for a Matrix session through JPush, with the JPush app key and gateway
 * URL read from the app manifest meta-data. getEnabled needs both values to be non-blank, and it
 * controls both getDistributors and registerWith. Registration resumes JPush and waits up to 15
 * seconds for a registration ID. It then binds the device to the user and registers a pusher
 * through the token handler. Unregistering removes the pusher using the push key stored for the
 * session, and the diagnostics methods report the same identifiers along with the binding state.
 */
package io.element.android.libraries.pushproviders.jpush

import android.content.Context
import android.os.Bundle

import cn.jpush.android.api.JPushInterface

import dev.zacsweers.metro.Inject

import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.push.impl.DefaultPusherSubscriber
import io.element.android.libraries.pushproviders.api.Distributor
import io.element.android.libraries.pushproviders.api.PushDiagnostics
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory

import kotlinx.coroutines.withTimeoutOrNull

import java.util.concurrent.CancellationException

@Inject
class JPushProvider(
    private val context: Context,
    private val pusherSubscriber: DefaultPusherSubscriber,
    private val tokenHandler: JPushTokenHandler,
    private val deviceBindingManager: JPushDeviceBindingManager,
    private val userPushStoreFactory: DefaultUserPushStoreFactory,
    private val firebaseDiagnostics: FirebaseDiagnosticsCollector,
) {
    /**
     * Created once per provider, so every enabled call to getDistributors returns this same
     * instance.
     */
    val distributor = Distributor()

    // Manifest meta-data holding the JPush app key and the gateway URL.
    private val metadata: Lazy<Bundle> = lazy { manifestMetadata(context) }

    fun getEnabled(): Boolean {
        // Blank or absent values count as unconfigured. For example, if the gateway is set but
        // JPUSH_APPKEY is missing, orEmpty gives "" and the result is false.
        return getGateway().isNotBlank() && (metadata.value.getString("JPUSH_APPKEY").orEmpty()).isNotBlank()
    }

    fun getGateway(): String {
        // A missing key becomes "", which the callers treat as not configured.
        return metadata.value.getString("TEAMBUDDIE_JPUSH_GATEWAY").orEmpty()
    }

    fun getDistributors(): List<Distributor> {
        return if (getEnabled()) {
            listOf(distributor)
        } else {
            emptyList()
        }
    }

    suspend fun registerWith(matrixClient: RustMatrixClient): Result<Unit> {
        val userId = matrixClient.sessionId
        val platform = context.packageName
        // This check runs before any JPush or binding call, so an unconfigured build fails without
        // starting the binding manager.
        if (!getEnabled()) {
            val error = IllegalStateException("JPush is not configured")
            PushLogger.d(
                TAG,
                "platform=$platform stage=jpush_registration result=failed reason=configuration_missing userId=$userId",
            )
            return Result.failure(error)
        }
        return try {
            deviceBindingManager.start()
            JPushInterface.resumePush(context)
            // withTimeoutOrNull returns null after 15 000 ms. The elvis branch then logs and
            // throws, and the generic catch below turns that into a failure Result.
            val registrationId = withTimeoutOrNull(15_000L) {
                JPushRegistrationWaiter().awaitRegistrationId(context)
            } ?: run {
                PushLogger.d(
                    TAG,
                    "platform=$platform stage=jpush_registration_id result=timeout registrationId=unavailable userId=$userId",
                )
                throw IllegalStateException("JPush registration timed out; retry notification registration")
            }
            PushLogger.d(
                TAG,
                "platform=$platform stage=jpush_registration_id result=success registrationId=$registrationId userId=$userId",
            )
            // Binding here uses forceRefresh = false, and its returned value is not inspected.
            deviceBindingManager.bind(userId, registrationId, forceRefresh = false)
            val gateway = getGateway()
            // getOrThrow rethrows a token registration failure so that it reaches the catch, and
            // the whole call returns failure.
            tokenHandler.register(matrixClient, registrationId, gateway).getOrThrow()
            Result.success(Unit)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation propagates instead of being
            // reported as a registration failure.
            throw e
        } catch (e: Exception) {
            // The awaited ID is out of scope here, so the ID is read again from JPush only for
            // logging. It may be null, which is why the log uses orEmpty.
            val registrationId = JPushInterface.getRegistrationID(context)
            PushLogger.d(
                TAG,
                "platform=$platform stage=push_provider_registration result=failed registrationId=${registrationId.orEmpty()} userId=$userId",
            )
            Result.failure(e)
        }
    }

    suspend fun unregister(matrixClient: RustMatrixClient): Result<Unit> {
        val userId = matrixClient.sessionId
        val platform = context.packageName
        val pushStore = userPushStoreFactory.getOrCreate(matrixClient.sessionId)
        val pushKey = pushStore.getCurrentRegisteredPushKey()
        // If no push key is stored, no pusher is recorded for this session, so the call returns
        // success without contacting the server.
        if (pushKey == null) {
            PushLogger.d(
                TAG,
                "platform=$platform stage=matrix_pusher_unregister result=skipped reason=registration_id_missing userId=$userId",
            )
            return Result.success(Unit)
        }
        val gateway = getGateway()
        // The Result from unregisterPusher is returned unchanged; onSuccess and onFailure only add
        // logging.
        return pusherSubscriber.unregisterPusher(matrixClient, pushKey)
            .onSuccess {
                PushLogger.d(
                    TAG,
                    "platform=$platform stage=matrix_pusher_unregister result=success registrationId=$pushKey userId=$userId",
                )
            }.onFailure {
                PushLogger.d(
                    TAG,
                    "platform=$platform stage=matrix_pusher_unregister result=failed registrationId=$pushKey userId=$userId",
                )
            }
    }

    suspend fun retryDiagnostics(matrixClient: RustMatrixClient): Result<Unit> {
        val registrationId = JPushInterface.getRegistrationID(context).orEmpty()
        // A null or blank ID fails before the binding manager is touched.
        if (registrationId.isBlank()) {
            return Result.failure(IllegalStateException("JPush Registration ID unavailable"))
        }
        // Unlike registerWith, this binds with forceRefresh = true.
        return deviceBindingManager.bind(matrixClient.sessionId, registrationId, forceRefresh = true)
    }

    suspend fun getDiagnostics(userId: UserId): PushDiagnostics {
        // Blank IDs are turned into null so the diagnostics report a missing ID in one consistent
        // way.
        val registrationId = JPushInterface.getRegistrationID(context)?.takeIf { it.isNotBlank() }
        // The binding status is split into whether the last bind succeeded and its error.
        val (bound, bindingError) = deviceBindingManager.bindingStatus(userId, registrationId)
        return PushDiagnostics(
            userId = userId.value,
            bindingUserName = userId.extractedDisplayName,
            platform = context.packageName,
            registrationId = registrationId,
            gateway = getGateway().takeIf { it.isNotBlank() },
            lastBindingSucceeded = bound,
            lastBindingError = bindingError,
            matrixPushKey = userPushStoreFactory.getOrCreate(userId).getCurrentRegisteredPushKey(),
            firebase = firebaseDiagnostics.collect(),
        )
    }
}
