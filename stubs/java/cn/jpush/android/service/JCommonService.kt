// Stand-in for the JPush SDK's service, which can't be had here: the SDK stand-in needs no
// long-running connection, so the service only exists to be declared.
package cn.jpush.android.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class JCommonService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
