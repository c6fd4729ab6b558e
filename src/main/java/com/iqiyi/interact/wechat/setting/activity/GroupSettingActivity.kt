/*
 * A settings screen for one group chat, keyed by the group id read from the launching intent. The
 * group id is the key into GroupCache, and the accessors reread the cached info and setting on
 * every call, so the views always reflect whatever the cache holds at that moment. initViews binds
 * the views and registers the click listener, setupViews wires the member and announcement lists
 * and applies the owner or member differences, applyTheme recolours every block, and refreshUi
 * copies the cached setting into text, switches, badges and row visibility. Taps open editor
 * screens, dialogs or router targets, or send mute and pin updates, and each tap sends a click
 * pingback. Chat events that carry this group's id trigger a fresh settings request.
 */
package com.iqiyi.interact.wechat.setting.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.foundation.o0_2
import androidx.compose.foundation.layout.MuteToggleLambda
import androidx.compose.foundation.text.selection.SelectionOffsetAction
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.chat.request.GroupCache
import app.wechat.dialog.GroupShareDialog
import app.wechat.dialog.JoinTypeDialog
import app.display.DensityUtils
import app.graphics.ColorUtils2
import app.groupsetting.GroupOwnerCheckListener
import app.groupsetting.GroupSettingCancelListener
import app.groupsetting.GroupSettingDismissListener
import app.groupsetting.JoinTypeConfirmListener
import app.groupsetting.GroupSettingScrollListener
import app.chat.GroupSettingRequest
import app.chat.GroupSettingResponse
import app.chat.MuteUpdateRequest
import app.chat.MuteUpdateResponse
import app.chat.PinUpdateRequest
import app.chat.PinUpdateResponse
import app.theme4.ThemedResources
import app.wechat.utils.DrawableStyles
import app.wechat.utils.GroupTaskNavigator
import app.wechat.utils.SnsTaskPrefs

import com.iqiyi.interact.wechat.BaseWeChatActivity
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import com.iqiyi.interact.wechat.entity.GroupSettingEntity
import com.iqiyi.nadouai.profile.ProfileLambdaDispatcher
import com.iqiyi.interact.wechat.setting.adapter.AnnouncementPictureAdapter
import com.iqiyi.interact.wechat.setting.adapter.GroupMemberAdapter
import com.iqiyi.interact.wechat.view.GradientBorderDrawable
import com.iqiyi.sns.base.blur.BlurTarget
import com.iqiyi.sns.base.blur.BlurView

import com.velreren.baselib.utils.NumberUtils
import com.velreren.qyui.component.R as QyuiR

import java.net.URLEncoder

import mainscreen.ui.ActivityThemeLambda

import org.json.JSONObject
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.LottieIcon
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.widget.ToastUtils
import org.velreren.basecore.widget.dialog.AlertDialog2
import org.velreren.context.QyContext
import org.velreren.context.R as ContextR
import org.velreren.video.module.api.wechat.ChatEventType
import org.velreren.video.module.api.wechat.IChatEventObserver
import org.velreren.video.router.router.ActivityRouter

/**
 * Lint is silenced for the full-list notifyDataSetChanged calls in applyTheme and refreshUi, which
 * rebind the member and announcement lists wholesale. The class also implements
 * IChatEventObserver, so onEventReceive can re-request data when related screens report changes.
 */
@SuppressLint("NotifyDataSetChanged")
class GroupSettingActivity : BaseWeChatActivity(), IChatEventObserver {
    /**
     * Holds a shared zero constant and the static click-pingback helper that every onClick branch
     * and onCreate call.
     */
    companion object {
        /**
         * Plain zero used in several roles below: the fallback for number parsing, the fallback
         * colour, zero padding, and the transparent end of the star-fan cover gradient.
         */
        private const val NO_FLAG = 0

        /**
         * Sends one pingback of type t. It takes the page-level parameters from the activity and
         * adds the block and rseat values for the tapped element; onClick passes "20", and
         * onCreate passes "22" with a blank block and rseat.
         */
        @JvmStatic
        fun sendClickPingback(activity: GroupSettingActivity, t: String, block: String, rseat: String) {
            val extra = LinkedHashMap<String, String>()
            // pingbackParams builds a new map on each read, so writing block and rseat here never
            // leaks into later pingbacks.
            val params = activity.pingbackParams
            params["block"] = block
            params["rseat"] = rseat
            params.putAll(extra)
            // The map sent includes rpage, s2, groupid, grouptype and star_id from the activity's
            // getter, plus the two values written above.
            PingbackMaker.act(t, params).send()
        }
    }

    /**
     * Empty until parseRegistryParams runs. Every GroupCache lookup, child-screen extra and event
     * filter uses this value, so reading the cache before it is set queries the empty id.
     */
    var groupId: String = ""
    var scrollView: NestedScrollView? = null
    var scrollChild: View? = null
    var titleBar: View? = null
    var memberLayout: View? = null
    var memberTitle: TextView? = null
    var memberArrow: LottieIcon? = null
    var memberViewAll: TextView? = null
    var memberAvatarRv: RecyclerView? = null
    var nameDspLayout: View? = null
    var nameLayout: View? = null
    var nameTitle: TextView? = null
    var nameTextLabel: TextView? = null // 名称审核标签
    var nameArrow: LottieIcon? = null
    var nameTxt: TextView? = null
    var line1: View? = null
    var dspLayout: View? = null
    var dspTitle: TextView? = null
    var dspArrow: LottieIcon? = null
    var dspTxt: TextView? = null
    var dspTextLabel: TextView? = null // 介绍审核标签
    var line2: View? = null
    var announcementLayout: View? = null
    var announcementTitle: TextView? = null
    var announcementArrow: LottieIcon? = null
    var announcementTxt: TextView? = null
    var announcementRv: RecyclerView? = null
    var announcementStatusLabel: TextView? = null //公告审核状态文案
    var announcementTextUnset:TextView? = null //未设置公告
    var relatedTaskLayout: View? = null
    var calbeTraLayout: View? = null
    var calbeTraTitle: TextView? = null
    var calbeTraArrow: LottieIcon? = null
    var calbeTraTxt: TextView? = null
    var line6: View? = null
    var groupTaskLayout: View? = null
    var groupTaskTitle: TextView? = null
    var groupTaskRedDot: View? = null
    var groupTaskArrow: LottieIcon? = null
    var shareLayout: View? = null
    var shareTitle: TextView? = null
    var shareArrow: LottieIcon? = null
    var shareIcon1: QiyiDraweeView? = null
    var shareIcon2: QiyiDraweeView? = null
    var shareIcon3: QiyiDraweeView? = null
    var joinTypeApplyLayout: View? = null
    var joinTypeLayout: View? = null
    var joinTypeTitle: TextView? = null
    var joinTypeArrow: LottieIcon? = null
    var joinTypeTxt: TextView? = null
    var line3: View? = null
    var joinApplicationLayout: View? = null
    var joinApplicationTitle: TextView? = null
    var joinApplicationArrow: LottieIcon? = null
    var joinApplicationUnreadNum: TextView? = null
    var nicknameLayout: View? = null
    var nicknameTitle: TextView? = null
    var nicknameArrow: LottieIcon? = null
    var nicknameTxt: TextView? = null
    var notifyLayout: View? = null
    var notDisturbTitle: TextView? = null
    var notDisturbSwitch: ImageView? = null
    var stickChatTitle: TextView? = null
    var stickChatSwitch: ImageView? = null
    var line4: View? = null
    var reportRuleLayout: View? = null
    var reportGroupLayout: View? = null
    var reportTitle: TextView? = null
    var reportArrow: LottieIcon? = null
    var line7: View? = null
    var groupRuleLayout: View? = null
    var groupRuleTitle: TextView? = null
    var groupRuleArrow: LottieIcon? = null
    var deleteGroup: TextView? = null
    var starFanBgLayout: View? = null
    var starFanBigImg: QiyiDraweeView? = null
    var starFanImgCover: View? = null
    var starFanLayout: View? = null
    var starFanCardIcon: QiyiDraweeView? = null
    var starFanCardName: TextView? = null
    var starFanBigImgBlurTarget: BlurTarget? = null
    var starFanCardBlurView: BlurView? = null
    var starFanCardHotScore: TextView? = null
    var starFanCardContentNum: TextView? = null
    var line8: View? = null
    /**
     * refreshUi overwrites this with the setting's default join type. JoinTypeDialog receives it
     * as the current choice, and a default-constructed config stands in when it is still null.
     */
    var joinTypeConfig: GroupSettingEntity.JoinTypeConfig? = null // 选中的入群方式

