/*
 * Stores up to four objects and one int, then on invoke calls one of eighteen composable functions
 * chosen by classId, passing the composer from p1. Each constructor fixes classId, either as a
 * constant or from its last int, and decides which capture slot receives which argument; the
 * matching branch in invoke reads the slots back in that order. Most branches pass capture4 with
 * bit 0 set through Stack.updateChangedFlags as the final argument, while branches 10, 13 and 16
 * arrange their arguments differently. The cast statements on captures and on p2 run before the
 * call, so a wrongly typed capture throws before any composable starts.
 */
package org.maplibre.compose.layers

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.tracing.Trace
import androidx.transition.`FragmentTransitionSupport$1`

import io.element.android.features.invitepeople.impl.DefaultInvitePeopleState
import io.element.android.features.roomdetails.impl.invite.RoomInviteMembersViewKt
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryState
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryViewKt
import io.element.android.features.roommembermoderation.impl.RoomMemberModerationViewKt
import io.element.android.features.securebackup.impl.disable.SecureBackupDisableState
import io.element.android.features.securebackup.impl.disable.SecureBackupDisableViewKt
import io.element.android.features.securebackup.impl.enter.SecureBackupEnterRecoveryKeyState
import io.element.android.features.securebackup.impl.enter.SecureBackupEnterRecoveryKeyViewKt
import io.element.android.features.securebackup.impl.reset.root.ResetIdentityRootState
import io.element.android.features.securebackup.impl.reset.root.ResetIdentityRootViewKt
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupState
import io.element.android.features.securebackup.impl.setup.views.RecoveryKeyViewState
import io.element.android.features.space.impl.addroom.AddRoomToSpaceState
import io.element.android.features.space.impl.addroom.AddRoomToSpaceViewKt
import io.element.android.features.space.impl.root.SpaceViewKt
import io.element.android.features.viewfolder.impl.folder.ViewFolderState
import io.element.android.features.viewfolder.impl.folder.ViewFolderViewKt
import io.element.android.libraries.accountselect.impl.AccountSelectState
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.components.button.BackButtonKt
import io.element.android.libraries.matrix.api.timeline.item.event.ProfileDetails
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.ui.messages.sender.SenderNameKt
import io.element.android.libraries.matrix.ui.messages.sender.SenderNameMode
import io.element.android.libraries.roomselect.impl.RoomSelectState
import io.element.android.libraries.textcomposer.ComposerModeViewKt
import io.element.android.wysiwyg.compose.RichTextEditorState
import io.element.android.wysiwyg.compose.RichTextEditorStyle
import io.sentry.util.InitUtil
import io.sentry.util.Objects

import kotlin.io.TextStreamsKt

import kotlinx.collections.immutable.ImmutableList

import org.jsoup.Jsoup

/**
 * Holds the arguments of one composable call, while invoke supplies the composer at call time.
 */
class LayerNodeLambda3 : Function2<Any?, Any?, Unit> {
    /**
     * Selects the branch in invoke. Constructors for branches 3, 8, 10, 13, 15 and 16 set it as a
     * constant; the others take it from their last int.
     */
    val classId: Int
    /**
     * capture0 to capture3 have no fixed meaning: the RoomSelectState constructor puts the state
     * in capture2 and the modifier in capture3, and branch 15 reads them from those same slots.
     * capture4 carries the int that most branches combine into the flags.
     */
    val capture3: Any?
    val capture1: Any?
    val capture2: Any?
    val capture0: Any?
    val capture4: Int

    /**
     * Fills the slots for branch 8: the state goes to capture3, the two one-argument functions to
     * capture1 and capture2, and the no-argument function to capture0.
     */
    constructor(state: RecoveryKeyViewState?, function: Function1<*, *>?, function1: Function1<*, *>?,
            function2: Function0<*>?, i: Int) {
        classId = 8
        capture3 = state
        capture1 = function
        capture2 = function1
        capture0 = function2
        capture4 = i
    }

