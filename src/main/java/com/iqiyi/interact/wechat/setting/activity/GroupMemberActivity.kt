/*
 * Shows a group's member list with pull-to-refresh paging and search; in remove mode it also
 * offers multi-select and a confirm dialog. Paging runs through onLoadStateChange, which sends
 * MemberListRequest with a cursor and page number to MemberListCallback. searchMembers instead
 * posts MemberSearchRequest and turns paging off until showSearchMode turns it back on. In remove
 * mode, taps on list rows and on selected-member chips both go through toggleMemberSelection. That
 * method keeps the selection list, the chip strip, the confirm bar animation and the confirm
 * button label in step.
 */
package com.iqiyi.interact.wechat.setting.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.MemberListRequest
import app.chat.MemberSearchRequest
import app.chat.request.GroupCache
import app.display.DensityUtils
import app.groupsetting.AnimatorHideListener
import app.groupsetting.ClearSearchTouchListener
import app.groupsetting.ConfirmBarAnimationUpdateListener
import app.groupsetting.GroupMemberDismissListener
import app.groupsetting.GroupMemberScrollListener
import app.groupsetting.LeaveGroupClickListener
import app.groupsetting.MemberListCallback
import app.groupsetting.MemberRemoveTask
import app.groupsetting.MemberSearchCallback
import app.groupsetting.SearchBoxTouchListener
import app.login.lite.ClearClickDispatcher
import app.login.lite.ResetClickDispatcher
import app.calbetra.SearchFocusChangeListener
import app.calbetra.SearchTextChangedHandler
import app.calbetra.SearchTouchListener
import app.theme4.ThemedResources
import app.wechat.utils.DrawableStyles
import com.iqiyi.interact.wechat.BaseWeChatActivity
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.MemberListEntity
import com.iqiyi.interact.wechat.setting.adapter.MemberListAdapter
import com.iqiyi.interact.wechat.setting.adapter.SelectedMemberAdapter
import com.iqiyi.interact.wechat.view.SearchBoxView
import kotlin.math.min
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.dialog.AlertDialog2
import org.velreren.basecore.widget.ptr.header.HeaderNewView
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView

/**
 * 群成员列表页面
 */
@SuppressLint("NotifyDataSetChanged", "ClickableViewAccessibility")
class GroupMemberActivity : BaseWeChatActivity(), PtrAbstractLayout.OnRefreshListener {
    /**
     * View references stay null until initViews runs; every use goes through ?. so calls made
     * before then do nothing.
     */
    var removeConfirmButton: TextView? = null
    var memberSelectRecycler: RecyclerView? = null
    var memberListView: PtrSimpleRecyclerView? = null
    var searchBox: SearchBoxView? = null
    var titleBar: View? = null

    var memberAdapter: MemberListAdapter? = null
    /**
     * Set only from the launch intent; it decides checkboxes, selection handling, theme colors and
     * the pingback rpage.
     */
    var isRemoveMode: Boolean = false
    /**
     * Set true by searchMembers so that getEmptyHint returns the not-found text; while it is false
     * the hint is empty.
     */
    var noSearchResult: Boolean = false
    /**
     * Its selectedMembers list holds the current selection, and the confirm button, the bar
     * animation and the remove dialog all read it.
     */
    val memberSelectAdapter: SelectedMemberAdapter = SelectedMemberAdapter()

    /**
     * Cursor sent with MemberListRequest: "0" on refresh, otherwise the uid of the last loaded
     * member, or null when nothing is loaded.
     */
    var nextCursor: String? = INITIAL_NONE_LOAD_MORE_FLAG

    /**
     * Reset to 1 on refresh and incremented on each load-more request, then sent alongside
     * nextCursor.
     */
    var pageNumber = 1
    /**
     * Checked by onLoadMore; while it is false, pulling up only shows the no-more footer and sends
     * no request.
     */
    var hasMore: Boolean = true

    companion object {
        private const val INITIAL_NONE_LOAD_MORE_FLAG = "0"

        /**
         * rpage follows isRemoveMode, and groupid and star_id come from the cached group info for
         * activity.groupId. block and rseat are added after the map is built, then the pingback is
         * sent under the given act code.
         */
        @JvmStatic
        fun sendClickPingback(
            activity: GroupMemberActivity,
            act: String,
            block: String,
            rseat: String
        ) {
            PingbackMaker.act(
                act,
                mutableMapOf<String, String?>(
                    "rpage" to if (activity.isRemoveMode) "members_remove" else "members",
                    "" to activity.statisticsS2,

                    "groupid" to GroupCache.getGroupInfo(activity.groupId, null).groupId,
                    "grouptype" to "1",
                    "star_id" to GroupCache.getGroupInfo(activity.groupId, null).calbeTra?.qipuId
                ).also {
                    it["block"] = block
                    it["rseat"] = rseat
                }.plus(
                    mapOf()
                )
            ).send()
        }
    }

