/*
 * Supplies a space-styled avatar as composable content. invoke reads the composer from p2 and the
 * changed flags from p3, then either draws an Avatar for the captured data with
 * AvatarType.Space(false) or skips the group. Both classId branches do the same work, so the
 * result depends only on the captured data.
 */
package io.element.android.libraries.matrix.ui.components

import androidx.compose.runtime.GapComposer
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarKt
import io.element.android.libraries.designsystem.components.avatar.AvatarType

class SpaceHeaderViewLambda2(
    val data: AvatarData,
    val classId: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        when (classId) {
            0 -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // The skip test gets the low bit of changed and whether bits 0x11 differ from 16.
                // For changed = 16 that gives 0 and false. When the composer declines,
                // skipToGroupEnd keeps the avatar drawn earlier.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val space = AvatarType.Space(false)
                    AvatarKt.Avatar_zX9VqPk(data, space, null, null, null, false, composer, 8, 60)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val space = AvatarType.Space(false)
                    AvatarKt.Avatar_zX9VqPk(data, space, null, null, null, false, composer, 8, 60)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
