/*
 * Pairs an item's optional title text with its optional pingback.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

@Keep
data class ItemTitle(
    val title: String?,
    val itemPingback: ItemPingback? = null
)
