/*
 * When a dialog closes, flag 0 sends the back action of a SafetyInspectionFragment's activity. Any
 * other flag marks in SnsTaskPrefs which group chat guide was due, then unregisters the
 * GroupChatGuideDialog from theme changes. The guide type is worked out again at dismissal from
 * the same two prefs keys, before anything is appended, so the mark written is for the first guide
 * still unmarked.
 */
package account.bind

import android.content.DialogInterface
import app.wechat.dialog.GroupChatGuideDialog
import app.wechat.utils.SnsTaskPrefs
import com.iqiyi.interact.wechat.Constant.ChatGuideType
import org.velreren.context.theme.ThemeUtils

/**
 * mFlag 0 requires mInstance to be a SafetyInspectionFragment. Any other value requires a
 * GroupChatGuideDialog, or the cast throws ClassCastException.
 */
class ChatGuideDismissListener(val mInstance: Any, val mFlag: Int): DialogInterface.OnDismissListener {


    override fun onDismiss(dialog: DialogInterface?) {
        when(mFlag){
            0 -> {
                // Dismissing the SMS-code error dialog leaves the page, as the page's other error
                // dialog does.
                (mInstance as SafetyInspectionFragment).activity.dispatchBack()
            }
            else -> {
                val groupChatGuideDialog = mInstance as GroupChatGuideDialog
                // Example: with no "1" under the first key the type is WHERE_FIND_GROUP. Once that
                // key is marked, a later dismissal gives HOW_WITHDRAW_MSG only when
                // groupInfo.isOwner is true, and otherwise null, which writes nothing.
                val type =
                    if (
                        !SnsTaskPrefs.containsValue("sns_we_chat_guide_dialog", "1")
                    ) {
                        ChatGuideType.WHERE_FIND_GROUP
                    } else if (
                        !SnsTaskPrefs.containsValue("sns_we_chat_guide_dialog_msg_withdraw", "1") &&
                        groupChatGuideDialog.groupInfo.isOwner
                    ) {
                        ChatGuideType.HOW_WITHDRAW_MSG
                    } else {
                        null
                    }
                // 记录下已经展示的弹窗
                when (type) {
                    ChatGuideType.WHERE_FIND_GROUP -> {
                        SnsTaskPrefs.appendValue("sns_we_chat_guide_dialog", "1")
                    }
                    ChatGuideType.HOW_WITHDRAW_MSG -> {    // 如何撤回群聊消息
                        SnsTaskPrefs.appendValue("sns_we_chat_guide_dialog_msg_withdraw", "1")
                    }
                    null -> Unit
                }
                // 解注册主题改变监听器
                ThemeUtils.ungisterListener(groupChatGuideDialog)
            }
        }
    }
}
