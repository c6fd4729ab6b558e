package com.iqiyi.evvolio.publish.material.search

import android.view.View

/**
 * 搜索或加载更多失败回调处理器
 *
 * 负责恢复加载状态、停止下拉刷新等。
 *
 * @param fragment 持有的 MyWorkSearchFragment 实例
 * @param refresh  true 表示刷新请求失败
 */
class SearchFailureHandler(
    private val fragment: MyWorkSearchFragment,
    private val refresh: Boolean
) : (Boolean, String, String) -> Unit {

    override fun invoke(isNewWork: Boolean, code: String, msg: String) {
        // Only a failed refresh changes the load-more state; a failed load-more leaves the list
        // untouched.
        if (refresh) {
            fragment.showEmptyState(true)
        }
        fragment.loadingView?.visibility = View.GONE
        fragment.recyclerView?.stop()
    }
}
