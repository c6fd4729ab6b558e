package com.iqiyi.evvolio.publish.material.search

import android.view.View
import publish.api.MaterialSearchResponseData

/**
 * 搜索成功回调处理器
 *
 * 负责更新列表数据、处理空视图、设置加载更多状态等。
 *
 * @param fragment 持有的 MyWorkSearchFragment 实例
 * @param refresh  true 表示刷新（替换列表数据），false 表示加载更多（追加数据）
 */
class SearchResultHandler(
    private val fragment: MyWorkSearchFragment,
    private val refresh: Boolean
) : (String?, MaterialSearchResponseData) -> Unit {

    override fun invoke(keyword: String?, data: MaterialSearchResponseData) {
        // hasMore is true only for the exact string "1"; a missing result or any other value turns
        // pull-to-load off.
        val hasMore = data.data?.userVideoSearchResult?.hasMore == "1"
        fragment.hasMore = hasMore
        fragment.recyclerView?.setPullLoadEnable(hasMore)

        val list = data.data?.userVideoSearchResult?.itemList
        if (!list.isNullOrEmpty()) {
            fragment.emptyView?.visibility = View.GONE
            if (refresh) {
                fragment.adapter?.let { adapter -> // 刷新，替换数据
                    adapter.items.clear()
                    adapter.items.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            } else {
                fragment.adapter?.let { adapter -> // 加载更多，追加数据
                    adapter.items.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            }
            // 将搜索结果同步到 ViewModel
            fragment.viewModel.mutableUserVideoList.value =
                fragment.adapter?.items ?: emptyList()
        } else {
            // An empty page on load-more leaves the list as it is; only an empty refresh calls
            // showEmptyState(false).
            if (refresh) {
                // 刷新但无数据
                fragment.showEmptyState(false)
            }
        }

        // Runs on every outcome, so loading stops even when no items arrive.
        fragment.loadingView?.visibility = View.GONE
        fragment.recyclerView?.stop()
    }
}
