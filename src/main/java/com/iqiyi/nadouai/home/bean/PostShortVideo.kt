package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

/**
 * 帖子短视频
 *
 * @property tvId 视频 id
 * @property cover 短视频封面图 url
 * @property videoStatus 短视频状态
 * @property createTime 创建时间的时间戳
 * @property totalCount 播放量数字
 * @property totalCountText 播放量文字（已格式化）
 * @property itemPingback 大卡上报
 *
 */
@Keep
data class PostShortVideo(
    val tvId: String?,
    val cover: String?,
    val videoStatus: Int = 0,
    val createTime: Long = 0,
    val totalCount: Long = 0,
    val totalCountText: String?,
    val itemPingback: ItemPingback? = null,
)