    var groupId: String = ""

    override fun parseRegistryParams() {
        super.parseRegistryParams()

        groupId = intent.getStringExtra("group_id") ?: ""

        // Only an int extra of exactly 1 turns on remove mode; a missing extra reads as -1, so the
        // page opens in browse mode.
        isRemoveMode = intent.getIntExtra("group_mem_list_mode", -1) == 1
    }

    override fun getGroupId2(): String = groupId

    override fun getLayoutId(): Int = R.layout.we_chat_activity_group_member

    override fun initViews() {
        super.initViews()
        removeConfirmButton = findViewById<TextView>(R.id.remove_member_confirm_btn)
        memberSelectRecycler = findViewById(R.id.member_select_rv)
        memberListView = findViewById(R.id.rv)
        searchBox = findViewById(R.id.search_box)
        titleBar = findViewById(R.id.title_bar)
        // Back and confirm clicks both go to onClick, which tells them apart by comparing the view
        // with these fields.
        backIcon?.setOnClickListener(this)
        removeConfirmButton?.setOnClickListener(this)
    }

    override fun getEmptyHint(): String = if (noSearchResult) {
        "没有找到相关群成员"
    } else ""

    override fun setupViews() {
        super.setupViews()
        // The search box starts hidden with no hint and no search button; text, focus, search and
        // clear events go to handlers bound to this activity.
        searchBox?.apply {
            hint = ""
            visibility = View.GONE
            theme = themeStyle
            hideSearchBtn = true
            @Suppress("UNCHECKED_CAST")
            onAfterTextChanged =
                SearchTextChangedHandler(this@GroupMemberActivity, 1) as (Editable?) -> Unit
            editText?.onFocusChangeListener =
                SearchFocusChangeListener(this@GroupMemberActivity, 1)
            onSearchBtnClick = ResetClickDispatcher(this@GroupMemberActivity, 1)
            onClearBtnClick = ClearClickDispatcher(this@GroupMemberActivity, 1)
        }
        memberSelectAdapter.apply {
            // A tapped chip is a selected member: toggleMemberSelection scrolls to it and removes it.
            onItemClickListener = { toggleMemberSelection(it) }
        }
        // rPage uses the same two page names as the rpage in sendClickPingback.
        memberAdapter = MemberListAdapter(
            context = this@GroupMemberActivity,
            theme = themeStyle,
            rPage = if (isRemoveMode) {
                "members_remove"
            } else {
                "members"
            },
            groupId = groupId,
            onSelectChange = {
                // Only the remove mode selects, as AtUserActivity's multi-select mode. The adapter
                // has already flipped the flag; toggleMemberSelection reads the state before the tap.
                if (isRemoveMode) {
                    it.isSelected = !it.isSelected
                    toggleMemberSelection(it)
                }
            }
        ).apply {
            // Checkboxes show only in remove mode; the refresh makes rows that are already bound
            // pick this up.
            showCheckbox = isRemoveMode

            notifyDataSetChanged()
        }

        // The chip strip starts hidden; animateConfirmBar starts its expand animation on the first
        // selection and its collapse when none remain.
        memberSelectRecycler?.apply {
            visibility = View.GONE
            adapter = memberSelectAdapter
        }

        memberListView?.apply {
            setRefreshView(HeaderNewView(context))
            setFlyingLoadEnable(false)
            // Auto-load is off, so next pages are requested only when the widget calls onLoadMore.
            setEnableAutoLoad(false)
            setEnableScrollAfterDisabled(false)
            setAdapter(memberAdapter)
            setLayoutManager(LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            })
            setOnRefreshListener(this@GroupMemberActivity)
        }

        rootView?.setOnTouchListener(SearchBoxTouchListener(this))
        memberListView?.contentView
            ?.setOnTouchListener(ClearSearchTouchListener(this))
        emptyView?.setOnTouchListener(SearchTouchListener(this, 1))
        memberSelectRecycler?.addOnScrollListener(GroupMemberScrollListener(this))

