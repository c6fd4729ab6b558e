/*
 * Shows material search results in a two-column grid and supports paged "load more".
 * setSearchParams stores the keyword and create type, and loadData uses them, so they must be set
 * before the first request. Each request is handed a SearchRequestBlock built from this fragment
 * and the refresh flag. onSearchResult accepts only results whose request type is "12". It
 * replaces the adapter contents and publishes them to the activity-scoped view model. bindViews
 * finds the list and onPostInit configures it, so the widget must exist before onPostInit.
 */
package com.iqiyi.evvolio.publish.material.search

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.display.DensityUtils
import app.publish.ui.BasePublishFragment
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.http.entity.response.MaterialSearchResponseEntity
import com.iqiyi.evvolio.publish.view.GridSpacingItemDecoration
import org.velreren.basecore.widget.ptr.header.HeaderNewView
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView
import publish.api.SearchResultRequest

class FilmClipsSearchFragment : BasePublishFragment(), SearchResultCallback {
    var recyclerView: PtrSimpleRecyclerView? = null
    /**
     * The view model is scoped to the host activity, so every fragment of that activity shares the
     * same material list.
     */
    val viewModel by activityViewModels<MaterialSearchViewModel>()
    var adapter: ClipsSearchAdapter? = null

    private var page: Int = 1
    var hasMore: Boolean = true
    private var keyword: String = ""
    private var createType: String = ""

    private fun loadData(isRefresh: Boolean) {
        // A refresh restarts at page 1, while loading more advances from the current page, for
        // example from 1 to 2.
        if (isRefresh) {
            page = 1
        } else {
            page += 1
        }
        // The same "12" value is the request type that onSearchResult checks for, and results
        // carrying any other type are ignored.
        SearchResultRequest(
            keyword,
            createType,
            "12",
            page
        )
            .requestGet(SearchRequestBlock(this, isRefresh))
    }

    override fun onSearchResult(
        result: MaterialSearchResponseEntity?,
        requestType: String
    ) {
        if (requestType == "12") {
            // A null result, a null inner result or an empty item list all lead here. The list is
            // hidden, the shared list is set to empty and the empty state is shown. Items already
            // in the adapter are left as they are.
            if (result?.materialSearchResult?.itemList.isNullOrEmpty()) {
                recyclerView?.visibility = View.GONE
                viewModel.mutableMaterialList.value = listOf()
                showEmptyState(false)
                return
            }
            page = 1
            loadingView?.visibility = View.GONE
            emptyView?.visibility = View.GONE
            // Only the exact string "1" counts as more data. Null or any other value disables
            // pull-loading, and onLoadMore then shows the end text.
            hasMore = result?.materialSearchResult?.hasMore == "1"
            recyclerView?.visibility = View.VISIBLE
            recyclerView?.setPullLoadEnable(hasMore)
            adapter?.let { clipsAdapter ->
                val itemList = result?.materialSearchResult?.itemList
                if (itemList != null) {
                    // The adapter's items are replaced, not appended.
                    clipsAdapter.items.clear()
                    clipsAdapter.items.addAll(itemList)
                    clipsAdapter.notifyDataSetChanged()
                }
            }
            // If no adapter exists yet, an empty list is published instead.
            viewModel.mutableMaterialList.value = adapter?.items ?: listOf()
        }
    }

    override fun setSearchParams(searchWord: String, createType: String) {
        keyword = searchWord
        // The qualifier is needed because the parameter shadows the property of the same name.
        this@FilmClipsSearchFragment.createType = createType
    }

    override fun onLoadMore() {
        if (hasMore) {
            loadData(false)
        } else {
            // No request is sent here. The widget is given a fixed end-of-list text and the value
            // 500.
            recyclerView?.stopDelay("人家是有底线的", 500)
        }
    }

    override fun onRefresh() {
        loadData(true)
    }

    override fun bindViews() {
        super.bindViews()
        recyclerView = rootView?.findViewById(R.id.rv)
    }

    override fun getLayoutId(): Int = R.layout.fragment_nd_publish_film_clips_search

    override fun onPostInit() {
        // The loading indicator stays visible until onSearchResult hides it or shows the empty
        // state.
        loadingView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        adapter = ClipsSearchAdapter(ClipClickCallback(this))
        recyclerView?.let {
            (it.contentView as RecyclerView?)?.itemAnimator = null
            it.setRefreshView(HeaderNewView(it.context))
            it.setFlyingLoadEnable(false)
            // Pull-to-refresh is off, so new data arrives only through loadData calls and
            // load-more, which onSearchResult enables when hasMore is true.
            it.setPullRefreshEnable(false)
            it.setEnableAutoLoad(false)
            it.setEnableScrollAfterDisabled(false)
            it.setAdapter(adapter)
            // Two columns, matching the span count given to GridSpacingItemDecoration below.
            it.setLayoutManager(GridLayoutManager(it.context, 2))
            it.setOnRefreshListener(this)
            // Any decoration at index 0 is removed first, so a repeated onPostInit does not stack
            // spacing. When no decoration exists, runCatching swallows the exception.
            kotlin.runCatching { (it.contentView as RecyclerView?)?.removeItemDecorationAt(0) }
            it.addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    DensityUtils.dpToPxWithContext(it.context, 5F),
                    false
                )
            )
        }
    }
}
