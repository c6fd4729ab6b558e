package joinchat

import com.iqiyi.interact.wechat.chat.activity.JoinChatActivity
import org.velreren.basecore.widget.ToastUtils

/**
 * Failure side of the direct group join. BaseGroupRequest calls it with (true, code, msg) when the
 * server refused and (false, "", exception message) when the request failed: the server's message
 * is shown, a failed request gets the generic retry prompt.
 */
open class JoinChatUiErrorCallback(private val activity: JoinChatActivity) : (Boolean, String, String) -> Unit {
    override fun invoke(serverReplied: Boolean, code: String, msg: String) {
        if (serverReplied && msg.isNotEmpty()) {
            ToastUtils.defaultToast(activity, msg)
        } else {
            ToastUtils.defaultToast(activity, "操作失败，请重试")
        }
    }
}
