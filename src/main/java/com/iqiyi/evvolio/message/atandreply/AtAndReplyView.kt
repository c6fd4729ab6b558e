/*
 * Shows a pull-to-refresh list of reply and mention events that pages by message id: the first
 * page and every refresh use id "0", and load-more uses the last shown event's msgId as the
 * cursor. Each fetch passes this view and a refresh flag to a RequestConfigurer. While attached,
 * the view listens on the event bus for publish results and shows a toast when one matches a shown
 * comment.
 */
package com.iqiyi.evvolio.message.atandreply

import account.dialog.SwitchClickListener
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import app.events2.EventBusHelper
import app.message.reply.RequestConfigurer
import app.message4.CommentEventRequest
import app.skin.ui.BaseMessageListView
import com.iqiyi.evvolio.message.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.ToastUtils
import org.velreren.basecore.widget.ptr.header.HeaderNewView
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout
import publisher.model.FlaggedText

@SuppressLint("NotifyDataSetChanged")
class AtAndReplyView(context: Context, attrs: AttributeSet?) : BaseMessageListView(context, attrs),
    PtrAbstractLayout.OnRefreshListener {

    /**
     * Created in setupViews and null before then, so every use goes through a safe call.
     */
    internal var adapter: AtAndReplyAdapter? = null
    /**
     * Gates onLoadMore: while true another page is requested, otherwise the list stops with an
     * end-of-list message.
     */
    var hasMore = true
    override fun setupViews() {
        adapter = AtAndReplyAdapter(this)
        mRv?.apply {
            setRefreshView(HeaderNewView(this.context))
            setFlyingLoadEnable(false)
            setEnableAutoLoad(false)
            setAdapter(this@AtAndReplyView.adapter)
            setLayoutManager(LinearLayoutManager(this.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            })
            setOnRefreshListener(this@AtAndReplyView)
        }
        // The first page uses id "0", the same value onRefresh derives from INITIAL_PAGE.
        loadData("0", true)
        PingbackMaker.act(
            "22",
            "msg_comment",
            "",
            "",
            mutableMapOf("s2" to s2)
        ).send()

    }

    /**
     * msgId is the paging cursor, "0" for the first page and otherwise the last shown event's
     * msgId.
     */
    fun loadData(msgId: String, refresh: Boolean) {
        val request = CommentEventRequest(msgId)
        request.getRequest(RequestConfigurer(this, refresh))
    }

    companion object {
        const val INITIAL_PAGE = 0
    }

    override fun getEmptyMsg(): String = "暂时还没有收到回复和@噢"

    override fun getLayoutId(): Int = R.layout.view_nd_message_at_and_reply

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePublishEvent(publisherExitEvent: FlaggedText?) {
        if (null != publisherExitEvent && publisherExitEvent.enabled) {
            val b = publisherExitEvent.text
            b?.apply {
                if (this.isNotEmpty()) {
                    // Finds a shown event whose commentIdStr equals the published text, e.g. text
                    // "42" matches an event with commentIdStr "42"; the toast appears only when
                    // such an item is present in the adapter.
                    val event: AtAndReplyEntity.Data.Event? = adapter?.items?.firstOrNull { (it as? AtAndReplyEntity.Data.Event)?.commentIdStr == this } as AtAndReplyEntity.Data.Event?
                    val index = adapter?.items?.indexOfFirst { item -> item == event }
                    if (index != null && index >= 0) {
                        ToastUtils.defaultToast(context, "发布成功")
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with unregister2 on detach, so events arrive only while the view is attached.
        EventBusHelper.getInstance().register2(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.getInstance().unregister2(this)
    }

    override fun onLoadMore() {
        if (hasMore) {
            // The cursor is the msgId of the adapter's last item, cast to an event.
            loadData("${(adapter?.items?.last() as AtAndReplyEntity.Data.Event?)?.msgId}", false)
        } else {
            mRv?.stopDelay("人家是有底线的", 500)
        }
    }

    override fun onRefresh() {
        loadData(INITIAL_PAGE.toString(), true)
    }

    override fun setEmptyView(networkError: Boolean) {
        super.setEmptyView(networkError)
        adapter?.apply {
            // Drops all shown items before the empty view is displayed.
            this.items.clear()
            this.items.addAll(ArrayList())
            notifyDataSetChanged()
        }

        mEmptyView?.apply {
            this.setOnButtonClickListener(SwitchClickListener(this@AtAndReplyView, 3))
        }

    }

    override fun setTheme(skin: String?) {
        super.setTheme(skin)
        // Rebinds all rows 100 ms later through the message handler rather than immediately.
        mMsgHandler.postDelayed({ adapter?.notifyDataSetChanged() }, 100)
    }

}
