/*
 * Replays UserRow with the arguments captured at construction, passed in the same order. invoke
 * takes the composer from p1 and forwards defaults unchanged.
 */
package io.element.android.libraries.matrix.ui.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.components.avatar.AvatarData

class UserRowLambda0(
    val data: AvatarData?,
    val name: String?,
    val subtitle: String?,
    val modifier: Modifier?,
    val enabled: Boolean,
    val size: Float,
    val content: Function2<*, *, *>?,
    val changed: Int,
    val defaults: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        val composer = p1 as GapComposer
        // The low bit is set before updating, so changed = 6 becomes 7.
        val updateChangedFlags = Stack.updateChangedFlags(changed or 1)
        UserRowKt.UserRow_PfoAEA0(data, name, subtitle, modifier, enabled, size, content, composer, updateChangedFlags, defaults)
    }
}