    /**
     * Created in setupViews. It stays null before that, which is why applyTheme and refreshUi
     * reach it through safe calls.
     */
    var memberAdapter: GroupMemberAdapter? = null

    // 公告图片适配器
    val announcementAdapter =
        AnnouncementPictureAdapter(this, SelectionOffsetAction(this, 1) as () -> Unit)

    /**
     * Looks up every view by id and makes the activity the click listener for the tappable rows.
     * onClick then matches the clicked view against these same fields, so a row only reacts if its
     * field is both bound here and listed in onClick.
     */
    override fun initViews() {
        super.initViews()
        scrollView = findViewById(R.id.scroll_view)
        scrollChild = findViewById(R.id.scroll_child)
        titleBar = findViewById(R.id.title_bar)
        memberLayout = findViewById(R.id.member_layout)
        memberTitle = findViewById(R.id.member_title)
        memberArrow = findViewById(R.id.member_arrow)
        memberViewAll = findViewById(R.id.member_view_all)
        memberAvatarRv = findViewById(R.id.member_avatar_rv)
        shareLayout = findViewById(R.id.share_layout)
        shareTitle = findViewById(R.id.share_title)
        shareArrow = findViewById(R.id.share_arrow)
        shareIcon1 = findViewById(R.id.share_icon1)
        shareIcon2 = findViewById(R.id.share_icon2)
        shareIcon3 = findViewById(R.id.share_icon3)
        nameDspLayout = findViewById(R.id.name_dsp_layout)
        nameLayout = findViewById(R.id.name_layout)
        nameTitle = findViewById(R.id.name_title)
        nameTextLabel = findViewById(R.id.name_text_label)
        nameArrow = findViewById(R.id.name_arrow)
        nameTxt = findViewById(R.id.name_txt)
        line1 = findViewById(R.id.line1)
        dspLayout = findViewById(R.id.dsp_layout)
        dspTitle = findViewById(R.id.dsp_title)
        dspArrow = findViewById(R.id.dsp_arrow)
        dspTxt = findViewById(R.id.dsp_txt)
        dspTextLabel = findViewById(R.id.dsp_text_label)
        line2 = findViewById(R.id.line2)
        announcementLayout = findViewById(R.id.announcement_layout)
        announcementTitle = findViewById(R.id.announcement_title)
        announcementArrow = findViewById(R.id.announcement_arrow)
        announcementTxt = findViewById(R.id.announcement_txt)
        announcementRv = findViewById(R.id.announcement_rv)
        announcementStatusLabel = findViewById(R.id.announcement_status_label)
        announcementTextUnset = findViewById(R.id.announcement_text_unset)
        joinTypeApplyLayout = findViewById(R.id.join_type_apply_layout)
        joinTypeLayout = findViewById(R.id.join_type_layout)
        joinTypeTitle = findViewById(R.id.join_type_title)
        joinTypeArrow = findViewById(R.id.join_type_arrow)
        joinTypeTxt = findViewById(R.id.join_type_txt)
        line3 = findViewById(R.id.line3)
        joinApplicationLayout = findViewById(R.id.join_application_layout)
        joinApplicationTitle = findViewById(R.id.join_application_title)
        joinApplicationArrow = findViewById(R.id.join_application_arrow)
        joinApplicationUnreadNum = findViewById(R.id.join_application_unread_num)
        nicknameLayout = findViewById(R.id.nickname_layout)
        nicknameTitle = findViewById(R.id.nickname_title)
        nicknameArrow = findViewById(R.id.nickname_arrow)
        nicknameTxt = findViewById(R.id.nickname_txt)
        notifyLayout = findViewById(R.id.notify_layout)
        notDisturbTitle = findViewById(R.id.not_disturb_title)
        notDisturbSwitch = findViewById(R.id.not_disturb_switch)
        stickChatTitle = findViewById(R.id.stick_chat_title)
        stickChatSwitch = findViewById(R.id.stick_chat_switch)
        line4 = findViewById(R.id.line4)
        reportRuleLayout = findViewById(R.id.report_rule_layout)
        reportGroupLayout = findViewById(R.id.report_group_layout)
        reportTitle = findViewById(R.id.report_title)
        reportArrow = findViewById(R.id.report_arrow)
        line7 = findViewById(R.id.line7)
        groupRuleLayout = findViewById(R.id.group_rule_layout)
        groupRuleTitle = findViewById(R.id.group_rule_title)
        groupRuleArrow = findViewById(R.id.group_rule_arrow)
        deleteGroup = findViewById(R.id.delete_group)
        relatedTaskLayout = findViewById(R.id.related_task_layout)
        calbeTraLayout = findViewById(R.id.related_star_layout)
        calbeTraTitle = findViewById(R.id.related_star_title)
        calbeTraArrow = findViewById(R.id.related_star_arrow)
        calbeTraTxt = findViewById(R.id.related_star_txt)
        line6 = findViewById(R.id.line6)
        groupTaskLayout = findViewById(R.id.group_task_layout)
        groupTaskTitle = findViewById(R.id.group_task_title)
        groupTaskArrow = findViewById(R.id.group_task_arrow)
        groupTaskRedDot = findViewById(R.id.group_task_red_dot)
        starFanBgLayout = findViewById(R.id.star_fan_bg_layout)
        starFanBigImg = findViewById(R.id.star_fan_big_img)
        starFanImgCover = findViewById(R.id.star_fan_img_cover)
        starFanLayout = findViewById(R.id.star_fan_layout)
        starFanCardIcon = findViewById(R.id.star_fan_card_icon)
        starFanCardName = findViewById(R.id.star_fan_card_name)
        starFanBigImgBlurTarget = findViewById(R.id.star_fan_big_img_blur_target)
        starFanCardBlurView = findViewById(R.id.star_fan_card_blur_view)
        starFanCardHotScore = findViewById(R.id.star_fan_card_hot_score)
        starFanCardContentNum = findViewById(R.id.star_fan_card_content_num)
        line8 = findViewById(R.id.line8)
        // backIcon comes from the base activity. Its clicks match no branch in onClick and fall
        // through to the else branch, which defers to super.onClick.
        backIcon?.setOnClickListener(this)
        memberViewAll?.setOnClickListener(this)
        shareLayout?.setOnClickListener(this)
        joinTypeApplyLayout?.setOnClickListener(this)
        nameLayout?.setOnClickListener(this)
        dspLayout?.setOnClickListener(this)
        announcementLayout?.setOnClickListener(this)
        joinTypeLayout?.setOnClickListener(this)
        joinApplicationLayout?.setOnClickListener(this)
        nicknameLayout?.setOnClickListener(this)
        notDisturbSwitch?.setOnClickListener(this)
        stickChatSwitch?.setOnClickListener(this)
        reportGroupLayout?.setOnClickListener(this)
        groupRuleLayout?.setOnClickListener(this)
        deleteGroup?.setOnClickListener(this)
        calbeTraLayout?.setOnClickListener(this)
        groupTaskLayout?.setOnClickListener(this)
        starFanLayout?.setOnClickListener(this)
    }

