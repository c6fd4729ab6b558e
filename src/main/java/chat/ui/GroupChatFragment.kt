/*
 * Runs a group chat screen. onCreateView reads the group id, source and theme from the arguments,
 * builds the message list view and its helper controllers, requests group info and applies the
 * theme. The input area moves between four modes through switchInputMode: none, soft keyboard,
 * emoji panel and plus panel. Keyboard callbacks and adjustBottomMargin keep the input bar above
 * the keyboard or panel. Sending a message builds a local text entity with an at-list, broadcasts
 * it so the list shows it at once, then hands it to the send manager. onEventReceive keeps the
 * list and header in step with chat events, and onDestroy publishes the last message and stops
 * helper timers.
 */
package chat.ui

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.foundation.layout.ChatItemActionLambda
import androidx.core.view.ViewCompat
import app.message.ui.CallbackInvoker
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.iqiyi.interact.wechat.Constant.MsgBottomJumpBtnType
import com.iqiyi.interact.wechat.Constant.MsgSendStatus
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.chat.adapter.viewholder.BaseChatViewHolder
import com.iqiyi.interact.wechat.chat.view.MessageMenuPopup
import com.iqiyi.interact.wechat.chat.view.MoreFunParams
import com.iqiyi.interact.wechat.chat.view.MoreFunView
import com.iqiyi.interact.wechat.chat.view.WeChatMsgView
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import com.iqiyi.interact.wechat.entity.MemberListEntity
import com.iqiyi.interact.wechat.entity.MentionAtEntity
import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity
import com.iqiyi.interact.wechat.view.ChatFloatViewManager
import com.iqiyi.interact.wechat.view.MentionEditText
import com.iqiyi.nadouai.profile.view.KickedUidPredicate
import com.velreren.baselib.utils.NumberUtils
import com.velreren.baselib.utils.device.KeyboardUtils
import com.velreren.sns.emotionsdk.emotion.views.Expressions
import com.velreren.sns.emotionsdk.emotion.views.ExpressionsLayoutCommon
import app.chat.request.ChatMsgSendManager
import app.chat.request.GroupCache
import app.chat.request.GroupTaskButtonHolder
import app.chat.request.MessageJumpController
import app.chat.request.AnnouncementBanner
import app.chat.GroupInfoRequest
import app.chat.MemberJoinRequest
import app.chat.GetMessagesByIdsRequest
import app.common2.PassportUtils
import app.display.DensityUtils
import app.state4.IndexState
import ui.scroll2.RecyclerPositions
import lottie.gradient.LottieColorHelper
import app.theme4.ThemedResources
import app.imagecompress.ChatEmojiListener
import app.imagecompress.ChatInputContext
import app.imagecompress.HostMessageCallback
import app.wechat.utils.SnsTaskPrefs
import app.wechat.utils.DrawableStyles
import chat.msglist.MessageListAdapter
import chat2.ChatEventManager
import livedata.EventBus2
import debug.DebugLog
import com.gyf.immersionbar.ImmersionBar
import org.json.JSONArray
import org.json.JSONObject
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.EmptyView
import org.velreren.basecore.widget.LottieIcon
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.widget.SpinLoadingView
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.QyContext
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.module.api.client.IClientApi
import org.velreren.video.module.api.wechat.ChatEventType
import org.velreren.video.module.api.wechat.IChatEventObserver
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.module.v2.ModuleManager
import org.velreren.video.qyskin.view.SkinStatusBar
import org.velreren.base.ScreenAwareFragment

/**
 * The fragment is its own click listener, chat event observer, keyboard listener and text watcher,
 * so most of its behaviour enters through onClick, onEventReceive, the keyboard callbacks and
 * afterTextChanged.
 */
