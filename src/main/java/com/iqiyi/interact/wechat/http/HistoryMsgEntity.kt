package com.iqiyi.interact.wechat.http

import androidx.annotation.Keep
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import java.io.Serializable

/**
 * Messages around an anchor message: the ones before it and the ones after it, each with whether
 * more follow in that direction.
 */
@Keep
data class HistoryMsgEntity(
    var historyBeforeAnchor: Page? = null,
    var historyAfterAnchor: Page? = null
) : Serializable {

    @Keep
    data class Page(
        var messages: MutableList<ChatMsgEntity>? = null,
        var hasMore: Boolean? = null
    ) : Serializable
}
