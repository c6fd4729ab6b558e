package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One page of stars found by a search; hasNext tells whether another page follows.
 */
@Keep
data class CalbeTraSearchEntity(
    var hasNext: Boolean? = null,
    var list: List<CalbeTraEntity.Item>? = null
) : Serializable
