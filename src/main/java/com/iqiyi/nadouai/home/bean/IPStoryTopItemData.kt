/*
 * Holds the top story banner's texts, images, ids and two pingback objects; every field defaults
 * to null, so it can be built empty.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

@Keep
data class IPStoryTopItemData(
    val title: String? = null,
    val desc: String? = null,
    val btnTxt: String? = null,
    val bgImg: String? = null,
    val backgroundImageUrl: String? = null,
    val ipId: String? = null,
    val videoId: String? = null,
    val itemPingback: ItemPingback? = null,
    val vvlog: ItemPingback? = null

)
