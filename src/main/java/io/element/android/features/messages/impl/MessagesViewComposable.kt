/*
 * Calls MessagesView again with every argument captured at construction, taking the composer from
 * the first invoke argument; the second argument is cast to Int but not used.
 */
package io.element.android.features.messages.impl

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

internal class MessagesViewComposable(
    private val state: MessagesState,
    private val onBack: Function0<Unit>,
    private val onRetry: Function0<Unit>,
    private val onLinkClick: Function2<Any?, Any?, Unit>,
    private val onUrl: Function1<Any?, Unit>,
    private val onTextChanged: Function2<Any?, Any?, Unit>,
    private val onOpenCamera: Function0<Unit>,
    private val onOpenGallery: Function0<Unit>,
    private val onSelect: Function1<Any?, Unit>,
    private val onClose: Function0<Unit>,
    private val onDismiss: Function0<Unit>,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val content: ComposableLambdaImpl,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as GapComposer
        o1 as Int
        // Only the first flags word gets the low bit set before going through
        // Stack.updateChangedFlags; for example, a changed value of 6 becomes 7. changed1 goes
        // through without that extra bit, and defaults is passed as captured.
        val updateChangedFlags = Stack.updateChangedFlags(changed or 1)
        val updateChangedFlags1 = Stack.updateChangedFlags(changed1)
        // The call is positional, so the arguments must stay in MessagesView's parameter order.
        MessagesView(
            state, onBack, onRetry, onLinkClick, onUrl, onTextChanged,
            onOpenCamera, onOpenGallery, onSelect, onClose, onDismiss, modifier,
            enabled, content, composer, updateChangedFlags, updateChangedFlags1, defaults
        )
        return Unit
    }
}
