/*
 * Drives the chat list's navigation buttons and background message work. The bottom button
 * switches between a back-to-latest label and an accumulating unread count. The top button jumps
 * to anchorMsgId, directly when the adapter already holds it or otherwise by sending a history
 * request. refreshStyle themes both buttons. loadOldMessages pages older history guarded by two
 * flags, refreshTask repeatedly reports read time on a main-thread handler, and AutoReplayTask
 * appends fetched messages to the adapter one at a time at random delays.
 */
package app.chat.request

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.im.callbacks.DispatchRunnable
import com.iqiyi.interact.wechat.Constant.MsgBottomJumpBtnType
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.chat.view.MessageMenuPopup
import com.iqiyi.interact.wechat.chat.view.ScrollToPositionRunnable
import com.iqiyi.interact.wechat.chat.view.WeChatMsgView
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import com.iqiyi.video.cmp.message.shared.ItemKeySelector
import com.velreren.baselib.utils.NumberUtils
import debug.DebugLog
import kotlin.random.Random
import lottie.gradient.LottieColorHelper
import chat.msglist.MessageListAdapter
import org.velreren.basecore.widget.LottieIcon
import app.chat.FetchHistoryRequest
import app.chat.CallbackHolder
import app.chat.ReadTimeUpdateRequest
import app.chat.ReadTimeUpdateResponse
import app.chat.SpectatorOnceMessagesRequest
import com.iqiyi.evvolio.publish.dialogue.AiStageOrMessageCallback
import app.theme4.ThemedResources
import app.display.DensityUtils

/**
 * 消息跳转控制器：管理底部跳转按钮、返回按钮、旧消息懒加载、未读消息跳转。
 * Msg navigation controller: manages bottom jump button, top back button,
 * old message lazy loading, and unread message navigation.
 */
