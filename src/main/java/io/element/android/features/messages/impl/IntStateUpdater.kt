/*
 * Writes a received value into one MutableIntState, with kind choosing the conversion. Kinds 1, 2
 * and 4 store an Int as it is, and kind 3 rounds a Float. Kind 0 stores half of an IntSize's
 * height, and any other kind stores its width.
 */
package io.element.android.features.messages.impl

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

import kotlin.math.roundToInt

class IntStateUpdater(
    private val state: MutableIntState,
    // Selects how the received value is turned into the int state.
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                // Half of the height
                val i = (((o as IntSize).packedValue and 0xffffffffL).toInt() * 0.5f).toInt()
                // The product is truncated toward zero, so a height of 301 stores 150.
                state.intValue = i
            }
            1 -> {
                val intValue = o as Int
                state.intValue = intValue
            }
            2 -> {
                val intValue = o as Int
                state.intValue = intValue
            }
            3 -> {
                // roundToInt rounds ties upward, so 2.5f stores 3.
                val roundToInt = (o as Float).roundToInt()
                state.intValue = roundToInt
            }
            4 -> {
                val intValue = o as Int
                state.intValue = intValue
            }
            else -> {
                // Width
                val i = ((o as IntSize).packedValue shr 32).toInt()
                state.intValue = i
            }
        }
        return Unit
    }
}
