/*
 * Once a scroll of the search result list rests with nothing above it, asks the fragment's layout
 * manager for a new layout.
 */
package com.iqiyi.evvolio.publish.material.search

import androidx.recyclerview.widget.RecyclerView

/**
 * 搜索结果列表滚动监听器
 *
 * 负责在滚动停止到顶部时请求重新布局。
 *
 * @param fragment 持有的 MyWorkSearchFragment 实例，用来获取 layoutManager
 */
class SearchScrollListener(
    private val fragment: MyWorkSearchFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // False here means no content remains above.
            if (!recyclerView.canScrollVertically(-1)) {// 已滑动到顶部
                fragment.layoutManager.requestLayout()
            }
        }
    }
}
