package io.element.android.libraries.pushproviders.jpush

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Fetches the current Firebase messaging token, or null when the request cannot be started.
 */
private suspend fun awaitFirebaseToken(): String? = suspendCancellableCoroutine { continuation ->
    try {
        // A failed task makes the caller throw instead of returning null.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                continuation.resume(task.result)
            } else {
                // A failed task may carry no exception, so a generic one is raised.
                continuation.resumeWithException(task.exception ?: Exception("Firebase token request failed"))
            }
        }
    } catch (exception: Exception) {
        // Null comes back only when starting the request throws. The isActive check skips resuming
        // a cancelled continuation.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
