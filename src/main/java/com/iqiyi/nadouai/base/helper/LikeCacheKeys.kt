/*
 * Joins the user and target ids with an underscore, for example "u1_v9".
 */
package com.iqiyi.nadouai.base.helper

/**
 * 点赞、关注请求的缓存键：以用户ID开头，按用户取消请求时以 "<userId>_" 前缀匹配
 */
object LikeCacheKeys {
    fun buildCacheKey(userId: String, targetId: String): String = "${userId}_${targetId}"
}
