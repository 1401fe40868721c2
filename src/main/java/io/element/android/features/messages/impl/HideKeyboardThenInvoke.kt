/*
 * Wraps a callback so that the view's soft keyboard is hidden before the callback runs.
 */
package io.element.android.features.messages.impl

import android.view.View

import io.element.android.libraries.androidutils.ui.hideKeyboard

internal class HideKeyboardThenInvoke(
    private val callback: () -> Unit,
    private val view: View,
) : () -> Unit {
    override fun invoke() {
        view.hideKeyboard()
        callback()
    }
}
