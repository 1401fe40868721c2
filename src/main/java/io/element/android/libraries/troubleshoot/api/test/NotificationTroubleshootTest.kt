package io.element.android.libraries.troubleshoot.api.test

import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/** One check of the notification troubleshooter, run in order; a failure may offer a quick fix. */
interface NotificationTroubleshootTest {
    val order: Int
    val state: StateFlow<NotificationTroubleshootTestState>

    fun isRelevant(data: TestFilterData): Boolean

    suspend fun run(coroutineScope: CoroutineScope)

    suspend fun reset()

    suspend fun quickFix(coroutineScope: CoroutineScope, troubleshootNotificationsNode: TroubleshootNotificationsNode)
}

/** What the troubleshooter knows when it picks its tests. */
data class TestFilterData(
    val currentPushProviderName: String?,
)
