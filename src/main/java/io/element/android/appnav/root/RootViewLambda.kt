/*
 * Holds up to four captured arguments, a changed-flags value and a numeric selector, and on each
 * invoke dispatches to one of thirty composable calls, casting every slot to the type that call
 * expects. The secondary constructors only reorder their parameters into the fixed slots arg0 to
 * arg3 and pass classId and flags through, except two that pin classId to 1 or 7. Since the slots
 * are typed Any?, nothing ties a selector to matching arguments at construction, and a mismatch
 * surfaces only when invoke runs the cast. All fields are vals, so one instance can be invoked
 * repeatedly with the same captured values.
 */
package io.element.android.appnav.root

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SimpleLayoutKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpKt
import androidx.core.math.MathUtils
import androidx.core.net.UriKt
import androidx.lifecycle.LifecycleOwner
import androidx.room.util.StringUtil
import androidx.tracing.Trace
import androidx.work.Data.Companion
import coil3.decode.DecodeUtils
import coil3.util.LifecyclesKt
import coil3.util.MimeTypeMap
import coil3.util.UtilsKt
import com.fendetor.appyx.core.composable.ChildrenTransitionScope
import com.fendetor.appyx.core.node.ParentNode
import com.google.common.base.Strings
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomState
import io.element.android.features.createroom.impl.configureroom.RoomAddress
import io.element.android.features.invite.api.acceptdecline.AcceptDeclineInviteState
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeState
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeViewKt
import io.element.android.features.linknewdevice.impl.screens.error.ErrorScreenType
import io.element.android.features.linknewdevice.impl.screens.root.LinkNewDeviceRootState
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsState
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsViewKt
import io.element.android.features.login.impl.screens.classic.missingkeybackup.MissingKeyBackupState
import io.element.android.features.login.impl.screens.createaccount.CreateAccountState
import io.element.android.features.login.impl.screens.onboarding.OnBoardingViewKt
import io.element.android.features.login.impl.screens.qrcode.intro.QrCodeIntroState
import io.element.android.features.login.impl.screens.qrcode.intro.QrCodeIntroViewKt
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanState
import io.element.android.features.logout.impl.LogoutState
import io.element.android.features.logout.impl.LogoutViewKt
import io.element.android.features.messages.impl.messagecomposer.MessageComposerState
import io.element.android.features.messages.impl.messagecomposer.MessageComposerViewKt
import io.element.android.features.messages.impl.threads.list.ThreadsListState
import io.element.android.features.messages.impl.timeline.TimelineRoomInfo
import io.element.android.features.messages.impl.timeline.components.CallMenuItemKt
import io.element.android.features.messages.impl.timeline.components.customreaction.picker.EmojiPickerState
import io.element.android.features.messages.impl.timeline.model.TimelineItem.Virtual
import io.element.android.features.poll.impl.history.PollHistoryState
import io.element.android.features.preferences.impl.advanced.AdvancedSettingsState
import io.element.android.features.preferences.impl.advanced.AdvancedSettingsViewKt
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsPageKt
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsState
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingState
import io.element.android.features.roomaliasresolver.impl.RoomAliasResolverState
import io.element.android.features.roomaliasresolver.impl.RoomAliasResolverViewKt
import io.element.android.libraries.architecture.AsyncData
import kotlinx.collections.immutable.ImmutableSet
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.reflect.KClass

/**
 * Recomposition callback: re-invokes the composable selected by [classId]
 * with the captured arguments and the updated changed flags.
 */
