/*
 * Types a thread id string; it prints as the bare value.
 */
package io.element.android.libraries.matrix.api.core

@JvmInline
value class ThreadId(val value: String) {
    override fun toString(): String = value
}
