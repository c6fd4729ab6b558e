/*
 * Maps each chat list item kind to a fixed integer view type, with -1 for unsupported and 0 for
 * empty messages.
 */
package com.iqiyi.interact.wechat.chat.adapter.viewholder

enum class ChatMsgItemType(val type: Int) {
    UNSUPPORTED_MSG(-1),
    EMPTY_MSG(0),
    COMMON_MSG(1),
    COMMON_MSG_SELF(2),
    COMMON_SYSTEM_MSG(3),
    GROUP_ANNOUNCEMENT(4),
    GROUP_ANNOUNCEMENT_SELF(5),
    TIMESTAMP(6),
    GROUP_CREATE_SUCCESS_GUIDE_CARD(7),
    TASK_CREATE_OR_CHANGE(8),
    TASK_CREATE_OR_CHANGE_SELF(9),
}
