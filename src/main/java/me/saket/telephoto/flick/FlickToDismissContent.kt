/*
 * Recomposition callback for FlickToDismiss: when invoked with a composer, it calls FlickToDismiss
 * again with the state, modifier, enabled flag, content and changed flags it captured.
 */
package me.saket.telephoto.flick

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// Re-invokes FlickToDismiss with the captured arguments when its scope recomposes.
class FlickToDismissContent(
    val state: RealFlickToDismissState,
    val modifier: Modifier,
    val enabled: Boolean,
    val content: ComposableLambdaImpl,
    val changed: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(obj1: Any?, obj2: Any?): Any? {
        val composer: GapComposer? =  obj1 as GapComposer
        // Sets the lowest bit of the captured flags and passes them through
        // Stack.updateChangedFlags before the call; the second argument is ignored.
        val updateChangedFlags = Stack.updateChangedFlags(this.changed or 1)
        FlickToDismiss(this.state, this.modifier, this.enabled, this.content, composer, updateChangedFlags)
        return Unit
    }
}
