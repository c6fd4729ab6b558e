package com.iqiyi.nadouai.profile.view

import app.model3.EntityInfo
import com.iqiyi.interact.wechat.entity.ChatMsgEntity

/**
 * Picks the chat messages of a member removed from the group together with their messages: a
 * ChatMsgEntity whose sender is [kickedUid]. [kind] is the tag the caller passes (1, the only one
 * in the tree).
 */
class KickedUidPredicate(private val kickedUid: String?, kind: Int) : (EntityInfo) -> Boolean {
    override fun invoke(item: EntityInfo): Boolean = item is ChatMsgEntity && item.sender?.uid == kickedUid
}
