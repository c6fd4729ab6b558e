/*
 * Shows user video search results in a two-column staggered grid and shares results and taps
 * through the activity-scoped MaterialSearchViewModel. setSearchParams stores keyword and
 * createType. requestPage sends them in a SearchResultRequest and hands the fragment and refresh
 * flag to MyWorkSearchSendRequestBlock. Results come back through onSearchResult, which replaces
 * the adapter items, sets hasMore and toggles the loading, empty and list views. The refresh
 * widget calls onRefresh and onLoadMore, so setSearchParams must run before a request for the
 * query to carry the right terms.
 */
package com.iqiyi.evvolio.publish.material.search

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.publish.ui.BasePublishFragment
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.http.entity.response.MaterialSearchResponseEntity
import com.iqiyi.evvolio.publish.view.WaterfallDecoration
import org.velreren.basecore.widget.ptr.header.HeaderNewView
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView
import publish.api.SearchResultRequest
import app.display.DensityUtils

class MyWorkSearchFragment : BasePublishFragment(), SearchResultCallback {

    /**
     * This is scoped to the host activity, so other fragments in the same activity see the same
     * flows and list.
     */
    val viewModel by activityViewModels<MaterialSearchViewModel>()

    var recyclerView: PtrSimpleRecyclerView? = null
    val layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)

    /**
     * This is the page sent with the next request. requestPage sets it to 1 on refresh and
     * increments it before each load-more, so the first load-more asks for page 2.
     */
    var page = 1
    var hasMore = true
    var adapter: MyWorkAdapter? = null
    var keyword = ""
    var createType = ""

    override fun getLayoutId() = R.layout.fragment_nd_publish_my_work_search

    override fun bindViews() {
        super.bindViews()
        recyclerView = rootView?.findViewById(R.id.rv)
    }

    override fun onPostInit() {
        loadingView?.isVisible = true
        emptyView?.isGone = true


        adapter = MyWorkAdapter(requireContext(), ::onClipClick)
        recyclerView?.also { ptrSimpleRecyclerView ->
            val recyclerView =
                ptrSimpleRecyclerView.contentView as RecyclerView?
            recyclerView?.itemAnimator = null
            ptrSimpleRecyclerView.apply {
                setRefreshView(HeaderNewView(context))
                setFlyingLoadEnable(false)
                setPullRefreshEnable(false)
                setEnableAutoLoad(false)
                setEnableScrollAfterDisabled(false)
                setAdapter(this@MyWorkSearchFragment.adapter)
                setLayoutManager(this@MyWorkSearchFragment.layoutManager)
                // With no gap handling, items stay in their columns instead of being moved to fill
                // gaps.
                this@MyWorkSearchFragment.layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                setOnRefreshListener(this@MyWorkSearchFragment)
                // Removes an existing decoration at index 0 so spacing is not doubled.
                // removeItemDecorationAt throws IndexOutOfBoundsException when there is none, and
                // runCatching absorbs that.
                runCatching {
                    recyclerView?.removeItemDecorationAt(0)
                }
                val hSpace = DensityUtils.dpToPxWithContext(context,5f)
                val vSpace = DensityUtils.dpToPxWithContext(context,5f)
                // Adds 5dp of horizontal and vertical spacing between the two columns, converted
                // to pixels for this context.
                addItemDecoration(WaterfallDecoration(2, hSpace, vSpace))
            }


            // Turns off change animations so notifyDataSetChanged redraws rows without a
            // cross-fade.
            val itemAnimator: RecyclerView.ItemAnimator? =
                recyclerView?.itemAnimator
            if (itemAnimator is DefaultItemAnimator) {
                recyclerView?.itemAnimator?.changeDuration = 0
                (recyclerView?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations =
                    false
            }
            if (recyclerView?.itemAnimator is SimpleItemAnimator) {
                recyclerView?.itemAnimator?.changeDuration = 0
                (recyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                    false
            }
            recyclerView?.setHasFixedSize(false)
            recyclerView?.addOnScrollListener(SearchScrollListener(this))
        }
    }

    /**
     * When hasMore is false, no request is sent and the footer stops after 500 ms with an
     * end-of-list message.
     */
    override fun onLoadMore() {
        if (hasMore) {
            requestPage(false)
        } else {
            recyclerView?.stopDelay("人家是有底线的", 500)
        }
    }

    override fun onRefresh() {
        requestPage(true)
    }


    fun requestPage(refresh: Boolean) {
        if (refresh) {
            page = 1
        } else {
            page++
        }

        // The third argument is a fixed value that is passed unchanged on every request.
        val request =
            SearchResultRequest(keyword, createType, "13", page)
        request.requestGet(MyWorkSearchSendRequestBlock(this, refresh))
    }

    fun onClipClick(item: MaterialSearchResponseEntity.UserVideoSearchResult.Item) {
        viewModel.mutableUserVideoItemsFlow.tryEmit(item)
    }

    /**
     * The entity may be null. A missing result, a null list and an empty list all go to the empty
     * branch.
     */
    override fun onSearchResult(
        entity: MaterialSearchResponseEntity?,
        subRequestType: String
    ) {
        val result = entity?.userVideoSearchResult
        if (result?.itemList.isNullOrEmpty().not()) {
            // A non-empty result replaces the whole list rather than appending to it, and page
            // goes back to 1.
            page = 1
            loadingView?.isVisible = false
            emptyView?.isVisible = false
            // Only the string "1" means more pages. "0", null or any other value turns hasMore
            // off.
            hasMore = result?.hasMore == "1"
            recyclerView?.isVisible = true
            // The load-more footer is enabled only while more pages exist.
            recyclerView?.setPullLoadEnable(hasMore)
            adapter?.apply {
                result?.itemList?.also { list ->
                    items.clear()
                    items.addAll(list)
                    notifyDataSetChanged()
                }
            }
            // Copies the shown results into the view model for other observers, and uses an empty
            // list if the adapter is null.
            viewModel.mutableUserVideoList.value = adapter?.items ?: emptyList()
        } else {
            // The list and the loading view are hidden here, and observers are given an empty list
            // before the empty state shows.
            recyclerView?.isVisible = false
            viewModel.mutableUserVideoList.value = emptyList()
            showEmptyState(false)
        }
    }

    /**
     * This only stores the values. No request is sent until requestPage runs.
     */
    override fun setSearchParams(keyword: String, createType: String) {
        this.keyword = keyword
        this.createType = createType
    }
}
