/*
 * Supplies the composable content for transitioning children. Each invoke receives a Compose
 * composer and its changed flags and decides whether this group must run. If it runs, it wraps a
 * transition handler, the current transition parameters and a navigation model in a scope and
 * passes that scope to the stored block. Selectors 0 and 2 build a ChildrenTransitionScope and
 * test skipping directly on the composer; every other selector builds a
 * SafeChildrenTransitionScope and asks composer.shouldExecute instead. The parameters come from a
 * State that is read during composition, so a change to that state invalidates this group, and the
 * next run builds a scope with the new value.
 */
package io.element.android.x

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.fendetor.appyx.core.composable.ChildrenTransitionScope
import com.fendetor.appyx.core.navigation.NavModel
import com.fendetor.appyx.core.navigation.transition.ModifierTransitionHandler
import com.fendetor.appyx.core.navigation.transition.TransitionParams
import io.element.android.libraries.architecture.appyx.SafeChildrenTransitionScope

/**
 * block must accept the scope, the composer and an Int of changed flags, because each branch calls
 * it that way; transitionParams must hold a TransitionParams whenever the group runs.
 */
public class MainNodeViewInlinedChildren6(
    private val block: ComposableLambdaImpl,
    private val transitionHandler: ModifierTransitionHandler<Any?, Any?>,
    private val navModel: NavModel<Any?>,
    private val transitionParams: State<*>,
    private val classId: Int,
) : Function2<Any, Any, Unit> {
    /**
     * p1 is the composer and p2 is the changed bitmask that Compose passes to a content lambda, so
     * a call with other types throws at the first cast.
     */
    public override fun invoke(p1: Any, p2: Any): Unit {
        when (classId) {
            0 -> {
                var composer: GapComposer = p1 as GapComposer
                var changed: Int = p2 as Int
                // The body is skipped only when the low two bits of changed equal 2 and the
                // composer is skipping. For example, changed 2 or 6 with skipping true skips,
                // while changed 0, 1 or 3 always runs.
                if (changed and 3 != 2 || !composer.skipping) {
                    // A new scope is built on each run, so it never carries an older
                    // TransitionParams than the one just read from state.
                    val scope = ChildrenTransitionScope(
                        transitionHandler,
                        transitionParams.value as TransitionParams,
                        navModel
                    )
                    // The block is given 0 as its own changed flags, so no change information from
                    // this caller is passed on to it.
                    block.invoke(scope, composer, 0)
                } else {
                    // Skipping must still call skipToGroupEnd so the composer moves past this
                    // group's recorded content and keeps what it emitted last time.
                    composer.skipToGroupEnd()
                }
                return
            }
            1 -> {
                var composer: GapComposer = p1 as GapComposer
                var changed: Int = p2 as Int
                // The low bit of changed and the same two-bit test used by selectors 0 and 2 are
                // passed to shouldExecute, which makes the run-or-skip decision for the Safe
                // variants.
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Only the scope type differs from selectors 0 and 2; it takes the same
                    // handler, parameters and model in the same order.
                    val scope = SafeChildrenTransitionScope(
                        transitionHandler,
                        transitionParams.value as TransitionParams,
                        navModel
                    )
                    block.invoke(scope, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }
            2 -> {
                var composer: GapComposer = p1 as GapComposer
                var changed: Int = p2 as Int
                if (changed and 3 != 2 || !composer.skipping) {
                    val scope = ChildrenTransitionScope(
                        transitionHandler,
                        transitionParams.value as TransitionParams,
                        navModel
                    )
                    block.invoke(scope, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }
            3 -> {
                var composer: GapComposer = p1 as GapComposer
                var changed: Int = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val scope = SafeChildrenTransitionScope(
                        transitionHandler,
                        transitionParams.value as TransitionParams,
                        navModel
                    )
                    block.invoke(scope, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }
            4 -> {
                var composer: GapComposer = p1 as GapComposer
                var changed: Int = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val scope = SafeChildrenTransitionScope(
                        transitionHandler,
                        transitionParams.value as TransitionParams,
                        navModel
                    )
                    block.invoke(scope, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }
            5 -> {
                var composer: GapComposer = p1 as GapComposer
                var changed: Int = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val scope = SafeChildrenTransitionScope(
                        transitionHandler,
                        transitionParams.value as TransitionParams,
                        navModel
                    )
                    block.invoke(scope, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }
            6 -> {
                var composer: GapComposer = p1 as GapComposer
                var changed: Int = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val scope = SafeChildrenTransitionScope(
                        transitionHandler,
                        transitionParams.value as TransitionParams,
                        navModel
                    )
                    block.invoke(scope, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }
            7 -> {
                var composer: GapComposer = p1 as GapComposer
                var changed: Int = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val scope = SafeChildrenTransitionScope(
                        transitionHandler,
                        transitionParams.value as TransitionParams,
                        navModel
                    )
                    block.invoke(scope, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }
            8 -> {
                var composer: GapComposer = p1 as GapComposer
                var changed: Int = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val scope = SafeChildrenTransitionScope(
                        transitionHandler,
                        transitionParams.value as TransitionParams,
                        navModel
                    )
                    block.invoke(scope, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }
            9 -> {
                var composer: GapComposer = p1 as GapComposer
                var changed: Int = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val scope = SafeChildrenTransitionScope(
                        transitionHandler,
                        transitionParams.value as TransitionParams,
                        navModel
                    )
                    block.invoke(scope, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }
            else -> {
                var composer: GapComposer = p1 as GapComposer
                var changed: Int = p2 as Int
                // Any classId outside 0 to 9 follows the same shouldExecute path and builds a
                // SafeChildrenTransitionScope, as selectors 1 and 3 to 9 do.
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val scope = SafeChildrenTransitionScope(
                        transitionHandler,
                        transitionParams.value as TransitionParams,
                        navModel
                    )
                    block.invoke(scope, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }
        }
    }
}
