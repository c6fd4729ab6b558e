package joinchat

import com.iqiyi.interact.wechat.chat.activity.JoinChatActivity

/**
 * Success side of the direct group join (MemberJoinRequest): the user is now a member, so the
 * group chat is opened as joined (startChatRouter also closes the join panel).
 */
class JoinChatUiCallback(private val activity: JoinChatActivity) : (String, Any?) -> Unit {
    override fun invoke(msg: String, response: Any?) {
        activity.startChatRouter(true)
    }
}
