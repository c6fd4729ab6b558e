/*
 * Success callback for one page of likes. An empty event list shows the empty view. Otherwise the
 * returned events replace the adapter's list on a refresh, or are appended after it on a later
 * page. hasMore is set from remaining == 1 and decides how mRv stops.
 */
package app.like

import android.view.View
import app.message4.LikeEventResponse
import com.iqiyi.evvolio.message.like.LikeView

/**
 * 点赞列表成功回调处理器.
 *
 * 处理分页数据刷新、空态显示及加载状态恢复.
 */
internal class LikeSuccessHandler(private val view: LikeView, private val refresh: Boolean) :
    Function2<String?, LikeEventResponse, Unit> {

    override fun invoke(msg: String?, response: LikeEventResponse) {
        val thisView = view
        // Null data and null or empty events all count as empty, and in that case hasMore keeps
        // its value from the previous page.
        if (response.data?.events.isNullOrEmpty()) {
            thisView.setEmptyView(false)
        } else {
            thisView.mEmptyView?.visibility = View.GONE
            val hasMore = response.data?.remaining == 1
            thisView.hasMore = hasMore
            if (refresh) {
                // On a refresh the unread count is cleared and the list is replaced; for example,
                // 20 old events become the 15 returned ones.
                thisView.cleanUnreadCount()
                val likeAdapter = thisView.adapter
                if (likeAdapter != null) {
                    val events = response.data?.events
                    val current = likeAdapter.events
                    if (events != null) {
                        current.clear()
                        current.addAll(events)
                        likeAdapter.notifyDataSetChanged()
                    }
                }
            } else {
                val likeAdapter = thisView.adapter
                if (likeAdapter != null) {
                    val events = response.data?.events
                    val current = likeAdapter.events
                    if (events != null) {
                        current.addAll(events)
                        likeAdapter.notifyItemRangeInserted(current.size, events.size)
                    }
                }
            }
        }
        thisView.mLoadingView?.visibility = View.GONE
        if (thisView.hasMore) {
            thisView.mRv?.stop()
        } else {
            // When there are no more pages, mRv stops after a delay of 500 and shows the given
            // text.
            thisView.mRv?.stopDelay("人家是有底线的", 500)
        }
    }
}
