/*
 * Lists pending join applications for a group, with pull-to-refresh and pull-up paging.
 * onLoadStateChange sends ApplyListRequest with the cached group id, the last applyId as cursor
 * and a page number. It hands the response to JoinApplicationRequest along with isRefresh. The
 * list view starts hidden, and the empty hint text is fixed.
 */
package com.iqiyi.interact.wechat.setting.activity

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.ApplyListRequest
import app.chat.request.GroupCache
import app.groupsetting.JoinApplicationRequest
import app.theme4.ThemedResources
import com.iqiyi.interact.wechat.BaseWeChatActivity
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.setting.adapter.JoinApplicationAdapter
import org.velreren.basecore.widget.ptr.header.HeaderNewView
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView

/**
 * 进群申请列表页面
 */
@SuppressLint("NotifyDataSetChanged")
class JoinApplicationActivity : BaseWeChatActivity(), PtrAbstractLayout.OnRefreshListener {
    var memberListView: PtrSimpleRecyclerView? = null

    var applicationAdapter: JoinApplicationAdapter? = null

    /**
     * Paging cursor: empty on refresh, otherwise the applyId of the last loaded item, or null when
     * no items are loaded.
     */
    var lastApplyId: String? = ""
    var hasMore: Boolean = true
    /**
     * Starts at INITIAL_PAGE_NUMBER; refresh resets it to 1 and each load-more adds one.
     */
    var pageNumber: Int = INITIAL_PAGE_NUMBER

    companion object {
        const val INITIAL_PAGE_NUMBER: Int = 1

    }

    var groupId: String = ""

    override fun parseRegistryParams() {
        super.parseRegistryParams()

        groupId = intent.getStringExtra("group_id") ?: ""
    }

    override fun getGroupId2(): String = groupId

    override fun getLayoutId(): Int = R.layout.we_chat_activity_join_application

    override fun initViews() {
        super.initViews()
        memberListView = findViewById(R.id.rv)
    }

    override fun getEmptyHint(): String = "暂无进群申请"

    override fun setupViews() {
        super.setupViews()
        memberListView?.visibility = View.GONE
        // The adapter gets its group id from GroupCache, the same value the list requests use.
        applicationAdapter =
            JoinApplicationAdapter(
                this@JoinApplicationActivity,
                themeStyle,
                GroupCache.getGroupInfo(groupId, null).groupId
            )
        memberListView?.apply {
            setRefreshView(HeaderNewView(context))
            setFlyingLoadEnable(false)
            setEnableAutoLoad(false)
            setAdapter(applicationAdapter)
            setLayoutManager(LinearLayoutManager(this@JoinApplicationActivity))
            setOnRefreshListener(this@JoinApplicationActivity)
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        rootView?.setBackgroundColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_bg2_CLR,
                this@JoinApplicationActivity,
                themeStyle
            )
        )
        applicationAdapter?.notifyDataSetChanged()
    }

    /**
     * While hasMore is false, pull-up ends with the no-more line and sends no request.
     */
    override fun onLoadMore() {
        if (hasMore) {
            onLoadStateChange(isRefresh = false)
        } else {
            memberListView?.stopDelay(getString(R.string.pulltorefresh_no_more_has_bottom_line), 500)
        }
    }

    /**
     * 加载数据——刷新时从第一页开始，否则加载下一页
     */
    override fun onLoadStateChange(isRefresh: Boolean) {
        // After a refresh to page 1, the first load-more sends the last item's applyId with page
        // 2.
        if (isRefresh) {
            lastApplyId = ""
            pageNumber = 1
        } else {
            lastApplyId = applicationAdapter?.items?.lastOrNull()?.applyId
            pageNumber++
        }

        ApplyListRequest(
            GroupCache.getGroupInfo(groupId, null).groupId,
            lastApplyId,
            pageNumber
        ).get(
            JoinApplicationRequest(this@JoinApplicationActivity, isRefresh)
        )
    }

    override fun onRefresh() {
        onLoadStateChange(isRefresh = true)
    }
}
