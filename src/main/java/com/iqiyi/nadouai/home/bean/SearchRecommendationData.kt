package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

/**
 * 视频推荐的搜索词
 *
 * @property title 搜索词组
 * @property searchRecommendationList 搜索词列表
 *
 */
@Keep
data class SearchRecommendationData(
    val title: String? = null,
    val searchRecommendationList: List<SearchRecommendation>? = null,
    val itemPingback: ItemPingback? = null,
) {
    /**
     * Empty on purpose: it lets SearchRecommendationData.Companion take extension functions.
     */
    companion object
}
