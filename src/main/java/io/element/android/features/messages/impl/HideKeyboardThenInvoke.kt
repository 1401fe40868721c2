package io.element.android.features.messages.impl

import android.view.View

import androidx.core.os.BuildCompat

internal class HideKeyboardThenInvoke(
    private val callback: () -> Unit,
    private val view: View,
) : () -> Unit {
    /**
     * The keyboard is hidden first, so the callback always runs after it.
     */
    override fun invoke() {
        BuildCompat.Api30Impl.hideKeyboard(view)
        callback()
    }
}
