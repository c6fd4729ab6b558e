package com.iqiyi.interact.wechat.http

import androidx.annotation.Keep
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import java.io.Serializable

/**
 * The latest messages of a group, oldest first.
 */
@Keep
data class LatestMsgEntity(
    var messages: MutableList<ChatMsgEntity> = ArrayList()
) : Serializable
