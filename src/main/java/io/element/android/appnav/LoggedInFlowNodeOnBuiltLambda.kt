/*
 * Runs one of several suspending startup tasks for a LoggedInFlowNode, picked by classId. The
 * tasks are: setting up the enterprise service and syncing live-location shares; waiting for the
 * Home child node; reading the maximum upload size once the network is connected; and removing
 * stale conversation shortcuts. Every branch reads its services from the node. Only the waiting
 * branches return a value other than Unit, which is the attached Node.
 */
package io.element.android.appnav

import androidx.core.content.pm.ShortcutManagerCompat
import androidx.lifecycle.lifecycleScope
import com.fendetor.appyx.core.node.Node
import com.teambuddie.app.R
import io.element.android.features.networkmonitor.api.NetworkStatus
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.libraries.matrix.api.core.RoomId
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class LoggedInFlowNodeOnBuiltLambda(
    val node: LoggedInFlowNode,
    val classId: Int,
) {
    suspend fun run(): Any? {
        return when (classId) {
            0 -> {
                node.sessionEnterpriseService.initialize()
                // The sync runs under NonCancellable, so cancelling the caller after initialize
                // cannot stop it partway through.
                withContext(NonCancellable) {
                    node.activeLiveLocationShareManager.syncActiveShares()
                }
                Unit
            }
            1, 2, 3 -> {
                // Suspends until the Home child node is attached and returns it
                var job: Job? = null
                try {
                    // Resumes with the first Home node that the collector finds. If the collecting
                    // job ends first, its completion handler cancels the continuation, so the
                    // caller does not wait forever.
                    suspendCancellableCoroutine<Node> { continuation ->
                        val launched = node.lifecycleScope.launch {
                            node.children.collect(LoggedInFlowNodeWaitForChildAttachedCollector(continuation, node, 0))
                        }
                        job = launched
                        launched.invokeOnCompletion {
                            continuation.cancel(it)
                        }
                    }
                } finally {
                    // Cancelling the job here keeps the collector from running on after this call
                    // has resumed or been cancelled.
                    job?.cancel()
                }
            }
            4 -> {
                (node.networkMonitor as DefaultNetworkMonitor)
                    .connectivity
                    .first { it == NetworkStatus.Connected }
                node.matrixClient.getMaxFileUploadSize()
                Unit
            }
            else -> {
                // If the joined-room lookup fails, the task returns early and leaves every
                // shortcut untouched.
                val joinedRoomIds = node.matrixClient.getJoinedRoomIds().getOrNull() ?: return Unit
                val notificationConversationService = node.notificationConversationService
                val sessionId = node.matrixClient.sessionId
                val context = notificationConversationService.context
                // Remove the conversation shortcuts of this session whose rooms are no longer joined
                try {
                    // Shortcut ids have the form "sessionId-roomId". For example, with session
                    // @a:s the id "@a:s-!r:s" yields room !r:s, and the id is removed only if that
                    // room is not in the joined set.
                    val shortcutIdsToRemove = ShortcutManagerCompat.getDynamicShortcuts(context)
                        .filter { it.id.startsWith(sessionId) }
                        .filter { !joinedRoomIds.contains(RoomId(it.id.removePrefix("$sessionId-"))) }
                        .map { it.id }
                    if (shortcutIdsToRemove.isNotEmpty()) {
                        ShortcutManagerCompat.removeDynamicShortcuts(context, shortcutIdsToRemove)
                        // Disabling also affects pinned copies, which removing dynamic shortcuts
                        // leaves in place. This step is skipped when pinning is not supported.
                        if (notificationConversationService.isRequestPinShortcutSupported) {
                            ShortcutManagerCompat.disableShortcuts(
                                context,
                                shortcutIdsToRemove,
                                context.getString(R.string.common_android_shortcuts_remove_reason_left_room),
                            )
                        }
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that the generic handler below does not swallow
                    // it.
                    throw e
                } catch (e: Exception) {
                    // A failure is only logged; the task still ends normally with Unit.
                    Timber.w("platform=ANDROID stage=notification_shortcut result=failed action=remove_all_for_session sessionId=$sessionId")
                }
                Unit
            }
        }
    }
}
