/*
 * Holds the optional payload variants an item may carry, all defaulting to null, and resolves one
 * pingback from them.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep
import search2.SearchUserData

@Keep
data class ItemData(
    val shortVideo: ShortVideo? = null,

    val ipItemData: IPItemData? = null,

    val ipStoryTopItemData: IPStoryTopItemData? = null,

    val ipStoryItemData: IPStoryItemData? = null,

    val shortVideoPosted: PostShortVideo? = null,

    val title: ItemTitle? = null,

    val searchRecommendationData: SearchRecommendationData? = null,

    val searchUserData: SearchUserData? = null,

    val bannerList: List<BannerItem>? = null,

    val rootItemPingback: ItemPingback? = null,
) {
    /**
     * Uses the same order as Item.pinbackItemParams, but stops at the first non-null pingback even
     * when its map is empty or null; yields null when none is set.
     */
    val itemPingback: ItemPingback? get() {
        return shortVideo?.itemPingback ?: ipItemData?.itemPingback
        ?: ipStoryTopItemData?.itemPingback ?: ipStoryItemData?.itemPingback
        ?: shortVideoPosted?.itemPingback
        ?: searchRecommendationData?.itemPingback ?: searchUserData?.itemPingback
        ?: rootItemPingback
    }
}