    /**
     * The layout whose ids initViews looks up; every field above depends on these ids existing in
     * it.
     */
    override fun getLayoutId(): Int {
        return R.layout.we_chat_activity_setting
    }

    /**
     * Gives the base activity the id parsed from the intent; it returns the empty string before
     * parseRegistryParams has run.
     */
    override fun getGroupId2(): String {
        return groupId
    }

    override fun parseRegistryParams() {
        super.parseRegistryParams()
        // A missing "group_id" extra becomes an empty string, so groupId is never null.
        groupId = intent.getStringExtra("group_id") ?: ""
    }

    /**
     * Builds the adapters for the member grid and the announcement pictures, sets the owner or
     * member text and row visibility, and attaches the scroll listener. The scroll view is hidden
     * here, and nothing in this method shows it again.
     */
    override fun setupViews() {
        super.setupViews()
        // The whole settings list starts hidden; this method never makes it visible.
        scrollView?.visibility = View.GONE

        // 初始化成员列表适配器
        val adapter =
            // The invite tile shares the group, as the share row does (both send click_share).
            GroupMemberAdapter(this, themeStyle, groupId) {
                val dialog = GroupShareDialog(this, getGroupInfo(), themeStyle).dialog
                if (!dialog.isShowing) dialog.show()
            }
        memberAdapter = adapter
        // The getter runs once here, so the adapter keeps a snapshot whose rpage and star_id
        // reflect the cache at setup time, not at click time.
        adapter.pingbackParams = pingbackParams
        // A five-column grid of avatar tiles. The decoration gets the same column count, so change
        // both together.
        memberAvatarRv?.let { rv ->
            rv.adapter = adapter
            // 5列布局
            rv.layoutManager = GridLayoutManager(this, 5)
            // 先移除再添加，避免重复添加 ItemDecoration
            runCatching { rv.removeItemDecorationAt(0) }
            // removeItemDecorationAt throws for an index with no decoration, as on the first call,
            // and runCatching swallows that. A repeated setup therefore replaces the decoration at
            // index 0 instead of stacking a second one.
            rv.addItemDecoration(adapter.getDecoration(5))
        }

        // 公告列表绑定
        announcementRv?.let { rv ->
            rv.adapter = announcementAdapter
            // Same guard as the member grid: on the first call there is no decoration at index 0,
            // and the exception is ignored.
            runCatching { rv.removeItemDecorationAt(0) }
            rv.addItemDecoration(announcementAdapter.getDecoration())
        }

        // 群主和普通群成员显示不同的选项
        if (getGroupInfo().isOwner) {
            // Owners get the disband wording and lose the report row and the divider above it,
            // since reporting applies to members only.
            deleteGroup?.text = "解散并删除群聊"
            reportGroupLayout?.visibility = View.GONE
            line7?.visibility = View.GONE
        } else {
            // Members lose the join-type block and the name arrow. onClick's nameLayout branch
            // also rejects non-owners, so hiding the arrow here is only visual.
            deleteGroup?.text = "退出群聊"
            joinTypeApplyLayout?.visibility = View.GONE
            nameArrow?.visibility = View.GONE
        }

        // 滚动监听
        scrollView?.setOnScrollChangeListener(GroupSettingScrollListener(this))

        // 分享样式初始化
        shareIcon2?.setImageURI("https://img.cdn.example/assets/20250715/ed80fa95-152f-4cb7-9414-ea22a56eb311.png")
        // Only the first two share icons get fixed images here. shareIcon3's image depends on the
        // theme and is set in applyTheme instead.
        shareIcon1?.setImageURI("https://img.cdn.example/assets/20250715/1e4bfe40-5dd7-40c9-a8a7-6947e93e3e0f.png")
    }

    /**
     * Whatever the value of loading, this sends a settings request for the id taken from the
     * cached group info. Each response goes to an o0_2 instance built with this activity and 5.
     */
    override fun onLoadStateChange(loading: Boolean) {
        GroupSettingRequest(getGroupInfo().groupId).get { o0_2(this, 5).invoke(it) }
    }

