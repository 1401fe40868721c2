/*
 * Push setup state for one user, with optional Firebase details.
 */
package io.element.android.libraries.pushproviders.api

/**
 * The generated toString prints every field, matrixPushKey included.
 */
data class PushDiagnostics(
    val userId: String,
    val bindingUserName: String,
    val platform: String,
    val registrationId: String?,
    val gateway: String?,
    val lastBindingSucceeded: Boolean?,
    val lastBindingError: String?,
    val matrixPushKey: String?,
    val firebase: FirebaseDiagnostics?,
)
