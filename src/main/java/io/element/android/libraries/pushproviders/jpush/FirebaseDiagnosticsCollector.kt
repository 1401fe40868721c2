/*
 * Checks whether Firebase messaging can work on this device and records why not.
 * awaitFirebaseToken turns the callback-based token request into a suspend call. collect then
 * checks, in order, the Firebase app configuration, Play services and finally the token under a
 * timeout. One shared builder makes every result carry the same app options and Play services
 * code.
 */
package io.element.android.libraries.pushproviders.jpush

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import io.element.android.libraries.pushproviders.api.FirebaseDiagnostics
import io.element.android.libraries.pushproviders.api.FirebaseTokenStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Fetches the current Firebase messaging token, or null when the request cannot be started.
 */
private suspend fun awaitFirebaseToken(): String? = suspendCancellableCoroutine { continuation ->
    try {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                continuation.resume(task.result)
            } else {
                continuation.resumeWithException(task.exception ?: Exception("Firebase token request failed"))
            }
        }
    } catch (exception: Exception) {
        // Reached only when starting the request throws. Resuming with null lets collect report
        // FAILED instead of hanging, and isActive avoids resuming a cancelled continuation.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}

/**
 * Reads the state of Firebase messaging on this device: its configuration, Google Play services and
 * the messaging token, waiting at most tokenTimeoutMillis for it.
 */
class FirebaseDiagnosticsCollector(
    private val context: Context,
    private val tokenTimeoutMillis: Long = 10_000,
) {
    suspend fun collect(): FirebaseDiagnostics {
        val app = FirebaseApp.getApps(context).firstOrNull()
        // A throwing check gives null, which then fails the SUCCESS test below.
        val playServicesCode = runCatching { GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) }.getOrNull()
        fun diagnostics(token: String?, status: FirebaseTokenStatus) = FirebaseDiagnostics(
            projectId = app?.options?.projectId,
            appId = app?.options?.applicationId,
            senderId = app?.options?.gcmSenderId,
            playServicesCode = playServicesCode,
            token = token,
            tokenStatus = status,
        )
        // Configuration is checked first, so a missing app reports CONFIGURATION_MISSING even when
        // Play services are also unavailable.
        if (app == null) return diagnostics(null, FirebaseTokenStatus.CONFIGURATION_MISSING)
        if (playServicesCode != ConnectionResult.SUCCESS) return diagnostics(null, FirebaseTokenStatus.PLAY_SERVICES_UNAVAILABLE)
        return try {
            val token = withTimeoutOrNull(tokenTimeoutMillis) {
                // Null becomes an exception, so a request that never started yields FAILED rather
                // than TIMED_OUT. With the default 10_000 ms, a token arriving after ten seconds
                // yields TIMED_OUT.
                awaitFirebaseToken() ?: throw IllegalStateException("Firebase token request could not be started")
            }
                ?: return diagnostics(null, FirebaseTokenStatus.TIMED_OUT)
            diagnostics(token, FirebaseTokenStatus.AVAILABLE)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            diagnostics(null, FirebaseTokenStatus.FAILED)
        }
    }
}
