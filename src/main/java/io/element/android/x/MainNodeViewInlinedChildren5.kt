/*
 * Writes values from a single-argument callback into a shared MutableState, and the classId
 * chooses the expected argument type or a different action. Most selectors cast p1 and store it.
 * Selector 2 releases a camera provider held in the state and then clears it, and selector 8 uses
 * the state to add one item to a lazy list.
 */
package io.element.android.x

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.unit.IntSize
import io.element.android.features.home.impl.search.RoomListSearchViewKtExternalSyntheticLambda12

public class MainNodeViewInlinedChildren5(
    private val transitionBounds: MutableState<Any?>,
    private val classId: Int,
) : Function1<Any, Unit> {
    /**
     * Every branch casts p1 before using it, so an argument of the wrong type throws
     * ClassCastException and leaves the state unchanged.
     */
    public override fun invoke(p1: Any): Unit {
        when (classId) {
            0 -> {
                this.transitionBounds.value = p1 as IntSize
                return
            }
            1 -> {
                this.transitionBounds.value = p1 as Boolean
                return
            }
            2 -> {
                p1 as PreviewView
                // Release the camera before dropping the provider
                (this.transitionBounds.value as ProcessCameraProvider?)?.unbindAll()
                // Because the state is set to null after unbindAll, a later call finds no
                // provider, and the safe call skips the unbind.
                this.transitionBounds.value = null
                return
            }
            3 -> {
                this.transitionBounds.value = p1 as IntSize
                return
            }
            4 -> {
                this.transitionBounds.value = p1 as String
                return
            }
            5 -> {
                this.transitionBounds.value = p1 as String
                return
            }
            6 -> {
                this.transitionBounds.value = p1 as String
                return
            }
            7 -> {
                this.transitionBounds.value = p1 as String
                return
            }
            8 -> {
                var LazyColumn: LazyListIntervalContent = p1 as LazyListIntervalContent
                // The item gets a null key, so the list identifies it by position; the state is
                // handed to the item's content rather than written here.
                LazyColumn.item(
                    key = null,
                    content = ComposableLambdaImpl(
                        -1319153563,
                        RoomListSearchViewKtExternalSyntheticLambda12(transitionBounds, 5),
                        true
                    )
                )
                return
            }
            else -> {
                // Any classId outside 0 to 8 stores p1 as a String.
                this.transitionBounds.value = p1 as String
                return
            }
        }
    }
}
