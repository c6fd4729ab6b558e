package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The server's answer to a sent message: the id it gave the message and the group it went to.
 */
@Keep
data class SendMsgEntity(
    var messageId: String? = null,
    var gid: String? = null
) : Serializable
