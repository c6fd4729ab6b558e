/*
 * After a successful join, toasts a fixed joined-group message and asks the activity to route into
 * the chat; the group id and response are never read.
 */
package app.chat.ui

import app.chat.MemberJoinResponse
import com.iqiyi.interact.wechat.chat.activity.JoinChatActivity
import org.velreren.basecore.widget.ToastUtils

internal class JoinChatSuccessHandler(private val activity: JoinChatActivity) :
    (String, MemberJoinResponse) -> Unit {
    override fun invoke(gid: String, response: MemberJoinResponse) {
        ToastUtils.defaultToast(activity, "成功加入群聊")
        activity.startChatRouter(true)
    }
}
