/*
 * Lets a chat user pick group members to mention. One tap mentions the whole group, or a
 * multi-select mode picks several members, and the choice goes back through ChatEventManager
 * before the screen closes. A category request runs when loading starts; its result is kept in
 * categories and turned into header rows and member rows, and the slider bar jumps between the
 * headers. Typing in the search box clears the rows, posts a search request and rebuilds the rows
 * on reply, while clearing the text restores the full list. Picked members are also kept as chips
 * in selectedAdapter, and every insertion is checked against the group's text length limit.
 */
package com.iqiyi.interact.wechat.at

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.atuser.ui.ActionRunnable
import im.atuser.ui.AtUserScrollListener
import im.atuser.ui.AtUserSlideStateListener
import im.atuser.ui.HideSearchBoxTouchListener
import im.atuser.ui.SearchBoxDismissTouchListener
import im.atuser.ui.SearchBoxTouchListener
import im.atuser.ui.SearchFocusListener
import atuser.SelectionAnimatorUpdateListener
import im.atuser.ui.ShowKeyboardTask
import chat2.ChatEventManager
import app.chat.CategoryListRequest
import app.chat.MemberOrderListResponse
import app.chat.MemberSearchRequest
import com.iqiyi.interact.wechat.BaseWeChatActivity
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.MemberListEntity
import com.iqiyi.interact.wechat.entity.MemberOrderListEntity
import com.iqiyi.interact.wechat.setting.adapter.MemberListAdapter
import com.iqiyi.interact.wechat.setting.adapter.SelectedMemberAdapter
import com.iqiyi.interact.wechat.view.SearchBoxView
import app.display.DensityUtils
import app.chat.request.GroupCache
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.module.api.wechat.ChatEventType
import app.wechat.utils.DrawableStyles
import app.theme4.ThemedResources

/**
 * memberListAdapter is created in setupViews, and onClick and updateConfirmButton dereference it
 * with !!, so they require setupViews to have run first.
 */
@SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
class AtUserActivity : BaseWeChatActivity() {

    var searchBox: SearchBoxView? = null
    var recyclerView: RecyclerView? = null
    var sliderBar: SliderBarView? = null
    var titleBar: View? = null
    var memberListAdapter: MemberListAdapter? = null
    var cancelButton: TextView? = null

    /**
     * Group whose cache entry supplies the text limit, the owner flag and the pingback fields. It
     * is empty when the intent carries no group_id.
     */
    var groupId = ""
    /**
     * Length of the text already typed in the chat input. It is compared with, or added to the
     * mention text before being compared with, the group's maximum.
     */
    var inputTextLength = 0
    
    var multiSelectButton: TextView? = null
    /**
     * Its selectedMembers list drives the confirm count and the inserted mentions.
     * populateMemberList also uses it to restore checkmarks.
     */
    val selectedAdapter = SelectedMemberAdapter()
    var memberSelectList: RecyclerView? = null

    /**
     * Replaced on each successful category reply. Both the full list and the search results are
     * built from it.
     */
    var categories: List<MemberOrderListEntity.Category> = ArrayList()
    /**
     * Set by startSearch and cleared by populateMemberList and the clear button. It chooses the
     * empty hint and decides whether cancel restores the all-members row.
     */
    var searching = false

    override fun getLayoutId(): Int {
        return R.layout.we_chat_activity_at_user
    }

    override fun getGroupId2(): String {
        return groupId
    }

    override fun getEmptyHint(): String {
        // The search wording is used only while searching is true.
        return if (searching) "没有找到相关群成员" else "还没有成员"
    }

    override fun parseRegistryParams() {
        super.parseRegistryParams()
        // Missing extras fall back to an empty group id and a zero text length.
        groupId = intent.getStringExtra("group_id") ?: ""
        inputTextLength = intent.getIntExtra("input_text_length", 0)
    }

