/*
 * Collecting a StateFlow never completes normally, so this collect ends only through cancellation
 * or an exception thrown by mapper or downstream.
 */
package com.fendetor.appyx.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

// Emits every value of source after passing it through mapper.
class MapStateFlow(
    private val source: StateFlow<Any?>,
    private val mapper: (value: Any?) -> Any?,
    private val classId: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Any id other than 0 selects 1, and both ids apply mapper identically in
        // MapStateCollector.
        when (classId) {
            0 -> source.collect(MapStateCollector(collector, mapper, 0))
            else -> source.collect(MapStateCollector(collector, mapper, 1))
        }
    }
}
