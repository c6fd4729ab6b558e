/*
 * Sends a slide pingback through GroupMemberActivity whenever the member list enters the dragging
 * state.
 */
package app.groupsetting

import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity

/**
 * 群成员界面滚动监听 - 打点上报
 */
class GroupMemberScrollListener(val activity: GroupMemberActivity) : RecyclerView.OnScrollListener() {
    
    /**
     * 滚动状态变化回调
     * @param recyclerView 列表
     * @param newState 新状态
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the start of a user drag counts; settling and idle transitions send nothing.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            GroupMemberActivity.sendClickPingback(activity, "20", "slide_selected", "slide")
        }
    }
}
