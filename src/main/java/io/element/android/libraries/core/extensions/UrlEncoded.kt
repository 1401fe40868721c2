package io.element.android.libraries.core.extensions

import java.net.URLEncoder

/** Form-encodes this string for a URL: "!a:b.c" becomes "%21a%3Ab.c". */
fun String.urlEncoded(): String = URLEncoder.encode(this, Charsets.UTF_8.name())
