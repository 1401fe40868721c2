/*
 * A signed-in client, known by the session id of its user.
 */
package io.element.android.libraries.matrix.api

import io.element.android.libraries.matrix.api.core.SessionId

interface MatrixClient {
    val sessionId: SessionId
}
