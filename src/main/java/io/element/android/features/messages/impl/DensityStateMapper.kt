/*
 * Converts between pixel and dp sizes using one Density and writes the result into a shared
 * MutableState, with kind picking the branch. Kind 0 turns an IntSize height into Dp, while kind 1
 * and every unlisted kind turn a DpSize into a rounded IntSize. Kinds 2 and 3 instead take a
 * Function0 and return a magnifier modifier. Its size callback is a new DensityStateMapper of kind
 * 1 or 4 that shares this density and state, so the magnifier's size lands in the same state.
 */
package io.element.android.features.messages.impl

import android.os.Build

import androidx.compose.foundation.Magnifier_androidKt
import androidx.compose.foundation.PlatformMagnifierFactoryApi28Impl
import androidx.compose.foundation.PlatformMagnifierFactoryApi29Impl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize

import io.element.android.features.space.impl.root.`SpaceViewKt$$ExternalSyntheticLambda43`

internal class DensityStateMapper(
    private val density: Density,
    private val state: MutableState<Any?>,
    // Selects the conversion or modifier this lambda produces.
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                // IntSize keeps the height in its low 32 bits, so masking gives the height in
                // pixels; with density 2, a height of 300 becomes 150 dp.
                val height = ((o as IntSize).packedValue and 0xffffffffL).toInt()
                val toDp = density.toDp_u2uoSUM(height)
                state.value = Dp(toDp)
            }
            1 -> {
                val size = o as DpSize
                val width = DpSize.getWidth_D9Ej5fM(size.packedValue)
                val packed = (density.roundToPx_0680j_4(width).toLong() shl 32) or
                    (density.roundToPx_0680j_4(DpSize.getHeight_D9Ej5fM(size.packedValue)).toLong() and 0xffffffffL)
                state.value = IntSize(packed)
            }
            2 -> {
                val function = o as Function0<*>
                val lambda = `SpaceViewKt$$ExternalSyntheticLambda43`(2, function)
                val lambda1 = DensityStateMapper(density, state, 1)
                // Throws UnsupportedOperationException instead of returning a modifier when the
                // platform magnifier check fails; on API 28 the Api28 factory is used and on any
                // other level the Api29 one.
                if (!Magnifier_androidKt.`isPlatformMagnifierSupported$default`()) {
                    throw UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.")
                }
                return Magnifier_androidKt.`magnifier_jPUL71Q$default`(
                    lambda, lambda1,
                    if (Build.VERSION.SDK_INT == 28) PlatformMagnifierFactoryApi28Impl.INSTANCE
                    else PlatformMagnifierFactoryApi29Impl.INSTANCE
                )
            }
            3 -> {
                val function = o as Function0<*>
                val lambda = `SpaceViewKt$$ExternalSyntheticLambda43`(3, function)
                val lambda1 = DensityStateMapper(density, state, 4)
                if (!Magnifier_androidKt.`isPlatformMagnifierSupported$default`()) {
                    throw UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.")
                }
                return Magnifier_androidKt.`magnifier_jPUL71Q$default`(
                    lambda, lambda1,
                    if (Build.VERSION.SDK_INT == 28) PlatformMagnifierFactoryApi28Impl.INSTANCE
                    else PlatformMagnifierFactoryApi29Impl.INSTANCE
                )
            }
            else -> {
                val size = o as DpSize
                val width = DpSize.getWidth_D9Ej5fM(size.packedValue)
                val packed = (density.roundToPx_0680j_4(width).toLong() shl 32) or
                    (density.roundToPx_0680j_4(DpSize.getHeight_D9Ej5fM(size.packedValue)).toLong() and 0xffffffffL)
                state.value = IntSize(packed)
            }
        }
        return Unit
    }
}
