/*
 * Hosts a group chat's message list. It inflates its layout into itself, wires a
 * LinearLayoutManager and a MessageListAdapter to the RecyclerView, and registers
 * MsgScrollListener and ChatListTouchListener, both of which receive this view. The fragment's
 * group id becomes sessionId, which keys every groupInfo lookup in GroupCache.
 */
package com.iqiyi.interact.wechat.chat.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.request.GroupCache
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import chat.msglist.MessageListAdapter
import chat.ui.GroupChatFragment

@SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
class WeChatMsgView(weChatFragment: GroupChatFragment) :
    FrameLayout(weChatFragment.requireContext()), View.OnClickListener {

    var keyBoardShowing = false
        set(value) {
            field = value
            mAdapter.hasMore = field
        }

    @JvmField
    val layoutManager: LinearLayoutManager = LinearLayoutManager(context)
    val mAdapter = MessageListAdapter(this)
    val sessionId: String = weChatFragment.groupId
    val weChatFragment: GroupChatFragment? = weChatFragment
    val mTheme: String? = weChatFragment.theme
    var s2: String? = weChatFragment.sourceId
    var s3: String? = null
    var s4: String? = null
    /**
     * With this view as root, inflate attaches the layout and returns this view itself, so
     * recycle_view is looked up inside it.
     */
    private val rootView: View? =
        LayoutInflater.from(context).inflate(R.layout.we_chat_layout_msg_view, this)
    @JvmField
    val recyclerView: RecyclerView? = rootView?.findViewById(R.id.recycle_view)

    /**
     * Runs after the property initializers above, so layoutManager, mAdapter and recyclerView are
     * already set here.
     */
    init {
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = mAdapter
        mAdapter.pageTag = mTheme

        // scroll event
        recyclerView?.addOnScrollListener(MsgScrollListener(this))
        recyclerView?.setOnTouchListener(ChatListTouchListener(this))
    }


    /**
     * This property has no backing field. Each read goes to GroupCache, so callers see the latest
     * cached entry for sessionId.
     */
    val groupInfo: GroupInfoEntity
        get() = GroupCache.getGroupInfo(sessionId, null)

    fun scrollToBottom() {
        // The size is read when the call is made, so call this after new items are added for the
        // newest message to come into view.
        val size = mAdapter.items.size
        layoutManager.scrollToPosition(size - 1)
    }

    fun refresh() {
        // Rebinds every visible row rather than a changed range.
        mAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
    }


}
