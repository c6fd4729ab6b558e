package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The group just created.
 */
@Keep
data class CreateGroupEntity(
    var id: String? = null,
    var name: String? = null
) : Serializable
