/*
 * One recommended search word for a video, with its pingback; every field defaults to null.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

/**
 * 视频推荐的搜索词
 *
 */
@Keep
data class SearchRecommendation(
    val videoId: String? = null,
    val searchRecWord: String? = null,
    val itemPingback: ItemPingback? = null,
) {
    /**
     * Empty, but it lets extension members be declared on the companion.
     */
    companion object
}
