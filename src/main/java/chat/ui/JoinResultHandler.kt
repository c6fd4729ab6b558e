/*
 * Handles a join request result: the button text, spinner and clickability are restored first in
 * every case, then a toast shows the returned msg on success or a fixed failure text otherwise,
 * without using code.
 */
package chat.ui

import android.view.View
import org.velreren.basecore.widget.ToastUtils

/**
 * 申请加入群聊结果处理器。
 * 根据请求结果恢复按钮状态，并提示返回的消息内容或失败信息。
 */
internal class JoinResultHandler(
    private val fragment: GroupChatFragment
) : Function3<Boolean, String, String, Unit> {

    override fun invoke(ok: Boolean, code: String, msg: String) {
        fragment.joinBtn?.text = "立即加入"
        fragment.joinBtnLoading?.visibility = View.GONE
        fragment.joinBtn?.isClickable = true
        if (ok) {
            ToastUtils.defaultToast(fragment.getContext(), msg)
        } else {
            ToastUtils.defaultToast(fragment.getContext(), "加入失败，请重试")
        }
    }
}
