/*
 * Reports a failed direct join. With the flag false it shows a fixed join-failed toast, with the
 * flag true it shows the server message, and code M00007 instead opens a one-button dialog with a
 * fixed removed-from-group text.
 */
package app.chat.ui

import com.iqiyi.interact.wechat.chat.activity.JoinChatActivity
import org.velreren.basecore.widget.ToastUtils
import org.velreren.basecore.widget.dialog.AlertDialog1

internal class JoinChatErrorHandler(private val activity: JoinChatActivity) :
    (Boolean, String, String) -> Unit {
    override fun invoke(isNetworkError: Boolean, errorCode: String, errorMsg: String) {
        if (!isNetworkError) {
            ToastUtils.defaultToast(activity, "加入失败，请重试")
        } else if (errorCode != "M00007") {
            ToastUtils.defaultToast(activity, errorMsg)
        } else {
            AlertDialog1.Builder(activity).setMessage("你已被群主移出该群，无法再次加入")
                .setPositiveButton("我知道了", JoinChatDismissListener())
                .show()
        }
    }
}
