/*
 * Shows the likes a user has received in a pull-to-refresh list, loading pages through
 * LikeEventRequest with a LikeRequestConfigurator that is given this view. The first load and each
 * refresh ask for offset "0" and scroll to the top. Load-more passes the last loaded event's msgId
 * as the next offset, and once hasMore is false it stops with an end notice instead. The adapter's
 * events list is the state that LikeActivity also reads and edits.
 */
package com.iqiyi.evvolio.message.like

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import app.like.LikeRequestConfigurator
import com.iqiyi.evvolio.message.R
import app.login.lite.CheckOrLikeClick
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.ptr.header.HeaderNewView
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout
import app.message4.LikeEventRequest
import app.skin.ui.BaseMessageListView

@SuppressLint("NotifyDataSetChanged")
class LikeView(context: Context, attrs: AttributeSet?) :
    BaseMessageListView(context, attrs), PtrAbstractLayout.OnRefreshListener {

    /**
     * Readable from outside so the hosting activity can update single rows; only setupViews
     * assigns it.
     */
    var adapter: LikeAdapter? = null
        private set

    companion object {
        private const val START_PAGE = "0"
    }

    /**
     * Checked by onLoadMore before it asks for another page; this class never changes it.
     */
    var hasMore: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.view_nd_message_like
    }

    override fun setupViews() {
        adapter = LikeAdapter(this)
        mRv?.apply {
            val headerView = HeaderNewView(context)
            setRefreshView(headerView)
            setFlyingLoadEnable(false)
            setEnableAutoLoad(false)
            setAdapter(this@LikeView.adapter)
            setLayoutManager(LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            })
            setOnRefreshListener(this@LikeView)
        }
        mTitleText?.text = "收到的点赞"
        // The first page is requested as soon as the views are set up, with the same arguments as
        // a pull-to-refresh.
        loadData(START_PAGE, true)
        PingbackMaker.act("22", "msg_like", "", "", mapOf("s2" to s2)).send()
    }

    private fun loadData(nextOffset: String?, scrollToTop: Boolean) {
        LikeEventRequest(nextOffset).getRequest(LikeRequestConfigurator(this, scrollToTop))
    }

    override fun getEmptyMsg(): String {
        return "暂时还没有收到点赞和花噢"
    }

    override fun setEmptyView(netError: Boolean) {
        super.setEmptyView(netError)
        // Empties the adapter's events so no old rows stay under the empty view, then gives the
        // empty view's button a CheckOrLikeClick.
        adapter?.let {
            val temp = ArrayList<LikeEntity.Data.Event>()
            it.events.clear()
            it.events.addAll(temp)
            it.notifyDataSetChanged()
        }
        mEmptyView?.setOnButtonClickListener(CheckOrLikeClick(2, this))
    }

    override fun setTheme(theme: String?) {
        super.setTheme(theme)
        // The refresh runs 100 ms later on the message handler, not at once.
        mMsgHandler.postDelayed({ adapter?.notifyDataSetChanged() }, 100)
    }

    override fun onRefresh() {
        loadData(START_PAGE, true)
    }

    override fun onLoadMore() {
        if (hasMore) {
            // Cursor paging: the last event's msgId becomes the offset, and false keeps the
            // current scroll position.
            loadData(adapter?.events?.last()?.msgId.toString(), false)
        } else {
            mRv?.stopDelay("人家是有底线的", 500)
        }
    }
}
