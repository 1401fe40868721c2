package io.element.android.x

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import io.element.android.features.home.impl.HomeView

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application as ElementXApplication
        setContent {
            MaterialTheme {
                HomeView(
                    state = app.homePresenter.present(),
                    roomListState = app.roomListPresenter.present(),
                )
            }
        }
    }
}
