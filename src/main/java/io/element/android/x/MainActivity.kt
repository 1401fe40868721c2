package io.element.android.x

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import io.element.android.features.home.impl.HomeView
import io.element.android.libraries.androidutils.system.openUrlInExternalApp
import io.element.android.x.update.ClientVersionUpdateAction
import io.element.android.x.update.ClientVersionUpdateOverlay

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application as ElementXApplication
        setContent {
            MaterialTheme {
                HomeView(
                    state = app.homePresenter.present(),
                    roomListState = app.roomListPresenter.present(),
                    searchState = app.roomListSearchPresenter.present(),
                )
                val update by app.clientVersionUpdate.collectAsState()
                update?.let { shown ->
                    ClientVersionUpdateOverlay(shown) { action ->
                        when (action) {
                            ClientVersionUpdateAction.Update -> openUrlInExternalApp(shown.downloadUrl)
                            ClientVersionUpdateAction.Later -> if (!shown.forceUpdate) app.clientVersionUpdate.value = null
                        }
                    }
                }
            }
        }
    }
}
