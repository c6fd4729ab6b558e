package joinchat

import com.iqiyi.interact.wechat.chat.activity.JoinChatActivity

/**
 * Failure side of a join application (ApplyJoinRequest); shown the same way as a failed direct join.
 */
class JoinChatApplyUiErrorCallback(activity: JoinChatActivity) : JoinChatUiErrorCallback(activity)
