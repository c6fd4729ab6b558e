/*
 * Converts blank strings, and URL text that fails to decode or decodes blank, to null.
 */
package app.ugc.util

import java.net.URLDecoder

fun String.nullIfBlank(): String? = this.takeIf { it.isNotBlank() }

fun String.decodeUrlOrNull(): String? {
    // Any decoding exception is caught and becomes null.
    return runCatching { URLDecoder.decode(this, Charsets.UTF_8.displayName()) }
        .getOrNull()
        ?.takeIf { decoded -> decoded.isNotBlank() }
}