class GroupChatFragment : ScreenAwareFragment(), View.OnClickListener, IChatEventObserver,
    KeyboardUtils.KeyboardChangeListener, TextWatcher {

    companion object {
        /**
         * Sends one pingback of type t for this screen. The fixed rpage is combined with the given
         * block and rseat, the fragment's source and group id, a group type and the star id from
         * cached group info. The map keeps insertion order, and putAll can only add or overwrite
         * keys after the fixed ones.
         */
        @JvmStatic
        fun sendPingback(
            fragment: GroupChatFragment,
            t: String,
            block: String,
            rseat: String
        ) {
            val extra: MutableMap<String, String?> = LinkedHashMap()
            val map: MutableMap<String, String?> = mutableMapOf(
                Pair("rpage", "gchat_session"),
                Pair("block", block),
                Pair("rseat", rseat),
                Pair("", fragment.sourceId),
                Pair("groupid", fragment.groupId),
                Pair("grouptype", if (fragment.getGroupInfo().inGroup == false) "0" else "1"),
                Pair("star_id", fragment.getGroupInfo().calbeTra?.qipuId)
            )
            map.putAll(extra)
            PingbackMaker.act(t, map).send()
        }
    }

    /**
     * All view references are nullable and stay null until onCreateView looks them up from the
     * inflated root. Code running before that, or after the view is gone, silently skips them
     * through the safe calls.
     */
    var rootView: View? = null
    var statusBar: SkinStatusBar? = null

    var titleBar: View? = null
    var chatIcon: QiyiDraweeView? = null
    var contentLayout: View? = null
    var msgView: WeChatMsgView? = null
    var msgContainer: FrameLayout? = null
    var backIcon: LottieIcon? = null
    var moreIcon: LottieIcon? = null
    var unreadNum: TextView? = null
    var chatTitle: TextView? = null
    var memberCount: TextView? = null
    var titleBarLine: View? = null
    var emptyView: EmptyView? = null
    var loadingView: SpinLoadingView? = null
    var bottomLayout: View? = null
    var bottomInputLayout: View? = null

    var editText: MentionEditText? = null
    var keyboardBottomLayout: RelativeLayout? = null
    var emotionBtn: LottieIcon? = null
    var moreFunBtn: LottieIcon? = null
    var sendBtn: TextView? = null
    var joinBtn: TextView? = null
    var joinBtnLoading: SpinLoadingView? = null

    var editTextDisableMask: View? = null
    var bottomLine: View? = null
    var titleSubTitle: View? = null
    var relatedEpisode: TextView? = null
    var relatedSplitLine: View? = null
    var calbeTra: TextView? = null

    /**
     * Read from the fragment arguments in onCreateView and passed on to the group info, join and
     * settings requests.
     */
    var sourceId: String? = null
    /**
     * Empty until onCreateView reads the arguments. getGroupInfo, every event filter and every
     * send use it as the key, so it must be set before any of them run.
     */
    var groupId: String = ""// 群聊ID
    var theme: String? = null

    /* 输入动态 */
    var wasEmpty: Boolean = true

    /* 键盘状态 */
    private val FLAG_DEFAULT = 0// 默认
    /**
     * The four input modes are plain ints compared against inputMode. Their values only need to be
     * distinct.
     */
    private val FLAG_KEYBOARD_EMOTICON = 2// 表情
    private val FLAG_KEYBOARD_PLUS = 3 //更多功能面板
    private val FLAG_KEYBOARD = 1// 软键盘、@

    /**
     * Current input mode. switchInputMode compares a requested mode with it to detect repeated
     * taps, and onKeyboardShowing resets it to FLAG_DEFAULT when the keyboard hides.
     */
    var inputMode: Int = FLAG_DEFAULT

    /**
     * Created on the first switch to emoji mode and reused afterwards, together with its
     * expressions layout, so later openings only reattach the existing view.
     */
    var emojiPanel: ChatInputContext? = null
    /**
     * Created on the first switch to plus mode and reused. refreshTheme reaches its view to rebind
     * the list after a theme change.
     */
    var plusPanel: MoreFunParams? = null

    /**
     * Handle returned by KeyboardUtils.registerListener. onDestroy needs it to unregister, so it
     * must not be replaced while registered.
     */
    var keyboardListener: KeyboardUtils.KeyboardStatusListener? = null
    /**
     * Subtracted from every height reported to onKeyboardHeightChanged before that value is stored
     * as keyboardHeight.
     */
    var baseHeight = 0
    /**
     * Shared by the keyboard and the panels. It becomes the bottom margin of the input bar while
     * the keyboard shows and the height of the panel area in resetKeyboardArea, so a panel takes
     * the same space as the keyboard it replaces.
     */
    var keyboardHeight = 0

    /**
     * Created once per fragment. The null check in onCreateView keeps a recreated view from
     * observing the bus a second time.
     */
    var messageListener: PendingGroupsListener? = null
    var floatViewManager: ChatFloatViewManager? = null

    /**
     * The three helpers are built in onCreateView from the root view and the message view. Their
     * handlers and tickers are stopped in onDestroy.
     */
    var bottomBarHelper: MessageJumpController? = null
    var inputPanelHelper: GroupTaskButtonHolder? = null
    var announcementBanner: AnnouncementBanner? = null

    init {
        Handler(Looper.getMainLooper())
    }

    /**
     * Reads the cache every time instead of keeping a copy, so callers always see the group info
     * stored by the latest reload for the current groupId.
     */
    fun getGroupInfo(): GroupInfoEntity = GroupCache.getGroupInfo(groupId, null)

    /**
     * The order of steps matters. Views are looked up before listeners are attached. The message
     * view must exist before the helpers, which take it with a non-null assertion. refreshTheme
     * runs after all of them because it styles their views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.we_chat_fragment_main, container, false)

        // "dark" and "light" force a theme. Any other value, including a missing argument, falls
        // back to the app's night mode setting when the status bar is set up below.
        theme = arguments?.getString("theme")
        // A missing group id becomes an empty string, which every later lookup then uses as the
        // key.
        groupId = arguments?.getString("group_id") ?: ""
        sourceId = arguments?.getString("")

        // The float view manager gets the dedicated container from the layout. If the view is
        // missing, it receives null.
        floatViewManager = ChatFloatViewManager(rootView?.findViewById(R.id.float_view_container))

        titleBar = rootView?.findViewById(R.id.we_chat_main_title_bar)
        statusBar = rootView?.findViewById(R.id.status_bar_mask)
        chatIcon = rootView?.findViewById(R.id.chat_icon)
        titleBarLine = rootView?.findViewById(R.id.title_bar_line)
        unreadNum = rootView?.findViewById(R.id.unread_num)
        contentLayout = rootView?.findViewById(R.id.content_layout)
        msgContainer = rootView?.findViewById(R.id.msg_view_container)
        backIcon = rootView?.findViewById(R.id.back_icon)
        moreIcon = rootView?.findViewById(R.id.more_icon)
        chatTitle = rootView?.findViewById(R.id.chat_title)
        memberCount = rootView?.findViewById(R.id.chat_member_count)
        emptyView = rootView?.findViewById(R.id.empty_view)
        loadingView = rootView?.findViewById(R.id.loading_view)
        bottomInputLayout = rootView?.findViewById(R.id.bottom_input_layout)
        bottomLayout = rootView?.findViewById(R.id.bottom_layout)
        editText = rootView?.findViewById(R.id.edit_text)
        keyboardBottomLayout = rootView?.findViewById(R.id.layout_keyboard_bottom)
        emotionBtn = rootView?.findViewById(R.id.emotion_btn)
        moreFunBtn = rootView?.findViewById(R.id.more_fun_btn)
        sendBtn = rootView?.findViewById(R.id.send_msg_btn)
        bottomLine = rootView?.findViewById(R.id.bottom_line)
        titleSubTitle = rootView?.findViewById(R.id.we_chat_main_title_bar_sub_title)
        relatedEpisode = rootView?.findViewById(R.id.related_episode)
        relatedSplitLine = rootView?.findViewById(R.id.related_split_line)
        calbeTra = rootView?.findViewById(R.id.related_star)
        joinBtn = rootView?.findViewById(R.id.join_btn)
        joinBtnLoading = rootView?.findViewById(R.id.join_btn_loading)
        editTextDisableMask = rootView?.findViewById(R.id.edit_text_disable_mask)

        // The content stays hidden and the spinner shows while the group info request started
        // below is pending.
        contentLayout?.visibility = View.GONE
        loadingView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE

        // Every tappable control goes to onClick, which tells them apart by identity. The edit
        // text reports to afterTextChanged, which drives the send button and the length limit.
        joinBtn?.setOnClickListener(this)
        editText?.addTextChangedListener(this)
        backIcon?.setOnClickListener(this)
        moreIcon?.setOnClickListener(this)
        emotionBtn?.setOnClickListener(this)
        moreFunBtn?.setOnClickListener(this)
        sendBtn?.setOnClickListener(this)
        editTextDisableMask?.setOnClickListener(this)

        // 设置状态栏
        val immersionBar = ImmersionBar.with(this)
        // A dark theme needs light status bar icons, so the dark-font flag is the inverse of this
        // value.
        val isDarkTheme = when (theme) {
            "dark" -> true
            "light" -> false
            else -> ThemeUtils.isAppNightMode(QyContext.getAppContext())
        }
        immersionBar.statusBarView(statusBar)
            .statusBarDarkFont(!isDarkTheme)
            .init()
        // A single message view fills the container. removeAllViews first keeps a second
        // onCreateView on the same container from stacking views.
        msgView = WeChatMsgView(this)
        msgContainer?.removeAllViews()
        msgContainer?.addView(
            msgView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        // The non-null assertions hold here because the root was just inflated and msgView was
        // assigned above. Moving these lines earlier would throw.
        bottomBarHelper = MessageJumpController(rootView!!, msgView!!)
        inputPanelHelper = GroupTaskButtonHolder(rootView!!, msgView!!)
        announcementBanner = AnnouncementBanner(rootView!!, msgView!!)

        // Uses the last known keyboard height so the emoji and plus panels have a size even before
        // the keyboard has been shown on this screen.
        keyboardHeight = KeyboardUtils.getKeyboardHeight(context)
        // Window insets reaching the panel area go to BottomInsetListener, which holds this
        // fragment.
        ViewCompat.setOnApplyWindowInsetsListener(keyboardBottomLayout!!, BottomInsetListener(this))
        editText?.setEnable(true)
        editText?.setTheme(theme)
        editText?.onFocusChangeListener = PublishFocusListener(this)
        editText?.setOnMentionInputListener(MentionListener(this))

        // Loads group info for this group. Results go to GroupLoadHandler and request status to
        // GroupErrorHandler, both holding this fragment and the holder.
        GroupInfoRequest(groupId, sourceId, 2).send { holder ->
            holder.resultCallback = GroupLoadHandler(this, holder)
            holder.statusCallback = GroupErrorHandler(this)
        }

        // Applies the initial colours to every view and helper created above.
        refreshTheme()

        if (messageListener == null) {
            messageListener = PendingGroupsListener(this)
            // The bus observer is registered only when the context is a LifecycleOwner, and it is
            // tied to that owner's lifecycle. With any other context, messageListener is created
            // but never observes.
            if (context is LifecycleOwner) {
                EventBus2.observe("pp_common_2", "gchat_session", context as LifecycleOwner, messageListener)
            }
        }

        // Starts keyboard callbacks for the host activity. The handle is kept for the unregister
        // call in onDestroy.
        keyboardListener = KeyboardUtils.registerListener(activity, this)
        return rootView
    }

    /**
     * Stores the usable height and lifts the input bar by it. Example: a reported 900 px with
     * baseHeight 0 stores 900 and sets the bottom margin to 900.
     */
    override fun onKeyboardHeightChanged(height: Int) {
        keyboardHeight = height - baseHeight
        adjustBottomMargin(true)
    }

    /**
     * When the keyboard appears while a panel area is visible, the mode becomes FLAG_KEYBOARD, so
     * the panel is replaced by the keyboard. The list also scrolls to the end and the task button
     * is hidden.
     */
    override fun onKeyboardShowing(showing: Boolean) {
        if (showing) {
            if (keyboardBottomLayout?.visibility == View.VISIBLE)
                inputMode = FLAG_KEYBOARD
            msgView?.scrollToBottom()
            inputPanelHelper?.rootView?.visibility = View.GONE
        } else {
            // When the keyboard hides, the edit text keeps its focus only in emoji mode. In every
            // case the mode goes back to FLAG_DEFAULT.
            if (inputMode != FLAG_KEYBOARD_EMOTICON)
                editText?.clearFocus()
            inputMode = FLAG_DEFAULT
        }
        // Tells the message view whether the keyboard is up, then lets adjustBottomMargin move the
        // bar.
        msgView?.keyBoardShowing = showing
        adjustBottomMargin(showing)
    }

    /**
     * Dispatches by comparing the clicked view with each stored reference. Views that match none
     * of them do nothing.
     */
    override fun onClick(view: View?) {
        if (view == backIcon) {
            activity?.finish()
        } else if (view == joinBtn) {
            joinGroup()
            sendPingback(this, "20", "join_now", "click_join")
        } else if (view == moreIcon) {
            // Opens group settings with the same group id and source keys that this fragment reads
            // from its own arguments.
            val intent = Intent(context, GroupSettingActivity::class.java)
            intent.putExtra("group_id", groupId)
            intent.putExtra("", sourceId)

            startActivity(intent)
            sendPingback(this, "20", "group_setting", "click_setting")
        } else if (view == emotionBtn) {
            // Cloud control decides the emoji button. A value of 1 opens the panel, 2 and 3 show a
            // toast, and any other value ignores the tap.
            if (getGroupInfo().cloudControl.emojiEnable == 1)
                switchInputMode(FLAG_KEYBOARD_EMOTICON)
            else if (getGroupInfo().cloudControl.emojiEnable == 2)
                ToastUtils.defaultToast(context, "当前群聊暂不支持使用该功能")
            else if (getGroupInfo().cloudControl.emojiEnable == 3) {
                ToastUtils.defaultToast(context, "")
            }
        } else if (view == moreFunBtn) {
            // Plus panel. A second tap while it is open switches to the keyboard, as handled in
            // switchInputMode.
            switchInputMode(FLAG_KEYBOARD_PLUS)

        } else if (view == sendBtn) {
            // Empty or whitespace-only text shows a toast and nothing is sent. The pingback below
            // still fires on every send tap.
            val inputText: Editable? = editText?.text
            if (editText != null && inputText != null && inputText.isBlank()) {
                ToastUtils.defaultToast(context, "不允许发送空白消息哦")
            } else {
                // The group id is captured before the entity is built, so the broadcast and the
                // send use the same value.
                val sendGroupId = groupId
                val input = editText!!
                // The msg@ label lets the bundle below refer to the entity itself, not the nested
                // Content or Segment receivers.
                ChatMsgSendManager.createFakeEntity(sendGroupId).apply msg@{
                    // The message carries one TEXT segment with the whole input text. Mentions
                    // stay inside that text as plain characters, and their targets go separately
                    // into at_list.
                    val msgContent = ChatMsgEntity.Content().apply {
                        contentType = ChatMsgEntity.ContentType.TEXT.type
                        val segment = ChatMsgEntity.Content.Segment().apply {
                            type = ChatMsgEntity.SegmentType.TEXT.type
                            content = input.text.toString()
                        }
                        segments = mutableListOf(segment)
                    }
                    content = msgContent

                    // at到人的逻辑
                    val atList: MutableList<ChatMsgEntity.Ex.At> = mutableListOf()
                    // Only mention ranges whose data is a MentionAtEntity become at-list entries.
                    // Other ranges and null ranges are dropped.
                    val mentionList = input.getMentionRangeList()?.filter { it?.data is MentionAtEntity }
                    mentionList?.forEach {
                        val entity = it!!.data as MentionAtEntity
                        // The "all_user" uid becomes an entry of type 2 with an empty name. Any
                        // other mention keeps its name and uid with type 1. Example: mentioning
                        // one member and everyone gives one type 1 entry and one type 2 entry, in
                        // text order.
                        if (entity.uid == "all_user") {
                            atList.add(
                                ChatMsgEntity.Ex.At(
                                    "",
                                    "all_user",
                                    2,
                                )
                            )
                        } else {
                            atList.add(
                                ChatMsgEntity.Ex.At(
                                    entity.name,
                                    entity.uid,
                                    1
                                )
                            )
                        }
                    }

                    // Merges at_list into the existing extension JSON. Any parse or serialization
                    // failure is swallowed by runCatching, and extension then keeps its previous
                    // value.
                    runCatching {
                        val json = JSONObject((extension ?: ""))
                        json.put("at_list", JSONArray(Gson().toJson(atList)))
                        this.extension = json.toString()
                    }

                    // The FAKE_WRITE_MSG branch of onEventReceive appends this entity when the
                    // group id matches, so the message is shown before the network send finishes.
                    val bundle = Bundle().apply {
                        putString("group_id", sendGroupId)
                        putSerializable("message_entity", this@msg)
                    }
                    ChatEventManager.notifyObservers(ChatEventType.Local.FAKE_WRITE_MSG, bundle)
                    // 发送消息
                    ChatMsgSendManager.sendEntity(this, null, null)
                }
                // Clearing the text triggers afterTextChanged, which sees the non-empty to empty
                // change and hides the send button.
                editText?.setText("")
            }
            sendPingback(this, "20", "publish_box", "click_sent")
        } else if (view == editTextDisableMask) {
            ToastUtils.defaultToast(context, "当前群聊暂不支持使用该功能")
        }
    }

    /**
     * Teardown. The fragment stops observing and listening, publishes the last visible message for
     * the message centre, clears unread counts and stops the helper timers.
     */
    override fun onDestroy() {
        super.onDestroy()
        ChatEventManager.unregisterObserver(this)
        KeyboardUtils.unregisterListener(activity, keyboardListener)
        // Only a non-null last message is published, wrapped in a one-element JSON array under
        // "group_info".
        val lastMsg: ChatMsgEntity? = msgView?.mAdapter?.findLastMsg()
        if (lastMsg != null) {
            val array = JSONArray()
            array.put(ChatEventManager.buildGroupMsgJson(groupId, listOf(lastMsg)))
            val bundle = Bundle().apply {
                putString("group_info", array.toString())
            }
            ChatEventManager.notifyObservers(ChatEventType.Local.IM_CENTER_NEW_MSG, bundle)
        }
        (ModuleManager.getModule("qiyi_client", IClientApi::class.java)).cleanUnreadNumForChatGroup(groupId)
        // Runs the scroll listener one last time, then drops every callback posted to the helper's
        // handler and to the replay ticker's handler. Without this, posted work could touch views
        // after destroy.
        bottomBarHelper?.let { helper ->
            helper.scrollListener.run()
            helper.handler.removeCallbacksAndMessages(null)
            helper.replayTask?.let { ticker ->
                ticker.isRunning = false
                ticker.handler.removeCallbacksAndMessages(null)
            }
        }
        (GroupCache.openedGroupIds as MutableCollection<String>).remove(groupId)
    }

    /**
     * Handled in two passes. The first updates the message list and runs only when msgView exists.
     * The second updates the header, the input and the group info regardless.
     * GROUP_ANNOUNCEMENT_DELETE and GROUP_ANNOUNCEMENT_MODIFY are handled in both passes.
     */
    override fun onEventReceive(type: ChatEventType, bundle: Bundle?) {
        // 消息列表相关事件
        msgView?.let { chatView ->
            val newGroupId = chatView.sessionId
            val msgAdapter = chatView.mAdapter
            when (type) {
                ChatEventType.Local.NEW_MESSAGE -> {
                    // A payload that is not an array of entities casts to null, and the event is
                    // then ignored.
                    val messages = bundle?.getSerializable("message_entity") as? Array<ChatMsgEntity>
                    if (messages != null) {
                        // Drops several kinds of messages. Dropped are those for other groups, own
                        // messages whose fake id already has a row, announcements, empty
                        // description changes, own withdraw notices, ids already withdrawn here,
                        // an own join notice when one is already listed, and deleted messages.
                        // Example: an own text echoed back with its fake id adds nothing.
                        val newMsgList = messages
                            .filter { it.groupId == chatView.groupInfo.groupId }
                            .filterNot {
                                it.isSelfMsg && !it.exObj.fakeId.isNullOrEmpty() && msgAdapter.findMsgByFakeId(it.exObj.fakeId) != null
                            }
                            .filter { !it.isAnnouncementMsg() }
                            .filterNot { it.isGroupDescChangeMsg() && it.exObj.empty == true }
                            .filter { !it.isWithdrawSelfMsg() }
                            .filter { ChatMsgSendManager.withdrawnMsgIds.contains(it.id).not() }
                            .filterNot {
                                it.isUserJoinMsg() && it.exObj.uid == PassportUtils.getUserId2()
                                    && msgAdapter.items.indexOfFirst { item ->
                                    item is ChatMsgEntity && item.isUserJoinMsg() && item.exObj.uid == PassportUtils.getUserId2()
                                } != -1
                            }
                            .filter { !it.isChatMsgDelete() }
                            .toMutableList()

                        // Appends even when the filtered list is empty.
                        msgAdapter.appendItems(newMsgList)

                        val recyclerView = chatView.recyclerView
                        // 已在底部且长按菜单未展示时直接滚到底部，否则提示新消息
                        if (recyclerView != null && !recyclerView.canScrollVertically(1)
                            && MessageMenuPopup.popupRef?.get()?.isShowing != true
                        ) {
                            chatView.scrollToBottom()
                        } else if (newMsgList.isNotEmpty()) {
                            // Reaches the jump controller through the message view's fragment
                            // reference, not through this fragment directly.
                            chatView.weChatFragment?.bottomBarHelper?.updateJumpButton(
                                MsgBottomJumpBtnType.NEW_UNREAD,
                                newMsgList.size
                            )
                        }
                    }
                }

                // Appends the locally built message only when its group matches this session, then
                // scrolls so the sender sees it.
                ChatEventType.Local.FAKE_WRITE_MSG -> {
                    val messageEntity = bundle?.getSerializable("message_entity")
                    val receiveGroupId = bundle?.getString("group_id")
                    if (receiveGroupId == newGroupId && messageEntity is ChatMsgEntity) {
                        msgAdapter.appendItem(messageEntity)
                        chatView.scrollToBottom()
                    }
                }

                // Both checks must pass: the id must resolve to a message and to a position. The
                // partial update then carries the failure payload and the error code for that row
                // only.
                ChatEventType.Local.MSG_SEND_FAILED -> {
                    val failMsgId = bundle?.getString("message_id")
                    val failIndex = msgAdapter.indexOfMsgId(failMsgId)
                    val errorCode = bundle?.getString("error_code")
                    if (msgAdapter.findMsgById(failMsgId) != null && failIndex > -1) {
                        msgAdapter.notifyItemChanged(
                            failIndex,
                            Bundle().apply {
                                putString("payload_type", "PAY_LOAD_MSG_SEND_FAILED")
                                putString("error_code", errorCode)
                            }
                        )
                    }
                }

                // Matches by fake id, since the row was created before the server id existed. It
                // then swaps in the server id and marks the row sent. This branch issues no notify
                // call for the row.
                ChatEventType.Local.MSG_SEND_SUCCESS -> {
                    val succMsgId = bundle?.getString("message_id")
                    val succFakeMsgId = bundle?.getString("fake_id")
                    val matchItem = msgAdapter.findMsgByFakeId(succFakeMsgId)
                    if (matchItem != null) {
                        matchItem.id = succMsgId
                        matchItem.sendStatus = MsgSendStatus.SUCCESS
                        matchItem.sendErrorCode = ""
                        matchItem.isLanbeLia = false
                    }
                }

                // The event passes only if the announcement is not empty, its message id is
                // present, the group matches and the event type is "chat_event_from_single". Those
                // messages are then fetched by id and appended.
                ChatEventType.Local.GROUP_ANNOUNCEMENT_MODIFY -> {
                    val receiveType = bundle?.getString("chat_event_type")
                    val receiveGroupId = bundle?.getString("group_id")
                    val messageId = bundle?.getString("message_id")
                    if (bundle?.getBoolean("isEmpty") == false
                        && !messageId.isNullOrEmpty()
                        && receiveGroupId == chatView.groupInfo.groupId && receiveType == "chat_event_from_single"
                    ) {
                        // The new announcement's message goes to the end of the list, which scrolls to it.
                        GetMessagesByIdsRequest(chatView.groupInfo.groupId, messageId).send {
                            it.resultCallback = { _, res ->
                                res.data?.messages?.let { messages -> chatView.mAdapter.appendItems(messages) }
                                chatView.scrollToBottom()
                            }
                        }
                    }
                }
                // Removes every announcement message from the list and rebinds the whole list.
                ChatEventType.Local.GROUP_ANNOUNCEMENT_DELETE -> {
                    val revokeGroupId = bundle?.getString("group_id")
                    if (revokeGroupId == newGroupId) {
                        msgAdapter.items.removeAll { it is ChatMsgEntity && it.isAnnouncementMsg() }
                        msgAdapter.notifyDataSetChanged()
                    }
                }
                // Replaces the withdrawn row in place with the withdraw entity. An index outside
                // the list, including -1 for an unknown id, leaves the list unchanged.
                ChatEventType.Local.WITHDRAW_SELF_MSG -> {
                    val receiveGroupId = bundle?.getString("group_id")
                    val receiveMsgId = bundle?.getString("message_id")
                    val withdrawEntity = bundle?.getSerializable("message_entity")
                    if (receiveGroupId == newGroupId && withdrawEntity is ChatMsgEntity) {
                        val ssIndex = msgAdapter.indexOfMsgId(receiveMsgId)
                        run {
                            val array = msgAdapter.items
                            if (ssIndex < 0 || ssIndex >= array.size) {
                                return@run
                            }
                            array[ssIndex] = withdrawEntity
                            msgAdapter.notifyItemChanged(ssIndex)
                        }
                    }
                }
                // Removes the withdrawn member message by id, only for this session's group.
                ChatEventType.Local.WITHDRAW_MEMBER_MSG -> {
                    val receiveGroupId = bundle?.getString("group_id")
                    val messageId = bundle?.getString("message_id")
                    if (receiveGroupId == newGroupId) {
                        msgAdapter.removeMsgById(messageId)
                    }
                }

                // Removes every item that KickedUidPredicate accepts for the kicked uid, then
                // rebinds the whole list.
                ChatEventType.Local.WITHDRAW_MEMBER_AND_KICK_MSG -> {
                    val receiveGroupId = bundle?.getString("group_id")
                    val kickedUid = bundle?.getString("kicked_uid")
                    if (receiveGroupId == newGroupId) {
                        msgAdapter.items.removeAll(KickedUidPredicate(kickedUid, 1))
                        msgAdapter.notifyDataSetChanged()
                    }
                }

                // Deletes by message id without checking the group.
                ChatEventType.Local.CHAT_MSG_DELETE -> {
                    val itemId = bundle?.getString("message_id")
                    msgAdapter.removeMsgById(itemId)
                }
                else -> {
                }
            }
        }
        // Second pass. Most branches just reload group info when the event's group id equals this
        // fragment's group id.
        when (type) {
            // Hides the badge for pending join applications.
            ChatEventType.Local.CLEAR_APPLY_COUNT -> {
                unreadNum?.apply {
                    visibility = View.GONE
                }
            }
            ChatEventType.Local.MEMBER_REMOVED -> {//被移除群聊
                val receiveGroupId = bundle?.getString("group_id")
                if (receiveGroupId == this.groupId) {
                    reloadGroupInfo()
                }
            }
            // Reloads for any group, since no group id is compared here.
            ChatEventType.Local.GROUP_JOIN_TYPE_MODIFY -> {//群加入方式修改
                reloadGroupInfo()
            }

            ChatEventType.Local.GROUP_NAME_MODIFY -> {//群聊名称修改
                val receiveType = bundle?.getString("chat_event_type")
                val receiveGroupId = bundle?.getString("group_id")
                if (receiveType == "chat_event_from_single" && receiveGroupId == groupId) {
                    reloadGroupInfo()
                }
            }

            ChatEventType.Local.GROUP_ICON_MODIFY -> {//群聊icon修改
                val receiveGroupId = bundle?.getString("group_id")
                if (receiveGroupId == groupId) {
                    reloadGroupInfo()
                }
            }

            ChatEventType.Local.USER_JOIN_GROUP -> {//用户加入群
                val receiveGroupId = bundle?.getString("group_id")
                if (receiveGroupId == this.groupId) {
                    reloadGroupInfo()
                }
            }

            ChatEventType.Local.USER_APPLY_JOIN -> {//用户申请加入群
                val receiveGroupId = bundle?.getString("group_id")
                if (receiveGroupId == this.groupId) {
                    reloadGroupInfo()
                }
            }

            ChatEventType.Local.RELATED_EPISODE_MODIFY -> {//关联剧集修改
                val receiveGroupId = bundle?.getString("group_id")
                if (receiveGroupId == this.groupId) {
                    reloadGroupInfo()
                }
            }

            ChatEventType.Local.RELATED_STAR_MODIFY -> {//关联明星修改
                val receiveGroupId = bundle?.getString("group_id")
                if (receiveGroupId == this.groupId) {
                    reloadGroupInfo()
                }
            }
            ChatEventType.Local.GROUP_NAME_DELETE -> {
                val receiveGroupId = bundle?.getString("group_id")
                if (receiveGroupId == this.groupId) {
                    reloadGroupInfo()
                }
            }
            ChatEventType.Local.GROUP_ANNOUNCEMENT_DELETE -> {//删除群公告
                val revokeGroupId = bundle?.getString("group_id")
                if (revokeGroupId == this.groupId) {
                    reloadGroupInfo()
                }
            }
            // For non-owners, the viewed announcement id is stored in prefs, so refreshHeader will
            // not show that announcement again. The banner is then hidden. Owners are left
            // unchanged.
            ChatEventType.Local.ANNOUNCEMENT_VIEWED -> {
                val banner = announcementBanner
                if (banner != null && !banner.messageView.groupInfo.isOwner) {
                    SnsTaskPrefs.appendValue(
                        "sns_we_chat_clicked_top_announcement",
                        banner.announcementId
                    )
                    banner.hideAnnouncement()
                }
            }
            // Compared with the cached group info's id, not with the groupId field.
            ChatEventType.Local.GROUP_ANNOUNCEMENT_MODIFY -> {
                val revokeGroupId = bundle?.getString("group_id")
                val receiveType = bundle?.getString("chat_event_type")
                if (revokeGroupId == getGroupInfo().groupId
                    && receiveType == "chat_event_from_single"
                )
                    reloadGroupInfo()
            }
            // Accepts one member or an array of members. Any other payload, or no valid member,
            // changes nothing.
            ChatEventType.Local.INSERT_AT_USER -> {
                val userAny = bundle?.getSerializable("user")
                val users: MutableList<MemberListEntity.Member> = mutableListOf()
                if (userAny is MemberListEntity.Member) {
                    users.add(userAny)
                } else if (userAny is Array<*>) {
                    users.addAll(userAny.filterIsInstance<MemberListEntity.Member>())
                }
                if (users.isNotEmpty()) {
                    editText?.let { input ->
                        var editStart = input.selectionStart
                        // An "@" typed just before the cursor is removed first, so the inserted
                        // mention replaces it. Example: "hi @" with the cursor at 4 becomes "hi "
                        // with the cursor at 3.
                        val editable = editText!!.text
                        if (editStart >= 1 && "@" == editable!![editStart - 1].toString()) {
                            editable.delete(editStart - 1, editStart)
                            editStart -= 1
                        }
                        // Each member is inserted at the cursor as its name plus a space,
                        // highlighted as an "@" mention, and the cursor advances. Example: "Ann "
                        // inserted at 3 moves the cursor to 7.
                        for (user in users) {
                            val name = "" + user.displayName() + " "
                            val mentionEntity = MentionAtEntity(user.displayName(), user.uid)
                            // Stops at the first name that would exceed the text limit. Names
                            // already inserted stay in the text.
                            if (editable!!.length + name.length > getGroupInfo().cloudControl.textMaxCount()) {
                                ToastUtils.defaultToast(context, "" + getGroupInfo().cloudControl.textMaxCount() + "")
                                break
                            } else {
                                // Any failure while inserting or highlighting is swallowed, and
                                // the loop moves on to the next member.
                                try {
                                    editable.insert(editStart, name)
                                    editText?.highlightMentions(mentionEntity, editStart, name, "@")
                                    editStart += name.length
                                } catch (e: Throwable) {
                                }
                            }
                        }

                        // After inserting, the list scrolls to the end and the keyboard is
                        // requested so the user can keep typing.
                        msgView?.scrollToBottom()
                        switchInputMode(FLAG_KEYBOARD)
                    }
                }
            }
            // Quoting another member's message prepends a highlighted mention of its sender at
            // position 0. A quote of one's own message adds no mention but still opens the
            // keyboard.
            ChatEventType.Local.INSERT_QUOTE -> {
                val messageId = bundle?.getString("message_id")
                msgView?.mAdapter?.let { msgAdapter ->
                    msgAdapter.findMsgById(messageId)?.let { quoteEntity ->
                        if (!quoteEntity.isSelfMsg) {
                            val name = "" + quoteEntity.sender?.name + " "
                            val mentionEntity = MentionAtEntity(quoteEntity.sender?.name, quoteEntity.sender?.uid)
                            editText?.text?.insert(0, name)
                            editText?.highlightMentions(mentionEntity, 0, name, "@")
                        }

                        msgView?.scrollToBottom()
                        switchInputMode(FLAG_KEYBOARD)
                    }
                }
            }
            ChatEventType.Local.WEBVIEW_NOTIFY_REFRESH -> {
                if (bundle?.getString("group_id") == this.getGroupInfo().groupId) {
                    reloadGroupInfo()
                }
            }

            // Lets other components ask this screen to open its keyboard.
            ChatEventType.Local.SHOW_MAIN_CHAT_KEYBOARD -> {
                switchInputMode(FLAG_KEYBOARD)
            }
            else -> {

            }
        }
    }

    /**
     * A logged-in user sees the join button emptied and disabled with a spinner, and
     * JoinResultHandler handles the request status. Otherwise a login flow opens, and only a
     * "success" result retries the join.
     */
    fun joinGroup() {
        if (PassportUtils.isLogin()) {
            joinBtn?.text = ""
            joinBtn?.isClickable = false
            joinBtnLoading?.visibility = View.VISIBLE
            MemberJoinRequest(groupId, sourceId, null, null).send { holder ->
                holder.statusCallback = JoinResultHandler(this)
            }
        } else {
            PassportUtils.openLiteWithCallback(context, "gchat_session",
                object : Callback<Any?>() {
                    override fun onSuccess(data: Any?) {
                        if ("success" == data) {
                            joinGroup()
                        }
                    }
                }
            )
        }
    }

    /**
     * While the keyboard appears over a visible panel, the bar keeps keyboardHeight as its margin
     * and the panel hides, so the bar stays in place. Otherwise the margin is keyboardHeight when
     * showing and 0 when hidden.
     */
    fun adjustBottomMargin(show: Boolean) {
        if (show && keyboardBottomLayout?.visibility == View.VISIBLE) {
            (bottomLayout?.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = keyboardHeight
            bottomLayout?.requestLayout()
            keyboardBottomLayout?.visibility = View.GONE
        } else {
            (bottomLayout?.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = if (show) keyboardHeight else 0
            bottomLayout?.requestLayout()
        }
        // The task button hides while the keyboard shows. It is refreshed only when the keyboard
        // is hidden and no panel area is visible.
        if (show) {
            inputPanelHelper?.rootView?.visibility = View.GONE
        } else if (keyboardBottomLayout?.visibility != View.VISIBLE) {
            inputPanelHelper?.updateTaskButton()
        }
    }

    /**
     * Prepares an empty panel area as tall as the keyboard. The margin becomes 0 because the area
     * itself takes that space. The area is made visible before adjustBottomMargin, so the task
     * button is not brought back.
     */
    fun resetKeyboardArea() {
        keyboardBottomLayout?.removeAllViews()
        keyboardBottomLayout?.layoutParams?.height = keyboardHeight
        keyboardBottomLayout?.requestLayout()
        keyboardBottomLayout?.visibility = View.VISIBLE
        adjustBottomMargin(false)
        KeyboardUtils.hideKeyboard(editText)
        msgView?.scrollToBottom()
        inputPanelHelper?.rootView?.visibility = View.GONE
    }

    /**
     * Hides the keyboard and panels before the @ picker opens; the picked users switch back to
     * FLAG_KEYBOARD.
     */
    fun beforeOpenAtUser() {
        switchInputMode(FLAG_DEFAULT)
    }

    /**
     * Repeating emoji or plus switches to the keyboard. Repeating the keyboard mode does nothing.
     * Repeating the default mode runs it again. Any other mode is stored as the new mode. Example:
     * tapping the emoji button twice leaves the keyboard showing.
     */
    fun switchInputMode(mode: Int) {
        if (mode == inputMode) {
            if (inputMode == FLAG_KEYBOARD_EMOTICON || inputMode == FLAG_KEYBOARD_PLUS) {
                inputMode = FLAG_KEYBOARD
            } else if (inputMode != FLAG_DEFAULT) {
                return
            }
        } else {
            inputMode = mode
        }
        when (inputMode) {
            FLAG_DEFAULT -> {
                // The default mode hides the keyboard and the panel area, then lets the task
                // button update.
                KeyboardUtils.hideKeyboard(editText)
                keyboardBottomLayout?.visibility = View.GONE
                inputPanelHelper?.updateTaskButton()
            }
            // The keyboard is opened by a runnable posted 300 ms later on the edit text.
            FLAG_KEYBOARD -> editText?.postDelayed(PublishDelayRunnable(this), 300)
            // The first opening builds the expressions layout with an IndexState whose maxValue is
            // 0, adds it, and loads data through the expressions instance. Later openings reattach
            // the same layout.
            FLAG_KEYBOARD_EMOTICON -> {
                resetKeyboardArea()
                if (emojiPanel == null) {
                    emojiPanel = ChatInputContext(editText!!, groupId, theme)
                }
                val indexState = IndexState()
                indexState.maxValue = 0
                keyboardBottomLayout?.removeAllViews()
                emojiPanel?.let { panel ->
                    val parent = keyboardBottomLayout!!
                    if (panel.expressionsLayout == null) {
                        // 首次展示时创建表情面板并加载数据
                        val layout = ExpressionsLayoutCommon(parent.context, panel.sessionName, indexState)
                        panel.expressionsLayout = layout
                        layout.setEmojiconMenuListener(ChatEmojiListener(panel, parent))
                        parent.addView(
                            panel.expressionsLayout,
                            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                        )
                        // The expressions instance and its host callback are bound once per panel,
                        // then asked to load data into the new layout.
                        if (panel.expressions == null) {
                            val instance = Expressions.getInstance()
                            panel.expressions = instance
                            instance?.setHostMessageCallback(HostMessageCallback(panel))
                        }
                        panel.expressions!!.getData(panel.expressionsLayout, null)
                    } else {
                        parent.removeAllViews()
                        parent.addView(
                            panel.expressionsLayout,
                            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                        )
                    }
                }
                // Each opening of the emoji panel sends a publish_box pingback.
                sendPingback(this, "20", "publish_box", "")
            }
            // Builds the plus panel parameters once, with the theme and group id, and its
            // callback. The view is also created once and reattached on each opening.
            FLAG_KEYBOARD_PLUS -> {
                resetKeyboardArea()
                if (plusPanel == null) {
                    val params = Bundle().apply {
                        putString("theme", theme)
                    }
                    plusPanel = MoreFunParams(params, groupId)
                    plusPanel?.callback = ChatItemActionLambda(this, 3)
                }
                plusPanel?.let { panel ->
                    val parent = keyboardBottomLayout!!
                    if (panel.moreFunView == null) {
                        panel.moreFunView = MoreFunView(parent.context, panel.params, panel)
                    }
                    parent.removeAllViews()
                    parent.addView(
                        panel.moreFunView,
                        RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                    )
                }
                // Two pingbacks: one for the plus panel being shown and one for the click in the
                // publish box.
                sendPingback(this, "21", "plus_panel", "")
                sendPingback(this, "20", "publish_box", "plus_click")
            }
        }
    }

    /**
     * Re-applies every themed colour from ThemedResources using the current theme. The edit text,
     * badge and task button backgrounds are rebuilt as new GradientDrawables, not recoloured.
     */
    fun refreshTheme() {
        statusBar?.setBackgroundColor(Color.TRANSPARENT)
        rootView?.setBackgroundColor(ThemedResources.getThemedColor(R.color.we_chat_color_chat_view, context, theme))
        titleBarLine?.setBackgroundColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_line_CLR, context, theme))
        DrawableStyles.applyIconColor(backIcon, ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, theme))
        DrawableStyles.applyIconColor(moreIcon, ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, theme))
        chatTitle?.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, theme))
        memberCount?.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, theme))
        bottomInputLayout?.setBackgroundColor(ThemedResources.getThemedColor(R.color.we_chat_main_bottom_bg, context, theme))
        editText?.let { input ->
            val drawable = GradientDrawable()
            drawable.cornerRadius = DensityUtils.dip2pxFloat(context, 10f)
            drawable.setColor(ColorStateList.valueOf(ThemedResources.getThemedColor(R.color.we_chat_main_editor_bg, context, theme)))
            input.background = drawable
        }
        editText?.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, theme))
        editText?.setMentionTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, theme))
        DrawableStyles.applyIconColor(emotionBtn, ThemedResources.getThemedColor(org.velreren.context.R.color.base_icon_gray1_CLR, context, theme))
        DrawableStyles.applyIconColor(moreFunBtn, ThemedResources.getThemedColor(org.velreren.context.R.color.base_icon_gray1_CLR, context, theme))
        sendBtn?.background = DrawableStyles.createGreenGradientBackground(10, context, theme)
        unreadNum?.let { badge ->
            val drawable = GradientDrawable()
            drawable.cornerRadius = DensityUtils.dip2pxFloat(context, 8f)
            drawable.setColor(ColorStateList.valueOf(ThemedResources.getThemedColor(com.velreren.qyui.component.R.color.qy_glo_color_light_red_60, context, theme)))
            badge.background = drawable
        }
        bottomLine?.setBackgroundColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_line_CLR, context, theme))
        relatedEpisode?.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_icon_gray2_CLR, context, theme))
        relatedSplitLine?.setBackgroundColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level3_CLR, context, theme))
        calbeTra?.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_icon_gray2_CLR, context, theme))
        joinBtn?.background = DrawableStyles.createGreenGradientBackground(19, context, theme)
        // Recolours existing mentions. For each "@" range, the first foreground span is replaced
        // by one with the current mention colour. Ranges without a span are skipped.
        editText?.let { textView ->
            val textEditable = textView.text
            textEditable?.let {
                //遍历筛选出@
                for (range in textView.getMentionRangeList().orEmpty()) {
                    if (range != null && TextUtils.equals(range.tag, "@")) {
                        val foregroundSpans = it.getSpans(range.from, range.to, ForegroundColorSpan::class.java)
                        if (foregroundSpans.isNotEmpty()) {
                            it.removeSpan(foregroundSpans[0])
                            it.setSpan(
                                ForegroundColorSpan(textView.mentionColor),
                                range.from,
                                range.to,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
        }

        // 刷新更多面板
        plusPanel?.moreFunView?.recyclerView?.adapter?.notifyDataSetChanged()
        // 刷新表情面板
        emojiPanel?.expressionsLayout?.renderTheme()

        // 刷新消息view
        msgView?.let { chatView ->
            chatView.mAdapter.pageTag = chatView.mTheme
            // Re-themes holders from five positions before the first visible one to five after the
            // last, end exclusive. Example: first 2 and last 8 give -3 to 12. Positions with no
            // holder return null and are skipped.
            for (position in (RecyclerPositions.firstVisiblePosition(chatView.recyclerView) - 5)
                    until (RecyclerPositions.lastVisiblePosition(chatView.recyclerView) + 5)) {
                (chatView.recyclerView?.findViewHolderForLayoutPosition(position) as? BaseChatViewHolder<*>)?.applyTheme()
            }
        }

        bottomBarHelper?.refreshStyle()

        inputPanelHelper?.run {
            taskBtn.background = GradientDrawable().apply {
                setColor(ColorStateList.valueOf(ThemedResources.getThemedColor(R.color.we_chat_main_bottom_bg, context, theme)))
                cornerRadius = DensityUtils.dip2pxFloat(context, 9f)
                setStroke(
                    DensityUtils.dip2px(context, 0.5f),
                    ThemedResources.getThemedColor(org.velreren.context.R.color.base_line_CLR, context, theme)
                )
            }
            taskBtnText.setTextColor(ThemedResources.getThemedColor(R.color.we_chat_green_color, context, theme))
            this.updateTaskButton()
        }

        announcementBanner?.run {
            announcementView.setBackgroundColor(ThemedResources.getThemedColor(R.color.we_chat_top_announcement_bg, context, theme))
            announcementText.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level2_CLR, context, theme))
            val iconColor = ThemedResources.getThemedColor(org.velreren.context.R.color.base_level2_CLR, context, theme)
            arrowIcon?.let { LottieColorHelper.setSolidColor(it, iconColor) }
        }
    }

    /**
     * Reloads the same group info as onCreateView. The result goes to a CallbackInvoker bound to
     * this fragment, and no status callback is set.
     */
    fun reloadGroupInfo() {
        GroupInfoRequest(groupId, sourceId, 2).send { holder ->
            holder.resultCallback = CallbackInvoker(this, 1)
        }
    }

    /**
     * Fills the header from cached group info. The related episode is always hidden here. The star
     * label shows only when the info has one.
     */
    fun refreshHeader() {
        chatTitle?.text = getGroupInfo().groupName
        memberCount?.text = "" + getGroupInfo().memberCount + ""
        chatIcon?.setImageURI(getGroupInfo().groupIcon)
        relatedEpisode?.visibility = View.GONE
        getGroupInfo().calbeTra?.let {
            calbeTra?.visibility = View.VISIBLE
            calbeTra?.text = getGroupInfo().calbeTra?.name
        } ?: run {
            calbeTra?.visibility = View.GONE
        }
        // The split line needs both labels visible. Since the episode label was just hidden, it
        // ends up hidden too.
        relatedSplitLine?.run {
            visibility = if (relatedEpisode?.visibility != View.GONE && calbeTra?.visibility != View.GONE) View.VISIBLE else View.GONE
        }
        titleSubTitle?.visibility = View.GONE

        // The count is parsed with a default of 0, so missing or invalid text hides the badge.
        // Counts from 1 to 9 give a 15 dp circle without padding. Larger counts keep the 15 dp
        // height with wrap width and 5 dp side padding. Example: 12.
        NumberUtils.toInt(0, getGroupInfo().applyUnread).let {
            if (it > 0) {
                unreadNum?.visibility = View.VISIBLE
                unreadNum?.text = it.toString()
                if (it < 10) {
                    unreadNum?.run {
                        val params = layoutParams
                        params.height = DensityUtils.dip2px(QyContext.getAppContext(), 15f)
                        params.width = params.height
                        layoutParams = params
                        setPadding(0, 0, 0, 0)
                    }
                } else {
                    unreadNum?.run {
                        val params = layoutParams

                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        params.height = DensityUtils.dip2px(QyContext.getAppContext(), 15f)

                        layoutParams = params
                        val padding = DensityUtils.dip2px(QyContext.getAppContext(), 5f)
                        setPadding(padding, 0, padding, 0)
                    }
                }
            } else {
                unreadNum?.visibility = View.GONE
            }
        }
        // Owners never see the banner. Others see it only for a non-empty announcement with an id,
        // audit status "0" and no stored view. In every other case it is hidden.
        announcementBanner?.let { banner ->
            val bannerMsgView = banner.messageView
            val currentId = bannerMsgView.groupInfo.announcementInfo?.id ?: ""
            if (!bannerMsgView.groupInfo.isOwner) {
                if (bannerMsgView.groupInfo.announcementInfo?.empty != true && currentId.isNotEmpty()) {
                    // 审核通过且未点击过的公告才展示
                    if (bannerMsgView.groupInfo.announcementInfo?.auditStatus == "0"
                        && !SnsTaskPrefs.containsValue("sns_we_chat_clicked_top_announcement", currentId)
                    ) {
                        // Sends the impression pingback only when the announcement id differs from
                        // the one last shown, so repeated header refreshes do not count again.
                        if (banner.announcementId != currentId) {
                            bannerMsgView.mAdapter.sendPingback("21", "notice_tips", rseat = "")
                        }
                        banner.announcementView.visibility = View.VISIBLE
                        banner.announcementId = currentId
                        val text = bannerMsgView.groupInfo.announcementInfo?.text ?: ""
                        val pictureCount = bannerMsgView.groupInfo.announcementInfo?.pictures?.size ?: 0
                        // Newlines are removed so the banner text stays on one line. The highlight
                        // span covers characters 0 to 5.
                        val content = ("" + text + "".repeat(pictureCount)).replace("\n", "")
                        val builder = SpannableStringBuilder(content)
                        val highlightColor = ThemedResources.getThemedColor(R.color.we_chat_green_color, banner.context, banner.theme)
                        builder.setSpan(ForegroundColorSpan(highlightColor), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        banner.announcementText.text = builder
                    } else {
                        banner.hideAnnouncement()
                    }
                } else {
                    banner.hideAnnouncement()
                }
            } else {
                banner.hideAnnouncement()
            }
        }
        inputPanelHelper?.updateTaskButton()
    }

    /**
     * A non-member sees only the join button. The input bar, settings icon, badge and banner are
     * all hidden.
     */
    fun showJoinButton() {
        joinBtn?.visibility = View.VISIBLE
        bottomInputLayout?.visibility = View.GONE
        moreIcon?.visibility = View.GONE
        unreadNum?.visibility = View.GONE
        announcementBanner?.hideAnnouncement()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Drives the send button from empty and non-empty changes. Going from empty to non-empty shows
     * it, going back hides it, and any other edit leaves it alone.
     */
    override fun afterTextChanged(editable: Editable?) {
        val currentIsEmptyText = editable == null || editable.isEmpty()
        val showSendBtn = when {
            wasEmpty && !currentIsEmptyText -> true
            wasEmpty.not() && currentIsEmptyText -> false
            else -> null
        }
        DebugLog.debugFormat("WeChatFragment", "showSendBtn:$showSendBtn")
        showSendBtn?.let {
            // The button width animates between 26 dp and 63 dp over 200 ms. It runs only if the
            // current visibility differs from the wanted one.
            val startImpl = DensityUtils.dip2px(this.context, 26f)
            val endImpl = DensityUtils.dip2px(this.context, 63f)

            if (showSendBtn && sendBtn?.visibility == View.GONE) {
                sendBtn?.alpha = 0f
                sendBtn?.run { layoutParams = layoutParams?.apply { width = startImpl } }
                ValueAnimator.ofInt(startImpl, endImpl).setDuration(200).apply {
                    addUpdateListener(HollowAnimUpdater(startImpl, endImpl, 0, this@GroupChatFragment))
                    addListener(AnimatorHideListener(this@GroupChatFragment))
                }.start()
            } else if (!showSendBtn && sendBtn?.visibility == View.VISIBLE) {
                ValueAnimator.ofInt(endImpl, startImpl).setDuration(200).apply {
                    addUpdateListener(HollowAnimUpdater(startImpl, endImpl, 0, this@GroupChatFragment))
                    addListener(AnimatorShowListener(this@GroupChatFragment, editable, endImpl))
                }.start()
            }
        }
        // Updated after the animation decision, because the next call compares against this edit's
        // state.
        wasEmpty = currentIsEmptyText
        editable?.let {
            // Text over the limit is cut to the maximum and the cursor moves to its end. The
            // setText call runs this method again with a length equal to the maximum, which does
            // not trigger another cut.
            if (it.length > getGroupInfo().cloudControl.textMaxCount()) {
                ToastUtils.defaultToast(
                    this.context,
                    "" + getGroupInfo().cloudControl.textMaxCount() + ""
                )
                editText?.setText(it.take(getGroupInfo().cloudControl.textMaxCount()))
                editText?.setSelection(getGroupInfo().cloudControl.textMaxCount())
            }
        }
    }
}
