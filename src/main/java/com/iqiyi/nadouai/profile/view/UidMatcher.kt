package com.iqiyi.nadouai.profile.view

import app.model3.EntityInfo
import com.iqiyi.interact.wechat.entity.ChatMsgEntity

class UidMatcher(private val uid: String?, private val mode: Int) : (Any?) -> Any? {
    // mode 0 builds a "uid-index" key; any other mode tests whether a chat message was sent by uid
    override fun invoke(value: Any?): Any? {
        return when (mode) {
            // For index 3 the key is "uid-3", or "null-3" when uid is null. Non-Int values throw.
            0 -> uid + "-${value as Int}"
            else -> {
                val item = value as EntityInfo
                // A chat list item (EntityInfo); non-message items give false. A null sender matches
                // only when uid is also null.
                item is ChatMsgEntity && item.sender?.uid == uid
            }
        }
    }
}
