/*
 * Used as a load callback that ignores all three arguments: every call shows the activity's error
 * state and hides its loading view.
 */
package app.groupsetting

import android.view.View
import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity

/**
 * 群设置加载回调
 * 显示错误状态并隐藏加载中
 */
class GroupSettingLoadedCallback(val activity: GroupSettingActivity) : Function3<Boolean, String, String, Unit> {
    
    /**
     * 群设置加载回调，参数均未使用
     */
    override fun invoke(result: Boolean, code: String, msg: String) {
        activity.showErrorState(true)
        // 隐藏加载中
        activity.loadingView?.visibility = View.GONE
    }
}
