/*
 * Shows a dialog that cannot be cancelled, telling the user they can no longer view a group, on
 * the most recently tracked activity. Its button finishes the tracked chat activities of that
 * group. A shared flag keeps a second dialog from opening until the first one is dismissed.
 */
package app.imagecompress

import app.ui.dialog.DialogBuilder
import app.ui.dialog.StringCallback
import org.velreren.video.module.api.wechat.ChatEventType

object GroupExitDialog {
    @JvmField
    var dialogShowing = false

    @JvmStatic
    fun showKickedDialog(groupId: String?, type: ChatEventType, message: String?) {
        if (dialogShowing) return
        val activityRefs = ChatActivityTracker.activityRefs
        // If the list is empty or the last activity was collected, nothing shows and the flag
        // stays false.
        val activity = activityRefs.lastOrNull()?.get() ?: return
        dialogShowing = true

        // A non-empty given message wins; otherwise the text follows the event type, and any type
        // other than removal or dissolution gets the ban text.
        val displayMessage = if (message.isNullOrEmpty()) {
            when (type) {
                ChatEventType.Local.MEMBER_REMOVED -> "您已被移出该群，无法查看内容。"
                ChatEventType.Local.GROUP_DISSOLVED -> "该群已被群主解散，无法查看内容。"
                else -> "该群已被封禁，无法查看内容。"
            }
        } else {
            message
        }

        val dialog = DialogBuilder(activity).apply {
            this.message = displayMessage
            buttonText = "退出群聊"
            config = null
            dismissListener = object : StringCallback {
                override fun onResult(reason: String) {
                    ChatActivityTracker.finishChatActivities(groupId)
                    dialogShowing = false
                }
            }
            cancelable = false
        }.build()
        dialog.createDialog()

        dialog.dialog?.setCancelable(false)
        dialog.dialog?.show()
    }
}
