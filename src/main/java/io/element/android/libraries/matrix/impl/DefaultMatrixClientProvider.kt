package io.element.android.libraries.matrix.impl

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.core.SessionId

/** Gives the clients of the sessions the app holds; the others can't be restored. */
class DefaultMatrixClientProvider(
    private vararg val clients: MatrixClient,
) : MatrixClientProvider {
    override suspend fun getOrRestore(sessionId: SessionId): Result<MatrixClient> =
        clients.firstOrNull { it.sessionId == sessionId }?.let { Result.success(it) }
            ?: Result.failure(IllegalStateException("No session for $sessionId"))
}
