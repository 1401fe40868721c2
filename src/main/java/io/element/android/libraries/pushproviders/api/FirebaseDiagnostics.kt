/*
 * Snapshot of Firebase messaging state for push diagnostics.
 */
package io.element.android.libraries.pushproviders.api

data class FirebaseDiagnostics(
    val projectId: String?,
    val appId: String?,
    val senderId: String?,
    val playServicesCode: Int?,
    val token: String?,
    val tokenStatus: FirebaseTokenStatus,
) {
    /**
     * Omits the token and Firebase identifiers, showing only the status and the Play services
     * code.
     */
    override fun toString(): String =
        "FirebaseDiagnostics(tokenStatus=$tokenStatus, playServicesCode=$playServicesCode)"
}
