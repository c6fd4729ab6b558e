/*
 * Reacts to scrolling of the chat message list by showing or hiding the jump buttons and by
 * starting loads of newer or older messages near the edges of what is loaded. Each onScrolled call
 * takes the adapter, the button state and the anchor ids from the fragment's bottomBarHelper, and
 * measures the first and last completely visible positions. It updates the buttons first, then
 * picks a load direction from the sign of dy. Newer messages are fetched with FetchHistoryRequest,
 * guarded by the helper's fetchingNew and canLoadMore flags, while older ones go through the
 * helper's loadOldMessages. When dy is zero, only the buttons change.
 */
package com.iqiyi.interact.wechat.chat.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.FetchHistoryRequest
import app.chat.request.NewMsgRequestBlock
import com.iqiyi.interact.wechat.Constant.MsgBottomJumpBtnType
import com.iqiyi.interact.wechat.chat.adapter.viewholder.BaseChatViewHolder
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import com.velreren.baselib.utils.NumberUtils
import debug.DebugLog
import ui.scroll2.RecyclerPositions
import kotlin.math.abs

/**
 *<pre>
 *     This is MsgScrollListener
 *     description : A scroll listener for RecyclerView that handles scroll events
 *                   for WeChatMsgView.
 *<pre>
 */
class MsgScrollListener(private val chatView: WeChatMsgView) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        chatView.weChatFragment?.let { }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // only care about the vertical scroll
        if (chatView.weChatFragment == null) {
            return
        }
        // Without a bottom-bar helper there is nothing to read, so the rest of the callback is
        // skipped.
        val chatListHelper = chatView.weChatFragment?.bottomBarHelper ?: return
        val bottomBtn = chatListHelper.jumpBottomBtn
        val msgView = chatListHelper.messageView
        val firstCompletelyVisiblePosition =
            RecyclerPositions.firstCompletelyVisiblePosition(recyclerView)
        val lastCompletelyVisiblePosition =
            RecyclerPositions.lastCompletelyVisiblePosition(recyclerView)
        val chatListAdapter = chatListHelper.adapter
        // far enough from the end of the list: show the scroll-to-bottom button
        if (lastCompletelyVisiblePosition <= chatListAdapter.items.size - 20 && msgView.groupInfo.inGroup == true) {
            chatListHelper.updateJumpButton(MsgBottomJumpBtnType.SCROLL_BOTTOM, 0)
        }
        // reached the bottom: hide the jump button
        if (!recyclerView.canScrollVertically(1)) {
            if (chatListHelper.jumpBtnType == MsgBottomJumpBtnType.SCROLL_BOTTOM) {
                chatListHelper.jumpBtnType = MsgBottomJumpBtnType.NONE
                chatListHelper.unreadCount = 0
                bottomBtn.visibility = View.GONE
            }
            if (chatListHelper.jumpBtnType == MsgBottomJumpBtnType.NEW_UNREAD) {
                chatListHelper.jumpBtnType = MsgBottomJumpBtnType.NONE
                chatListHelper.unreadCount = 0
                bottomBtn.visibility = View.GONE
            }
        }
        // chat views at the top
        val firstHolder =
            recyclerView.findViewHolderForLayoutPosition(firstCompletelyVisiblePosition)
        val entity = (firstHolder as? BaseChatViewHolder<*>)?.entity
        // The first fully visible message's timestamp is compared numerically with anchorMsgId.
        // Once that message is older than the anchor, the jump-up button is hidden.
        if (entity is ChatMsgEntity && NumberUtils.toLong(0L, entity.timestamp) < NumberUtils.toLong(0L, chatListHelper.anchorMsgId)) {
            chatListHelper.jumpUpBtn.visibility = View.GONE
            DebugLog.debugFormat("MsgRequestManager", "find unreadCountAnchorTs")
        }
        if (dy > 0) {
            // scroll down: load newer messages when close to the anchor
            val anchorId = chatListHelper.lastMsgId
            if (!anchorId.isNullOrEmpty()) {
                // index is the position just above the anchor message. A value of -1 means the
                // anchor sits at position 0, so there is nothing above it to load from.
                var index = chatListAdapter.indexOfMsgId(anchorId) - 1
                // Loading starts only when that position is within 10 of the last fully visible
                // one. For example, index 50 with last visible 42 qualifies, but 40 does not.
                if (index != -1 && abs(index - lastCompletelyVisiblePosition) < 10) {
                    // Walks toward position 0, past items that are not ChatMsgEntity, to the
                    // nearest real message, whose timestamp becomes the fetch start. The first
                    // such message ends the callback whether or not a fetch starts.
                    while (index >= 0) {
                        val nextVisibleMsg = chatListAdapter.items.getOrNull(index) as? ChatMsgEntity
                        if (nextVisibleMsg != null) {
                            val nextTs = nextVisibleMsg.timestamp
                            if (!chatListHelper.fetchingNew && chatListHelper.canLoadMore) {
                                DebugLog.debugFormat("MsgRequestManager", "isGettingNewMsg")
                                // This is set before the request is sent, so later scroll
                                // callbacks during the same fetch skip this branch.
                                chatListHelper.fetchingNew = true
                                FetchHistoryRequest(msgView.groupInfo.groupId, nextTs, 2)
                                    .get(NewMsgRequestBlock(chatListHelper, nextTs))
                                return
                            }
                            return
                        }
                        index--
                    }
                    return
                }
            }
        } else if (dy < 0) {
            // scroll up: load older messages
            val anchorId = chatListHelper.lastMsgId
            if (!anchorId.isNullOrEmpty()) {
                val anchorIndex = chatListAdapter.indexOfMsgId(anchorId)
                if (anchorIndex > firstCompletelyVisiblePosition) {
                    // While the anchor is still below the first fully visible position, older
                    // messages load from the first message's timestamp once fewer than 10
                    // positions lie above the viewport.
                    if (firstCompletelyVisiblePosition < 10) {
                        chatListHelper.loadOldMessages(2, chatListAdapter.findFirstMsg()?.timestamp)
                        return
                    }
                } else if (abs(anchorIndex - firstCompletelyVisiblePosition) < 10) {
                    chatListHelper.loadOldMessages(3, chatListAdapter.findMsgById(anchorId)?.timestamp)
                    return
                }
            } else if (firstCompletelyVisiblePosition < 10) {
                chatListHelper.loadOldMessages(2, chatListAdapter.findFirstMsg()?.timestamp)
            }
        }
    }
}
