/*
 * Calls LocationPuck_GaqclGc again with its eight captured arguments and the composer passed in
 * p0; the second argument is ignored.
 */
package org.maplibre.compose.location

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.core.content.res.CamColor
import kotlin.text.RegexKt
import org.maplibre.compose.camera.CameraState

public class `LocationPuckKt$$ExternalSyntheticLambda4`(
    @JvmField public val `f$1`: UserLocationState,
    @JvmField public val `f$2`: CameraState,
    @JvmField public val `f$3`: Long,
    @JvmField public val `f$4`: Float,
    @JvmField public val `f$5`: LocationPuckColors,
    @JvmField public val `f$6`: CamColor,
    @JvmField public val `f$7`: Boolean,
    @JvmField public val `f$8`: Boolean,
    @JvmField public val `f$11`: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        val composer = p0 as GapComposer
        // The stored flags get their lowest bit set before Stack.updateChangedFlags adjusts them,
        // so every call derives the same value.
        val updateChangedFlags = Stack.updateChangedFlags(`f$11` or 1)
        RegexKt.LocationPuck_GaqclGc(`f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, composer, updateChangedFlags)
        return Unit
    }
}
