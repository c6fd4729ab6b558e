package im.atuser.ui

import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.interact.wechat.at.AtUserActivity

/**
 * Selected-members panel scroll listener: reports a user drag of the panel (as the group member
 * page does for its own selected-members panel).
 */
class AtUserSlideStateListener(private val activity: AtUserActivity) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            AtUserActivity.sendPingback(activity, "20", "slide_selected", "slide")
        }
    }
}
