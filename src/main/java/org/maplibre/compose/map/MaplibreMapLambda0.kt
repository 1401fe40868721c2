/*
 * Acts as one two-argument callback whose behaviour is chosen by classId. Ids 1 to 8 each take a
 * LayerNode holding a SymbolLayer and a CompiledExpression, convert the expression with
 * FileUtils.toMLNExpression and write it to the layer's impl as one layout property. Id 0 and
 * every other id take a Position and a DpOffset and always answer ClickResult.Pass. Each branch
 * casts its arguments before doing anything, so wrong argument types for the chosen id throw
 * ClassCastException and leave the layer unchanged.
 */
package org.maplibre.compose.map

import androidx.compose.ui.unit.DpOffset
import io.sentry.util.FileUtils
import org.maplibre.android.style.layers.LayoutPropertyValue
import org.maplibre.compose.expressions.ast.CompiledExpression
import org.maplibre.compose.layers.SymbolLayer
import org.maplibre.compose.style.LayerNode
import org.maplibre.compose.util.ClickResult
import org.maplibre.spatialk.geojson.Position

/**
 * classId is fixed at construction and picks the branch on every call; id 0 and any id above 8 run
 * the same click code.
 */
class MaplibreMapLambda0(val classId: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> {
                // These casts only check the types. The position and offset are never read, so
                // this click handler never consumes the click.
                p1 as Position
                p2 as DpOffset
                ClickResult.Pass
            }

            1 -> {
                p1 as LayerNode
                p2 as CompiledExpression
                // The layer is cast to SymbolLayer, so a node holding any other layer type throws
                // here. Whatever setProperties returns becomes the return value of invoke.
                p1.layer.let { it as SymbolLayer }.impl.setProperties(LayoutPropertyValue("icon-rotation-alignment", FileUtils.toMLNExpression(p2)))
            }

            2 -> {
                p1 as LayerNode
                p2 as CompiledExpression
                p1.layer.let { it as SymbolLayer }.impl.setProperties(LayoutPropertyValue("symbol-avoid-edges", FileUtils.toMLNExpression(p2)))
            }

            3 -> {
                p1 as LayerNode
                p2 as CompiledExpression
                p1.layer.let { it as SymbolLayer }.impl.setProperties(LayoutPropertyValue("symbol-sort-key", FileUtils.toMLNExpression(p2)))
            }

            4 -> {
                p1 as LayerNode
                p2 as CompiledExpression
                p1.layer.let { it as SymbolLayer }.impl.setProperties(LayoutPropertyValue("symbol-z-order", FileUtils.toMLNExpression(p2)))
            }

            5 -> {
                p1 as LayerNode
                p2 as CompiledExpression
                p1.layer.let { it as SymbolLayer }.impl.setProperties(LayoutPropertyValue("icon-size", FileUtils.toMLNExpression(p2)))
            }

            6 -> {
                p1 as LayerNode
                p2 as CompiledExpression
                p1.layer.let { it as SymbolLayer }.impl.setProperties(LayoutPropertyValue("icon-text-fit", FileUtils.toMLNExpression(p2)))
            }

            7 -> {
                p1 as LayerNode
                p2 as CompiledExpression
                p1.layer.let { it as SymbolLayer }.impl.setProperties(LayoutPropertyValue("icon-text-fit-padding", FileUtils.toMLNExpression(p2)))
            }

            8 -> {
                p1 as LayerNode
                p2 as CompiledExpression
                p1.layer.let { it as SymbolLayer }.impl.setProperties(LayoutPropertyValue("icon-image", FileUtils.toMLNExpression(p2)))
            }

            else -> {
                p1 as Position
                p2 as DpOffset
                ClickResult.Pass
            }
        }
    }
}
