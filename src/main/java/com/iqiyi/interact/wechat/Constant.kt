/*
 * Collects the chat feature's enum types as nested classes of one object, so callers write names
 * such as Constant.Role.OWNER. Only JoinType carries data, a display string per constant in dsp;
 * the others are bare constants whose ordinals follow declaration order.
 */
package com.iqiyi.interact.wechat

object Constant {

    // 群成员角色
    enum class Role {
        OWNER,
        MEMBER
    }

    // 性别
    enum class Gender {
        MALE,
        FEMALE
    }

    // 消息发送状态
    enum class MsgSendStatus {
        PENDING,
        FAILED,
        SUCCESS
    }

    // 群聊页面-离开群原因
    enum class LeaveReason {
        SELF_LEAVE,
        KICKED_BY_OWNER,
        GROUP_DISSOLVED
    }

    // 群分类
    enum class GroupCategory {
        GENERAL,
        TEAM_LIVE
    }

    // 入群方式
    enum class JoinType(val dsp : String) {
        DIRECT("允许任何人进群"),
        APPROVAL("需要发送进群申请"),
        CONDITIONAL("条件")
    }

    // 群状态
    enum class GroupStatus {
        NORMAL,
        DISSOLVED,
        BAN
    }

    enum class ApplicationStatus {
        PENDING,
        REJECTED,
        APPROVED,
        IGNORED
    }

    // 群聊页面-消息列表-底部跳转按钮类型
    enum class MsgBottomJumpBtnType {
        NONE,
        NEW_UNREAD,
        SCROLL_BOTTOM
    }

    // 群聊指引
    enum class ChatGuideType {
        WHERE_FIND_GROUP,
        HOW_WITHDRAW_MSG
    }
}
