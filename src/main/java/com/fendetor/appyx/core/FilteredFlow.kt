/*
 * Adapts one untyped source into a cold Flow. Nothing runs at construction. Instead, collect casts
 * source to the shape that classId expects, so pairing an id with a source of another type fails
 * with ClassCastException only when collected. Each collect call starts over on the source.
 */
package com.fendetor.appyx.core

import io.element.android.features.space.impl.root.`SpacePresenter$present$lambda$2$$inlined$map$1$2`
import io.element.android.libraries.matrix.impl.`RustMatrixClient$special$$inlined$map$1$2`
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow whose behaviour is chosen by classId: ids 0 to 12 collect the source flow through a
 * transforming collector, 13 emits the result of a suspend function, 14 emits each element
 * of an array and any other id emits the source itself.
 */
class `FlowExtKt$withPrevious$$inlined$filter$1`(
    private val classId: Int,
    private val source: Any?,
) : Flow<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Negative ids and ids above 14 fall to else, which emits source once as it is, null
        // included.
        when (classId) {
            // Branches 0 to 12 differ only in the wrapper class and integer they pass, and each
            // collect wraps the downstream collector anew.
            0 -> (source as Flow<Any?>).collect(`FlowExtKt$withPrevious$$inlined$filter$1$2`(collector, 0))
            1 -> (source as Flow<Any?>).collect(`FlowExtKt$withPrevious$$inlined$filter$1$2`(collector, 3))
            2 -> (source as Flow<Any?>).collect(`FlowExtKt$withPrevious$$inlined$filter$1$2`(collector, 13))
            3 -> (source as Flow<Any?>).collect(`SpacePresenter$present$lambda$2$$inlined$map$1$2`(collector, 12))
            4 -> (source as Flow<Any?>).collect(`SpacePresenter$present$lambda$2$$inlined$map$1$2`(collector, 13))
            5 -> (source as Flow<Any?>).collect(`SpacePresenter$present$lambda$2$$inlined$map$1$2`(collector, 21))
            6 -> (source as Flow<Any?>).collect(`SpacePresenter$present$lambda$2$$inlined$map$1$2`(collector, 25))
            7 -> (source as Flow<Any?>).collect(`RustMatrixClient$special$$inlined$map$1$2`(collector, 5))
            8 -> (source as Flow<Any?>).collect(`RustMatrixClient$special$$inlined$map$1$2`(collector, 13))
            9 -> (source as Flow<Any?>).collect(`RustMatrixClient$special$$inlined$map$1$2`(collector, 23))
            10 -> (source as Flow<Any?>).collect(`RustMatrixClient$special$$inlined$map$1$2`(collector, 26))
            11 -> (source as Flow<Any?>).collect(`RustMatrixClient$special$$inlined$map$1$2`(collector, 27))
            12 -> (source as Flow<Any?>).collect(`RustMatrixClient$special$$inlined$map$1$2`(collector, 28))
            // The function runs again on every collect, and anything it throws propagates out of
            // collect.
            13 -> collector.emit((source as suspend () -> Any?).invoke())
            // Elements go out in index order, and an empty array completes with no emission.
            14 -> for (element in source as Array<*>) {
                collector.emit(element)
            }
            else -> collector.emit(source)
        }
    }
}
