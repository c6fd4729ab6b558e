/*
 * Applies a successful join-application list response to the activity. A missing or empty list
 * shows the error state only when loadMore is set. Any other list replaces the adapter's items
 * when loadMore is set and is appended to them otherwise, and the list then replaces the empty
 * view. Every response also fires a local CLEAR_APPLY_COUNT event and ends the loading state.
 */
package app.groupsetting

import android.view.View
import app.chat.ApplyListResponse
import chat2.ChatEventManager
import com.iqiyi.interact.wechat.setting.activity.JoinApplicationActivity
import org.velreren.video.module.api.wechat.ChatEventType

class JoinApplicationSuccess(private val activity: JoinApplicationActivity, private val loadMore: Boolean) : Function2<String, ApplyListResponse, Unit> {
    override fun invoke(code: String, response: ApplyListResponse) {
        // hasMore is false whenever data or hasNext is null.
        activity.hasMore = response.data?.hasNext == true

        with(activity) {
            if (response.data == null || response.data?.list.isNullOrEmpty()) {
                if (loadMore) {
                    showErrorState(false)
                }
            } else {
                if (loadMore) {
                    // The !! holds because the check above excludes null data.
                    val applyList = response.data!!.list
                    applicationAdapter?.run {
                        if (applyList == null) {
                            return@run
                        }
                        val hrList = items

                        // Clearing before addAll makes this page replace what was shown, not
                        // extend it.
                        hrList.clear()
                        hrList.addAll(applyList)
                        notifyDataSetChanged()
                    }
                } else {

                    // Without loadMore the page is appended to the current items.
                    applicationAdapter?.run {
                        response.data!!.list?.run {
                            items.addAll(this)
                            notifyDataSetChanged()
                        }
                    }
                }
                memberListView?.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE
            }
            // This runs for empty and non-empty responses alike.
            ChatEventManager.notifyObservers(ChatEventType.Local.CLEAR_APPLY_COUNT, null)
            loadingView?.visibility = View.GONE
            memberListView?.stop()
        }
    }
}
