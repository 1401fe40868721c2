/*
 * Builds a scaffold as a composable lambda. When the composer should execute, it reads the status
 * bar insets and calls IconKt.Scaffold_TvnljyQ with three remembered composable lambdas; otherwise
 * it skips the group. The first lambda receives state, onBack, the View, onUrl, onRetry and
 * onOpenSettings, and the second receives only snackbarHostState. The third receives state,
 * onSend, the View, onTextChanged, onClose, onDismiss, onAttach, enabled and content, so state and
 * the View are shared between the first and third.
 */
package io.element.android.features.messages.impl

import android.view.View

import androidx.compose.foundation.layout.AndroidWindowInsets
import androidx.compose.foundation.layout.`Arrangement$End$1`
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.material.`TextFieldKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt

import com.fendetor.appyx.core.composable.`ChildKt$Child$1`

import io.element.android.features.home.impl.`HomeViewKt$$ExternalSyntheticLambda18`
import io.element.android.libraries.designsystem.theme.components.IconKt

internal class MessagesScaffoldLambda(
    private val state: MessagesState,
    private val onBack: Function0<Unit>,
    private val keyCodeEventCallback: View,
    private val onUrl: Function1<Any?, Unit>,
    private val onRetry: Function0<Unit>,
    private val onOpenSettings: Function0<Unit>,
    private val snackbarHostState: SnackbarHostState,
    private val onSend: Function2<Any?, Any?, Unit>,
    private val onTextChanged: Function2<Any?, Any?, Unit>,
    private val onClose: Function0<Unit>,
    private val onDismiss: Function0<Unit>,
    private val onAttach: Function0<Unit>,
    private val enabled: Boolean,
    private val content: ComposableLambdaImpl,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
            @Suppress("UNUSED_VARIABLE")
            val viewMap = WindowInsetsHolder.viewMap
            // The status bar insets come from the current composition and are passed to the
            // scaffold alongside the lambdas.
            val statusBars: AndroidWindowInsets = `Arrangement$End$1`.current(composer).statusBars
            IconKt.Scaffold_TvnljyQ(
                null,
                Expect_jvmKt.rememberComposableLambda(
                    -897653964, true,
                    `ChildKt$Child$1`(state, onBack, keyCodeEventCallback, onUrl, onRetry, onOpenSettings, 10),
                    composer
                ),
                null,
                Expect_jvmKt.rememberComposableLambda(
                    1160952306, true,
                    `HomeViewKt$$ExternalSyntheticLambda18`(snackbarHostState, 1),
                    composer
                ),
                null, 0, 0L, 0L, statusBars,
                Expect_jvmKt.rememberComposableLambda(
                    2012382089, true,
                    `TextFieldKt$$ExternalSyntheticLambda1`(
                        state, onSend, keyCodeEventCallback, onTextChanged, onClose, onDismiss, onAttach, enabled, content
                    ),
                    composer
                ),
                composer, 805309488, 245
            )
        } else {
            // When shouldExecute returns false, skipToGroupEnd leaves the previously composed
            // scaffold in place.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
