package org.gallarel.rustcomponents.sdk

/**
 * A custom value.
 */
data class Custom (
    /**
     * The string representation of this state.
     */
    val `repr`: String) : HistoryVisibility()