    /**
     * p1 is handed to the composable as its composer, and p2 is only type-checked and never passed
     * on. With capture4 = 4, the expression capture4 or 1 gives 5 before it goes to
     * Stack.updateChangedFlags; with capture4 = 5 it stays 5.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when(classId){
            // Branch 0 has no constructor of its own. It is reached through a constructor whose
            // last int is 0, such as the four-object one that fills capture0 to capture3 in order,
            // which is the order used here.
            0 -> {
                (capture0 as Function0<*>?)
                (capture1 as Function1<*, *>?)
                (capture2 as Function1<*, *>?)
                (capture3 as Function1<*, *>?)
                (p1 as GapComposer?)
                (p2 as Int)
                Jsoup.LayerNode(capture0, capture1, capture2, capture3, p1, Stack.updateChangedFlags(capture4 or 1))
            }
            // Reads capture1 first and capture0 second, which matches the constructor that stores
            // its first object in capture1 and its no-argument function in capture0; branches 4,
            // 5, 6, 7 and 9 share this layout.
            1 -> {
                (capture1 as DefaultInvitePeopleState?)
                (capture0 as Function0<*>?)
                (capture2 as Modifier?)
                (capture3 as ComposableLambdaImpl?)
                (p1 as GapComposer?)
                (p2 as Int)
                RoomInviteMembersViewKt.RoomInviteMembersView(capture1, capture0, capture2, capture3, p1,
                    Stack.updateChangedFlags(capture4 or 1))
            }
            // Matches the constructor that puts the state in capture2, the one-argument function
            // in capture1, the no-argument function in capture0 and the modifier in capture3;
            // branches 11 and 12 share this layout.
            2 -> {
                (capture2 as RoomDirectoryState?)
                (capture1 as Function1<*, *>?)
                (capture0 as Function0<*>?)
                (capture3 as Modifier?)
                (p1 as GapComposer?)
                (p2 as Int)
                RoomDirectoryViewKt.RoomDirectoryView(capture2, capture1, capture0, capture3, p1,
                    Stack.updateChangedFlags(capture4 or 1))
            }
            // Filled by the MatrixUser constructor: the user goes to capture1, the list to
            // capture2, the two-argument function to capture3 and the callback to capture0.
            3 -> {
                (capture1 as MatrixUser?)
                (capture2 as ImmutableList<*>?)
                (capture3 as Function2<*, *, *>?)
                (capture0 as Function0<*>?)
                (p1 as GapComposer?)
                (p2 as Int)
                RoomMemberModerationViewKt.RoomMemberActionsBottomSheet(capture1, capture2, capture3, capture0, p1,
                    Stack.updateChangedFlags(capture4 or 1))
            }
            4 -> {
                (capture1 as SecureBackupDisableState?)
                (capture0 as Function0<*>?)
                (capture2 as Function0<*>?)
                (capture3 as Modifier?)
                (p1 as GapComposer?)
                (p2 as Int)
                SecureBackupDisableViewKt.SecureBackupDisableView(capture1, capture0, capture2, capture3, p1,
                    Stack.updateChangedFlags(capture4 or 1))
            }
            5 -> {
                (capture1 as SecureBackupEnterRecoveryKeyState?)
                (capture0 as Function0<*>?)
                (capture2 as Function0<*>?)
                (capture3 as Modifier?)
                (p1 as GapComposer?)
                (p2 as Int)
                SecureBackupEnterRecoveryKeyViewKt.SecureBackupEnterRecoveryKeyView(capture1, capture0, capture2,
                    capture3, p1, Stack.updateChangedFlags(capture4 or 1))
            }
            6 -> {
                (capture1 as ResetIdentityRootState?)
                (capture0 as Function0<*>?)
                (capture2 as Function0<*>?)
                (capture3 as Modifier?)
                (p1 as GapComposer?)
                (p2 as Int)
                ResetIdentityRootViewKt.ResetIdentityRootView(capture1, capture0, capture2, capture3, p1,
                    Stack.updateChangedFlags(capture4 or 1))
            }
            7 -> {
                (capture1 as SecureBackupSetupState?)
                (capture0 as Function0<*>?)
                (capture2 as Function0<*>?)
                (capture3 as Modifier?)
                (p1 as GapComposer?)
                (p2 as Int)
                Trace.SecureBackupSetupView(capture1, capture0, capture2, capture3, p1,
                    Stack.updateChangedFlags(capture4 or 1))
            }
            // Slots come from the RecoveryKeyViewState constructor, so the state is read from
            // capture3, not capture1.
            8 -> {
                (capture3 as RecoveryKeyViewState?)
                (capture1 as Function1<*, *>?)
                (capture2 as Function1<*, *>?)
                (capture0 as Function0<*>?)
                (p1 as GapComposer?)
                (p2 as Int)
                `FragmentTransitionSupport$1`.RecoveryKeyFormContent(capture3, capture1, capture2, capture0, p1,
                    Stack.updateChangedFlags(capture4 or 1))
            }
            9 -> {
                (capture1 as AddRoomToSpaceState?)
                (capture0 as Function0<*>?)
                (capture2 as Function0<*>?)
                (capture3 as Modifier?)
                (p1 as GapComposer?)
                (p2 as Int)
                AddRoomToSpaceViewKt.AddRoomToSpaceView(capture1, capture0, capture2, capture3, p1,
                    Stack.updateChangedFlags(capture4 or 1))
            }
            10 -> {
                (capture1 as String?)
                (capture2 as AsyncAction<*>?)
                (capture0 as Function0<*>?)
                (capture3 as Function0<*>?)
                (p1 as GapComposer?)
                (p2 as Int)
                // Here the flags value comes from the constant 1 rather than from capture4.
                // capture4 is passed on its own as the third argument, between the action and the
                // two callbacks.
                val updateChangedFlags = Stack.updateChangedFlags(1)
                SpaceViewKt.RemoveRoomsActionView(capture1, capture2, capture4, capture0, capture3, p1, updateChangedFlags)
            }
            11 -> {
                (capture2 as ViewFolderState?)
                (capture1 as Function1<*, *>?)
                (capture0 as Function0<*>?)
                (capture3 as Modifier?)
                (p1 as GapComposer?)
                (p2 as Int)
                ViewFolderViewKt.ViewFolderView(capture2, capture1, capture0, capture3, p1,
                    Stack.updateChangedFlags(capture4 or 1))
            }
            12 -> {
                (capture2 as AccountSelectState?)
                (capture1 as Function1<*, *>?)
                (capture0 as Function0<*>?)
                (capture3 as Modifier?)
                (p1 as GapComposer?)
                (p2 as Int)
                InitUtil.AccountSelectView(capture2, capture1, capture0, capture3, p1,
                    Stack.updateChangedFlags(capture4 or 1))
            }
            13 -> {
                (capture0 as Function0<*>?)
                (capture1 as Modifier?)
                (capture2 as Shape?)
                (capture3 as ComposableLambdaImpl?)
                (p1 as GapComposer?)
                (p2 as Int)
                // Passes the fixed value 3127 to Stack.updateChangedFlags and then capture4 as a
                // separate trailing argument, after the flags.
                BackButtonKt.GradientFloatingActionButton(capture0, capture1, capture2, capture3, p1,
                    Stack.updateChangedFlags(3127), capture4)
            }
            14 -> {
                (capture0 as String?)
                (capture1 as ProfileDetails?)
                (capture2 as SenderNameMode?)
                (capture3 as Modifier?)
                (p1 as GapComposer?)
                (p2 as Int)
                SenderNameKt.SenderName_00Chok4(capture0, capture1, capture2, capture3, p1,
                    Stack.updateChangedFlags(capture4 or 1))
            }
            // Filled by the RoomSelectState constructor, which stores the no-argument function in
            // capture0 and the one-argument function in capture1.
            15 -> {
                (capture2 as RoomSelectState?)
                (capture0 as Function0<*>?)
                (capture1 as Function1<*, *>?)
                (capture3 as Modifier?)
                (p1 as GapComposer?)
                (p2 as Int)
                TextStreamsKt.RoomSelectView(capture2, capture0, capture1, capture3, p1,
                    Stack.updateChangedFlags(capture4 or 1))
            }
            16 -> {
                (capture2 as String?)
                (capture0 as Function0<*>?)
                (capture1 as Function1<*, *>?)
                (capture3 as Function0<*>?)
                (p1 as GapComposer?)
                (p2 as Int)
                // Unlike the other branches, the flags come first and the composer second,
                // followed by capture2, capture0, capture3 and capture1, which is the order the
                // branch-16 constructor aligns with.
                ComposerModeViewKt.EditLinkDialog(Stack.updateChangedFlags(capture4 or 1), p1, capture2, capture0,
                    capture3, capture1)
            }
            else -> {
                (capture0 as RichTextEditorState?)
                (capture1 as String?)
                (capture2 as Modifier?)
                (capture3 as RichTextEditorStyle?)
                (p1 as GapComposer?)
                (p2 as Int)
                // Any classId outside 0 to 16 lands here and reads the captures in stored order,
                // as the four-object constructor fills them.
                Objects.PreviewEditor(capture0, capture1, capture2, capture3, p1, Stack.updateChangedFlags(capture4 or 1))
            }
        }
        return
    }

    /**
     * Fixes classId at 3 and fills the slots in the order branch 3 reads them.
     */
    constructor(user: MatrixUser?, list: ImmutableList<*>?, function: Function2<*, *, *>?,
            function1: Function0<*>?, i: Int) {
        classId = 3
        capture1 = user
        capture2 = list
        capture3 = function
        capture0 = function1
        capture4 = i
    }

