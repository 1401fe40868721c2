/*
 * Ends a disposable effect owned by a LoginFlowNode, with classId choosing one of two teardown
 * paths. Class 0 unbinds the node's classic service connection if bound and then launches its stop
 * coroutine; every other class launches a block on the node's app coroutine scope.
 */
package io.element.android.features.login.impl

import android.content.ServiceConnection
import androidx.compose.runtime.DisposableEffectResult
import androidx.room.`InvalidationTracker$syncBlocking$1`
import androidx.webkit.internal.AssetHelper
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection
import io.element.android.features.login.impl.classic.`DefaultElementClassicConnection$stop$1`
import io.element.android.features.login.impl.classic.loggerTag
import kotlinx.coroutines.launch
import timber.log.Timber

class LoginFlowNodeViewOnDispose1(private val node: LoginFlowNode, private val classId: Int) : DisposableEffectResult {
  public override fun dispose() {
    when(classId) {
      0 -> {
        val elementClassicConnection: DefaultElementClassicConnection = node.elementClassicConnection
        Timber.Forest.tag(loggerTag.symbol).d("stop(): Unbinding (bound=${elementClassicConnection.bound})")
        // Only a bound connection is unbound, which keeps unbindService from running on a
        // connection that is not bound.
        if(elementClassicConnection.bound) {
          val serviceBinder: AssetHelper = elementClassicConnection.serviceBinder
          val serviceConnection: ServiceConnection = elementClassicConnection.serviceConnection
          serviceBinder.mContext.unbindService(serviceConnection)
          // Clearing the flag after unbinding makes a repeat dispose skip the unbind and only log
          // bound=false.
          elementClassicConnection.bound = false
        }
        // The stop coroutine is launched whether or not a binding existed.
        elementClassicConnection.coroutineScope.launch(block=`DefaultElementClassicConnection$stop$1`(elementClassicConnection, null, 0))
        return
      }
      else -> {
        // The teardown work runs asynchronously, so dispose returns before it finishes.
        node.appCoroutineScope.launch(block=`InvalidationTracker$syncBlocking$1`(node, null, 28))
        return
      }
    }
  }
}