    /**
     * Recolours every block from themeStyle. It reads the bound views through safe calls, so it
     * tolerates views missing from the layout but needs initViews to have run first for anything
     * to change.
     */
    override fun applyTheme() {
        super.applyTheme()
        // isDark and themeStyle are the same value; the code below uses them interchangeably.
        val isDark = themeStyle
        // 根布局
        rootView?.setBackgroundColor(
            ThemedResources.getThemedColor(
                ContextR.color.base_bg1_CLR,
                this,
                isDark
            )
        )

        // 第1个灰色块
        memberLayout?.let {
            // Built by hand rather than through createSecondaryBackground, as a 10 dp rounded
            // rectangle filled with the bg2_1 colour.
            val drawable = GradientDrawable()
            drawable.cornerRadius = DensityUtils.dpToPxFloat(this, 10f)
            drawable.color = ColorStateList.valueOf(
                ThemedResources.getThemedColor(
                    ContextR.color.base_bg2_1_CLR,
                    this,
                    isDark
                )
            )
            it.background = drawable
        }
        memberTitle?.setTextColor(
            ThemedResources.getThemedColor(
                ContextR.color.base_level1_CLR,
                this,
                isDark
            )
        )
        DrawableStyles.applyIconColor(
            memberArrow,
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, isDark)
        )
        memberViewAll?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )
        memberAvatarRv?.adapter?.notifyDataSetChanged() // 刷新+号样式

        // 第2个灰色块
        shareLayout?.background =
            DrawableStyles.createSecondaryBackground(10, this, themeStyle)
        shareTitle?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level1_CLR, this, isDark)
        )
        DrawableStyles.applyIconColor(
            shareArrow,
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )

        // 第3个灰色块
        nameDspLayout?.background =
            DrawableStyles.createSecondaryBackground(10, this, themeStyle)
        nameTitle?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level1_CLR, this, isDark)
        )
        DrawableStyles.applyIconColor(
            nameArrow,
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )
        nameTxt?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )
        // The audit labels for name and description get 4 dp cards here; refreshUi decides whether
        // they show.
        nameTextLabel?.background =
            DrawableStyles.createCardBackground(4, this, themeStyle)
        line1?.setBackgroundColor(
            ThemedResources.getThemedColor(ContextR.color.bpa_alpha_black2_CLR, this, isDark)
        )
        dspTitle?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level1_CLR, this, isDark)
        )
        dspTextLabel?.background =
            DrawableStyles.createCardBackground(4, this, themeStyle)
        DrawableStyles.applyIconColor(
            dspArrow,
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )
        dspTxt?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )
        line2?.setBackgroundColor(
            ThemedResources.getThemedColor(ContextR.color.bpa_alpha_black2_CLR, this, isDark)
        )
        announcementTitle?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level1_CLR, this, isDark)
        )
        DrawableStyles.applyIconColor(
            announcementArrow,
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )
        announcementTxt?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )
        announcementTextUnset?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )
        // Recomputes the announcement audit label so its background and text colour follow the new
        // theme. Its visibility is still decided in refreshUi.
        updateAnnouncementAuditStatus()

        // 第4个灰色块
        joinTypeApplyLayout?.background =
            DrawableStyles.createSecondaryBackground(10, this, themeStyle)
        joinTypeTitle?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level1_CLR, this, isDark)
        )
        DrawableStyles.applyIconColor(
            joinTypeArrow,
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )
        joinTypeTxt?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )
        line3?.setBackgroundColor(
            ThemedResources.getThemedColor(ContextR.color.bpa_alpha_black2_CLR, this, isDark)
        )
        joinApplicationTitle?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level1_CLR, this, isDark)
        )
        DrawableStyles.applyIconColor(
            joinApplicationArrow,
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )
        // refreshUi fixes the badge height at 15 dp. An 8 dp radius is at least half of that, so
        // the ends are full semicircles, and with a 15 dp width for counts under 10 the badge is a
        // circle.
        joinApplicationUnreadNum?.background = GradientDrawable().apply {
            cornerRadius = DensityUtils.dpToPxFloat(this@GroupSettingActivity, 8f)
            color = ColorStateList.valueOf(
                ThemedResources.getThemedColor(
                    QyuiR.color.qy_glo_color_light_red_60,
                    this@GroupSettingActivity,
                    isDark
                )
            )
        }

        // 第5个灰色块
        nicknameLayout?.background =
            DrawableStyles.createSecondaryBackground(10, this, themeStyle)
        nicknameTitle?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level1_CLR, this, isDark)
        )
        DrawableStyles.applyIconColor(
            nicknameArrow,
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )
        nicknameTxt?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )

        // 第6个灰色块
        notifyLayout?.background =
            DrawableStyles.createSecondaryBackground(10, this, themeStyle)
        notDisturbTitle?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level1_CLR, this, isDark)
        )
        stickChatTitle?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level1_CLR, this, isDark)
        )
        line4?.setBackgroundColor(
            ThemedResources.getThemedColor(ContextR.color.bpa_alpha_black2_CLR, this, isDark)
        )

        // 第7个灰色块
        reportRuleLayout?.background =
            DrawableStyles.createSecondaryBackground(10, this, themeStyle)
        reportTitle?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level1_CLR, this, isDark)
        )
        groupRuleTitle?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level1_CLR, this, isDark)
        )
        DrawableStyles.applyIconColor(
            reportArrow,
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )
        DrawableStyles.applyIconColor(
            groupRuleArrow,
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )
        line7?.setBackgroundColor(
            ThemedResources.getThemedColor(ContextR.color.bpa_alpha_black2_CLR, this, isDark)
        )

        // 第9个灰色块
        deleteGroup?.background =
            DrawableStyles.createSecondaryBackground(10, this, themeStyle)
        deleteGroup?.setTextColor(
            ThemedResources.getThemedColor(
                R.color.we_chat_red_color,
                this,
                isDark
            )
        )

        // 刷新成员适配器的颜色相关
        memberAdapter?.notifyDataSetChanged()

        // One oval with a 1 dp stroke in bg2_1 and a fill in bg1_2, created once per theme pass.
        shareIcon3?.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            val strokeWidth = DensityUtils.dpToPxWithContext(this@GroupSettingActivity, 1f)
            setStroke(strokeWidth, ThemedResources.getThemedColor(ContextR.color.base_bg2_1_CLR, this@GroupSettingActivity, themeStyle))
            color = ColorStateList.valueOf(
                ThemedResources.getThemedColor(ContextR.color.base_bg1_2_CLR, this@GroupSettingActivity, themeStyle)
            )
        }
        // The same drawable instance is assigned to all three share icons. shareIcon3 has to be
        // set first, or these two lines would copy a null or stale background.
        shareIcon2?.background = shareIcon3?.background
        shareIcon1?.background = shareIcon3?.background

        // The third share icon swaps between two images depending on whether the theme counts as
        // dark.
        if (DrawableStyles.isDarkMode(themeStyle)) {
            shareIcon3?.setImageURI("https://img.cdn.example/assets/20250715/4e376315-7486-46f5-8fe5-219901c2e7f9.png")
        } else {
            shareIcon3?.setImageURI("https://img.cdn.example/assets/20250715/d4b1a114-41c8-45c1-959e-5b0afe1ee3ce.png")
        }
        line6?.setBackgroundColor(
            ThemedResources.getThemedColor(ContextR.color.bpa_alpha_black2_CLR, this, isDark)
        )
        calbeTraTitle?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level1_CLR, this, isDark)
        )
        DrawableStyles.applyIconColor(
            calbeTraArrow,
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )
        calbeTraTxt?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )
        relatedTaskLayout?.background =
            DrawableStyles.createSecondaryBackground(10, this, themeStyle)
        groupTaskTitle?.setTextColor(
            ThemedResources.getThemedColor(ContextR.color.base_level1_CLR, this, isDark)
        )
        DrawableStyles.applyIconColor(
            groupTaskArrow,
            ThemedResources.getThemedColor(ContextR.color.base_level2_CLR, this, themeStyle)
        )
        groupTaskRedDot?.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            color = ColorStateList.valueOf(
                ThemedResources.getThemedColor(
                    R.color.we_chat_red_color,
                    this@GroupSettingActivity,
                    isDark
                )
            )
        }
        // A bottom-to-top gradient from the page background colour to 0, a fully transparent int
        // colour. It fades the large star image into the page at its lower edge.
        starFanImgCover?.background = GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.BOTTOM_TOP
            colors = intArrayOf(
                ThemedResources.getThemedColor(
                    ContextR.color.base_bg1_CLR,
                    this@GroupSettingActivity,
                    isDark
                ), NO_FLAG
            )
        }
        // The star-fan card gets a gradient border drawable built from two translucent white
        // stroke stops, a flat translucent black fill and a 0.5 dp stroke. parseColorOrDefault
        // falls back to 0 if a string doesn't parse.
        starFanLayout?.let {
            val strokeColors = intArrayOf(
                ColorUtils2.parseColorOrDefault(NO_FLAG, "#4DFFFFFF"),
                ColorUtils2.parseColorOrDefault(NO_FLAG, "#1AFFFFFF")
            )
            val strokeStopsParams = floatArrayOf(
                0.0f,
                1.0f
            )
            val flowColors = intArrayOf(
                ColorUtils2.parseColorOrDefault(NO_FLAG, "#4D000000"),
                ColorUtils2.parseColorOrDefault(NO_FLAG, "#4D000000")
            )
            val flowColorStops = floatArrayOf(
                0.0f,
                1.0f
            )
            val strokeWidth = DensityUtils.dpToPxFloat(this@GroupSettingActivity, 0.5f)
            val direction = GradientDrawable.Orientation.TOP_BOTTOM
            // Of the locals above, only the two colour arrays, their stop arrays and the stroke
            // width reach the drawable.
            it.background = GradientBorderDrawable(strokeColors, strokeStopsParams, flowColors, flowColorStops, strokeWidth)
        }
    }

    /**
     * Reads the cached info for groupId with null as the second argument. Callers invoke this
     * repeatedly rather than keeping the result, so each read sees the current cache.
     */
    fun getGroupInfo(): GroupInfoEntity {
        return GroupCache.getGroupInfo(groupId, null)
    }

    /**
     * A new mutable map is built on each read, so callers may add keys to it freely. grouptype is
     * always "1", and star_id is null when the group has no calbeTra.
     */
    val pingbackParams: MutableMap<String, String?>
        get() = mutableMapOf(
            "rpage" to pageSource,
            "s2" to statisticsS2,
            "groupid" to getGroupInfo().groupId,
            "grouptype" to "1",
            "star_id" to getGroupInfo().calbeTra?.qipuId,
        )

    /**
     * Chooses the page name from the owner flag of the cached info. It serves as rpage, as the s2
     * extra passed to child screens, and inside the router statistics and report URLs.
     */
    val pageSource: String
        get() {
            return if (getGroupInfo().isOwner) {
                "gchat_owner_settings"
            } else {
                "gchat_member_settings"
            }
        }

    /**
     * Like getGroupInfo, this rereads the cache on every call; refreshUi calls it dozens of times
     * and each call returns the current entry.
     */
    fun getGroupSetting(): GroupSettingEntity {
        return GroupCache.getGroupSetting(groupId)
    }

    /**
     * Re-fetches the settings for groupId. Inside the request's get block the result callback is
     * set to a ProfileLambdaDispatcher built with this activity and 4. onEventReceive calls this
     * whenever an event names this group.
     */
    fun requestGroupInfo() {
        GroupSettingRequest(groupId).get {
            @Suppress("UNCHECKED_CAST")
            it.resultCallback = ProfileLambdaDispatcher(this, 4) as (String?, GroupSettingResponse?) -> Unit
        }
    }

    /**
     * Dispatches on which bound field equals the clicked view. Rows that navigate or open a dialog
     * also send a type "20" pingback with their own block and rseat; the two switches send none.
     */
    override fun onClick(v: View?) {
        when (v) {
            // Opens the same share dialog as the invite tile in the member grid, then logs
            // click_share.
            shareLayout -> {
                val dialog = GroupShareDialog(this, getGroupInfo(), themeStyle).dialog
                if (!dialog.isShowing) dialog.show()
                sendClickPingback(this, "20", "share_group", "click_share")
            }

            joinTypeLayout -> {
                // The dialog receives the current choice and the option list from the setting.
                // Picking an option opens a confirm alert showing the config's text, and only the
                // positive button hands the config to JoinTypeConfirmListener; cancel goes to
                // GroupSettingDismissListener.
                val dialog = JoinTypeDialog(
                    this,
                    themeStyle,
                    joinTypeConfig ?: GroupSettingEntity.JoinTypeConfig(),
                    getGroupSetting().joinTypeConfig,
                ) { config ->
                    // The chosen type is sent only after the user confirms it.
                    AlertDialog2.Builder(this)
                        .setMessage(config.text)
                        .setNegativeButton("取消", GroupSettingDismissListener())
                        .setPositiveButton("确定", JoinTypeConfirmListener(config, this))
                        .show()
                }.dialog
                if (!dialog.isShowing) dialog.show()
                sendClickPingback(this, "20", "group_type", "click_type")
            }

            // Opens the member list screen with groupId. The pingback is sent right after
            // startActivity.
            memberViewAll, memberArrow -> {
                startActivity(Intent(this, GroupMemberActivity::class.java).apply {
                    putExtra("group_id", groupId)
                })
                sendClickPingback(this, "20", "members", "click_expand")
            }

            nameLayout -> {
                // Non-owners return here before navigating and before any pingback is sent.
                if (!getGroupInfo().isOwner) return
                // The name, description, announcement and nickname branches all open the same
                // editor and differ only in group_modify_type and the pingback rseat. The s2 extra
                // carries pageSource.
                startActivity(Intent(this, ModifyGroupInfoActivity::class.java).apply {
                    putExtra("group_modify_type", "GROUP_NAME")
                    putExtra("group_id", groupId)
                    putExtra("s2", pageSource)
                })
                sendClickPingback(this, "20", "information", "click_name")
            }

            // There is no owner check here. refreshUi instead makes this row unclickable for
            // non-owners when the description is empty.
            dspLayout -> {
                startActivity(Intent(this, ModifyGroupInfoActivity::class.java).apply {
                    putExtra("group_modify_type", "GROUP_DESC")
                    putExtra("group_id", groupId)
                    putExtra("s2", pageSource)
                })
                sendClickPingback(this, "20", "information", "click_profile")
            }

            // Like the description row, refreshUi limits this row to owners when the announcement
            // is empty.
            announcementLayout -> {
                startActivity(Intent(this, ModifyGroupInfoActivity::class.java).apply {
                    putExtra("group_modify_type", "GROUP_ANN")
                    putExtra("group_id", groupId)
                    putExtra("s2", pageSource)
                })
                sendClickPingback(this, "20", "information", "click_notice")
            }

            // The nickname editor is open to every member; no owner check applies.
            nicknameLayout -> {
                startActivity(Intent(this, ModifyGroupInfoActivity::class.java).apply {
                    putExtra("group_modify_type", "NICK_NAME")
                    putExtra("group_id", groupId)
                    putExtra("s2", pageSource)
                })
                sendClickPingback(this, "20", "group_nickname", "click_nickname")
            }

            // Sends the opposite of the switch's current selected state; for example, a selected
            // (muted) switch requests false. The switch is not flipped here, since refreshUi sets
            // isSelected from the cached mute flag.
            notDisturbSwitch -> MuteUpdateRequest(getGroupInfo().groupId, !notDisturbSwitch!!.isSelected).get {
                @Suppress("UNCHECKED_CAST")
                it.resultCallback = MuteToggleLambda(this, 1) as (String?, MuteUpdateResponse?) -> Unit
            }

            // Same pattern as mute, for pinning the chat: the request carries the inverted
            // selected state, and the switch is left unchanged.
            stickChatSwitch -> PinUpdateRequest(getGroupInfo().groupId, !stickChatSwitch!!.isSelected).get {
                @Suppress("UNCHECKED_CAST")
                it.resultCallback = ActivityThemeLambda(this, 1) as (String?, PinUpdateResponse?) -> Unit
            }

            joinApplicationLayout -> {
                startActivity(Intent(this, JoinApplicationActivity::class.java).apply {
                    putExtra("group_id", groupId)
                    putExtra("s2", pageSource)
                })
                // The rseat depends on the parsed unread count: 0 or below gives apply_null, and
                // for example "3" gives apply_count.
                sendClickPingback(
                    this,
                    "20",
                    "approval_apply",
                    if (NumberUtils.parseInt(getGroupSetting().applyUnread) <= 0) "apply_null" else "apply_count"
                )
            }

            deleteGroup -> {
                // Owners see disband texts and members see leave texts, but both confirm through
                // GroupOwnerCheckListener.
                AlertDialog2.Builder(this)
                    .setTitle(if (getGroupInfo().isOwner) "确定要解散此群聊？" else "确定要退出此群聊？")
                    .setMessage(if (getGroupInfo().isOwner) "解散后所有用户将离开聊天" else "你将无法收到该群的消息")
                    .setPositiveButton(
                        if (getGroupInfo().isOwner) "解散" else "退出",
                        GroupOwnerCheckListener(this)
                    )
                    .setNegativeButton("取消", GroupSettingCancelListener())
                    .show()
                // This pingback fires as the dialog opens, before the user confirms or cancels.
                if (getGroupInfo().isOwner) {
                    sendClickPingback(this, "20", "disband_group", "click_disband")
                } else {
                    sendClickPingback(this, "20", "leave_group", "click_leave")
                }
            }

            calbeTraLayout -> {
                // With value 1 the star screen opens through the router; 2 and 3 show toasts; any
                // other value does nothing. The first check reads the setting's cloud control,
                // while the later checks read the group info's.
                if (getGroupSetting().cloudControl.starRelateEnable == 1) {
                    val json = JSONObject()
                    json.put("biz_id", "145")
                    val params = JSONObject()
                    params.put("biz_sub_id", "7")
                    params.put("biz_params", "group_id=$groupId")
                    // With an owner this becomes
                    // "s2=gchat_owner_settings&s3=associated&s4=click_star", matching the block
                    // and rseat of the pingback below.
                    params.put("biz_statistics", "s2=$pageSource&s3=associated&s4=click_star")
                    json.put("biz_params", params)
                    ActivityRouter.getInstance().start(this, json.toString())
                    sendClickPingback(
                        this,
                        "20",
                        "associated",
                        "click_star"
                    )
                } else if (getGroupInfo().cloudControl.starRelateEnable == 2) {
                    // When the running app's package name equals the hard-coded one, 2 and 3 show
                    // the same app-only message. Otherwise 2 says the group does not support the
                    // feature and 3 says it is coming soon.
                    ToastUtils.defaultToast(
                        this,
                        if ("com.iqiyi.nadouai" == QyContext.getAppContext().packageName) {
                            "该功能仅在示例视频app内可以使用哦"
                        } else {
                            "当前群聊暂不支持使用该功能"
                        }
                    )
                } else if (getGroupInfo().cloudControl.starRelateEnable == 3) {
                    ToastUtils.defaultToast(
                        this,
                        if ("com.iqiyi.nadouai" == QyContext.getAppContext().packageName) {
                            "该功能仅在示例视频app内可以使用哦"
                        } else {
                            "即将上线，敬请期待"
                        }
                    )
                }
            }

            reportGroupLayout -> {
                // The report page query carries the group id, type=group and pageSource. The group
                // id is placed in the query without escaping.
                val url =
                    "http://m.portal.example/m/security/commentReport?isHideNav=1&qyc-title-lock=1&qyc-title-text=举报&qyc-hide-share=1&" +
                            "groupId=${getGroupInfo().groupId}&type=group&s2=${pageSource}"
                val json = JSONObject()
                json.put("biz_id", "100")
                val params = JSONObject()
                params.put("biz_sub_id", "202")
                // The whole report URL, title text included, is form-encoded into one url=
                // parameter so its own & separators don't split the outer biz_params.
                params.put("biz_params", "url=" + URLEncoder.encode(url))
                json.put("biz_params", params)
                ActivityRouter.getInstance().start(this, json.toString())
                sendClickPingback(this, "20", "members", "click_report")
            }

            groupRuleLayout -> {
                // Opens the rules page styled for the current theme, then logs click_convention
                // under the members block.
                GroupTaskNavigator.openRulesPage(this, themeStyle)
                sendClickPingback(this, "20", "members", "click_convention")
            }

            groupTaskLayout -> {
                // Follows the same 1, 2 and 3 scheme as the star row. With 1 the red dot is hidden
                // at once and the task screen opens with "assignment" as the source.
                if (getGroupSetting().cloudControl.taskEnable == 1) {
                    groupTaskRedDot?.visibility = View.GONE
                    GroupTaskNavigator.openGroupTask(
                        this,
                        getGroupInfo(),
                        pageSource,
                        "assignment"
                    )
                    // This mirrors the owner case of refreshUi's red-dot rule, minus the
                    // history-count check. Recording today's entry makes isEnteredToday true, so a
                    // later refreshUi will not show that dot again today.
                    if (getGroupSetting().isOwner &&
                        getGroupSetting().groupTask?.allStatus == "0" &&
                        !SnsTaskPrefs.isEnteredToday(groupId)
                    ) {
                        SnsTaskPrefs.recordEnterToday(groupId)
                    }
                    sendClickPingback(
                        this,
                        "20",
                        "assignment",
                        "grouptask_click"
                    )
                } else if (getGroupInfo().cloudControl.taskEnable == 2) {
                    ToastUtils.defaultToast(
                        this,
                        if ("com.iqiyi.nadouai" == QyContext.getAppContext().packageName) {
                            "该功能仅在示例视频app内可以使用哦"
                        } else {
                            "当前群聊暂不支持使用该功能"
                        }
                    )
                } else if (getGroupInfo().cloudControl.taskEnable == 3) {
                    ToastUtils.defaultToast(
                        this,
                        if ("com.iqiyi.nadouai" == QyContext.getAppContext().packageName) {
                            "该功能仅在示例视频app内可以使用哦"
                        } else {
                            "即将上线，敬请期待"
                        }
                    )
                }
            }

            starFanLayout -> {
                sendClickPingback(
                    this,
                    "20",
                    "fan_site",
                    "click_fansite"
                )
                // The pingback goes out before navigating. bizInfo is passed as is and may be null
                // when the setting has no fan site.
                ActivityRouter.getInstance().start(this, getGroupSetting().starFansSite?.bizInfo)
            }

            else -> super.onClick(v)
        }
    }

    /**
     * After the base class has set the activity up, this sends a single type "22" pingback with
     * blank block and rseat.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The params come from the getter and so reflect the cached group at this moment.
        sendClickPingback(this, "22", "", "")
    }

    /**
     * Reacts only to local chat events. Every branch except CLEAR_APPLY_COUNT requires the
     * bundle's group_id to equal groupId; a null bundle or a missing key gives null, which never
     * matches, even when groupId is empty. Event types are compared by identity.
     */
    override fun onEventReceive(type: ChatEventType, data: Bundle?) {
        super.onEventReceive(type, data)
        when {
            type === ChatEventType.Local.GROUP_NAME_MODIFY -> {
                // For example, a name change reported for group "42" while this screen shows "42"
                // triggers requestGroupInfo; the same event for "43" is ignored.
                if (data?.getString("group_id") == groupId) requestGroupInfo()
            }

            type === ChatEventType.Local.GROUP_DESC_MODIFY -> {
                if (data?.getString("group_id") == groupId) requestGroupInfo()
            }

            type === ChatEventType.Local.NICK_NAME_MODIFY -> {
                if (data?.getString("group_id") == groupId) requestGroupInfo()
            }

            // This hides the badge without checking group_id and without a new request; the next
            // refreshUi shows it again if the cached count is still positive.
            type === ChatEventType.Local.CLEAR_APPLY_COUNT -> {
                // 清理申请数量，直接隐藏未读数
                joinApplicationUnreadNum?.visibility = View.GONE
            }

            // Membership changes in either direction re-fetch, so the member count and avatar grid
            // get refreshed.
            type === ChatEventType.Local.MEMBER_REMOVED || type === ChatEventType.Local.USER_JOIN_GROUP -> {
                if (data?.getString("group_id") == groupId) requestGroupInfo()
            }

            type === ChatEventType.Local.USER_APPLY_JOIN -> {
                if (data?.getString("group_id") == groupId) requestGroupInfo()
            }

            type === ChatEventType.Local.RELATED_STAR_MODIFY -> {
                if (data?.getString("group_id") == groupId) requestGroupInfo()
            }

            type === ChatEventType.Local.GROUP_ANNOUNCEMENT_MODIFY -> {
                if (data?.getString("group_id") == groupId) requestGroupInfo()
            }

            type === ChatEventType.Local.GROUP_ANNOUNCEMENT_DELETE -> {
                if (data?.getString("group_id") == groupId) requestGroupInfo()
            }
        }
    }

    /**
     * Styles the announcement label by audit status: "1" gives the in-review text on neutral
     * colours, and "2" gives the rejected text on the red pair. Any other value leaves the label's
     * text and style untouched. refreshUi controls its visibility.
     */
    fun updateAnnouncementAuditStatus() {
        // A null announcementInfo compares as null, so neither branch runs.
        if (getGroupSetting().announcementInfo?.auditStatus == "1") {
            announcementStatusLabel?.apply {
                text = "审核中"
                val isDark = themeStyle
                background = GradientDrawable().apply {
                    cornerRadius = DensityUtils.dpToPxFloat(this@GroupSettingActivity, 4f)
                    color = ColorStateList.valueOf(
                        ThemedResources.getThemedColor(
                            ContextR.color.base_bg1_1_CLR,
                            this@GroupSettingActivity,
                            isDark
                        )
                    )
                }
                setTextColor(
                    ThemedResources.getThemedColor(
                        ContextR.color.base_level2_CLR,
                        this@GroupSettingActivity,
                        isDark
                    )
                )
            }
        } else if (getGroupSetting().announcementInfo?.auditStatus == "2") {
            // The rejected state uses the red background and red text colours, both from this
            // module's resources, with the same 4 dp corners as the in-review label.
            announcementStatusLabel?.apply {
                text = "审核不通过"
                val isDark = themeStyle
                background = GradientDrawable().apply {
                    cornerRadius = DensityUtils.dpToPxFloat(this@GroupSettingActivity, 4f)
                    color = ColorStateList.valueOf(
                        ThemedResources.getThemedColor(
                            R.color.we_chat_red_bg_color,
                            this@GroupSettingActivity,
                            isDark
                        )
                    )
                }
                setTextColor(
                    ThemedResources.getThemedColor(
                        R.color.we_chat_red_color,
                        this@GroupSettingActivity,
                        isDark
                    )
                )
            }
        }
    }

    /**
     * Copies the cached setting into the views and decides which optional rows appear. It returns
     * early when both related rows are hidden, so any step added at the end is skipped in that
     * case.
     */
    fun refreshUi() {
        nameTxt?.text = getGroupSetting().name
        // Only leading whitespace is stripped: "  hello " becomes "hello ". A null description
        // stays null, and a TextView shows null as empty.
        dspTxt?.text = getGroupSetting().description?.replaceFirst("^\\s+".toRegex(), "")
        memberTitle?.text = "群成员（${getGroupSetting().memberCount}）"
        nicknameTxt?.text = getGroupSetting().nickname
        // Comparing with true maps a null flag to off, and the pin line below does the same.
        notDisturbSwitch?.isSelected = getGroupSetting().mute == true
        stickChatSwitch?.isSelected = getGroupSetting().pin == true

        // 入群方式默认选项
        joinTypeConfig = getGroupSetting().defaultJoinType()
        // A null default join type leaves both the field and the label text null, which shows as
        // empty.
        joinTypeTxt?.text = joinTypeConfig?.text

        // An empty description is only reachable by owners, who see the arrow; a non-empty one can
        // be opened and viewed by everyone.
        if (getGroupSetting().descriptionEmpty == true) {
            dspLayout?.isClickable = getGroupInfo().isOwner
            dspArrow?.visibility = if (getGroupInfo().isOwner) View.VISIBLE else View.GONE
        } else {
            dspLayout?.isClickable = true
            dspArrow?.visibility = View.VISIBLE
        }

        // An empty announcement shows only the unset label, filled from announcementInfo.text, and
        // like the description it is tappable only by owners.
        if (getGroupSetting().announcementInfo?.empty == true) {
            announcementLayout?.isClickable = getGroupInfo().isOwner
            announcementArrow?.visibility = if (getGroupInfo().isOwner) View.VISIBLE else View.GONE
            announcementTxt?.visibility = View.GONE
            announcementRv?.visibility = View.GONE
            announcementTextUnset?.visibility = View.VISIBLE
            announcementTextUnset?.text = getGroupSetting().announcementInfo?.text
        } else {
            announcementTextUnset?.visibility = View.GONE
            announcementLayout?.isClickable = true
            announcementArrow?.visibility = View.VISIBLE
            // Text and pictures are shown independently, so an announcement with pictures but no
            // text shows just the picture list.
            if (!getGroupSetting().announcementInfo?.text.isNullOrEmpty()) {
                announcementTxt?.visibility = View.VISIBLE
                announcementTxt?.text = getGroupSetting().announcementInfo?.text
            } else {
                announcementTxt?.visibility = View.GONE
            }
            // The !! below is covered by this isNullOrEmpty check; the adapter then rebinds all
            // pictures.
            if (!getGroupSetting().announcementInfo?.pictures.isNullOrEmpty()) {
                announcementRv?.visibility = View.VISIBLE
                announcementAdapter.pictures =
                    getGroupSetting().announcementInfo!!.pictures!!
                announcementAdapter.notifyDataSetChanged()
            } else {
                announcementRv?.visibility = View.GONE
            }
        }


        nameTextLabel?.visibility =
            if (getGroupSetting().nameInAudit == true) View.VISIBLE else View.GONE
        dspTextLabel?.visibility =
            if (getGroupSetting().descriptionInAudit == true) View.VISIBLE else View.GONE

        // Any status except "0" shows the label, including a null announcementInfo. Only "1" and
        // "2" restyle it, so other values leave it visible with its previous text.
        if (getGroupSetting().announcementInfo?.auditStatus != "0") {
            announcementStatusLabel?.visibility = View.VISIBLE
            updateAnnouncementAuditStatus()
        } else {
            announcementStatusLabel?.visibility = View.GONE
        }

        // The related calbeTra's name is shown unless it is absent or its relatedType is "2", in
        // which case the text is blanked.
        calbeTraTxt?.text =
            if (getGroupSetting().calbeTra != null && getGroupSetting().calbeTra!!.relatedType != "2") {
                getGroupSetting().calbeTra?.name
            } else ""

        // 未处理申请
        val unread = NumberUtils.parseIntOrDefault(NO_FLAG, getGroupSetting().applyUnread)
        // The count parses with 0 as the fallback, so a null or non-numeric value hides the badge.
        // The badge text is the raw applyUnread string.
        if (unread > 0) {
            joinApplicationUnreadNum?.visibility = View.VISIBLE
            joinApplicationUnreadNum?.text = getGroupSetting().applyUnread.toString()
            // 根据数字调整尺寸
            joinApplicationUnreadNum?.let {
                val params = it.layoutParams
                // Single digits get a fixed 15 dp square with no padding, so the 8 dp-radius
                // background from applyTheme draws a circle. From 10 upward, for example 12, the
                // width wraps the text with 5 dp side padding and the height stays 15 dp.
                if (unread < 10) {
                    val size = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 15f)
                    params.width = size
                    params.height = size
                    it.layoutParams = params
                    it.setPadding(NO_FLAG, NO_FLAG, NO_FLAG, NO_FLAG)
                } else {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.height = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 15f)
                    it.layoutParams = params
                    val padding = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 5f)
                    it.setPadding(padding, NO_FLAG, padding, NO_FLAG)
                }
            }
        } else {
            joinApplicationUnreadNum?.visibility = View.GONE
        }

        // 刷新成员头像
        memberAdapter?.let { adapter: GroupMemberAdapter ->
            val gpId = adapter.groupId
            // The adapter's own groupId is used for the role checks below; setupViews gave it this
            // activity's groupId.
            val memberList = getGroupSetting().memberList
            adapter.members.clear()
            // Owners and admins keep at most 8 avatars and then get the type 1 and type 2 tiles:
            // with 9 or more members they see 8 + 2 = 10 tiles, two full rows of five. Other
            // members keep at most 9 avatars once there are more than 10 members, plus the type 1
            // tile.
            if (GroupCache.getGroupInfo(gpId, null).isOwner || GroupCache.getGroupInfo(gpId, null).isAdmin) {
                // 最多展示8个头像 + 加号 + 减号
                adapter.members = if (memberList.size >= 9) memberList.subList(0, 8) else memberList
            } else {
                // 超过10人时展示9个头像 + 加号
                adapter.members = if (memberList.size > 10) memberList.subList(0, 9) else memberList
            }
            // Every viewer gets the type 1 tile, and it is always placed after the avatars.
            adapter.members.add(GroupSettingEntity.Member(type = 1))
            if (GroupCache.getGroupInfo(gpId, null).isOwner || GroupCache.getGroupInfo(gpId, null).isAdmin) {
                // Only owners and admins get the type 2 tile, appended last.
                adapter.members.add(GroupSettingEntity.Member(type = 2))
            }
            adapter.notifyDataSetChanged()
        }


        // 群任务入口红点
        if (getGroupSetting().cloudControl.taskEnable != 0) {
            // Any nonzero taskEnable shows the group task row; 2 and 3 only produce toasts when it
            // is tapped.
            groupTaskLayout?.visibility = View.VISIBLE
            // The dot shows in two cases. One is an owner whose allStatus is "0" with no past
            // tasks (a missing history count counts as 0). The other is any user whose allStatus
            // is not "0" and whose selfStatus is "0". Both cases also require no task-screen visit
            // recorded today.
            if (getGroupSetting().isOwner &&
                getGroupSetting().groupTask?.allStatus == "0" &&
                NumberUtils.toIntOrDefault(NO_FLAG, getGroupSetting().groupTask?.historyTaskCount) <= 0 &&
                !SnsTaskPrefs.isEnteredToday(groupId)
            ) {
                groupTaskRedDot?.visibility = View.VISIBLE
            } else if (getGroupSetting().groupTask?.allStatus != "0" &&
                getGroupSetting().groupTask?.selfStatus == "0" &&
                !SnsTaskPrefs.isEnteredToday(groupId)
            ) {
                groupTaskRedDot?.visibility = View.VISIBLE
            } else {
                groupTaskRedDot?.visibility = View.GONE
            }
        } else {
            groupTaskLayout?.visibility = View.GONE
        }

        // Any nonzero starRelateEnable shows the row; only value 1 makes a tap navigate.
        if (getGroupSetting().cloudControl.starRelateEnable != 0) {
            calbeTraLayout?.visibility = View.VISIBLE
        } else {
            calbeTraLayout?.visibility = View.GONE
        }

        // The container of both rows goes away when neither is visible. The early return means
        // line6 is only recalculated when the container is shown.
        if (calbeTraLayout?.visibility == View.GONE && groupTaskLayout?.visibility == View.GONE) {
            relatedTaskLayout?.visibility = View.GONE
            return
        } else {
            relatedTaskLayout?.visibility = View.VISIBLE
        }

        // The divider between the two rows shows only when both are visible; with a single row it
        // would sit at the card's edge.
        line6?.visibility =
            if (calbeTraLayout?.visibility != View.GONE && groupTaskLayout?.visibility != View.GONE) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

}
