package io.element.android.libraries.matrix.api

import io.element.android.libraries.matrix.api.core.SessionId

interface MatrixClientProvider {
    /** The client of a stored session, restored first when it is not running yet. */
    suspend fun getOrRestore(sessionId: SessionId): Result<MatrixClient>
}
