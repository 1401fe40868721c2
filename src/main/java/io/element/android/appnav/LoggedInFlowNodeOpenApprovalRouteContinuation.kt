/*
 * Holds the suspended state of openApprovalRoute: a label, a stored string and the last result. On
 * resumption it saves the result and calls openApprovalRoute again, passing itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.appnav

import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoggedInFlowNodeOpenApprovalRouteContinuation(val node: LoggedInFlowNode, completion: ContinuationImpl) : ContinuationImpl(completion) {
    var storedString: String? = null
    var label: Int = 0
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Flags the state machine as resumed before re-entering openApprovalRoute
        label = label or Int.MIN_VALUE
        this.result = result
        return node.openApprovalRoute(null, this)
    }
}