        // Sets the dimmed, empty-label starting state, since nothing is selected yet.
        updateConfirmButton()
    }

    override fun applyTheme() {
        super.applyTheme()
        // Remove mode paints the status bar mask and title bar with base_bg1 over a white root;
        // browse mode uses base_bg2_1 for the root and leaves both bars transparent.
        if (isRemoveMode) {
            statusBarMask?.setBackgroundColor(
                ThemedResources.getThemedColor(
                    org.velreren.context.R.color.base_bg1_CLR,
                    this@GroupMemberActivity,
                    themeStyle
                )
            )
            titleBar?.setBackgroundColor(
                ThemedResources.getThemedColor(
                    org.velreren.context.R.color.base_bg1_CLR,
                    this@GroupMemberActivity,
                    themeStyle
                )
            )

            rootView?.setBackgroundColor(
                ThemedResources.getThemedColor(
                    R.color.we_chat_white_bg,
                    this@GroupMemberActivity,
                    themeStyle
                )
            )
        } else {
            rootView?.setBackgroundColor(
                ThemedResources.getThemedColor(
                    org.velreren.context.R.color.base_bg2_1_CLR,
                    this@GroupMemberActivity,
                    themeStyle
                )
            )
            statusBarMask?.setBackgroundColor(Color.TRANSPARENT)
            titleBar?.setBackgroundColor(Color.TRANSPARENT)
        }

        removeConfirmButton?.background = DrawableStyles.createGreenGradientBackground(
            14, this@GroupMemberActivity, themeStyle
        )

        // Re-binds every row after the theme change.
        memberAdapter?.notifyDataSetChanged()
        searchBox?.applyTheme()
    }

    /**
     * Loaded members are cleared on every call, whether isError is true or false, so the list is
     * empty afterwards either way.
     */
    override fun showErrorState(isError: Boolean) {
        super.showErrorState(isError)
        memberAdapter?.apply {
            members.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * 已选成员列表出现或清空时执行动画，并刷新确认按钮
     */
    fun animateConfirmBar() {
        val selectedMembers = memberSelectAdapter.selectedMembers
        // Expands only on the move to the first selection: exactly one member selected while the
        // strip is still GONE. A null strip never counts as GONE here.
        val showSelected = selectedMembers.size == 1 && memberSelectRecycler?.visibility == View.GONE
        // Collapses only when nothing is selected and the strip exists and is not GONE.
        val hideSelected = selectedMembers.isEmpty() &&
            memberSelectRecycler.let { it != null && it.visibility != View.GONE }
        // Any other change, such as a second selection, only refreshes the button.
        if (!showSelected && !hideSelected) {
            updateConfirmButton()
            return
        }

        // Heights are in px: expanding runs from 1 to 71dp and collapsing from 71dp to 1, so at
        // density 2 that is 1→142 or 142→1. Both listeners receive from, which tells them the
        // direction.
        val from = if (selectedMembers.isEmpty()) {
            DensityUtils.dp2px(this, 71f)
        } else {
            1
        }
        val to = if (selectedMembers.isEmpty()) {
            1
        } else {
            DensityUtils.dp2px(this, 71f)
        }
        ValueAnimator
            .ofInt(from, to)
            .apply {
                addUpdateListener(ConfirmBarAnimationUpdateListener(from, this@GroupMemberActivity))
                addListener(AnimatorHideListener(from, this@GroupMemberActivity))
                start()
            }
        // Runs right after start, so the label shows the new count without waiting for the
        // animation.
        updateConfirmButton()
    }

    override fun onClick(v: View?) {
        when (v) {
            removeConfirmButton -> {  // 移除成员
                // The pingback is sent even when nothing is selected, in which case the click then
                // does nothing more.
                sendClickPingback(this, act = "20", block = "titlebar", rseat = "confirm_click")

                val selectedMembers = memberSelectAdapter.selectedMembers
                val memberEntities = memberSelectAdapter.selectedMembers
                if (selectedMembers.isEmpty()) {
                    return
                }
                // One member shows just the name. More show the non-null names among the first
                // three, joined with no separator and followed by the total, so A, B, C, D gives
                // ABC4.
                val msg = if (memberEntities.size == 1) {
                    "${memberEntities[0].name}"
                } else {
                    "${
                        memberEntities.subList(0, min(3, memberEntities.size)).map { it.name
                        }.filterNotNull().joinToString("")
                    }${memberEntities.size}"
                }

                // Confirming goes to LeaveGroupClickListener with this activity and dismissing
                // goes to GroupMemberDismissListener; the title view is hidden after show().
                val confirmDialog = AlertDialog2.Builder(this@GroupMemberActivity)
                    .setTitle("")
                    .setMessage(msg)
                    .setNegativeButton("", GroupMemberDismissListener())
                    .setPositiveButton("", LeaveGroupClickListener(this@GroupMemberActivity))
                    .show()
                (confirmDialog as AlertDialog2).titleView?.visibility = View.GONE
            }
            // Back is logged as cancel_click in the titlebar block, then the page closes.
            backIcon -> {  // 返回
                sendClickPingback(
                    activity = this@GroupMemberActivity, act = "20", block = "titlebar",
                    rseat = "cancel_click"
                )
                finish()
            }
            else -> super.onClick(v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // sendClickPingback reads isRemoveMode and groupId, so this page-view pingback depends on
        // parseRegistryParams having run by this point.
        sendClickPingback(activity = this@GroupMemberActivity, act = "22", block = "", rseat = "")
    }

    /**
     * stopDelay ends the pull-up with the no-more line and sends no request.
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
        // Refresh restarts at cursor "0" and page 1. Load-more uses the last loaded member's uid
        // and the next page, so after a refresh to page 1 the first load-more sends that uid with
        // page 2.
        if (isRefresh) {
            nextCursor = INITIAL_NONE_LOAD_MORE_FLAG // "0"
            pageNumber = 1
        } else {
            // With no members loaded, the cursor becomes null.
            nextCursor = memberAdapter?.members?.lastOrNull()?.uid
            pageNumber++
        }

        // The group id comes from GroupCache, not from groupId directly; isRefresh goes to
        // MemberListCallback along with the activity.
        MemberListRequest(
            GroupCache.getGroupInfo(groupId, null).groupId, nextCursor, pageNumber
        ).get(MemberListCallback(this@GroupMemberActivity, isRefresh))
    }

    override fun onRefresh() {
        onLoadStateChange(isRefresh = true)
    }

    fun showSearchMode() {
        emptyView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        searchBox?.editText?.requestFocus()
        // Re-enables the pull gestures that searchMembers turned off, then reloads the first page.
        memberListView?.setPullRefreshEnable(true)
        memberListView?.setPullLoadEnable(true)
        onLoadStateChange(isRefresh = true)
    }

    fun updateConfirmButton() {
        val selectedMembers = memberSelectAdapter.selectedMembers
        // With nothing selected the button is dimmed to half alpha with an empty label; otherwise
        // it is at full alpha with the count, so three selected shows 3).
        if (selectedMembers.isEmpty()) {
            removeConfirmButton?.alpha = 0.5f
            removeConfirmButton?.text = ""
        } else {
            removeConfirmButton?.alpha = 1f
            removeConfirmButton?.text = "${selectedMembers.size})"
        }
    }

    /**
     * 选中或取消选择
     */
    fun toggleMemberSelection(member: MemberListEntity.Member) {
        // Adding appends to the end, so the new chip's position is size - 1 for both the insert
        // notice and the scroll.
        if (!member.isSelected) {
            member.isSelected = true
            memberSelectAdapter
                .selectedMembers.add(member)
            memberSelectAdapter.notifyItemInserted(memberSelectAdapter.selectedMembers.size - 1)
            memberSelectRecycler?.scrollToPosition(memberSelectAdapter.selectedMembers.size - 1)
            animateConfirmBar()
        } else {
            // Removal finds the chip by uid rather than by object, so a different object with the
            // same uid still matches; if nothing matches, nothing happens.
            var index = -1
            for ((i, item) in memberSelectAdapter.selectedMembers.withIndex()) {
                if (item.uid == member.uid) {
                    index = i
                    break
                }
            }
            if (index > -1) {
                memberSelectRecycler?.scrollToPosition(index)
                // Scrolls first and posts MemberRemoveTask 50 ms later, so the scroll starts
                // before the removal runs.
                memberSelectRecycler?.postDelayed(
                    MemberRemoveTask(activity = this@GroupMemberActivity, member),
                    50L
                )
            }
        }
    }

    /**
     * 搜索群成员
     */
    fun searchMembers() {
        // Marks the search state for getEmptyHint, shows loading and empties the list before the
        // request.
        noSearchResult = true
        loadingView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE

        memberAdapter?.apply {
            members.clear()
            notifyDataSetChanged()
        }

        // Pull refresh and load-more stay off while search results are shown, so paging cannot mix
        // pages into them; showSearchMode turns both back on.
        memberListView?.setPullRefreshEnable(false)
        memberListView?.setPullLoadEnable(false)
        // The same filter text is also passed to MemberSearchCallback with the activity.
        val filter = searchBox?.text.toString()
        MemberSearchRequest(groupId, filter).post(MemberSearchCallback(
            this@GroupMemberActivity, filter))
    }

}
