/*
 * Handles a click in one of two ways chosen by kind. With kind 0 the target is a
 * MsgDialogActivity, which is finished, and the SMS-login flag in LoginState is cleared. With any
 * other kind the target is a CommonDialog: its adapter listener is told of an outside dismissal, a
 * pingback is sent, and then the dialog is dismissed.
 */
package app.dialog

import android.view.View
import app.chat.list.MessageModuleAdapter
import app.login4.LoginState
import app.pingback4.ImPingbackSender
import app.passport.util.PassportManager
import app.ui.dialog.CommonDialog
import org.velreren.android.video.ui.account.dialog.MsgDialogActivity
import passport.module.PassportActionHandler

/**
 * 按 kind 区分的点击监听：0 关闭消息弹窗，其余处理通用弹窗的外部点击
 */
class DialogClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(clickedView: View) {
        if (kind == 0) {
            // The cast throws if kind 0 is paired with a target that is not a MsgDialogActivity.
            val activity = target as MsgDialogActivity

            // 结束当前 Activity
            activity.finish()

            // 重置 Passport 相关状态
            LoginState.SingletonHolder.INSTANCE.isSmsLogin = false
            (PassportManager.getConfig() as PassportActionHandler)
                .pingbackTracker
        } else {
            val dialog = target as CommonDialog
            val config = dialog.config
            // config.target must be a MessageModuleAdapter. A null config skips the event and the
            // pingback.
            val handled: Boolean? = config?.let { config ->
                val adapter = config.target as MessageModuleAdapter
                // The dismiss reason passed to the adapter is "outerSide", while the dialog itself
                // is later dismissed with "btnOneClick".
                adapter.listener
                    .dismiss("outerSide")
                ImPingbackSender.getInstance().let { sender ->
                    ImPingbackSender.sendSimple(
                        "21",
                        adapter.getPageName(),
                        "msg_hide",
                        "hide_get"
                    )
                }

                // The lambda always yields false, so handled is either false or null and the
                // dismiss below runs on every non-zero click.
                false
            }

            if (handled != true) {
                dialog.dismiss("btnOneClick")
            }
        }
    }
}
