package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The member an "@" range of the input stands for.
 */
@Keep
data class MentionAtEntity(
    var name: String? = null,
    var uid: String? = null
) : Serializable
