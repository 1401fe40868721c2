package io.element.android.x.intent

import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.RoomAlias
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.api.core.ThreadId
import io.element.android.x.ElementXApplication
import io.element.android.x.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultIntentProviderTest {
    /**
     * Taken from the running application, so the test uses the same provider the app wires up.
     */
    private val provider = ApplicationProvider.getApplicationContext<ElementXApplication>().intentProvider

    @Test
    fun `a full set of ids gives every segment and the extras`() {
        val intent = provider.getViewRoomIntent(
            SessionId("@alice:corp.example"),
            EventId("\$event"),
            ThreadId("\$thread"),
            RoomAlias("#team:corp.example"),
            Bundle().apply { putBoolean("io.element.android.MAIL_PUSH_TAB", true) },
        )
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Each id is percent-encoded, so '@' becomes %40, ':' %3A, '$' %24 and '#' %23, and the
        // segments follow the order session, event, thread, alias.
        assertEquals("teambuddie://open/%40alice%3Acorp.example/%24event/%24thread/%23team%3Acorp.example", intent.dataString)
        assertEquals(true, intent.getBooleanExtra("io.element.android.MAIL_PUSH_TAB", false))
    }

    @Test
    fun `a partial set of ids trims the empty trailing segments`() {
        val intent = provider.getViewRoomIntent(SessionId("@alice:corp.example"), EventId("\$event"), null, null, null)
        // With thread and alias null, the URI ends after the event segment instead of carrying
        // empty segments.
        assertEquals("teambuddie://open/%40alice%3Acorp.example/%24event", intent.dataString)
        // A null Bundle leaves the intent with no extras at all.
        assertNull(intent.extras)
    }
}
