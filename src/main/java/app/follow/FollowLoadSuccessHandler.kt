/*
 * Applies a successful follow-list load to the view. An empty or missing event list shows the
 * empty view. Otherwise the more-to-load flag is set, and the events either replace the adapter's
 * list on refresh, after the unread count is cleared, or are appended. The loading indicator is
 * hidden and the list view stopped on every path.
 */
package app.follow

import android.view.View
import com.iqiyi.evvolio.message.follow.FollowView
import app.message4.FollowEventResponse

class FollowLoadSuccessHandler(
    private val view: FollowView,
    private val refresh: Boolean
) : Function2<String?, FollowEventResponse, Unit> {

    override fun invoke(type: String?, data: FollowEventResponse) {
        val entityData = data.data
        if (entityData?.events.isNullOrEmpty()) {
            view.setEmptyView(false)
        } else {
            view.mEmptyView?.visibility = View.GONE
            // More pages are allowed only when remaining is exactly "1"; "0" or null gives false.
            view.canLoadMore = data.data?.remaining == "1"

            if (refresh) {
                view.cleanUnreadCount()
                view.adapter?.apply {
                    val newEvents = data.data?.events?.toMutableList()
                    if (newEvents != null) {
                        events.apply {
                            clear()
                            addAll(newEvents)
                        }
                        notifyDataSetChanged()
                    }
                }
            } else {
                view.adapter?.apply {
                    val newEvents = data.data?.events
                    events.apply {
                        newEvents?.let {
                            addAll(it)
                            notifyItemRangeInserted(size, it.size)
                        }
                    }
                }
            }
        }

        view.mLoadingView?.visibility = View.GONE
        view.mRv?.stop()
    }
}
