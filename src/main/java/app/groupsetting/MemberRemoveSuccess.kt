/*
 * Completes a successful member removal. It dismisses the confirmation dialog and broadcasts a
 * local MEMBER_REMOVED event. It then shows a success toast and finishes the activity.
 */
package app.groupsetting

import android.content.DialogInterface
import android.os.Bundle
import app.chat.AckResponse
import chat2.ChatEventManager
import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.module.api.wechat.ChatEventType

class MemberRemoveSuccess(private val dialog: DialogInterface,
                          private val activity: GroupMemberActivity): Function2<String, AckResponse, Unit>{

    override fun invoke(code: String, response: AckResponse) {
        dialog.dismiss()
        ChatEventManager.notifyObservers(ChatEventType.Local.MEMBER_REMOVED,
                Bundle().apply {
                    putString("chat_event_type", "chat_event_from_local")
                    // The count is read from the current selection before finish, so it equals the
                    // number of members picked for removal.
                    putInt("count", activity.memberSelectAdapter.selectedMembers.size)
                })
        ToastUtils.defaultToast(activity, "移出成功！")
        activity.finish()
    }

}
