package com.iqiyi.interact.wechat.http

import androidx.annotation.Keep
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import java.io.Serializable

/**
 * Messages a visitor who has not joined may read, replayed in order.
 */
@Keep
data class SpectatorMsgEntity(
    var messages: MutableList<ChatMsgEntity> = ArrayList()
) : Serializable