class MessageJumpController(
    val rootView: View,
    val messageView: WeChatMsgView
) : View.OnClickListener {

    val context: Context = rootView.context
    val jumpBottomBtn: View = rootView.findViewById(R.id.msg_jump_bottom_btn)
    val jumpBottomIcon: LottieIcon = rootView.findViewById(R.id.msg_jump_bottom_btn_icon)
    val jumpBottomText: TextView = rootView.findViewById(R.id.msg_jump_bottom_btn_text)
    val jumpUpBtn: View = rootView.findViewById(R.id.msg_jump_up_btn)
    val jumpUpIcon: LottieIcon = rootView.findViewById(R.id.msg_jump_up_btn_icon)
    val jumpUpText: TextView = rootView.findViewById(R.id.msg_jump_up_btn_text)
    val theme: String? = messageView.mTheme

    val handler = Handler(Looper.getMainLooper())

    /**
     * NONE means the bottom button carries no action; onClick does nothing for it.
     */
    var jumpBtnType: MsgBottomJumpBtnType = MsgBottomJumpBtnType.NONE
    /**
     * Grows with each NEW_UNREAD update and returns to 0 only when the bottom button is tapped in
     * SCROLL_BOTTOM state.
     */
    var unreadCount: Int = 0

    /**
     * Timestamp key looked up through adapter.indexOfTimestamp when the top button is tapped.
     */
    var anchorMsgId: String? = ""
    val adapter = messageView.mAdapter
    val recycler: RecyclerView? = messageView.recyclerView

    var lastMsgId: String? = ""
    var canLoadMore: Boolean = true
    var fetchingOld = false
    var fetchingNew = false

    var enabled: Boolean = true

    var replayTask: AutoReplayTask? = null

    val scrollListener = HideViewRunnable(this)

    /**
     * 定期刷新阅读时间任务。
     * Periodic read time refresh task.
     */
    val refreshTask = object : Runnable {
        override fun run() {
            ReadTimeUpdateRequest(messageView.groupInfo.groupId)
                .get(ItemKeySelector<CallbackHolder<ReadTimeUpdateResponse>>(1)::invoke)
            // Reposts itself after every run, so once started it keeps sending read-time updates;
            // the NumberUtils result is taken as seconds, so a value of 10 gives a 10000 ms delay.
            handler.postDelayed(
                this,
                NumberUtils.toLongOrDefault(10L, messageView.groupInfo.updateReadFrequency) * 1000
            )
        }
    }

    init {
        jumpBottomBtn.setOnClickListener(this)
        jumpUpBtn.setOnClickListener(this)
    }

    /**
     * 获取旧消息（懒加载），以给定锚点向上拉取。
     * Fetches old messages (lazy loading) starting from the given anchor.
     */
    fun loadOldMessages(direction: Int, anchorTimestamp: String?) {
        // Returns early while a request is in flight or when no more history is expected;
        // fetchingOld is set before sending and this method only ever sets it, so further calls
        // stay blocked until fetchingOld is reset to false.
        if (fetchingOld || !canLoadMore) return
        DebugLog.debug("MsgRequestManager", "isGettingOldMsg")
        fetchingOld = true
        with(messageView) {
            FetchHistoryRequest(groupInfo.groupId, anchorTimestamp, 1)
                .get(OldMsgRequestBlock(this@MessageJumpController, direction))
        }
    }

    /**
     * 按主题重新着色跳转按钮。
     * Re-theme jump buttons based on current theme.
     */
    fun refreshStyle() {
        val t = theme
        val ctx = context
        // Only the bottom button's icon and text colours depend on its type; NONE leaves them
        // unchanged, while the top button is always coloured green below.
        when (jumpBtnType) {
            MsgBottomJumpBtnType.SCROLL_BOTTOM -> {
                val scrollColor = ThemedResources.getThemedColor(org.velreren.context.R.color.base_level2_CLR, ctx, t)
                jumpBottomIcon?.let { LottieColorHelper.setSolidColor(it, scrollColor) }
                jumpBottomText.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level2_CLR, ctx, t))
            }
            MsgBottomJumpBtnType.NEW_UNREAD -> {
                val unreadColor = ThemedResources.getThemedColor(R.color.we_chat_green_color, ctx, t)
                jumpBottomIcon?.let { LottieColorHelper.setSolidColor(it, unreadColor) }
                jumpBottomText.setTextColor(ThemedResources.getThemedColor(R.color.we_chat_green_color, ctx, t))
            }
            else -> {}
        }
        val unreadColor = ThemedResources.getThemedColor(R.color.we_chat_green_color, ctx, t)
        jumpUpIcon?.let { LottieColorHelper.setSolidColor(it, unreadColor) }
        jumpUpText.setTextColor(ThemedResources.getThemedColor(R.color.we_chat_green_color, ctx, t))

        val radius = DensityUtils.dpToPxFloat(ctx, 20f)
        val gradientDrawable = GradientDrawable()
        // Corners are given as x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so with a 20 dp radius only the left corners are rounded and the right edge
        // stays square.
        gradientDrawable.cornerRadii = floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
        gradientDrawable.setStroke(
            DensityUtils.dpToPxWithContext(ctx, 0.5f),
            ThemedResources.getThemedColor(org.velreren.context.R.color.base_line_CLR, ctx, t)
        )
        gradientDrawable.color = ColorStateList.valueOf(
            ThemedResources.getThemedColor(R.color.we_chat_msg_jump_btn_bg, ctx, t)
        )
        jumpBottomBtn.background = gradientDrawable
        // The up button receives the same drawable object as the bottom button, so both share one
        // background instance.
        jumpUpBtn.background = jumpBottomBtn.background
    }

    /**
     * 启动自动回放：请求消息后逐条插入列表。
     * Starts auto-replay mode where fetched messages are appended one by one.
     */
    fun startReplay() {
        val task = AutoReplayTask()
        replayTask = task
        if (task.isRunning) return
        SpectatorOnceMessagesRequest(messageView.groupInfo.groupId)
            .get { it.resultCallback = AiStageOrMessageCallback(1, this, task) }
    }

    /**
     * 切换底部按钮状态。
     * Update the bottom jump button display state.
     */
    fun updateJumpButton(type: MsgBottomJumpBtnType, newUnreadCount: Int) {
        val oldType = jumpBtnType
        // Skips the update only when an unread count is showing and a plain back-to-latest request
        // arrives, so the unread label is not replaced; every other combination shows the button
        // and restyles it.
        if (oldType != MsgBottomJumpBtnType.NEW_UNREAD || type != MsgBottomJumpBtnType.SCROLL_BOTTOM) {
            jumpBottomBtn.visibility = View.VISIBLE
            jumpBtnType = type
            refreshStyle()
            val textView = jumpBottomText
            when (jumpBtnType) {
                MsgBottomJumpBtnType.NEW_UNREAD -> {
                    // Counts add up across calls: 995 already shown plus 10 new gives 1005,
                    // rendered as 999+.
                    unreadCount += newUnreadCount
                    textView.text = "${if (unreadCount > 999) "999+" else unreadCount}条新消息"
                }
                MsgBottomJumpBtnType.SCROLL_BOTTOM -> textView.text = "回到最新"
                else -> {}
            }
            textView.post(DispatchRunnable(this, 2))
        }
    }

    override fun onClick(v: View?) {
        if (v === jumpBottomBtn) {
            when (jumpBtnType) {
                MsgBottomJumpBtnType.SCROLL_BOTTOM -> {
                    messageView.scrollToBottom()
                    jumpBtnType = MsgBottomJumpBtnType.NONE
                    unreadCount = 0
                    jumpBottomBtn.visibility = View.GONE
                    messageView.mAdapter.sendPingback("20", "msg_tips", rseat = "scroll_bottom")
                }
                // In this state only the scroll and the pingback happen; type, count and
                // visibility stay as they are.
                MsgBottomJumpBtnType.NEW_UNREAD -> {
                    messageView.scrollToBottom()
                    messageView.mAdapter.sendPingback("20", "msg_tips", rseat = "scroll_down")
                }
                else -> {}
            }
        } else if (v === jumpUpBtn) {
            DebugLog.debug("MsgRequestManager", "click old unread btn")
            messageView.mAdapter.sendPingback("20", "msg_tips", rseat = "scroll_up")
            // A result above -1 means the anchor is already in the adapter, so the list scrolls
            // there without a request; otherwise history is fetched from anchorMsgId with the
            // argument 3 and HistoryMsgSuccess receives the result.
            val pos = adapter.indexOfTimestamp(anchorMsgId)
            if (pos > -1) {
                DebugLog.debug("MsgRequestManager", "find, not need request, jump direct to $pos")
                // Posted to the RecyclerView so the scroll runs later on the view's thread rather
                // than inside the click handler.
                messageView.recyclerView?.post(ScrollToPositionRunnable(messageView, pos))
                jumpUpBtn.visibility = View.GONE
            } else {
                FetchHistoryRequest(messageView.groupInfo.groupId, anchorMsgId, 3)
                    .get { it.resultCallback = HistoryMsgSuccess(this) }
            }
        }
    }

    /**
     * 自动回放任务，按随机间隔逐条显示消息。
     * Auto-replay task for showing saved messages at intervals.
     */
    inner class AutoReplayTask {
        /**
         * Index of the next message to append; advanced once per completed run of replayRunnable,
         * but not while a popup defers it.
         */
        var replayIndex = 0
        @Volatile var isRunning = false
        /**
         * A separate main-looper handler, so stopping replay clears only replay posts and not the
         * controller's refreshTask.
         */
        val handler = Handler(Looper.getMainLooper())
        var messages: List<ChatMsgEntity> = ArrayList()

        /** 回放下一条消息。 */
        fun replayNext() {
            // Reaching the end stops replay and drops any pending posts on this task's handler.
            if (replayIndex >= messages.size) {
                isRunning = false
                handler.removeCallbacksAndMessages(null)
                return
            }
            // Random.nextInt excludes the upper bound, so each delay is 1000 to 4999 ms.
            handler.postDelayed(replayRunnable, Random.nextInt(1000, 5000).toLong())
        }

        val replayRunnable = object : Runnable {
            override fun run() {
                if (!isRunning) return
                // Wait if popup menu is showing
                val popupRef = MessageMenuPopup.popupRef
                // While the message menu popup is showing, the message is deferred: replayNext
                // reschedules without advancing replayIndex.
                if (popupRef != null) {
                    val popupWindow = popupRef.get()
                    if (popupWindow != null && popupWindow.isShowing) {
                        replayNext()
                        return
                    }
                }
                // Add next message to adapter
                if (replayIndex < messages.size) {
                    val msg = messages[replayIndex]
                    adapter.appendItem(msg)
                    val rv = recycler
                    // canScrollVertically(1) returning false means the list is already at its
                    // bottom, so only then is it scrolled to show the new item; a reader who
                    // scrolled up keeps their place.
                    if (rv != null && !rv.canScrollVertically(1)) {
                        messageView.scrollToBottom()
                    }
                }
                replayIndex++
                replayNext()
            }
        }
    }
}
