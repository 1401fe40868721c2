/*
 * Drives TextComposerPointerInputHandler under Robolectric with real touch input on a 300 dp box,
 * and checks the recorder events it emits and the popup state it sets. Each test first calls
 * setButton, which puts a Compose view into MainActivity with the handler as the box's
 * pointerInput. The handler and the assertions share the events list and the popup field. A press
 * emits Start. A release after a long enough hold emits Stop, while a quick release, or one after
 * dragging into the cancel area, emits Cancel.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import io.element.android.libraries.textcomposer.model.VoiceMessageRecorderEvent
import io.element.android.x.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TextComposerPointerInputHandlerTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val events = mutableListOf<VoiceMessageRecorderEvent>()
    /**
     * The handler writes this popup state; the tests read it after each gesture to expect
     * Recording, PendingRelease or Idle.
     */
    private val popup = mutableStateOf(VoicePopupState.Idle)

    private fun setButton() {
        rule.runOnUiThread { rule.activity.setContentView(ComposeView(rule.activity).apply { setContent {
            val context = androidx.compose.ui.platform.LocalContext.current
            val density = LocalDensity.current
            // remember keeps a single handler instance across recompositions of this content, so
            // the down and the up of a gesture reach the same object.
            val handler = remember {
                TextComposerPointerInputHandler({ events += it }, context, density, popup, mutableStateOf(DragTarget.None), mutableStateOf(false))
            }
            Box(Modifier.size(300.dp).testTag("voice").pointerInput(Unit, handler))
        } }) }
    }

    @Test
    fun `press starts, a long enough release stops`() {
        setButton()
        rule.onNodeWithTag("voice").performTouchInput { down(center) }
        assertEquals(listOf(VoiceMessageRecorderEvent.Start), events)
        assertEquals(VoicePopupState.Recording, popup.value)
        // Holds the press for 1.1 s of wall time so the later release counts as long enough; a
        // release with no wait takes the cancel path tested below.
        Thread.sleep(1_100)
        rule.onNodeWithTag("voice").performTouchInput { up() }
        assertEquals(listOf(VoiceMessageRecorderEvent.Start, VoiceMessageRecorderEvent.Stop), events)
        assertEquals(VoicePopupState.PendingRelease, popup.value)
    }

    @Test
    fun `a short press cancels with a toast`() {
        setButton()
        // Down and up in one gesture with no wait: the release comes too soon, so Start is
        // followed by Cancel, the short-press toast is shown and the popup goes back to Idle.
        rule.onNodeWithTag("voice").performTouchInput { down(center); up() }
        assertEquals(listOf(VoiceMessageRecorderEvent.Start, VoiceMessageRecorderEvent.Cancel), events)
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast())
        assertEquals(VoicePopupState.Idle, popup.value)
    }

    @Test
    fun `dragging up past the cancel area cancels even after a long press`() {
        setButton()
        rule.onNodeWithTag("voice").performTouchInput {
            down(center)
            // Moves the pointer 70 dp up, converted to pixels at the test density; that is
            // expected to reach the cancel area, so even after the long hold below the release
            // gives Cancel, not Stop.
            moveBy(Offset(0f, -70.dp.toPx()))
        }
        Thread.sleep(1_100)
        rule.onNodeWithTag("voice").performTouchInput { up() }
        assertEquals(listOf(VoiceMessageRecorderEvent.Start, VoiceMessageRecorderEvent.Cancel), events)
        assertEquals(VoicePopupState.Idle, popup.value)
    }
}
