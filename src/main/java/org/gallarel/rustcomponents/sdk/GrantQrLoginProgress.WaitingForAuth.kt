package org.gallarel.rustcomponents.sdk

/**
 * Sent while waiting for the other device to complete the authorization.
 */
data class WaitingForAuth (
    /**
     * The verification URI the other device should visit to complete the verification process.
     */
    val verificationUri: kotlin.String): GrantQrLoginProgress() {
    
}
