/*
 * Base for flow operators that can run their upstream either directly in the caller's coroutine or
 * through the channel machinery of ChannelFlow. Subclasses supply flowCollect, which collects the
 * upstream into a given collector. collectTo feeds it a collector that sends into the producer
 * channel, while collect first tries to skip the channel entirely. The channel path is taken only
 * when a real buffer capacity was requested or the merged context changes the dispatcher.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.`DistinctFlowImpl$collect$2`
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.foldCopies
import kotlinx.coroutines.internal.threadContextElements

public abstract class ChannelFlowOperator<S, T> public constructor(
    capacity: Int,
    context: CoroutineContext,
    onBufferOverflow: BufferOverflow,
    @JvmField public val flow: Flow<S>
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * Collects the upstream into collector in whatever coroutine calls it; collect,
     * collectWithContextUndispatched and collectTo all end here.
     */
    public abstract suspend fun flowCollect(collector: FlowCollector<T>)

    /**
     * Producer side of the channel path: each value emitted by flowCollect is sent into scope's
     * channel through SendingCollector.
     */
    public final override suspend fun collectTo(scope: ProducerScope<T>): Unit =
        flowCollect(SendingCollector(scope))

    // Changes collecting context upstream to the specified newContext, while collecting in the original context
    private suspend inline fun collectWithContextUndispatched(newContext: CoroutineContext, collector: FlowCollector<T>) {
        // Read before the switch, so the wrapper below is built with the caller's context rather
        // than newContext.
        val originalContext = currentCoroutineContext()
        // A SendingCollector or NopCollector is passed as it is; any other collector is wrapped
        // together with originalContext.
        @Suppress("UNCHECKED_CAST")
        val adjustedCollector = if (collector is SendingCollector<*> || collector is NopCollector) collector else `DistinctFlowImpl$collect$2`(
            collector,
            originalContext
        ) as FlowCollector<T>
        // Switches to newContext without dispatching, with its thread context elements computed up
        // front. collect only calls this when the interceptor is unchanged.
        withContextUndispatched(newContext, adjustedCollector, threadContextElements(newContext)) {
            flowCollect(it)
        }
    }

    public final override suspend fun collect(collector: FlowCollector<T>) {
        // Fast-path: Invoke directly if the context is not changing
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            // Only reached when capacity is OPTIONAL_CHANNEL, meaning no buffer was requested, so
            // the upstream may run without a channel if the contexts allow it.
            val collectContext = currentCoroutineContext()
            // compute resulting collect context, copying copyable elements when there are any
            val hasCopyableElements = this.context.fold(false) { result, element ->
                result || element is CopyableThreadContextElement<*>
            }
            // Plain plus lets this.context's elements replace same-key elements of collectContext;
            // for example, a caller on dispatcher A with this.context holding dispatcher B yields
            // B.
            val newContext = if (!hasCopyableElements) {
                collectContext + this.context
            } else {
                // foldCopies merges the two contexts, copying copyable elements instead of reusing
                // them.
                foldCopies(collectContext, this.context, false)
            }
            // If merging changed nothing, for example when this.context is empty, the upstream is
            // collected directly with no context switch.
            if (newContext == collectContext) return flowCollect(collector)
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor])
                // fast-path when dispatcher is the same
                return collectWithContextUndispatched(newContext, collector)
            // slow-path
        }
        // Reached with a real buffer capacity or a different dispatcher; collection is handed to
        // ChannelFlow.
        return super.collect(collector)
    }

    /**
     * Puts the upstream flow's text before this operator's own, as in "F -> X".
     */
    final override fun toString(): String = "$flow -> ${super.toString()}"
}
