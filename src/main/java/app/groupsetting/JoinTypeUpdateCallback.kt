package app.groupsetting

import android.os.Bundle
import app.chat.JoinTypeUpdateResponse
import chat2.ChatEventManager
import com.iqiyi.interact.wechat.entity.GroupSettingEntity
import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.module.api.wechat.ChatEventType

/**
 * 入群方式更新回调
 * 处理群入群方式更新成功后的回调
 */
class JoinTypeUpdateCallback(val joinTypeConfig: GroupSettingEntity.JoinTypeConfig, val activity: GroupSettingActivity) : Function2<String?, JoinTypeUpdateResponse, Unit> {
    
    /**
     * 入群方式更新结果回调
     * @param groupId 群组id
     * @param returnObj 返回的数据
     */
    override fun invoke(groupId: String?, returnObj: JoinTypeUpdateResponse) {
        // 更新界面显示
        activity.joinTypeTxt?.text = joinTypeConfig.text
        
        // 更新本地缓存
        activity.joinTypeConfig = joinTypeConfig
        
        // 发送事件通知
        ChatEventManager.notifyObservers(ChatEventType.Local.GROUP_JOIN_TYPE_MODIFY, Bundle())
        
        // 显示成功提示
        ToastUtils.defaultToast(activity, "修改成功")
    }
}
