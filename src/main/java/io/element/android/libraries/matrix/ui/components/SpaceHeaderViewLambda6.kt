/*
 * Stores the arguments of one of four composable calls so that the call can be replayed later with
 * the same values. Each constructor fixes classId and writes its parameters into the shared slots
 * (target, first to fifth, trailing and callback), each in its own order. invoke must read them
 * back with the same mapping, casting each slot to the type its branch expects. invoke takes the
 * composer from p1, derives new changed flags and forwards the stored defaults unchanged.
 */
package io.element.android.libraries.matrix.ui.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.components.async.AsyncFailureKt
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.dialogs.ListDialogKt
import io.element.android.libraries.matrix.api.spaces.SpaceRoomVisibility
import kotlinx.collections.immutable.ImmutableList

class SpaceHeaderViewLambda6 : Function2<Any?, Any?, Unit> {
    // Chooses which composable call this instance forwards its captured values to.
    val classId: Int
    /**
     * These are generic slots whose type and meaning depend on classId. For example, target holds
     * the AsyncAction in branch 1 but a click action in branches 2 and 3. Changing one
     * constructor's mapping needs the same change in invoke.
     */
    val target: Any?
    val callback: Function1<*, *>?
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val trailing: Any?
    val changed: Int
    /**
     * Default-argument bits, forwarded unchanged in every branch.
     */
    val defaults: Int

    constructor(
        action: AsyncAction<*>?,
        callback: Function1<*, *>?,
        firstAction: Function0<*>?,
        firstContent: Function3<*, *, *, *>?,
        slot: Function2<*, *, *>?,
        secondContent: Function3<*, *, *, *>?,
        thirdContent: Function3<*, *, *, *>?,
        secondAction: Function0<*>?,
        changed: Int,
        defaults: Int,
    ) {
        // Branch 1 replays AsyncActionView.
        this.classId = 1
        this.target = action
        this.callback = callback
        this.first = firstAction
        this.second = firstContent
        this.third = slot
        this.fourth = secondContent
        this.fifth = thirdContent
        this.trailing = secondAction
        this.changed = changed
        this.defaults = defaults
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        // Only p1 is read. It must be the composer, or the cast fails with ClassCastException.
        when (classId) {
            0 -> {
                val data = target as AvatarData?
                val firstText = first as String?
                val secondText = second as String?
                val thirdText = third as String?
                val visibility = fourth as SpaceRoomVisibility?
                val list = fifth as ImmutableList<*>?
                val modifier = trailing as Modifier?
                val composer = p1 as GapComposer
                // Branch 0 derives its flags from a fixed constant, not from the stored changed
                // value.
                val updateChangedFlags = Stack.updateChangedFlags(100663305)
                UserRowKt.SpaceHeaderView_89LsAbA(
                    data, firstText, secondText, thirdText, visibility, list, changed, modifier, defaults, callback,
                    composer, updateChangedFlags,
                )
            }
            1 -> {
                val action = target as AsyncAction<*>?
                val firstAction = first as Function0<*>?
                val firstContent = second as Function3<*, *, *, *>?
                val slot = third as Function2<*, *, *>?
                val secondContent = fourth as Function3<*, *, *, *>?
                val thirdContent = fifth as Function3<*, *, *, *>?
                val secondAction = trailing as Function0<*>?
                val composer = p1 as GapComposer
                // The low bit is set before updateChangedFlags: a stored changed of 4 becomes 5,
                // and 5 stays 5.
                val updateChangedFlags = Stack.updateChangedFlags(changed or 1)
                AsyncFailureKt.AsyncActionView(
                    action, callback, firstAction, firstContent, slot, secondContent, thirdContent,
                    secondAction, composer, updateChangedFlags, defaults,
                )
            }
            2 -> {
                val list = fifth as ImmutableList<*>?
                val firstText = first as String?
                val secondText = second as String?
                val action = target as Function0<*>?
                val thirdText = third as String?
                val otherList = fourth as ImmutableList<*>?
                val content = trailing as Function2<*, *, *>?
                val composer = p1 as GapComposer
                val updateChangedFlags = Stack.updateChangedFlags(changed or 1)
                // The argument order differs from the slot order: the list comes from fifth and
                // the action from target, matching the branch 2 constructor.
                ListDialogKt.MultipleSelectionDialogContent(
                    list, firstText, callback, secondText, action, thirdText, otherList, content,
                    composer, updateChangedFlags, defaults,
                )
            }
            else -> {
                val list = fifth as ImmutableList<*>?
                val action = target as Function0<*>?
                val modifier = trailing as Modifier?
                val firstText = first as String?
                val secondText = second as String?
                val thirdText = third as String?
                val otherList = fourth as ImmutableList<*>?
                val composer = p1 as GapComposer
                val updateChangedFlags = Stack.updateChangedFlags(changed or 1)
                // Only the fourth constructor sets classId 3, which is the value that lands here.
                ListDialogKt.MultipleSelectionDialog(
                    list, callback, action, modifier, firstText, secondText, thirdText, otherList, composer,
                    updateChangedFlags, defaults,
                )
            }
        }
    }

    /**
     * Branch 0 constructor. The list goes to fifth and the modifier to trailing, which is where
     * invoke looks for them.
     */
    constructor(
        data: AvatarData?,
        firstText: String?,
        secondText: String?,
        thirdText: String?,
        visibility: SpaceRoomVisibility?,
        list: ImmutableList<*>?,
        changed: Int,
        modifier: Modifier?,
        defaults: Int,
        callback: Function1<*, *>?,
        ignored: Int,
    ) {
        this.classId = 0
        this.target = data
        this.first = firstText
        this.second = secondText
        this.third = thirdText
        this.fourth = visibility
        this.fifth = list
        this.changed = changed
        this.trailing = modifier
        this.defaults = defaults
        this.callback = callback
    }

    /**
     * Branch 2 constructor for the selection dialog content. The action goes into target and the
     * content slot into trailing.
     */
    constructor(
        list: ImmutableList<*>?,
        firstText: String?,
        callback: Function1<*, *>?,
        secondText: String?,
        action: Function0<*>?,
        thirdText: String?,
        otherList: ImmutableList<*>?,
        content: Function2<*, *, *>?,
        changed: Int,
        defaults: Int,
    ) {
        this.classId = 2
        this.fifth = list
        this.first = firstText
        this.callback = callback
        this.second = secondText
        this.target = action
        this.third = thirdText
        this.fourth = otherList
        this.trailing = content
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Branch 3 constructor for the full selection dialog. It uses the same slot layout as branch
     * 2, except that trailing holds the Modifier.
     */
    constructor(
        list: ImmutableList<*>?,
        callback: Function1<*, *>?,
        action: Function0<*>?,
        modifier: Modifier?,
        firstText: String?,
        secondText: String?,
        thirdText: String?,
        otherList: ImmutableList<*>?,
        changed: Int,
        defaults: Int,
    ) {
        this.classId = 3
        this.fifth = list
        this.callback = callback
        this.target = action
        this.trailing = modifier
        this.first = firstText
        this.second = secondText
        this.third = thirdText
        this.fourth = otherList
        this.changed = changed
        this.defaults = defaults
    }
}
