/*
 * Keeps every argument of one MaplibreMap call. When invoked with a GapComposer and an Int, it
 * calls UuidKt.MaplibreMap again with the same values, followed by the composer and changed flags
 * from Stack.updateChangedFlags. Both classId branches run identical code, so the id does not
 * change the outcome, and the call always returns Unit.
 */
package org.maplibre.compose.map

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier
import co.touchlab.kermit.Logger
import kotlin.ranges.ClosedRange
import kotlin.uuid.UuidKt
import org.maplibre.compose.camera.CameraState
import org.maplibre.compose.style.BaseStyle
import org.maplibre.compose.style.StyleState

/**
 * Recomposes the map with the captured arguments.
 */
class MaplibreMapLambda5(
    val modifier: Modifier,
    val baseStyle: BaseStyle.Uri,
    val cameraState: CameraState,
    val zoomRange: ClosedRange<Float>,
    val pitchRange: ClosedRange<Float>,
    val styleState: StyleState,
    val onMapClick: Function2<*, *, *>,
    val onMapLongClick: Function2<*, *, *>,
    val onFrame: Function1<*, *>,
    val options: MapOptions,
    val logger: Logger,
    val onMapLoadFailed: Function1<*, *>,
    val onMapLoadFinished: Function0<*>,
    val content: Function2<*, *, *>,
    val changed: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * p2 must be an Int, but its value is not read; the flags passed on are the captured changed
     * flags, through Stack.updateChangedFlags.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The composer is cast before the branch, so any p1 that is not a GapComposer fails for
        // every classId.
        val composer = p1 as GapComposer
        when (classId) {
            0 -> {
                p2 as Int
                val updateChangedFlags = Stack.updateChangedFlags(changed or 1)
                // Arguments go in captured order, with the composer and flags last. onMapClick and
                // onMapLongClick share a type, so swapping them here would still compile but would
                // wire each handler to the other gesture.
                UuidKt.MaplibreMap(
                    modifier,
                    baseStyle,
                    cameraState,
                    zoomRange,
                    pitchRange,
                    styleState,
                    onMapClick,
                    onMapLongClick,
                    onFrame,
                    options,
                    logger,
                    onMapLoadFailed,
                    onMapLoadFinished,
                    content,
                    composer,
                    updateChangedFlags,
                )
            }

            else -> {
                p2 as Int
                val updateChangedFlags = Stack.updateChangedFlags(changed or 1)
                UuidKt.MaplibreMap(
                    modifier,
                    baseStyle,
                    cameraState,
                    zoomRange,
                    pitchRange,
                    styleState,
                    onMapClick,
                    onMapLongClick,
                    onFrame,
                    options,
                    logger,
                    onMapLoadFailed,
                    onMapLoadFinished,
                    content,
                    composer,
                    updateChangedFlags,
                )
            }
        }
        return Unit
    }
}
