/*
 * Holds one story entry's video, author and player parameters; every field defaults to null, so
 * any subset may be given.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

@Keep
data class IPStoryItemData(
    val ipId: String? = null,
    val videoId: String? = null,
    val title: String? = null,
    val userAvatar: String? = null,
    val userNickname: String? = null,
    val participantCountText: String? = null,
    val playerParams: CommonMapParams? = null,
    val itemPingback: ItemPingback? = null,
    val vvlog: ItemPingback? = null,
)
