/*
 * Applies one page of star search results to CalbeTraActivity: a refresh replaces the adapter data
 * through updateData, a later page appends to items, and an empty refresh shows an error state.
 */
package app.calbetra

import android.view.View
import app.chat.CalbeTraSearchResponse
import com.iqiyi.interact.wechat.related.activity.CalbeTraActivity
import com.iqiyi.interact.wechat.related.adapter.CalbeTraAdapter

/**
 * 明星搜索结果处理类
 */
class StarSearchResultHandler(
    private val activity: CalbeTraActivity,
    private val refresh: Boolean
) : (String?, CalbeTraSearchResponse) -> Unit {

    override fun invoke(arg1: String?, data: CalbeTraSearchResponse) {
        // 设置是否可以加载更多
        activity.loadingEnabled = data.data?.hasNext == true

        // 处理搜索结果
        if (data.data != null && !data.data?.list.isNullOrEmpty()) {
            if (refresh) {
                activity.starAdapter?.updateData(data.data!!.list, CalbeTraAdapter.DataSource.SEARCH)
            } else {
                // Appended items go straight into the adapter's list, so the whole list is redrawn
                // with notifyDataSetChanged.
                activity.starAdapter?.let { adapter ->
                    val list = data.data!!.list
                    adapter.dataSource = CalbeTraAdapter.DataSource.SEARCH
                    if (list != null) {
                        adapter.items.addAll(list)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            activity.emptyView?.visibility = View.GONE
        } else if (refresh) {
            // An empty later page changes nothing on screen; an empty refresh calls
            // showErrorState(false).
            activity.showErrorState(false)
        }

        activity.loadingView?.visibility = View.GONE
        activity.recyclerView?.stop()
    }
}
