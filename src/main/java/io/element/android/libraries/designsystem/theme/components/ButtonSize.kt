/*
 * The three button sizes, from Small to Large.
 */
package io.element.android.libraries.designsystem.theme.components

enum class ButtonSize {
    Small,
    Medium,
    Large,
}
