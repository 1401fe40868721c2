package org.gallarel.rustcomponents.sdk

sealed class GrantQrLoginProgress {
    /**
     * Sent after we have obtained the checkcode and prompted the user for confirmation.
     *
     * The user needs to confirm that the check codes match the ones which are displayed on
     * the existing device.
     */
    data class EstablishingSecureChannel (
        /**
         * The check code.
         */
        val checkCode: kotlin.UByte, 
        /**
         * The digits of the checkcode.
         *
         * This is given to allow you to display the check code for the user to confirm.
         */
        val checkCodeString: kotlin.String): GrantQrLoginProgress() {

    }

    /**
     * Sent while waiting for the other device to complete the authorization.
     */
    data class WaitingForAuth (
        /**
         * The verification URI the other device should visit to complete the verification process.
         */
        val verificationUri: kotlin.String): GrantQrLoginProgress() {

    }
}
