/*
 * Receives the node's map of attached children and resumes a waiting continuation with the Home
 * child once it appears. It acts only when classId is 0 or 1; any other id ignores every emission.
 */
package io.element.android.appnav

import com.fendetor.appyx.core.navigation.NavKey
import com.fendetor.appyx.core.node.Node
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.resume

class LoggedInFlowNodeWaitForChildAttachedCollector(
    val continuation: CancellableContinuation<Node>,
    val thisWaitForChildAttached: LoggedInFlowNode,
    val classId: Int,
) : FlowCollector<Map<NavKey<LoggedInFlowNode.NavTarget>, *>> {
    override suspend fun emit(value: Map<NavKey<LoggedInFlowNode.NavTarget>, *>) {
        when (classId) {
            0, 1 -> {
                val navKeys = value.keys.map { it.navTarget }
                // If there are several Home keys, the last one is used.
                val targetKey = navKeys.lastOrNull { it == LoggedInFlowNode.NavTarget.Home }
                val targetNode = if (targetKey != null) thisWaitForChildAttached.childNode(targetKey) else null
                // The isCompleted check keeps a later emission from resuming a continuation that
                // has already been resumed or cancelled.
                if (targetNode != null && !continuation.isCompleted) {
                    continuation.resume(targetNode)
                }
            }
        }
    }
}
