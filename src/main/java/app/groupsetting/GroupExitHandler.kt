/*
 * Handles a successful dissolve-or-leave group result. The activity's group info decides the
 * branch: an owner gets the dissolve toast and GROUP_DISSOLVED event, and anyone else gets the
 * leave toast and LEAVE_GROUP event. The dialog is dismissed afterwards. The groupId argument and
 * the response are never read.
 */
package app.groupsetting

import android.content.DialogInterface
import android.os.Bundle
import app.chat.DissolveOrLeaveGroupResponse
import app.common2.PassportUtils
import chat2.ChatEventManager
import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.module.api.wechat.ChatEventType

/**
 * 群操作退出处理器
 * 处理群解散/退出成功后的通知
 */
class GroupExitHandler(val activity: GroupSettingActivity, val dialog: DialogInterface) : Function2<String?, DissolveOrLeaveGroupResponse, Unit> {
    
    /**
     * 群操作退出结果回调
     * @param groupId 群组id
     * @param response 解散/退群网络返回数据
     */
    override fun invoke(groupId: String?, response: DissolveOrLeaveGroupResponse) {
        // Ownership is read from the activity when the response arrives, not when the request was
        // made.
        if (activity.getGroupInfo().isOwner) {
            // 群主：解散群聊
            ToastUtils.defaultToast(activity, "已解散并删除群聊")
            
            // 发送解散群事件
            ChatEventManager.notifyObservers(
                ChatEventType.Local.GROUP_DISSOLVED,
                Bundle().apply {
                    // Both branches send the same three keys, so observers can read either event
                    // the same way.
                    putString("chat_event_type", "chat_event_from_local")
                    putString("uid", PassportUtils.getUserId2())
                    // The group id comes from the activity's group info, not from the callback's
                    // groupId argument.
                    putString("group_id", activity.getGroupInfo().groupId)
                }
            )
        } else {
            // 普通成员：退出群聊
            ToastUtils.defaultToast(activity, "已退出群聊")
            
            // 发送退出群事件
            ChatEventManager.notifyObservers(
                ChatEventType.Local.LEAVE_GROUP,
                Bundle().apply {
                    putString("chat_event_type", "chat_event_from_local")
                    putString("uid", PassportUtils.getUserId2())
                    putString("group_id", activity.getGroupInfo().groupId)
                }
            )
        }
        
        // 关闭对话框
        dialog.dismiss()
    }
}
