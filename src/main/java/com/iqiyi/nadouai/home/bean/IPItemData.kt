/*
 * Holds one IP card's text, images and avatar list; all fields are nullable, and only itemPingback
 * defaults to null.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

@Keep
data class IPItemData(
    val ipId: String?,
    val title: String?,
    val bgImg: String?,
    val backgroundImageUrl: String?,
    val buttonText: String?,
    val desc: String?,
    val participantAvatars: List<String>?,
    val participantCountText: String?,
    val itemPingback: ItemPingback? = null,
)
