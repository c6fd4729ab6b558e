/*
 * Holds the shared patterns for <<<alias>>> mention markers and for digit-numbered image and video
 * names, plus the "@" key normalisation used when matching aliases.
 */
package com.iqiyi.evvolio.publish.generate

internal object MentionPatterns {
    /**
     * Captures the text between the markers, which may not contain angle brackets: "a <<<cat>>> b"
     * yields "cat".
     */
    val mentionRegex = Regex("${Regex.escape("<<<")}([^<>]+)${Regex.escape(">>>")}")
    val imageRegex = Regex("${Regex.escape("\u56fe\u7247")}(\\d+)")
    val videoRegex = Regex("${Regex.escape("\u89c6\u9891")}(\\d+)")

    fun withAtPrefix(raw: String): String {
        val value = raw.trim()
        if (value.isEmpty()) return value
        return if (value.startsWith("@")) value else "@$value"
    }
}
