/*
 * Holds the map's shared state and callbacks and applies map events to them. A camera move start
 * records the reason and sets the moving flag. A style change swaps the remembered style and
 * recomputes meters per dp. layerNodesInOrder lines composed layer nodes up with the live style's
 * layer order.
 */
package org.maplibre.compose.map

import androidx.compose.runtime.MutableState
import okhttp3.ConnectionPool
import org.maplibre.compose.camera.CameraMoveReason
import org.maplibre.compose.camera.CameraState
import org.maplibre.compose.style.LayerNode
import org.maplibre.compose.style.SafeStyle
import org.maplibre.compose.style.StyleNode
import org.maplibre.compose.style.StyleState

class MaplibreMapCallbacks(
    val cameraState: CameraState,
    val rememberedStyle: MutableState<SafeStyle?>,
    val onMapLoadFailed: Function1<*, *>,
    val styleState: StyleState,
    val onMapLoadFinished: Function0<*>,
    val styleComposition: MutableState<StyleNode?>,
    val onMapClick: Function2<*, *, *>,
    val onMapLongClick: Function2<*, *, *>,
    val onFrame: Function1<*, *>,
) {

    /**
     * Returns composed layer nodes ordered from the last style layer back to the first. Style
     * layers a, b, c with nodes only for a and c give [c, a]. Style layers without a node are
     * skipped, nodes whose id is not a style layer are left out, and a null composition or style
     * gives an empty list.
     */
    fun layerNodesInOrder(): ArrayList<LayerNode> {
        // Collect available layer nodes
        val nodes =
            styleComposition.value?.children?.filterIsInstance<LayerNode>()
                ?: emptyList()

        // If two nodes share a layer id, the later child wins.
        val nodeById = nodes.associateBy { it.layer.id }

        // Layer nodes in the reverse order of the style's layers
        val layers = styleComposition.value?.style?.layers ?: emptyList()
        return layers
            .asReversed()
            .mapNotNullTo(ArrayList()) { nodeById[it.id] }
    }

    fun onCameraMoveStarted(
        map: AndroidMapAdapter,
        reason: CameraMoveReason
    ) {
        // The reason is written before the moving flag, so anything reacting to the flag already
        // sees the reason for this move.
        cameraState.moveReasonState.value = reason

        cameraState.isCameraMovingState.value = true
    }

    fun onStyleChanged(
        mapAdapter: AndroidMapAdapter,
        style: ConnectionPool?
    ) {
        // Mark the previous style as unloaded
        rememberedStyle.value?.isUnloaded = true
        // The old SafeStyle is marked unloaded before it is replaced, so code still holding it can
        // tell it is stale. A null style leaves rememberedStyle null.
        rememberedStyle.value = style?.let { SafeStyle(style) }

        // Update the meters per dp at the camera target
        cameraState.metersPerDpAtTargetState.doubleValue = mapAdapter.getCameraPosition().target.let {
            // coordinates[1] is the camera target's latitude; the projection's meters per pixel at
            // that latitude is the stored value.
            mapAdapter.map.projection.getMetersPerPixelAtLatitude(it.coordinates[1])
        }
    }
}
