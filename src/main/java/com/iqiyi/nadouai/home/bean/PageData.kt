/*
 * Carries one page of items with a hasMore flag, a background image, optional right-side text,
 * statistics and parameter maps, and extends SendableCard.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep
import com.iqiyi.nadouai.base.card.SendableCard

@Keep
data class PageData(
    val hasMore: Int,
    val items: List<Item>,
    val bgImg: String?,
    val naviRightText : String?=null,
    val statistics: Statistics? = null,
    val ipPlayerParams: CommonMapParams? = null,
    val nextPageParams: CommonMapParams? = null,
    var isCache: Boolean = false
) : SendableCard(){
    /**
     * Prints every constructor field, including the mutable isCache, which defaults to false.
     */
    override fun toString(): String {
        return "PageData(hasMore=$hasMore, items=$items, bgImg=$bgImg, naviRightText=$naviRightText, statistics=$statistics, ipPlayerParams=$ipPlayerParams, nextPageParams=$nextPageParams, isCache=$isCache)"
    }
}