    override fun initViews() {
        super.initViews()
        cancelButton = findViewById(R.id.cancel_btn)
        searchBox = findViewById(R.id.search_layout)
        recyclerView = findViewById(R.id.rv)
        sliderBar = findViewById(R.id.slide_bar)
        titleBar = findViewById(R.id.title_bar)
        multiSelectButton = findViewById(R.id.multi_select_btn)
        memberSelectList = findViewById(R.id.member_select_rv)
        multiSelectButton?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)
    }

    override fun setupViews() {
        super.setupViews()
        titleBar?.visibility = View.GONE

        searchBox?.hint = "搜索群成员"
        searchBox?.visibility = View.GONE
        searchBox?.theme = themeStyle
        searchBox?.hideSearchBtn = true
        // A non-blank query starts a new search on every text change. Blank text drops back to the
        // full category list.
        searchBox?.onAfterTextChanged = {
            if (!it.isNullOrBlank()) {
                startSearch()
            } else {
                populateMemberList()
            }
        }
        searchBox?.editText?.onFocusChangeListener = SearchFocusListener(this)
        searchBox?.onSearchBtnClick = View.OnClickListener {
            startSearch()
        }

        // Leaves search mode and hides the empty and loading views before the full list is
        // rebuilt, keeping focus in the search box.
        searchBox?.onClearBtnClick = View.OnClickListener {
            searching = false
            emptyView?.visibility = View.GONE
            loadingView?.visibility = View.GONE
            searchBox?.editText?.requestFocus()
            populateMemberList()

        }
        // A tapped chip is a selected member: toggleMember scrolls to it and ActionRunnable removes it.
        selectedAdapter.onItemClickListener = { toggleMember(it) }

        // Row tap callback. Taps are ignored while the window lacks focus. They are refused with a
        // toast once the typed text reaches the limit, e.g. 50 characters typed against a limit of
        // 50.
        memberListAdapter = MemberListAdapter(this, themeStyle, "gchat_atlist", groupId) {
            if (!hasWindowFocus()) return@MemberListAdapter

            if (inputTextLength >= GroupCache.get(groupId, null).cloudControl.textMaxCount()) {
                ToastUtils.defaultToast(
                    this,
                    "已超最大字数限制${GroupCache.get(groupId, null).cloudControl.textMaxCount()}"
                )
                return@MemberListAdapter
            }

            // Outside multi-select mode a tap is handled as mention-all. Only the group owner may
            // proceed; the group object is sent with INSERT_AT_ALL and the screen closes.
            if (memberListAdapter?.showCheckbox != true) {
                if (!GroupCache.get(groupId, null).isOwner) {
                    ToastUtils.defaultToast(this, "创建者才能@全体成员")
                    return@MemberListAdapter
                }
                val bundle = Bundle().apply {
                    putSerializable("group", GroupCache.get(groupId, null))
                }
                ChatEventManager.notifyObservers(ChatEventType.Local.INSERT_AT_ALL, bundle)
                finish()
                sendPingback(this, "20", "all", "all")
                return@MemberListAdapter
            }

            // In multi-select mode the row's flag is flipped first, and toggleMember then acts on
            // the new flag.
            it.isSelected = !it.isSelected
            toggleMember(it)
        }
        memberListAdapter?.itemLimit = inputTextLength
        recyclerView?.adapter = memberListAdapter
        // Jumps to the header row (rvType 1) whose category equals the chosen letter, and clears
        // search focus.
        sliderBar?.onLetterSelectedListener = { letter ->
            // A letter with no header row in the list leaves the scroll position unchanged.
            memberListAdapter?.members?.indexOfFirst { it.rvType == 1 && it.category == letter }?.takeIf { it >= 0 }?.let { targetIndex ->
                recyclerView?.stopScroll()
                recyclerView?.scrollToPosition(targetIndex)
                searchBox?.clearFocus()
            }
        }
        recyclerView?.addOnScrollListener(AtUserScrollListener(this))


        // 快捷选中列表初始状态隐藏
        memberSelectList?.let {
            it.visibility = View.GONE
            it.adapter = selectedAdapter
        }

        memberSelectList?.addOnScrollListener(AtUserSlideStateListener(this))

        rootView?.setOnTouchListener(HideSearchBoxTouchListener(this))

        recyclerView?.setOnTouchListener(SearchBoxTouchListener(this))

        emptyView?.setOnTouchListener(SearchBoxDismissTouchListener(this))
    }

    /**
     * The start flag is not read. Every load state change issues a fresh category request, and
     * both success and failure go to onCategoryList.
     */
    override fun onLoadStateChange(start: Boolean) {
        CategoryListRequest(groupId).get { holder ->
            holder.resultCallback = { _, response -> onCategoryList(response) }
            holder.statusCallback = { _, _, _ -> onCategoryList(null) }
        }
    }

    /** The category list reply; null when the request failed. */
    private fun onCategoryList(it: MemberOrderListResponse?) {
            // Only non-empty category names become letters. A failed request shows a toast and
            // closes the screen.
            loadingView?.visibility = View.GONE
            if (it != null) {
                categories = it.data?.list ?: emptyList()
                sliderBar?.letters = categories.mapNotNull { c ->
                    c.category?.takeIf { name -> name.isNotEmpty() }
                }
                populateMemberList()
            } else {
                ToastUtils.defaultToast(this, "获取列表失败")
                finish()
            }
    }

    override fun applyTheme() {
        super.applyTheme()

        statusBarMask?.setBackgroundColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_bg1_CLR,
                this,
                themeStyle
            )
        )

        titleBar?.setBackgroundColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_bg1_CLR,
                this,
                themeStyle
            )
        )

        rootView?.setBackgroundColor(
            ThemedResources.getThemedColor(
                R.color.we_chat_white_bg,
                this,
                themeStyle
            )
        )

        // After the backgrounds are recolored, the rows, search box, slider letters and confirm
        // button redraw in the new theme.
        memberListAdapter?.notifyDataSetChanged()
        searchBox?.applyTheme()
        sliderBar?.updateLetterColors()
        updateConfirmButton()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.we_chat_anim_out_fixed,
            R.anim.we_chat_anim_out_to_bottom
        )

        // Runs on the main thread 200 ms after the screen starts closing. Every mention insertion
        // and a failed load end through this method.
        Handler(Looper.getMainLooper()).postDelayed(
            ShowKeyboardTask(),
            200
        )
    }

    /**
     * 控制顶部选中用户列表的隐藏与展示
     */
    fun animateSelectionPanel() {
        val selectedMembers = selectedAdapter.selectedMembers

        // The panel animates only at the two edges: the first member added while the strip is
        // hidden, or the last one removed while it still shows. Any other change just refreshes
        // the confirm button.
        val isNeedAnim = selectedMembers.size == 1 && memberSelectList?.visibility == View.GONE
                         || selectedMembers.isEmpty() && memberSelectList?.let { it.visibility != View.GONE } == true

        if (!isNeedAnim) {
            updateConfirmButton()
            return
        }

        // Opening runs from 1 px to 71 dp and closing from 71 dp to 1 px. The update listener is
        // given the start height.
        val startHeight = if (selectedMembers.isEmpty()) DensityUtils.dpToPxWithContext(this, 71f) else 1
        val endHeight = if (selectedMembers.isNotEmpty()) DensityUtils.dpToPxWithContext(this, 71f) else 1

        ValueAnimator.ofInt(startHeight, endHeight).apply {
            addUpdateListener(SelectionAnimatorUpdateListener(startHeight, this@AtUserActivity))

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // 收起动画结束后隐藏列表
                    if (startHeight != 1) {
                        memberSelectList?.visibility = View.GONE
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
        }.start()
        updateConfirmButton()

    }

    /**
     * Same reset as the clear button except for the searching flag, which populateMemberList
     * clears itself.
     */
    fun cancelSearch() {
        emptyView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        searchBox?.editText?.requestFocus()
        populateMemberList()
    }

    /**
     * The member's isSelected flag picks the branch. If the flag is set and the uid is found among
     * the chips, the strip scrolls to that chip and ActionRunnable is posted 50 ms later;
     * otherwise the member is appended as the last chip and the strip scrolls to it.
     */
    fun toggleMember(selectedMember: MemberListEntity.Member) {
        if (selectedMember.isSelected) {
            val memberIndex =
                selectedAdapter.selectedMembers.indexOfFirst { it.uid == selectedMember.uid }

            // If the flag is set but the uid is not among the chips, nothing changes apart from
            // the panel check below.
            if (memberIndex > -1) {
                memberSelectList?.scrollToPosition(memberIndex)
                memberSelectList?.postDelayed(ActionRunnable(0, selectedMember,this), 50)
            }
        } else {
            // 列表选中后，列表需要滚动到最后一个成员
            selectedAdapter.selectedMembers.add(selectedMember)
            selectedAdapter.notifyItemInserted(selectedAdapter.selectedMembers.size - 1)
            memberSelectList?.scrollToPosition(selectedAdapter.selectedMembers.size - 1)

            animateSelectionPanel()

            updateConfirmButton()

        }

        // Runs in both branches, so the strip opens or closes whenever the chip count crosses
        // between zero and one.
        animateSelectionPanel()

    }

    /**
     * Clears the rows at once and shows the loading view. The query is the search box text at the
     * time of the call.
     */
    fun startSearch() {
        searching = true
        sliderBar?.visibility = View.GONE
        loadingView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        memberListAdapter?.let {
            it.members.clear()
            it.notifyDataSetChanged()
        }
        MemberSearchRequest(groupId, searchBox?.text.toString()).post { holder ->
            holder.resultCallback = { _, _ -> onSearchResult(true) }
            holder.statusCallback = { _, _, _ -> onSearchResult(false) }
        }
    }

    /** The member search reply; the rows are rebuilt from categories. */
    private fun onSearchResult(success: Boolean) {
            // Rows are built from categories, not from the reply. There is one header per category
            // that still has members to show, and each member gets its category, row type 2 and
            // isBad set to the inverse of isQddSendable.
            loadingView?.visibility = View.GONE
            if (success) {
                memberListAdapter?.members?.clear()
                categories.forEach { category ->
                    category.members?.filter { m -> !checkMemberAdded(m) }.let { list ->
                        if (list.isNullOrEmpty()) return@forEach
                        memberListAdapter?.members?.add(
                            MemberListEntity.Member(
                                category = category.category,
                                rvType = 1
                            )
                        )
                        list.forEach { member ->
                            member.category = category.category
                            member.rvType = 2
                            member.isBad = !member.isQddSendable
                        }
                        memberListAdapter?.members?.addAll(list)
                    }
                }
                memberListAdapter?.notifyDataSetChanged()

                // With no rows, the empty view shows getEmptyHint, which gives the search wording
                // because searching is still true.
                if (memberListAdapter?.members?.any() != true) {
                    emptyView?.visibility = View.VISIBLE
                    emptyView?.findViewById<TextView>(org.velreren.basecard.common.R.id.tv_empty)?.text =
                        getEmptyHint()
                }
            } else {
                // A failed search leaves the list empty and shows only a toast.
                ToastUtils.defaultToast(this, "搜索出错")
            }

    }

    private fun checkMemberAdded(member: MemberListEntity.Member): Boolean {
        // Matches by uid against every current row, headers included.
        return memberListAdapter?.members?.any { it.uid == member.uid } == true
    }

    override fun onClick(view: View?) {

        if (view == multiSelectButton) {
            if (memberListAdapter!!.showCheckbox) {
                // 选中成员完成@
                val selectedText =
                    selectedAdapter.selectedMembers.joinToString(
                        separator = "",
                        // Each mention counted as the single pick counts it: "@name ".
                        transform = { "@" + it.displayName() + " " }
                    )

                // Each mention counts as "@" plus the display name plus a space. For example, 10
                // typed characters plus "@A @Bob " (8) gives 18, so a limit of 15 shows a toast
                // and keeps the screen open.
                if (inputTextLength + selectedText.length > GroupCache.get(groupId, null).cloudControl.textMaxCount()) {
                    ToastUtils.defaultToast(
                        this,
                        "最多可输入${GroupCache.get(groupId, null).cloudControl.textMaxCount()}字"
                    )
                } else {
                    val bundle = Bundle().apply {
                        putSerializable(
                            "user", selectedAdapter.selectedMembers
                                .toTypedArray()
                        )
                    }

                    // The selected members go out as an array under "user" before the screen
                    // closes.
                    ChatEventManager.notifyObservers(ChatEventType.Local.INSERT_AT_USER, bundle)
                    finish()
                }

                // The pingback is sent whether or not the limit blocked the insertion.
                sendPingback(this, "20", "select_more", "more_done")
            } else {
                // 显示成员选中状态
                memberListAdapter?.showAllUserItem = false
                // Entering multi-select hides the all-members row and shows checkboxes, then the
                // button switches to its confirm look.
                memberListAdapter?.notifyDataSetChanged()
                memberListAdapter!!.showCheckbox = true
                memberListAdapter?.notifyDataSetChanged()
                updateConfirmButton()

                emptyView?.visibility = View.GONE
                loadingView?.visibility = View.GONE

                sendPingback(this, "20", "select_more", "more_click")
            }
        } else if (view == cancelButton) {
            // Cancel clears the flag on every row and leaves multi-select mode.
            memberListAdapter?.members?.forEach { it.isSelected = false }
            // The all-members row stays hidden only during a search in multi-select mode that
            // still has rows; otherwise it comes back.
            if (searching && memberListAdapter!!.showCheckbox && memberListAdapter!!.members.isNotEmpty()) {
                memberListAdapter?.showAllUserItem = false
                memberListAdapter?.notifyDataSetChanged()

            } else {
                memberListAdapter?.showAllUserItem = true
                memberListAdapter?.notifyDataSetChanged()
            }
            memberListAdapter?.members?.forEach { it.isSelected = false }
            memberListAdapter?.showCheckbox = false
            memberListAdapter?.notifyDataSetChanged()
            selectedAdapter.selectedMembers.clear()
            selectedAdapter.notifyDataSetChanged()
            // The strip is hidden directly, so no collapse animation runs.
            memberSelectList?.visibility = View.GONE

            updateConfirmButton()
            sendPingback(this, "20", "select_more", "more_cancel")
        } else {
            super.onClick(view)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A pingback of type "22" is sent each time the activity is created.
        sendPingback(this, "22", "", "")
    }

    /**
     * 选中成员后更新多选@按钮UI
     */
    fun updateConfirmButton() {
        // In multi-select mode the button becomes a green pill 28 dp high with 15 dp side padding.
        // It stays at 0.5 alpha and unclickable until a member is picked, then shows the count,
        // e.g. 确定（3）, and cancel replaces the back icon.
        if (memberListAdapter!!.showCheckbox) {

            multiSelectButton?.background = DrawableStyles.createGreenGradientBackground(
                14,
                this,
                themeStyle
            )
            multiSelectButton?.setTextColor(Color.WHITE)
            multiSelectButton?.let {
                it.layoutParams = it.layoutParams?.apply {
                    height = DensityUtils.dpToPxWithContext(this@AtUserActivity, 28f)
                }
            }

            DensityUtils.dpToPxWithContext(this, 15f).let {
                multiSelectButton?.setPadding(it, 0, it, 0)
            }

            if (selectedAdapter.selectedMembers.isEmpty()) {
                multiSelectButton?.alpha = 0.5f
                multiSelectButton?.isClickable = false
                multiSelectButton?.text = "确定"
            } else {
                multiSelectButton?.alpha = 1f
                multiSelectButton?.isClickable = true
                multiSelectButton?.text = "确定（${selectedAdapter.selectedMembers.size}）"
            }

            cancelButton?.visibility = View.VISIBLE
            backIcon?.visibility = View.GONE
        } else {
            // Outside multi-select mode the button returns to themed plain text "多选" with
            // wrap-content height and no padding, and the back icon returns.
            multiSelectButton?.setTextColor(
                ThemedResources.getThemedColor(
                    org.velreren.context.R.color.base_level2_CLR,
                    this,
                    themeStyle
                )
            )
            multiSelectButton?.background = null
            multiSelectButton?.let {
                it.layoutParams = it.layoutParams?.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            multiSelectButton?.setPadding(0, 0, 0, 0)
            multiSelectButton?.text = "多选"
            multiSelectButton?.isClickable = true
            cancelButton?.visibility = View.GONE
            backIcon?.visibility = View.VISIBLE
        }

    }

    /**
     * 根据选中状态填充成员列表
     */
    fun populateMemberList() {
        // Leaves search mode and rebuilds every row from categories: a header row for each named
        // category, followed by its members as rows of type 2.
        searching = false
        sliderBar?.visibility = View.VISIBLE
        sliderBar?.letters = categories.mapNotNull { it.category?.takeIf { name -> name.isNotEmpty() } }

        val newList = ArrayList<MemberListEntity.Member>()
        categories.forEach { category ->
            if (!category.category.isNullOrEmpty()) {
                // Categories with a null or empty name add no header, so their members sit under
                // the previous header.
                newList.add(MemberListEntity.Member(category = category.category, rvType = 1))
            }
            category.members?.forEach { member ->
                member.category = category.category
                member.rvType = 2
                // Checkmarks are restored by uid from the chip strip, so picks survive a search
                // and a return to the full list.
                member.isSelected =
                    selectedAdapter.selectedMembers.any { it.uid == member.uid }
                newList.add(member)
            }
        }
        memberListAdapter?.setMembers(newList)
    }

    companion object {

        /**
         * Sends a pingback on the gchat_atlist page. grouptype is "0" only when inGroup is exactly
         * false, so a null value counts as "1".
         */
        fun sendPingback(
            activity: AtUserActivity,
            eventType: String,
            block: String,
            rseat: String
        ) {
            PingbackMaker.act(
                eventType,
                mutableMapOf(
                    "rpage" to "gchat_atlist",
                    "block" to block,
                    "rseat" to rseat,
                    "s2" to activity.statisticsS2,
                    "groupid" to activity.groupId,
                    "grouptype" to if (GroupCache.get(activity.groupId, null).inGroup == false) "0" else "1",
                    "star_id" to GroupCache.get(activity.groupId, null).calbeTra?.qipuId
                ).apply { putAll(LinkedHashMap()) }
            ).send()
        }
    }


}