class RootViewLambda private constructor(
    private val classId: Int,
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val flags: Int,
) : Function2<GapComposer, Int, Unit> {

    /**
     * Puts the composable content into arg3 and keeps arg0 to arg2 in order. This is the layout
     * branch 2 reads, where arg3 is the lambda invoked with the other three slots; branches 0 and
     * 4 also expect a ComposableLambdaImpl in arg3.
     */
    constructor(content: ComposableLambdaImpl, arg0: Any?, arg1: Any?, arg2: Any?, flags: Int, classId: Int) :
        this(classId, arg0, arg1, arg2, content, flags)

    /**
     * Fixes classId to 1 and stores selection in arg0, onSelectionChange in arg1, modifier in arg2
     * and content in arg3, matching the casts in branch 1, so the Modifier comes first as a
     * parameter but third as a slot.
     */
    constructor(
        modifier: Modifier,
        selection: Selection?,
        onSelectionChange: Function1<*, *>,
        content: ComposableLambdaImpl,
        flags: Int,
    ) : this(1, selection, onSelectionChange, modifier, content, flags)

    /**
     * Fixes classId to 7. The view goes to arg0, which branch 7 uses as the receiver of Render,
     * and the state and the two dismiss callbacks fill arg1 to arg3 in order.
     */
    constructor(
        view: DefaultAcceptDeclineInviteView,
        state: AcceptDeclineInviteState,
        onDismissAcceptInvite: Function1<*, *>,
        onDismissDeclineInvite: Function1<*, *>,
        flags: Int,
    ) : this(7, view, state, onDismissAcceptInvite, onDismissDeclineInvite, flags)

    /**
     * Routes the Modifier into arg2 and the last untyped parameter into arg3, the layout that
     * branches such as 5, 6, 8 and 28 cast from.
     */
    constructor(arg0: Any?, arg1: Any?, arg3: Any?, modifier: Modifier, flags: Int, classId: Int) :
        this(classId, arg0, arg1, modifier, arg3, flags)

    /**
     * Keeps arg0 to arg2 in order and puts the function parameter into arg3, which branches such
     * as 3, 20 and 27 read as a callback.
     */
    constructor(arg0: Any?, arg1: Any?, arg2: Any?, function: Function<*>, flags: Int, classId: Int) :
        this(classId, arg0, arg1, arg2, function, flags)

    /**
     * Parameters arrive as arg0, arg2, arg1, arg3, but each lands in the slot of its own name, so
     * the two Function0 values fill arg1 and arg3; branches 8 to 12 read exactly those slots as
     * Function0.
     */
    constructor(arg0: Any?, arg2: Any?, arg1: Function0<*>, arg3: Function0<*>, flags: Int, classId: Int) :
        this(classId, arg0, arg1, arg2, arg3, flags)

    /**
     * Also stores by name rather than position: the Function0 goes to arg1, the Modifier to arg2
     * and the Function1 to arg3, the shape of branches 5, 13, 16 and 28.
     */
    constructor(arg0: Any?, arg3: Function1<*, *>, arg1: Function0<*>, modifier: Modifier, flags: Int, classId: Int) :
        this(classId, arg0, arg1, modifier, arg3, flags)

    /**
     * Every branch derives its flags from the stored flags. In all branches but 2, bit 0 is set
     * before Stack.updateChangedFlags is called, so stored flags 6 go in as 7. A cast to a class
     * that fails throws ClassCastException at this point, not at construction. Casts to generic
     * function types check only the erased interface, so a callback with other parameter types
     * passes the cast and fails only when it is called.
     */
    override fun invoke(composer: GapComposer, changed: Int) {
        when (classId) {
            0 -> {
                StringUtil.RootView(
                    arg0 as RootState,
                    arg1 as Function0<Unit>,
                    arg2 as Modifier,
                    arg3 as ComposableLambdaImpl,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            1 -> {
                SimpleLayoutKt.SelectionContainer(
                    arg2 as Modifier,
                    arg0 as Selection?,
                    arg1 as Function1<Selection?, Unit>,
                    arg3 as ComposableLambdaImpl,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            // The stored lambda itself is re-run with the three other slots as its arguments. Here
            // bit 0 is set on the result instead of the input: stored flags 4 give
            // updateChangedFlags(4) or 1.
            2 -> {
                (arg3 as ComposableLambdaImpl).invoke(
                    arg0,
                    arg1,
                    arg2,
                    composer,
                    Stack.updateChangedFlags(flags) or 1,
                )
            }
            // arg0 is cast to Boolean, so a null or any other value there throws, while arg1 is
            // passed through uncast.
            3 -> {
                MimeTypeMap.LifecycleStartEffect(
                    arg0 as Boolean,
                    arg1,
                    arg2 as LifecycleOwner,
                    arg3 as Function1<Any?, Any?>,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            // arg0 is the receiver whose _children is called, not an argument; the KClass in arg2
            // is checked only as KClass<*>.
            4 -> {
                (arg0 as ChildrenTransitionScope)._children(
                    arg1 as ParentNode<*>,
                    arg2 as KClass<*>,
                    arg3 as ComposableLambdaImpl,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            // Branches 5 and 6 differ in arg1: a Function0 for 5 and a Function1 for 6, so the
            // constructor chosen must put the matching callback type in arg1.
            5 -> {
                RoomAddress.ConfigureRoomView(
                    arg0 as ConfigureRoomState,
                    arg1 as Function0<Unit>,
                    arg3 as Function1<Any?, Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            6 -> {
                UriKt.AcceptDeclineInviteView(
                    arg0 as AcceptDeclineInviteState,
                    arg1 as Function1<Any?, Unit>,
                    arg3 as Function1<Any?, Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            // Unlike branch 6, arg0 is an object whose Render member is called, and the state and
            // both callbacks come from arg1 to arg3 in order, the exact layout the
            // DefaultAcceptDeclineInviteView constructor fills.
            7 -> {
                (arg0 as DefaultAcceptDeclineInviteView).Render(
                    arg1 as AcceptDeclineInviteState,
                    arg2 as Function1<Any?, Unit>,
                    arg3 as Function1<Any?, Unit>,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            // Branches 8 to 12, 15, 18, 19, 24 and 25 share one layout: the state in arg0,
            // Function0 callbacks in arg1 and arg3 passed in that order, and the Modifier in arg2
            // passed last.
            8 -> {
                DesktopNoticeViewKt.DesktopNoticeView(
                    arg0 as DesktopNoticeState,
                    arg1 as Function0<Unit>,
                    arg3 as Function0<Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            9 -> {
                Trace.ErrorView(
                    arg0 as ErrorScreenType,
                    arg1 as Function0<Unit>,
                    arg3 as Function0<Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            10 -> {
                UtilsKt.LinkNewDeviceRootView(
                    arg0 as LinkNewDeviceRootState,
                    arg1 as Function0<Unit>,
                    arg3 as Function0<Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            11 -> {
                LockScreenSettingsViewKt.LockScreenSettingsView(
                    arg0 as LockScreenSettingsState,
                    arg1 as Function0<Unit>,
                    arg3 as Function0<Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            12 -> {
                UtilsKt.MissingKeyBackupView(
                    arg0 as MissingKeyBackupState,
                    arg1 as Function0<Unit>,
                    arg3 as Function0<Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            13 -> {
                DecodeUtils.CreateAccountView(
                    arg0 as CreateAccountState,
                    arg1 as Function0<Unit>,
                    arg3 as Function1<String, Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            // arg3 and arg0 both hold composable lambdas and arg3 is passed first, so swapping
            // them at construction swaps the two contents without any cast failing.
            14 -> {
                OnBoardingViewKt.AddOtherAccountScaffold(
                    arg3 as ComposableLambdaImpl,
                    arg0 as ComposableLambdaImpl,
                    arg1 as Function0<Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            15 -> {
                QrCodeIntroViewKt.QrCodeIntroView(
                    arg0 as QrCodeIntroState,
                    arg1 as Function0<Unit>,
                    arg3 as Function0<Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            16 -> {
                Companion.QrCodeScanView(
                    arg0 as QrCodeScanState,
                    arg1 as Function0<Unit>,
                    arg3 as Function1<String?, Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            // arg0 is the column scope used as receiver and the LogoutState sits in arg2, not arg0
            // as in branch 18, so these two selectors need different slot layouts for the same
            // state type.
            17 -> {
                LogoutViewKt.Buttons(
                    arg0 as ColumnScopeInstance,
                    arg2 as LogoutState,
                    arg1 as Function0<Unit>,
                    arg3 as Function0<Unit>,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            18 -> {
                LogoutViewKt.LogoutView(
                    arg0 as LogoutState,
                    arg1 as Function0<Unit>,
                    arg3 as Function0<Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            19 -> {
                MessageComposerViewKt.AttachmentsBottomSheet(
                    arg0 as MessageComposerState,
                    arg1 as Function0<Unit>,
                    arg3 as Function0<Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            // The Function1 from arg3 is passed before the Function0 from arg1; branches 23 and 26
            // use the same order.
            20 -> {
                DpKt.ThreadsListView(
                    arg0 as ThreadsListState,
                    arg3 as Function1<Any?, Unit>,
                    arg1 as Function0<Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            21 -> {
                CallMenuItemKt.TimelineItemVirtualRow(
                    arg0 as Virtual,
                    arg1 as TimelineRoomInfo,
                    arg3 as Function1<Any?, Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            // The first argument is the callback from arg0, and arg3 holds the string set; the
            // ImmutableSet cast checks only the set type, not its elements.
            22 -> {
                MathUtils.EmojiPicker(
                    arg0 as Function1<Any?, Unit>,
                    arg1 as EmojiPickerState,
                    arg3 as ImmutableSet<String>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            23 -> {
                LifecyclesKt.PollHistoryView(
                    arg0 as PollHistoryState,
                    arg3 as Function1<Any?, Unit>,
                    arg1 as Function0<Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            24 -> {
                AdvancedSettingsViewKt.AdvancedSettingsView(
                    arg0 as AdvancedSettingsState,
                    arg1 as Function0<Unit>,
                    arg3 as Function0<Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            25 -> {
                AppDeveloperSettingsPageKt.AppDeveloperSettingsPage(
                    arg0 as AppDeveloperSettingsState,
                    arg1 as Function0<Unit>,
                    arg3 as Function0<Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            26 -> {
                Strings.EditDefaultNotificationSettingView(
                    arg0 as EditDefaultNotificationSettingState,
                    arg3 as Function1<Any?, Unit>,
                    arg1 as Function0<Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            // Takes a String from arg0 and three Function0 callbacks from arg1 to arg3 in slot
            // order, with no Modifier; a null in arg0 fails the non-null String cast.
            27 -> {
                DpKt.CrashDetectionContent(
                    arg0 as String,
                    arg1 as Function0<Unit>,
                    arg2 as Function0<Unit>,
                    arg3 as Function0<Unit>,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            28 -> {
                RoomAliasResolverViewKt.RoomAliasResolverView(
                    arg0 as RoomAliasResolverState,
                    arg1 as Function0<Unit>,
                    arg3 as Function1<Any?, Unit>,
                    arg2 as Modifier,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
            else -> {
                // Reached by every classId outside 0 to 28, negatives included. arg0 is checked
                // only as AsyncData, and the Function1 from arg2 is passed ahead of the Function0
                // from arg1.
                RoomAliasResolverViewKt.ResolvedRoomAliasView(
                    arg0 as AsyncData<String>,
                    arg2 as Function1<Any?, Unit>,
                    arg1 as Function0<Unit>,
                    arg3 as Function0<Unit>,
                    composer,
                    Stack.updateChangedFlags(flags or 1),
                )
            }
        }
    }
}
