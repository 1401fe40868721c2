package io.element.android.features.home.impl.web

/**
 * A file name that web content proposed, made safe for a document: no folders, no control or
 * reserved characters, at most 120 characters; "download" when nothing is left.
 */
fun downloadFileName(name: String): String =
    name.substringAfterLast('/').substringAfterLast('\\')
        .replace(Regex("[\\p{Cntrl}<>:\"|?*]"), "_")
        .trim()
        .trimStart('.')
        .take(120)
        .ifEmpty { "download" }
