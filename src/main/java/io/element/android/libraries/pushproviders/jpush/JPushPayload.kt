package io.element.android.libraries.pushproviders.jpush

import org.json.JSONObject

/** A push's extras, a JSON object, as a map of strings; unreadable extras give an empty map. */
fun String?.jPushValues(): Map<String, String> {
    val json = this?.takeIf { it.isNotBlank() }?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return emptyMap()
    return json.keys().asSequence().associateWith { json.opt(it)?.toString().orEmpty() }
}

/**
 * The business module named by the bizModule extra. A push with no bizModule that carries a Matrix
 * room or counts is a MATRIX push; any other push, an approval among them, is a SYSTEM push.
 */
fun Map<String, String>.jPushBusinessModule(): JPushBusinessModule {
    val name = this["bizModule"]?.uppercase()
    JPushBusinessModule.entries.firstOrNull { it.name == name }?.let { return it }
    return if (name == null && (containsKey("room_id") || containsKey("counts"))) JPushBusinessModule.MATRIX else JPushBusinessModule.SYSTEM
}

/** A MATRIX push is either one event or the unread counts, told by its type extra. */
fun Map<String, String>.jPushMatrixPushType(): JPushMatrixPushType =
    if (this["type"].equals("counts", ignoreCase = true)) JPushMatrixPushType.COUNTS else JPushMatrixPushType.EVENT

fun Map<String, String>.isJPushCountsPayload(): Boolean = when (jPushMatrixPushType()) {
    JPushMatrixPushType.COUNTS -> true
    JPushMatrixPushType.EVENT -> false
}

/** The client secret ("cs") in a MATRIX push's data, a JSON object; null when it has none. */
fun parseClientIdentifier(data: String): String? =
    runCatching { JSONObject(data).optString("cs") }.getOrNull()?.takeIf { it.isNotBlank() }
