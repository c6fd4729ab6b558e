/*
 * Lists the episodes linked to a group chat and lets the user search for more. It follows the same
 * flow as the star screen. loadPage asks VideoEntranceRequest for linked episodes through an
 * EpisodeCountRequest callback, and requestSearch runs a paged keyword search through
 * EpisodeSearchRequest. Unlike the star screen, loadPage leaves the adapter's current rows in
 * place, and a search sets a result title instead of hiding it.
 */
package com.iqiyi.interact.wechat.related.activity

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.VideoEntranceRequest
import app.chat.VideoSearchRequest
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.related.adapter.RelatedEpisodeAdapter
import app.calbetra.EpisodeCountRequest
import app.calbetra.EpisodeSearchRequest

@SuppressLint("NotifyDataSetChanged")
class RelatedEpisodeActivity: RelatedBaseActivity()  {

    var episodeAdapter: RelatedEpisodeAdapter? = null

    override fun getEmptyHint(): String {
        return "未找到匹配的剧集"
    }

    override fun setupViews() {
        super.setupViews()
        episodeAdapter = RelatedEpisodeAdapter(groupId, this, themeStyle)
        // Only onLoadMore can fetch more rows, because refresh, flying load and auto-load are
        // disabled.
        recyclerView?.run {
            setPullRefreshEnable(false)
            setFlyingLoadEnable(false)
            setEnableAutoLoad(false)
            setAdapter(episodeAdapter)
            setLayoutManager(LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            })
            setOnRefreshListener(this@RelatedEpisodeActivity)
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        // All rows are redrawn so that already bound items pick up the new theme.
        episodeAdapter?.notifyDataSetChanged()
    }

    override fun getPageData(): PageData2 {
        return PageData2(
            "associated_episodes",
            "关联剧集",
            "输入剧集",
            "关联后群聊活跃度将影响剧集热度",
            "关联剧集说明",
            listOf(
                "https://pages.example/m/up/63x0aylp.html",
                "https://pages.example/m/up/63x0aylo.html"
            )
        )
    }

    override fun loadPage(pageIndex: Int) {
        recyclerView?.setPullLoadEnable(false)
        VideoEntranceRequest(groupId).get(EpisodeCountRequest(this, pageIndex))
    }

    override fun requestSearch(
        keyword: String,
        refresh: Boolean
    ) {
        if (refresh) {
            this.pageIndex = 1
            // A refresh resets paging to page 1 and replaces the rows with an empty suggest list.
            // A load-more keeps the rows and asks for the next page.
            episodeAdapter?.setData(arrayListOf(), RelatedEpisodeAdapter.DataSource.SUGGEST)
        } else {
            this.pageIndex++
        }
        resultTitleView?.setText("为您找到以下结果")
        // Search results can be paged, so pull-to-load is turned on here. loadPage turns it off
        // again.
        recyclerView?.setPullLoadEnable(true)
        VideoSearchRequest(groupId, keyword, pageIndex).get(EpisodeSearchRequest(this, refresh))
    }

    override fun onLoadMore() {
        if (loadingEnabled) {
            requestSearch(searchKeyword, false)
        } else {
            // If the base class reports no more pages, the footer shows the no-more-data text
            // after a delay of 500 instead of sending a request.
            recyclerView?.stopDelay(getString(R.string.pulltorefresh_no_more_has_bottom_line), 500)
        }
    }

}
