/*
 * A user by id, with an optional display name and avatar URL.
 */
package io.element.android.libraries.matrix.api.user

import io.element.android.libraries.matrix.api.core.UserId

data class MatrixUser(
    val userId: UserId,
    val displayName: String? = null,
    val avatarUrl: String? = null,
)
