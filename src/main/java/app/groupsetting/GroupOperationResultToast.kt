package app.groupsetting

import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity
import org.velreren.basecore.widget.ToastUtils

/**
 * 群操作结果Toast
 * 显示群操作的结果提示
 */
class GroupOperationResultToast(val activity: GroupSettingActivity) : Function3<Boolean, String, String, Unit> {
    
    /**
     * 群操作结果回调
     * @param success 为 true 时显示返回的消息
     * @param errorCode 错误码
     * @param message 消息
     */
    override fun invoke(success: Boolean, errorCode: String, message: String) {
        // On failure the returned message is dropped and a fixed retry prompt is shown; errorCode
        // is never shown.
        if (success) {
            ToastUtils.defaultToast(activity, message)
        } else {
            ToastUtils.defaultToast(activity, "操作失败，请重试")
        }
    }
}
