/*
 * Renders one of four pieces of composable content, chosen by kind, when invoked with a
 * GapComposer and a changed-flags int. Kind 0 shows CantSendMessageBanner, and kind 1 shows a 24
 * dp horizontal overflow icon with no content description. Any other kind except 2 shows a 24 dp
 * threads icon labelled with the common_threads string, and kind 2 emits nothing. Both icons use
 * the theme's iconPrimary colour.
 */
package io.element.android.features.messages.impl

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.DpKt

import coil3.decode.DecodeUtils

import com.teambuddie.app.R

import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.IconKt

internal class MessagesIconLambda : Function2<Any?, Any?, Any?> {
    // Selects which composable content this lambda renders.
    private val kind: Int

    // Always selects the banner content, whatever is passed.
    constructor(kind: Int) {
        this.kind = 0
    }

    /**
     * Unlike the one-argument constructor, this one keeps the given kind; the Byte parameter only
     * tells the two constructor signatures apart.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val companion = Modifier
        when (kind) {
            0 -> {
                val composer = o as GapComposer
                o1 as Int
                // The incoming flags int is cast but not used; the banner gets flags derived from
                // the constant 1.
                CantSendMessageBanner(Stack.updateChangedFlags(1), composer)
            }
            1 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                // When shouldExecute reports false, skipToGroupEnd skips the group so the icon is
                // not emitted again; with a changed value of 2, the expression (2 and 3) != 2 is
                // false.
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val vector: ImageVector =
                        DpKt.vectorResource(R.drawable.ic_compound_overflow_horizontal, 6, composer)
                    val iconPrimary = ElementTheme.getColors(composer).iconPrimary
                    IconKt.Icon_ww6aTOc(vector, null, SizeKt.size_3ABfNKs(companion, 24f), iconPrimary, composer, 432, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                // Kind 2 draws nothing either way; it only skips the group when shouldExecute says
                // so.
                if (!composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val vector: ImageVector = DpKt.vectorResource(R.drawable.ic_compound_threads_solid, 6, composer)
                    val s = DecodeUtils.stringResource(R.string.common_threads, composer)
                    val iconPrimary = ElementTheme.getColors(composer).iconPrimary
                    IconKt.Icon_ww6aTOc(vector, s, SizeKt.size_3ABfNKs(companion, 24f), iconPrimary, composer, 384, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
