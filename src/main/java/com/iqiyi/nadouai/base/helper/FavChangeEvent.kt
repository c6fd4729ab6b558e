package com.iqiyi.nadouai.base.helper

/**
 * 点赞状态变化事件
 *
 * @param cacheKey 缓存键
 * @param videoId 被点赞/取消点赞的视频ID
 * @param userId 操作用户ID
 * @param isLiked 操作后的点赞状态
 * @param likeCount 操作后的点赞数
 * @param fromNetwork 是否来自网络返回：true表示网络请求返回，false表示本地操作生成
 * @param success 是否操作成功
 */
data class FavChangeEvent(
    val cacheKey: String,
    val videoId: String,
    val userId: String,
    val isLiked: Boolean,
    val likeCount: Int,
    val fromNetwork: Boolean,
    val success: Boolean
)
