/*
 * Lays out a tab's children so the tab can stay composed while hidden. Every child is measured
 * with the incoming constraints and the layout always claims the full maximum size, but children
 * are placed only while isVisible is true.
 */
package io.element.android.features.home.impl

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal class KeepAliveTabMeasurePolicy(
    private val isVisible: Boolean,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val placeables = measurables.map { it.measure(constraints) }
        return layout(constraints.maxWidth, constraints.maxHeight) {
            placeables.forEach { placeable ->
                if (isVisible) {
                    placeable.placeRelative(0, 0)
                }
            }
        }
    }
}
