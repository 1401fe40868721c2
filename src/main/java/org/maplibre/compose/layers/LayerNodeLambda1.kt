/*
 * Applies one setting, chosen by the classId fixed at construction, to a layer node, and takes the
 * new value untyped as the second argument of invoke. Two branches replace a click or long-click
 * handler. Four send a Float zoom bound to native code after a thread check, and one sets the
 * symbol source layer name. Most of the rest convert a CompiledExpression through
 * FileUtils.toMLNExpression and set it as a named paint or layout property on the layer's impl.
 * Outside the handler branches, the value and the node's layer are both cast before anything is
 * changed, so a mismatched pair throws and leaves the layer untouched.
 */
package org.maplibre.compose.layers

import io.sentry.util.FileUtils

import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.LayoutPropertyValue
import org.maplibre.android.style.layers.PaintPropertyValue
import org.maplibre.compose.expressions.ast.CompiledExpression
import org.maplibre.compose.style.LayerNode

/**
 * One instance stands for one setting: classId 0 to 28 picks an explicit branch, and any other
 * value, for example 29 or -1, lands in the text-line-height branch.
 */
@Suppress("UNCHECKED_CAST")
class LayerNodeLambda1(val classId: Int) : Function2<LayerNode, Any?, Unit> {
    /**
     * The cast that p2 must pass depends on the branch: classId 2 expects a Float, classId 5 a
     * String and classId 1 a CompiledExpression. Only the handler branches accept null, and there
     * null is stored as the handler.
     */
    override fun invoke(p1: LayerNode, p2: Any?) {
        when(classId){
            // Handler branches touch only the node and never its layer, so they work whatever
            // layer type the node holds.
            0 -> {
                // Handler generics are erased at runtime, so the widest function type fits any handler property.
                p1.onClick = p2 as Function1<Any?, Nothing>?
            }
            1 -> {
                // Branches 1 to 3 require a CircleLayer; a node holding any other layer type fails
                // the layer cast after p2 has already passed its own cast.
                val expression = p2 as CompiledExpression
                (p1.layer as CircleLayer).impl.setProperties(
                    PaintPropertyValue("circle-stroke-opacity", FileUtils.toMLNExpression(expression)))
            }
            2 -> {
                val floatValue = p2 as Float
                val impl = (p1.layer as CircleLayer).impl
                // The thread check runs before the native setter, so it always happens before the
                // zoom bound reaches native code; the float is passed on without clamping.
                Layer.checkThread()
                impl.nativeSetMinZoom(floatValue)
            }
            3 -> {
                val floatValue = p2 as Float
                val impl = (p1.layer as CircleLayer).impl
                Layer.checkThread()
                // Min and max zoom are set by separate branches, 2 and 3, and neither compares the
                // new bound with the other one.
                impl.nativeSetMaxZoom(floatValue)
            }
            4 -> {
                p1.onLongClick = p2 as Function1<Any?, Nothing>?
            }
            5 -> {
                // Unlike the expression branches, the source layer name is assigned as a plain
                // property rather than through setProperties, and an empty string is passed on
                // unchanged.
                val str = p2 as String
                (p1.layer as SymbolLayer).sourceLayer = str
            }
            6 -> {
                // The wrapper follows the style specification's split between layout and paint
                // properties: icon-rotate here is a layout property, while icon-opacity in branch
                // 13 is a paint property.
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    LayoutPropertyValue("icon-rotate", FileUtils.toMLNExpression(expression)))
            }
            7 -> {
                val floatValue = p2 as Float
                val impl = (p1.layer as SymbolLayer).impl
                Layer.checkThread()
                // Symbol-layer zoom bounds use branches 7 and 19 (min and max), which are not
                // adjacent ids, so one id cannot be derived from the other.
                impl.nativeSetMinZoom(floatValue)
            }
            8 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    LayoutPropertyValue("icon-padding", FileUtils.toMLNExpression(expression)))
            }
            9 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    LayoutPropertyValue("icon-keep-upright", FileUtils.toMLNExpression(expression)))
            }
            10 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    LayoutPropertyValue("icon-offset", FileUtils.toMLNExpression(expression)))
            }
            11 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    LayoutPropertyValue("icon-anchor", FileUtils.toMLNExpression(expression)))
            }
            12 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    LayoutPropertyValue("icon-pitch-alignment", FileUtils.toMLNExpression(expression)))
            }
            // From here on, icon-opacity, icon-color, the halo properties and icon-translate go
            // through PaintPropertyValue, while the placement and text properties stay
            // LayoutPropertyValue.
            13 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    PaintPropertyValue("icon-opacity", FileUtils.toMLNExpression(expression)))
            }
            14 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    PaintPropertyValue("icon-color", FileUtils.toMLNExpression(expression)))
            }
            15 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    PaintPropertyValue("icon-halo-color", FileUtils.toMLNExpression(expression)))
            }
            16 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    LayoutPropertyValue("icon-allow-overlap", FileUtils.toMLNExpression(expression)))
            }
            17 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    PaintPropertyValue("icon-halo-width", FileUtils.toMLNExpression(expression)))
            }
            18 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    PaintPropertyValue("icon-halo-blur", FileUtils.toMLNExpression(expression)))
            }
            19 -> {
                val floatValue = p2 as Float
                val impl = (p1.layer as SymbolLayer).impl
                Layer.checkThread()
                impl.nativeSetMaxZoom(floatValue)
            }
            20 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    PaintPropertyValue("icon-translate", FileUtils.toMLNExpression(expression)))
            }
            21 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    PaintPropertyValue("icon-translate-anchor", FileUtils.toMLNExpression(expression)))
            }
            22 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    LayoutPropertyValue("text-pitch-alignment", FileUtils.toMLNExpression(expression)))
            }
            23 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    LayoutPropertyValue("text-rotation-alignment", FileUtils.toMLNExpression(expression)))
            }
            24 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    LayoutPropertyValue("text-field", FileUtils.toMLNExpression(expression)))
            }
            25 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    LayoutPropertyValue("text-font", FileUtils.toMLNExpression(expression)))
            }
            26 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    LayoutPropertyValue("text-size", FileUtils.toMLNExpression(expression)))
            }
            27 -> {
                // Only the argument and layer types are checked; nothing is applied to the layer.
                p2 as CompiledExpression
                p1.layer as SymbolLayer
            }
            28 -> {
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    LayoutPropertyValue("text-max-width", FileUtils.toMLNExpression(expression)))
            }
            else -> {
                // Every classId outside 0 to 28 ends here, so an unexpected id still casts p2 to
                // CompiledExpression and the layer to SymbolLayer before setting text-line-height.
                val expression = p2 as CompiledExpression
                (p1.layer as SymbolLayer).impl.setProperties(
                    LayoutPropertyValue("text-line-height", FileUtils.toMLNExpression(expression)))
            }
        }
        return
    }
}
