package io.element.android.libraries.push.impl

import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory

/**
 * Sets and removes the session's HTTP pusher on the homeserver, and remembers the push key of the
 * pusher that is set.
 */
class DefaultPusherSubscriber(
    private val userPushStoreFactory: DefaultUserPushStoreFactory,
    private val appId: String,
) {
    suspend fun registerPusher(client: RustMatrixClient, pushKey: String, gateway: String): Result<Unit> = runCatching {
        client.setHttpPusher(pushKey = pushKey, appId = appId, url = gateway)
        userPushStoreFactory.getOrCreate(client.sessionId).setCurrentRegisteredPushKey(pushKey)
    }

    suspend fun unregisterPusher(client: RustMatrixClient, pushKey: String): Result<Unit> = runCatching {
        client.deletePusher(pushKey = pushKey, appId = appId)
        userPushStoreFactory.getOrCreate(client.sessionId).setCurrentRegisteredPushKey(null)
    }
}
