/*
 * Holds one banner's title, cover, sort order and tracking data; every field is optional and
 * defaults to null or zero.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

@Keep
data class BannerItem(
    val title: String? = null,
    val cover: String? = null,
    val order: Int = 0,
    val registerInfo: String? = null,
    val entityId: String? = null,
    val itemPingback: ItemPingback? = null
) {
    companion object
}
