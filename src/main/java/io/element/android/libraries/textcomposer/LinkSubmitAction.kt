/*
 * Submit action that passes only the current URL state value to the save callback, then requests
 * dismissal.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.runtime.MutableState

internal class LinkSubmitAction(
    private val onSaveLinkRequest: (String) -> Unit,
    private val onDismissRequest: () -> Unit,
    private val linkUrl: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onSaveLinkRequest(linkUrl.value)
        onDismissRequest()
    }
}
