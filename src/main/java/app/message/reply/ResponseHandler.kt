/*
 * Applies a comment event response to the reply view. When events arrive it hides the empty view,
 * records whether more pages remain, and either replaces the adapter's items on refresh or appends
 * them for paging; otherwise it shows the empty view. Finally it hides loading and stops the list,
 * with a delayed end-of-list text when nothing remains.
 */
package app.message.reply

import android.view.View
import app.message4.CommentEventResponse
import com.iqiyi.evvolio.message.atandreply.AtAndReplyAdapter
import com.iqiyi.evvolio.message.atandreply.AtAndReplyView

/**
 * @Description 请求回调
 */
class ResponseHandler(
    private val view: AtAndReplyView,
    private val refresh: Boolean
) :
    (String, CommentEventResponse) -> Unit {
    override fun invoke(key: String, data: CommentEventResponse) {
        with(view) {
            // hasMore is only updated when events arrive, so an empty response keeps the previous
            // value for the stop decision below.
            if ((data.data?.events.isNullOrEmpty()).not()) {
                mEmptyView?.visibility = View.GONE
                //是否有下一页
                hasMore = data.data?.remaining == 1
                //刷新网络数据
                if (refresh) {
                    // A refresh clears the unread count before the list is replaced.
                    cleanUnreadCount()
                    //列表初始化
                    if (null != adapter) {
                        val adapter = adapter as AtAndReplyAdapter
                        val items = data.data?.events
                        if (items != null) {
                            adapter.items.clear()
                            adapter.items.addAll(items)
                            adapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    if (null != adapter) {
                        //加载下一页
                        val adapter = adapter as AtAndReplyAdapter
                        val indices = data.data?.events
                        if (indices != null) {
                            // start is the old size, so appending 20 events to 10 items notifies
                            // inserts at positions 10 through 29.
                            val start = adapter.items.size
                            adapter.items.addAll(indices)
                            adapter.notifyItemRangeInserted(start, indices.size)
                        }
                    }
                }
            } else {
                setEmptyView(false)
            }
            mLoadingView?.visibility = View.GONE
            // hasMore is true only when remaining equals 1; any other value ends paging with the
            // delayed stop.
            if (hasMore) {
                mRv?.stop()
            } else {
                mRv?.stopDelay("人家是有底线的", 500)
            }
        }
    }
}
