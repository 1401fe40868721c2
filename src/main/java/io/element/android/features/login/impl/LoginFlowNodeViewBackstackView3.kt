/*
 * Adapts one Function1 to many single-argument callbacks that each read or write one shared
 * MutableState, with classId fixed at construction choosing the branch on every call. Most
 * branches cast the argument and store it, or a value derived from it, in the state. The rest hand
 * an IntSize to a helper, destroy a WebView, call a callback kept in the state, or build a log
 * string. All branches but one return Unit.
 */
package io.element.android.features.login.impl

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import coil3.compose.AsyncImagePainter.State
import io.element.android.features.messages.impl.attachments.video.VideoUploadEstimation
import io.element.android.features.rageshake.api.screenshot.ImageResult
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.matrix.api.auth.qrlogin.QrLoginException
import io.element.android.libraries.preferences.api.store.VideoCompressionPreset
import io.sentry.util.Objects

// Shared callback; classId selects which state update runs.
class LoginFlowNodeViewBackstackView3(private val transitionBounds: MutableState<Any?>, private val classId: Int) : Function1<Any?, Any?> {
  /**
   * Each branch casts arg to the type it expects, so a wrong type throws ClassCastException, and a
   * null passed to a non-null cast such as IntSize throws as well.
   */
  override fun invoke(arg: Any?): Any? {
    when(classId) {
      0 -> {
        // Classes 0, 2 to 9, 13, 14, 22, 23, 25, 26 and 28 pass the state and the size to the same
        // Objects helper rather than storing the size directly.
        Objects.`_access$SafeChildren$lambda_3`(transitionBounds, arg as IntSize)
        return Unit
      }
      1 -> {
        transitionBounds.value = arg as String
        return Unit
      }
      2 -> {
        Objects.`_access$SafeChildren$lambda_3`(transitionBounds, arg as IntSize)
        return Unit
      }
      3 -> {
        Objects.`_access$SafeChildren$lambda_3`(transitionBounds, arg as IntSize)
        return Unit
      }
      4 -> {
        Objects.`_access$SafeChildren$lambda_3`(transitionBounds, arg as IntSize)
        return Unit
      }
      5 -> {
        Objects.`_access$SafeChildren$lambda_3`(transitionBounds, arg as IntSize)
        return Unit
      }
      6 -> {
        Objects.`_access$SafeChildren$lambda_3`(transitionBounds, arg as IntSize)
        return Unit
      }
      7 -> {
        Objects.`_access$SafeChildren$lambda_3`(transitionBounds, arg as IntSize)
        return Unit
      }
      8 -> {
        Objects.`_access$SafeChildren$lambda_3`(transitionBounds, arg as IntSize)
        return Unit
      }
      9 -> {
        Objects.`_access$SafeChildren$lambda_3`(transitionBounds, arg as IntSize)
        return Unit
      }
      10 -> {
        val webView: WebView = arg as WebView
        val webViewState: MutableState<Any?> = transitionBounds
        // Reference equality clears the state only if it still holds this exact WebView, so a
        // different WebView stored there meanwhile is kept, while this one is destroyed either
        // way.
        if(webViewState.value === webView)
            webViewState.value = null
        webView.destroy()
        return Unit
      }
      11 -> {
        transitionBounds.value = arg as Boolean
        return Unit
      }
      12 -> {
        // Wraps the QR login error in AsyncAction.Failure so the state holds an action result, not
        // the raw exception.
        transitionBounds.value = AsyncAction.Failure((arg as QrLoginException))
        return Unit
      }
      13 -> {
        Objects.`_access$SafeChildren$lambda_3`(transitionBounds, arg as IntSize)
        return Unit
      }
      14 -> {
        Objects.`_access$SafeChildren$lambda_3`(transitionBounds, arg as IntSize)
        return Unit
      }
      15 -> {
        transitionBounds.value = arg as Boolean
        return Unit
      }
      16 -> {
        val videoEstimation: VideoUploadEstimation = arg as VideoUploadEstimation
        val videoPreset: VideoCompressionPreset = videoEstimation.preset
        val videoSizeInBytes: Long = videoEstimation.sizeInBytes
        // This is the only branch that returns a value: with sizeInBytes 1048576 it yields
        // "Calculated size for <preset>: 1048576 bytes. Max upload size: <state>", and it throws
        // if the state holds anything but an AsyncData.
        return "Calculated size for ${videoPreset}: $videoSizeInBytes bytes. Max upload size: ${transitionBounds.value as AsyncData<*>}"
      }
      17 -> {
        transitionBounds.value = (arg as AsyncData<*>)
        return Unit
      }
      18 -> {
        // Stores true only for State.Success, so Loading, Error and Empty painter states all store
        // false.
        transitionBounds.value = arg is State.Success
        return Unit
      }
      19 -> {
        transitionBounds.value = arg is State.Success
        return Unit
      }
      20 -> {
        transitionBounds.value = arg is State.Success
        return Unit
      }
      21 -> {
        // Ignores arg and always resets the flag to false.
        transitionBounds.value = false
        return Unit
      }
      22 -> {
        Objects.`_access$SafeChildren$lambda_3`(transitionBounds, arg as IntSize)
        return Unit
      }
      23 -> {
        Objects.`_access$SafeChildren$lambda_3`(transitionBounds, arg as IntSize)
        return Unit
      }
      // The state here holds a callback, not data: it is cast to an ImageResult consumer and
      // invoked with the result.
      24 -> {
        (transitionBounds.value as Function1<ImageResult, Unit>).invoke((arg as ImageResult))
        return Unit
      }
      25 -> {
        Objects.`_access$SafeChildren$lambda_3`(transitionBounds, arg as IntSize)
        return Unit
      }
      26 -> {
        Objects.`_access$SafeChildren$lambda_3`(transitionBounds, arg as IntSize)
        return Unit
      }
      27 -> {
        // Unlike the helper branches, class 27 stores the IntSize itself in the state.
        transitionBounds.value = arg as IntSize
        return Unit
      }
      28 -> {
        Objects.`_access$SafeChildren$lambda_3`(transitionBounds, arg as IntSize)
        return Unit
      }
      else -> {
        // Any classId outside 0 to 28, including negative values, behaves like the IntSize helper
        // branches.
        Objects.`_access$SafeChildren$lambda_3`(transitionBounds, arg as IntSize)
        return Unit
      }
    }
  }
}
