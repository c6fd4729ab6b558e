/*
 * Holds one short video item; all fields are read-only except likeCount, hasLiked and allowLike,
 * which are var so the like state can change on the same object. Fields with defaults may be left
 * out when constructing, and isFixedFrame defaults to -1.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

@Keep
data class ShortVideo(
    val tvId: String?,
    val albumId: String?,
    val channelId: String?,
    val thumbnail: String?,
    val title: String?,
    val playMode: Int,
    val uploader: String?,
    val userNick: String?,
    val userIcon: String?,
    val duration: Int,
    val screenSize: String?,
    var likeCount: Int,
    val likeCountText: String?,
    var hasLiked: Int,
    val ps: Int,
    val videoStatus: Int = 0,
    val publishType: Int = 0,
    val itemPingback: ItemPingback?,
    val vvlog: ItemPingback? = null,
    val goldenAwardInfo: GoldenAwardInfo? = null,
    val storyContinueInfo: ContinuationInfo? = null,
    val registerInfo: String? = null,
    val playerParams: CommonMapParams? = null,
    val createSimilarInfo: CreateSimilarInfo? = null,
    val marks: Marks? = null,
    val isFixedFrame: Int = -1,
    val key: String? = null,
    var allowLike: Boolean = true
)
