/*
 * Applies one page of episode search results to the activity: a refresh replaces the adapter's
 * list, a later page appends to it, and an empty refresh shows an error state.
 */
package app.calbetra

import android.view.View
import app.chat.RelatedEpisodeSearchResponse
import com.iqiyi.interact.wechat.related.activity.RelatedEpisodeActivity
import com.iqiyi.interact.wechat.related.adapter.RelatedEpisodeAdapter

/**
 * 搜索结果数据处理类
 */
class EpisodeSearchResultHandler(
    private val activity: RelatedEpisodeActivity,
    private val refresh: Boolean
) : (String?, RelatedEpisodeSearchResponse) -> Unit {

    override fun invoke(arg1: String?, data: RelatedEpisodeSearchResponse) {
        // Paging stays on only when hasNext is true, so a null payload turns it off.
        activity.loadingEnabled = data.data?.hasNext == true

        if (data.data != null && !data.data?.list.isNullOrEmpty()) {
            if (refresh) {
                activity.episodeAdapter?.setData(data.data!!.list, RelatedEpisodeAdapter.DataSource.SEARCH)
            } else {
                // Appending changes the adapter's items directly, so notifyDataSetChanged is
                // needed to redraw the whole list.
                activity.episodeAdapter?.let { adapter ->
                    val list = data.data!!.list
                    adapter.dataSource = RelatedEpisodeAdapter.DataSource.SEARCH
                    if (list != null) {
                        adapter.items.addAll(list)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            activity.emptyView?.visibility = View.GONE
        } else if (refresh) {
            // An empty later page leaves the list as it is; only an empty refresh calls
            // showErrorState, passing false where failures pass true.
            activity.showErrorState(false)
        }

        activity.loadingView?.visibility = View.GONE
        activity.recyclerView?.stop()

    }
}
