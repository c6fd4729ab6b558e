package com.iqiyi.evvolio.publish.generate

/**
 * One form for a material alias, whether it comes from the server ("图片1") or from a row's
 * label ("@图片1"): trimmed and without the "@" that MentionPatterns.withAtPrefix puts on labels.
 */
internal object AliasNormalizer {
    fun normalize(raw: String): String = raw.trim().removePrefix("@")
}
