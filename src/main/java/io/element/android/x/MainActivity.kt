/*
 * Starts JPush registration when the provider is enabled, turns the extras of an opened
 * notification into screen state, and draws HomeView from the application's presenters. The
 * notification extras are read both from the launch intent and from every later intent. While the
 * application holds a client version update, a prompt is drawn over the home screen, and it hides
 * on Later only when the update is not forced.
 */
package io.element.android.x

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import io.element.android.features.home.impl.HomeView
import io.element.android.libraries.androidutils.system.openUrlInExternalApp
import io.element.android.x.update.ClientVersionUpdateAction
import io.element.android.x.update.ClientVersionUpdateOverlay
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    // What an opened notification asks of the home screen: a web route, or the Mail tab.
    private var pushRoute by mutableStateOf<String?>(null)
    /**
     * Incremented on every route extra, so opening the same route twice still hands HomeView a
     * changed value.
     */
    private var reloadKey by mutableIntStateOf(0)
    /**
     * Incremented on every mail-tab extra, for the same reason.
     */
    private var mailResetKey by mutableIntStateOf(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the manifest names a different Application class.
        val app = application as ElementXApplication
        // The signed-in session's pushes come through JPush once it is configured.
        if (app.jPushProvider.getEnabled()) {
            // Runs in the application scope, so registration outlives this activity. Every
            // onCreate, a recreation included, launches it again.
            app.appCoroutineScope.launch { app.jPushProvider.registerWith(app.matrixClient) }
        }
        // Read before setContent, so the first composition already sees the route and the keys.
        openPushTarget(intent)
        setContent {
            MaterialTheme {
                HomeView(
                    state = app.homePresenter.present(),
                    roomListState = app.roomListPresenter.present(),
                    searchState = app.roomListSearchPresenter.present(),
                    pushRoute = pushRoute,
                    reloadKey = reloadKey,
                    mailResetKey = mailResetKey,
                )
                // The prompt appears and disappears as the application's update flow changes.
                val update by app.clientVersionUpdate.collectAsState()
                update?.let { shown ->
                    // The prompt takes every touch, so nothing under it is reached while it is shown.
                    Box(Modifier.fillMaxSize().pointerInput(Unit) { awaitPointerEventScope { while (true) awaitPointerEvent() } }) {
                        ClientVersionUpdateOverlay(shown) { action ->
                            when (action) {
                                // Opens the download link in another app and leaves the prompt
                                // shown.
                                ClientVersionUpdateAction.Update -> openUrlInExternalApp(shown.downloadUrl)
                                // For a forced update, Later does nothing and the prompt stays.
                                ClientVersionUpdateAction.Later -> if (!shown.forceUpdate) app.clientVersionUpdate.value = null
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the incoming intent is read. The activity's stored intent is not replaced.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openPushTarget(intent)
    }

    /** Reads the extras JPushReceiver puts on the launch intent of an opened notification. */
    private fun openPushTarget(intent: Intent) {
        intent.getStringExtra("io.element.android.APPROVAL_PUSH_ROUTE")?.let {
            pushRoute = it
            // Incremented even when the route is the same as before.
            reloadKey++
        }
        // The extra defaults to false, so an intent without it leaves the Mail tab key unchanged.
        if (intent.getBooleanExtra("io.element.android.MAIL_PUSH_TAB", false)) mailResetKey++
    }
}
