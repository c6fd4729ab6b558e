package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Messages of a group fetched by their ids.
 */
@Keep
data class GetMsgByIdEntity(
    var messages: MutableList<ChatMsgEntity> = ArrayList()
) : Serializable
