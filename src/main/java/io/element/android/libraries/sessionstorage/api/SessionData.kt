/*
 * Describes a signed-in account by its user id and login type.
 */
package io.element.android.libraries.sessionstorage.api

data class SessionData(
    val userId: String,
    val loginType: LoginType,
)

/**
 * Keeps the list order, and keeps any duplicates.
 */
fun List<SessionData>.toUserList(): List<String> = map { it.userId }
