/*
 * Applies a successful film-clip search page to the fragment. It reads the paging flag and item
 * list from the response, then replaces the adapter's items on a refresh or appends them
 * otherwise. It then copies the adapter's full list into the view model. An empty page shows the
 * empty state only on a refresh; loading more with no items leaves the current list as it is.
 * Every path ends by hiding the loading view and stopping the list.
 */
package com.iqiyi.evvolio.publish.material.search

import android.view.View
import com.iqiyi.evvolio.publish.http.entity.response.MaterialSearchResponseEntity
import publish.api.MaterialSearchResponseData

class FilmClipsSearchSuccessHandler(
    private val fragment: FilmClipsSearchFragment,
    private val isRefresh: Boolean
) : Function2<String, MaterialSearchResponseData, Unit> {

    override fun invoke(
        keyword: String,
        data: MaterialSearchResponseData
    ) {
        // hasMore is true only when the server sends the string "1"; a null result or any other
        // value turns pull-to-load off.
        val result = data.data as MaterialSearchResponseEntity?
        val hasMore = result?.materialSearchResult?.hasMore == "1"
        fragment.hasMore = hasMore
        fragment.recyclerView?.setPullLoadEnable(hasMore)

        val itemList = (data.data as MaterialSearchResponseEntity?)?.materialSearchResult?.itemList
        if (!itemList.isNullOrEmpty()) {
            fragment.emptyView?.visibility = View.GONE

            if (isRefresh) {
                fragment.adapter?.run {
                    val list = (data.data as MaterialSearchResponseEntity?)?.materialSearchResult?.itemList
                    if (list != null) {
                        items.run {
                            clear()
                            items.addAll(list)
                            notifyDataSetChanged()
                        }
                    }
                }
            } else {
                fragment.adapter?.run {
                    (data.data as MaterialSearchResponseEntity?)?.materialSearchResult?.itemList?.let { list ->
                        items.addAll(list)
                        notifyDataSetChanged()
                    }
                }
            }
            // Publishes the adapter's whole accumulated list, not just this page; with no adapter
            // an empty list is published.
            fragment.viewModel.mutableMaterialList.value = fragment.adapter?.items ?: emptyList()
        } else if (isRefresh) {
            fragment.showEmptyState(true)
        }

        fragment.loadingView?.visibility = View.GONE
        fragment.recyclerView?.stop()
    }
}
