/*
 * Reports a failed join application. With the flag false it toasts a fixed retry message.
 * Otherwise it toasts the server message, except for code M00007, which opens a one-button dialog
 * saying the user was removed by the group owner and cannot rejoin.
 */
package app.chat.ui

import com.iqiyi.interact.wechat.chat.activity.JoinChatActivity
import org.velreren.basecore.widget.ToastUtils
import org.velreren.basecore.widget.dialog.AlertDialog1

internal class JoinChatApplyErrorHandler(private val activity: JoinChatActivity) :
    (Boolean, String, String) -> Unit {
    override fun invoke(isNetworkError: Boolean, errorCode: String, errorMsg: String) {
        if (!isNetworkError) {
            ToastUtils.defaultToast(activity, "申请失败，请重试")
        } else if (errorCode != "M00007") {
            ToastUtils.defaultToast(activity, errorMsg)
        } else {
            AlertDialog1.Builder(activity).setMessage("你已被群主移出该群，无法再次加入")
                .setPositiveButton("我知道了", JoinChatDismissListener())
                .show()
        }
    }
}
