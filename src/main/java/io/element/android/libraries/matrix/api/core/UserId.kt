package io.element.android.libraries.matrix.api.core

@JvmInline
value class UserId(val value: String) {
    /** The local part of the id: "alice" for "@alice:corp.example". */
    val extractedDisplayName: String
        get() = value.removePrefix("@").substringBefore(':')

    override fun toString(): String = value
}

/** A session is named by the id of its signed-in user. */
typealias SessionId = UserId
