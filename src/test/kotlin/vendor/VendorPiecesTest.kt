/*
 * Runs small pieces from vendored libraries under Robolectric, each on its own input. They cover
 * value equality of PropertyValue and GraphemeData, and a mapped state flow with a collector that
 * keeps members by role. They also cover a handler-backed executor, a location collector, the
 * color slide bar's touch handler and progress effect, and the checkerboard drawn behind
 * transparent colors. Each test builds its objects directly and checks results at once, idling
 * loopers or blocking on coroutines where work is posted.
 */
package vendor

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.brimelio.internal.PropertyValue
import com.cyvarex.emoji4j.core.GraphemeData
import com.fendetor.appyx.core.MapStateFlow
import com.fendetor.appyx.core.MapStateCollector
import io.brilenex.colorpicker.ext.drawTransparentBackground
import io.brilenex.colorpicker.pickers.ColorSlideBarProgressEffect
import io.brilenex.colorpicker.pickers.ColorSlideBarTouchHandler
import android.view.MotionEvent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntSize
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.matrix.api.room.RoomMembersState
import io.element.android.libraries.matrix.api.room.RoomMembershipState
import java.util.concurrent.RejectedExecutionException
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.compose.location.HandlerExecutor
import org.maplibre.compose.location.Location
import org.maplibre.compose.location.LocationChangeCollector
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class VendorPiecesTest {
    @Test
    fun `property values compare by kind and list, grapheme data shows its list read-only`() {
        assertEquals(PropertyValue.FlagProperties(arrayListOf("a")), PropertyValue.FlagProperties(arrayListOf("a")))
        // Same list but a different kind, so the two are not equal.
        assertNotEquals(PropertyValue.FlagProperties(arrayListOf("a")), PropertyValue.PropertyGroups(arrayListOf("a")))
        val graphemes = arrayListOf<Any>("👍")
        val data = GraphemeData("15.0", graphemes)
        // This is added after construction; the size of 2 below shows GraphemeData reads the
        // caller's list rather than a copy of it.
        graphemes += "🎉"
        assertEquals(2, data.graphemes.size)
        // The exposed list still refuses changes through a MutableList cast.
        assertThrows(UnsupportedOperationException::class.java) { (data.graphemes as MutableList<Any>).clear() }
        // A different version string alone makes the two unequal.
        assertNotEquals(data, GraphemeData("14.0", graphemes))
    }

    @Test
    fun `a state flow is mapped, members are kept by role`() = runBlocking {
        val source = MutableStateFlow<Any?>(2)
        // first() returns the mapped current value: source 2 times 2 gives 4.
        assertEquals(4, MapStateFlow(source, { (it as Int) * 2 }, 0).first())
        val alice = RoomMember(UserId("@alice:x"), RoomMembershipState.JOIN, RoomMember.Role.ADMIN)
        val bob = RoomMember(UserId("@bob:x"), RoomMembershipState.LEAVE, RoomMember.Role.ADMIN)
        val carol = RoomMember(UserId("@carol:x"), RoomMembershipState.INVITE, RoomMember.Role.USER)
        var admins: Any? = null
        flowOf<Any?>(RoomMembersState.Ready(persistentListOf(alice, bob, carol)))
            .collect(MapStateCollector({ admins = it }, { it == RoomMember.Role.ADMIN }, 2))
        // Of the two admins only alice, who joined, is kept; bob has left and carol is not an
        // admin.
        assertEquals(listOf(alice), admins)
    }

    @Test
    fun `the handler executor posts, and rejects once its looper quit unless it is the main one`() {
        // A started HandlerThread gives a looper separate from the main one.
        val looper = HandlerThread("maps").apply { start() }.looper
        var ran = false
        HandlerExecutor(Handler(looper)).execute { ran = true }
        // The posted task runs only once this looper is idled.
        shadowOf(looper).idle()
        assertTrue(ran)
        looper.quit()
        // After quit the handler can no longer post, and the executor reports that as
        // RejectedExecutionException.
        assertThrows(RejectedExecutionException::class.java) { HandlerExecutor(Handler(looper)).execute {} }

        var seen: Location? = null
        // The block reads currentLocation, which holds the emitted value when the block runs.
        val collector = LocationChangeCollector { seen = currentLocation }
        runBlocking { collector.emit(Location(52.5, 13.4)) }
        assertEquals(Location(52.5, 13.4), seen)
        // Idles the main looper so that any task posted there runs before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `a touch on the slide bar sets its progress, clamped to the bar, and the effect reports it`() = runBlocking {
        val progress = mutableStateOf(1f)
        // A 300 by 20 px bar, with progress starting at 1.
        val handler = ColorSlideBarTouchHandler(mutableStateOf(IntSize(300, 20)), progress)
        // Each touch is at y 10, inside the bar's 20 px height, and the handler must report the
        // event as consumed.
        fun touch(action: Int, x: Float) = assertTrue(handler(MotionEvent.obtain(0, 0, action, x, 10f, 0)))
        touch(MotionEvent.ACTION_DOWN, 150f)
        // x 150 on a 300 px bar gives 150 / 300 = 0.5.
        assertEquals(0.5f, progress.value)
        touch(MotionEvent.ACTION_MOVE, 450f)
        // x 450 lies past the end, so progress is clamped to 1 rather than 1.5.
        assertEquals(1f, progress.value)
        touch(MotionEvent.ACTION_UP, 30f)
        // Progress stays 1 after the release at x 30, so ACTION_UP sets no new value.
        assertEquals(1f, progress.value)
        var reported: Float? = null
        // Runs the effect once in this coroutine scope; it reports the current progress, 1.
        ColorSlideBarProgressEffect({ reported = it }, progress).invoke(this)
        assertEquals(1f, reported)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `the transparent backdrop is a grey and white checkerboard`() {
        val bitmap = ImageBitmap(16, 16)
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(bitmap), Size(16f, 16f)) {
            // 4 px cells on a 16 px square give a 4 by 4 grid.
            drawTransparentBackground(4)
        }
        val pixels = bitmap.toPixelMap()
        // (1,1) and (5,5) sit in diagonal cells and are light grey, while (5,1) and (1,5) in the
        // neighbouring cells are white.
        assertEquals(Color.LightGray, pixels[1, 1])
        assertEquals(Color.White, pixels[5, 1])
        assertEquals(Color.White, pixels[1, 5])
        assertEquals(Color.LightGray, pixels[5, 5])
    }
}
