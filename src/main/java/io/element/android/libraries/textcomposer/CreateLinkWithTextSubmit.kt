/*
 * Submit action that passes the current URL and text state values to the create-link callback,
 * then requests dismissal.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.runtime.MutableState

internal class CreateLinkWithTextSubmit(
    private val onCreateLinkRequest: (url: String, text: String) -> Unit,
    private val onDismissRequest: () -> Unit,
    private val linkUrl: MutableState<String>,
    private val linkText: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // The values are read when the action runs, not when it is constructed.
        onCreateLinkRequest(linkUrl.value, linkText.value)
        onDismissRequest()
    }
}
