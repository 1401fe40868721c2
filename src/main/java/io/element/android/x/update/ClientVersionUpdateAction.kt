/*
 * Names the two answers of the update prompt, both of which MainActivity handles.
 */
package io.element.android.x.update

enum class ClientVersionUpdateAction {
    Update,
    Later,
}
