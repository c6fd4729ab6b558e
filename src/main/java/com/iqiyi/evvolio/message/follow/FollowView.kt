/*
 * Pull-to-refresh list of new-follower messages. setupViews configures the list, registers this
 * view as refresh listener, loads the first page and sends a pingback. Each load goes through
 * FollowEventRequest, with a FollowLoadRequestInit callback that gets this view and the refresh
 * flag. canLoadMore decides whether a pull-up fetches more or just ends with the bottom text.
 */
package com.iqiyi.evvolio.message.follow

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.follow.FollowLoadRequestInit
import app.message4.FollowEventRequest
import app.skin.ui.BaseMessageListView
import com.iqiyi.evvolio.message.R
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.ptr.header.HeaderNewView
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout

@SuppressLint("NotifyDataSetChanged")
class FollowView(
    context: Context,
    attrs: AttributeSet?,
) : BaseMessageListView(context, attrs), PtrAbstractLayout.OnRefreshListener {

    /**
     * Defaults to true; while false, onLoadMore stops the loader instead of requesting.
     */
    var canLoadMore = true

    /**
     * Null until setupViews runs, so every use is null-safe.
     */
    var adapter: FollowMessageAdapter? = null;
    override fun getLayoutId(): Int {
        return R.layout.view_nd_message_follow
    }

    override fun setupViews() {
        adapter = FollowMessageAdapter(this)
        mRv?.let {
            it.setRefreshView(HeaderNewView(it.context))
            it.setFlyingLoadEnable(false)
            // Auto load is off, so further pages come only from an explicit pull routed to
            // onLoadMore.
            it.setEnableAutoLoad(false)
            it.setPullLoadEnable(true)
            it.setAdapter(adapter);
            it.setLayoutManager(LinearLayoutManager(it.context).apply {
                orientation = RecyclerView.VERTICAL
            });
            it.setOnRefreshListener(this);
        }
        requestFollowList(true)
        PingbackMaker.act("22", "msg_attention", "", "", mapOf("s2" to s2))
            .send()
    }

    /**
     * A refresh always starts from "0". Load-more falls back to "0" when the adapter is null or
     * has no events; with a last msgId of "123", the request starts at "123".
     */
    fun requestFollowList(refresh: Boolean) {
        FollowEventRequest(
            // 加载更多时以最后一条消息的msgId作为起点
            if (refresh)
                "0" else adapter?.events?.lastOrNull()?.msgId ?: "0"
        ).getRequest(FollowLoadRequestInit(this, refresh))
    }

    override fun getEmptyMsg(): String {
        return "暂时还没有收到新增关注噢"
    }

    override fun onLoadMore() {
        if (canLoadMore) {
            requestFollowList(false)
        } else {
            mRv?.stopDelay("人家是有底线的", 500)
        }
    }

    override fun onRefresh() {
        requestFollowList(true)
    }

    override fun setEmptyView(netError: Boolean) {
        super.setEmptyView(netError)
        adapter?.let {
            // Drops stale rows so none stay visible behind the empty view.
            it.events.clear()
            it.events.addAll(mutableListOf())
            it.notifyDataSetChanged()
        }
        // The empty view's button retries with a full refresh from "0".
        mEmptyView?.setOnButtonClickListener {
            requestFollowList(true)
        }
    }

    override fun setTheme(theme: String?) {
        super.setTheme(theme)
        // Rebinds all rows 100 ms after the base class applies the theme.
        mMsgHandler.postDelayed({
            adapter?.notifyDataSetChanged()
        }, 100L)
    }
}
