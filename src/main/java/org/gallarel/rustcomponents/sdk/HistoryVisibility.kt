package org.gallarel.rustcomponents.sdk

sealed class HistoryVisibility {
    /**
     * A custom value.
     */
    data class Custom (
        /**
         * The string representation of this state.
         */
        val `repr`: String) : HistoryVisibility()
}