    /**
     * Fixes classId at 15: the state goes to capture2 and the modifier to capture3.
     */
    constructor(state: RoomSelectState?, function: Function0<*>?, function1: Function1<*, *>?,
            modifier: Modifier?, i: Int) {
        classId = 15
        capture2 = state
        capture0 = function
        capture1 = function1
        capture3 = modifier
        capture4 = i
    }

    /**
     * Generic form in which the four objects fill capture0 to capture3 in order and the last int
     * becomes classId. This layout fits branches 0 and 14 and the default branch.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, o3: Any?, i: Int, i1: Int) {
        classId = i1
        capture0 = o
        capture1 = o1
        capture2 = o2
        capture3 = o3
        capture4 = i
    }

    /**
     * The first object goes to capture1 and the no-argument function to capture0, which is the
     * layout read by branches 1, 4, 5, 6, 7 and 9, selected through the last int.
     */
    constructor(o: Any?, function: Function0<*>?, o1: Any?, o2: Any?, i: Int, i1: Int) {
        classId = i1
        capture1 = o
        capture0 = function
        capture2 = o1
        capture3 = o2
        capture4 = i
    }

    /**
     * The first object goes to capture2, the one-argument function to capture1, the no-argument
     * function to capture0 and the modifier to capture3, as read by branches 2, 11 and 12.
     */
    constructor(o: Any?, function: Function1<*, *>?, function1: Function0<*>?, modifier: Modifier?,
            i: Int, i1: Int) {
        classId = i1
        capture2 = o
        capture1 = function
        capture0 = function1
        capture3 = modifier
        capture4 = i
    }

    // The last argument is not stored.
    constructor(s: String?, action: AsyncAction<*>?, i: Int, function: Function0<*>?,
            function1: Function0<*>?, i1: Int) {
        classId = 10
        capture1 = s
        capture2 = action
        // i goes to capture4, and branch 10 passes it to RemoveRoomsActionView as a plain argument
        // instead of folding it into the flags.
        capture4 = i
        capture0 = function
        capture3 = function1
    }

    constructor(s: String?, function: Function0<*>?, function1: Function1<*, *>?, function2: Function0<*>?,
            i: Int) {
        // Fixes classId at 16: the String goes to capture2 and the second no-argument function to
        // capture3, which is where branch 16 reads them.
        classId = 16
        capture2 = s
        capture0 = function
        capture1 = function1
        capture3 = function2
        capture4 = i
    }

    // The fifth argument is not stored; the last one is.
    constructor(function: Function0<*>?, modifier: Modifier?, shape: Shape?,
            impl: ComposableLambdaImpl?, i: Int, i1: Int) {
        classId = 13
        capture0 = function
        capture1 = modifier
        capture2 = shape
        capture3 = impl
        // Branch 13 passes capture4 as the trailing argument after the fixed flags value 3127.
        capture4 = i1
    }
}
