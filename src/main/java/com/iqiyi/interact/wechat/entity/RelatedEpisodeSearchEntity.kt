package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One page of episodes found by a search; hasNext tells whether another page follows.
 */
@Keep
data class RelatedEpisodeSearchEntity(
    var hasNext: Boolean? = null,
    var list: List<RelatedEpisodeEntity.Item>? = null
) : Serializable
