/*
 * Holds what the troubleshooter shows for one test: its name, its description and its run status.
 */
package io.element.android.libraries.troubleshoot.api.test

data class NotificationTroubleshootTestState(
    val name: String,
    val description: String,
    val status: Status,
) {
    sealed interface Status {
        data object Idle : Status
        data object InProgress : Status
        data object Success : Status
        /**
         * hasQuickFix tells the screen whether to offer the test's quickFix.
         */
        data class Failure(val hasQuickFix: Boolean) : Status
    }
}
