/*
 * Success handler for a my-work page load. It records hasMore and keeps only the items that the
 * adapter's isValidVideo accepts. A refresh replaces the adapter list and a load-more appends to
 * it. The whole list is then published to the shared view model, and loading is cleared the same
 * way as on the failure path.
 */
package com.iqiyi.evvolio.publish.material.mywork

import androidx.core.view.isVisible
import publish.api.MyWorkResponseData

class LoadSuccessCallback(
    val fragment: MyWorkFragment,
    val isRefresh: Boolean
) : (String, MyWorkResponseData) -> Unit {
    override fun invoke(key: String, response: MyWorkResponseData) {
        val data = response.data

        // hasMore is true only when the server sends exactly 1; missing data gives false, which
        // also turns pull loading off.
        fragment.hasMore = data?.hasMore == 1
        fragment.recyclerView?.setPullLoadEnable(fragment.hasMore)

        // 只保留合法可用的视频，过滤时不弹提示
        val items = data?.items
            ?.filter { fragment.adapter?.isValidVideo(it, false) == true }
            ?.toMutableList()

        if (items.isNullOrEmpty()) {
            if (isRefresh) {
                fragment.showEmptyState(false)
            }
        } else {
            fragment.emptyView?.isVisible = false

            if (isRefresh) {
                fragment.adapter?.let {
                    it.items.clear()
                    it.items.addAll(items)
                    it.notifyDataSetChanged()
                }
            } else {
                fragment.adapter?.let {
                    it.items.addAll(items)
                    it.notifyDataSetChanged()
                }
            }
        }

        // The full adapter list is published, not just this page; with no adapter an empty list is
        // sent.
        fragment.sharedViewModelLazy.value.publicMyWorkItemList.value =
            fragment.adapter?.items ?: emptyList()

        fragment.loadingView?.isVisible = false
        fragment.recyclerView?.stop()
        fragment.adapter?.resetLoading()
    }
}
