/*
 * Calls MessagesViewContent again with the sixteen captured arguments plus the composer taken from
 * the first invoke argument; the second argument is cast to Int but otherwise ignored.
 */
package io.element.android.features.messages.impl

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

internal class MessagesViewContentComposable(
    private val state: MessagesState,
    private val onItemClick: Function1<Any?, Unit>,
    private val onUserClick: Function1<Any?, Unit>,
    private val onReact: Function2<Any?, Any?, Unit>,
    private val onEdit: Function2<Any?, Any?, Unit>,
    private val onLinkClick: Function2<Any?, Any?, Unit>,
    private val onRetry: Function1<Any?, Unit>,
    private val onLongPress: Function1<Any?, Unit>,
    private val onBack: Function1<Any?, Unit>,
    private val onSettings: Function0<Unit>,
    private val onAttachment: Function0<Unit>,
    private val onClose: Function0<Unit>,
    private val enabled: Boolean,
    private val onSelect: Function1<Any?, Unit>,
    private val modifier: Modifier,
    private val content: ComposableLambdaImpl,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as GapComposer
        o1 as Int
        // The captured changed value is never read; the flags are always built from the constant
        // 1, so the call gets the same flags each time whatever the caller passed.
        val updateChangedFlags = Stack.updateChangedFlags(1)
        // The arguments are positional and must stay in MessagesViewContent's parameter order,
        // with the composer and flags last.
        MessagesViewContent(
            state, onItemClick, onUserClick, onReact, onEdit, onLinkClick, onRetry, onLongPress,
            onBack, onSettings, onAttachment, onClose, enabled, onSelect, modifier, content,
            composer, updateChangedFlags
        )
        return Unit
    }
}
