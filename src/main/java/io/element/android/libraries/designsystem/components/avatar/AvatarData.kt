package io.element.android.libraries.designsystem.components.avatar

data class AvatarData(
    val id: String,
    val name: String?,
    val url: String? = null,
) {
    /** The first letter of the name, or of the id without its sigil. */
    val initial: String
        get() = (name?.takeIf { it.isNotBlank() } ?: id.trimStart('@', '!', '#', '$'))
            .firstOrNull()?.uppercase() ?: "?"
}
