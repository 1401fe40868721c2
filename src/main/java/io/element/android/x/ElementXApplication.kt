package io.element.android.x

import android.app.Application
import android.net.ConnectivityManager
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.home.impl.roomlist.RoomListPresenter
import io.element.android.libraries.matrix.impl.RustMatrixClient

/**
 * Builds the classes the screens need by plain constructor calls, as the generated graph (x/di)
 * wires them.
 */
class ElementXApplication : Application() {
    lateinit var matrixClient: RustMatrixClient
        private set
    lateinit var homePresenter: HomePresenter
        private set
    lateinit var roomListPresenter: RoomListPresenter
        private set

    override fun onCreate() {
        super.onCreate()
        matrixClient = RustMatrixClient(this)
        homePresenter = HomePresenter(matrixClient, getSystemService(ConnectivityManager::class.java)!!)
        roomListPresenter = RoomListPresenter(matrixClient)
    }
}
