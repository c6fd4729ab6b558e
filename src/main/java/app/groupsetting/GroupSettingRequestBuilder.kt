package app.groupsetting

import android.content.DialogInterface
import app.chat.CallbackHolder
import app.chat.DissolveOrLeaveGroupResponse
import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity

/**
 * 群设置请求构建器
 * 设置群用户退出请求的回调监听
 */
class GroupSettingRequestBuilder(val activity: GroupSettingActivity, val dialog: DialogInterface) : Function1<CallbackHolder<DissolveOrLeaveGroupResponse>, Unit> {
    
    /**
     * 群用户退出请求构建回调
     * @param holder 回调持有者
     */
    override fun invoke(holder: CallbackHolder<DissolveOrLeaveGroupResponse>) {
        // 设置结果回调
        holder.resultCallback = GroupExitHandler(activity, dialog)
        
        // 设置状态回调
        holder.statusCallback = GroupOperationResultToast(activity)
    }
}
