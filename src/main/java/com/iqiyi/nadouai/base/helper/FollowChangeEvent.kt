package com.iqiyi.nadouai.base.helper

/**
 * 关注状态变化事件
 *
 * @param cacheKey 缓存键
 * @param targetUserId 被关注/取关的用户ID
 * @param userId 目标用户的原始 user_id
 * @param isFollowed 操作后的关注状态：true表示已关注，false表示未关注
 * @param fromNetwork 标记是否来自网络：true表示网络请求返回，false表示本地操作生成
 * @param success 是否操作成功：true表示成功，false表示失败
 */
data class FollowChangeEvent(
    val cacheKey: String,
    val targetUserId: String,
    val userId: String,
    val isFollowed: Boolean,
    val fromNetwork: Boolean,
    val success: Boolean
) {
    /**
     * Written out by hand. It matches the generated data class format except that the string
     * fields are wrapped in quotes.
     */
    override fun toString(): String {
        return "FollowChangeEvent(cacheKey='$cacheKey', targetUserId='$targetUserId', userId='$userId', " +
            "isFollowed=$isFollowed, fromNetwork=$fromNetwork, success=$success)"
    }
}
