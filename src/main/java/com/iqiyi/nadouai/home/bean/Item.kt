/*
 * Holds one list entry's type code and optional payload as a sendable card, and derives pingback
 * parameters from that payload.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep
import com.iqiyi.nadouai.base.card.SendableCard

@Keep
data class Item(
    val itemType: Int,
    val itemData: ItemData?
) : SendableCard() {

    /**
     * Takes the first non-empty map in a fixed payload order, so an empty shortVideo map falls
     * through to ipItemData; returns a new mutable map, empty when none qualify.
     */
    fun pinbackItemParams(): MutableMap<String, String> {
        return (itemData?.shortVideo?.itemPingback?.data?.takeIf {
            it.isNotEmpty()
        } ?: itemData?.ipItemData?.itemPingback?.data?.takeIf {
            it.isNotEmpty()
        } ?: itemData?.ipStoryTopItemData?.itemPingback?.data?.takeIf {
            it.isNotEmpty()
        } ?: itemData?.ipStoryItemData?.itemPingback?.data?.takeIf {
            it.isNotEmpty()
        } ?: itemData?.shortVideoPosted?.itemPingback?.data?.takeIf {
            it.isNotEmpty()
        } ?: itemData?.searchRecommendationData?.itemPingback?.data?.takeIf {
            it.isNotEmpty()
        } ?: itemData?.searchUserData?.itemPingback?.data?.takeIf {
            it.isNotEmpty()
        } ?: itemData?.rootItemPingback?.data?.takeIf {
            it.isNotEmpty()
        }).orEmpty().toMutableMap()
    }
}
