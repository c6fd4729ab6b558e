/*
 * Shows a bottom-sheet style panel for joining one group chat, reached through JUMP_URL with a
 * group_id registry parameter, and closes at once when that id is missing. The entry path is
 * parseRegistryParams, then initViews and applyTheme for views and colours, then setupViews, which
 * hides the root and slides the panel up, while onLoadStateChange requests group data through
 * GroupInfoRequest. The shared groupInfo field drives setJoinBtnStatus, the onClick join or apply
 * decision, the condition list adapter and the pingback's grouptype. Leaving goes through
 * animatePanel(false) or, after routing into the chat, through startChatRouter.
 */
package com.iqiyi.interact.wechat.chat.activity

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView

import androidx.compose.foundation.lazy.i
import androidx.compose.foundation.lazy.j_2
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.iqiyi.interact.wechat.BaseWeChatActivity
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import com.iqiyi.nadouai.search.ActivityContentLambda

import account.dialog.ClickDispatcher

import app.chat.ApplyJoinRequest
import app.chat.GroupInfoRequest
import app.chat.MemberJoinRequest
import app.chat.ui.JoinChatClickListener
import app.chat.ui.JoinChatFadeListener
import app.common2.PassportUtils
import app.display.DensityUtils
import app.theme4.ThemedResources
import app.wechat.utils.DrawableStyles
import app.wechat.utils.MemberHomeRouter
import debug.DebugLog
import lottie.gradient.LottieColorHelper

import org.json.JSONObject
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.LottieIcon
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.router.annotation.RouterMap
import org.velreren.video.router.router.ActivityRouter

/**
 * Routed by JUMP_URL from the companion; the launch must supply a non-empty group_id in the
 * registry params or parseRegistryParams finishes the screen.
 */
@RouterMap(value = [JoinChatActivity.JUMP_URL], registry = ["145_3"])
class JoinChatActivity : BaseWeChatActivity() {
    /**
     * Every view field stays null until initViews binds it, so all uses go through ?. and quietly
     * do nothing for an id missing from the layout.
     */
    var mBottomContent: View? = null
    var mContentView: View? = null
    var mIconView: QiyiDraweeView? = null
    var mNameView: TextView? = null
    var mDescView: TextView? = null
    var mJoinButton: TextView? = null
    var mJoinButtonHint: TextView? = null
    var mCloseButton: LottieIcon? = null
    var ownerIcon: QiyiDraweeView? = null
    var ownerName: TextView? = null
    var ownerNameCreate: TextView?= null

    var mBgView: View? = null        // 群聊背景
    var mIconBorder1: View? = null      // 群聊头像背景1
    var mIconBorder2: View? = null      // 群聊头像背景2
    var requirementLayout: View? = null    //  整个申请条件布局
    var requirementLeftLine: View? = null
    var requirementRightLine: View? = null
    var requirementTitle: TextView? = null
    var requirementRecycler: RecyclerView? = null
    /**
     * Empty means no id was passed; parseRegistryParams closes the activity in that case.
     */
    var groupId: String = ""
    /**
     * Starts as a blank entity, so setJoinBtnStatus, onClick and sendJoinPingback read whatever
     * this holds at the moment they run.
     */
    var groupInfo: GroupInfoEntity = GroupInfoEntity()

    override fun initViews() {
        super.initViews()
        mBottomContent = findViewById(R.id.bottom_content)
        mContentView = findViewById(R.id.content)
        mIconView = findViewById(R.id.icon)
        mNameView = findViewById(R.id.name)
        mDescView = findViewById(R.id.dsp)
        mJoinButton = findViewById(R.id.join_btn)
        mJoinButtonHint = findViewById(R.id.join_btn_hint)
        mCloseButton = findViewById(R.id.close_btn)
        ownerIcon = findViewById(R.id.owner_icon)
        ownerName = findViewById(R.id.owner_name)
        ownerNameCreate = findViewById(R.id.owner_name_create)

        mBgView = findViewById(R.id.bg)
        mIconBorder1 = findViewById(R.id.icon_border1)
        mIconBorder2 = findViewById(R.id.icon_border2)

        requirementLayout = findViewById(R.id.requirement_layout)
        requirementLeftLine = findViewById(R.id.requirement_left_line)
        requirementRightLine = findViewById(R.id.requirement_right_line)
        requirementTitle = findViewById(R.id.requirement_title)
        requirementRecycler = findViewById(R.id.requirement_rv)

        // One listener for all clickable views; onClick tells them apart by identity comparison.
        mCloseButton?.setOnClickListener(this)
        rootView?.setOnClickListener(this)
        // onClick has no branch for the panel itself, so taps inside it are consumed here instead
        // of reaching rootView, which would close the panel.
        mBottomContent?.setOnClickListener(this)
        ownerIcon?.setOnClickListener(this)
        ownerName?.setOnClickListener(this)

    }

    override fun getGroupId2(): String {
        return groupId
    }

    override fun getLayoutId(): Int {
        return R.layout.we_chat_activity_join_chat
    }

    override fun parseRegistryParams() {
        super.parseRegistryParams()
        // A null registry bean, null map or absent key all collapse to "", which is treated as
        // missing.
        groupId = registryBean?. bizParamsMap?.get("group_id").orEmpty()
        if (groupId.isEmpty()) {
            if (DebugLog.enabled) ToastUtils.defaultToast(this, "未指定群聊id")
            finish()
            return
        }
    }

    override fun setupViews() {
        super.setupViews()
        // The root starts hidden; animatePanel(true) then runs the 0 to 1 value animation and the
        // slide-up together.
        rootView?.visibility = View.GONE
        animatePanel(true)
    }

    override fun onLoadStateChange(refreshing: Boolean) {
        // The refreshing flag is ignored, so every call issues a fresh request; the result is
        // passed to ActivityContentLambda. The login callback in onClick also re-enters here.
        GroupInfoRequest(
            groupId,
            statisticsS2,
            statisticsS3,
            statisticsS4,
            false
        ).get { it.resultCallback = ActivityContentLambda(this, 2) }
    }

    override fun applyTheme() {
        super.applyTheme()
        mNameView?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level1_CLR,
                this,
                themeStyle
            )
        )
        mDescView?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level2_CLR,
                this,
                themeStyle
            )
        )
        // The button keeps the same gradient factory call in every theme, unlike the text colours
        // around it.
        mJoinButton?.background =
            DrawableStyles.createGreenGradientBackground(19, this, null)
        mJoinButtonHint?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level2_CLR,
                this,
                themeStyle
            )
        )
        ownerName?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level2_CLR,
                this,
                themeStyle
            )
        )
        ownerNameCreate?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level2_CLR,
                this,
                themeStyle
            )
        )
        mCloseButton?.let { icon ->
            LottieColorHelper.setSolidColor(
                icon, ThemedResources.getThemedColor(
                    org.velreren.context.R.color.base_level2_CLR,
                    this,
                    themeStyle
                )
            )
        }

        mBottomContent?.let { view ->
            view.background = GradientDrawable().apply {
                color = ColorStateList.valueOf(
                    ThemedResources.getThemedColor(
                        org.velreren.context.R.color.base_bg2_1_CLR,
                        this@JoinChatActivity,
                        themeStyle
                    )
                )
                val radiusPx = DensityUtils.dpToPxWithContext(this@JoinChatActivity, 12f).toFloat()
                // GradientDrawable reads radii as x/y pairs for top-left, top-right, bottom-right
                // and bottom-left, so only the two top corners of the panel get the 12dp rounding.
                cornerRadii = floatArrayOf(
                    radiusPx, radiusPx, radiusPx, radiusPx,
                    0f, 0f, 0f, 0f
                )
            }
        }
        mBgView?.let {
            it.background = GradientDrawable().apply {
                color = ColorStateList.valueOf(
                    ThemedResources.getThemedColor(
                        R.color.we_chat_white_bg1,
                        this@JoinChatActivity,
                        themeStyle
                    )
                )
                cornerRadius = DensityUtils.dpToPxWithContext(this@JoinChatActivity, 6f).toFloat()
            }
        }
        mIconBorder1?.let {
            it.background = GradientDrawable().apply {
                setShape(GradientDrawable.OVAL)
                setStroke(
                    DensityUtils.dpToPxWithContext(this@JoinChatActivity, 0.5f),
                    ThemedResources.getThemedColor(
                        org.velreren.context.R.color.base_green2_CLR,
                        this@JoinChatActivity,
                        themeStyle
                    )
                )
            }
        }
        // Border 2 reuses border 1's oval drawable, and the 0.4 alpha is set on the view so the
        // first border keeps full opacity.
        mIconBorder2?.background = mIconBorder1?.background
        mIconBorder2?.alpha = 0.4f


        requirementLeftLine?.let {
            it.background = GradientDrawable().apply {
                // RIGHT_LEFT puts the first colour at the right edge, so the left line is solid
                // next to the title and fades to transparent toward the outside.
                orientation = GradientDrawable.Orientation.RIGHT_LEFT
                colors = intArrayOf(
                    ThemedResources.getThemedColor(org.velreren.context.R.color.base_level3_CLR, this@JoinChatActivity, themeStyle), // 起始颜色
                    Color.TRANSPARENT // 结束颜色
                )
            }
        }
        requirementRightLine?.background = requirementLeftLine?.background
        requirementTitle?.let {
            it.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_icon_gray2_CLR, this@JoinChatActivity, themeStyle))
        }

        // Condition rows pick their colours from themeStyle in onBindViewHolder, so they must be
        // rebound after a theme change.
        requirementRecycler?.adapter?.notifyDataSetChanged()
    }

    fun animatePanel(visible: Boolean) {
        // Hide requests are dropped while the panel tag is true, and showing sets it to true; a
        // hide only proceeds once that tag has been cleared after the show.
        if (!visible && mBottomContent?.tag == true) {
            return
        }
        if (visible) {
            mBottomContent?.tag = true
        }

        // Runs 1 to 0 when hiding and 0 to 1 when showing, over 300ms, with each frame's value
        // going to JoinChatFadeListener and the finish handled by JoinChatAnimatorListener, which
        // gets the direction.
        val animFloat =
            ValueAnimator.ofFloat(if (visible) 0f else 1f, if (visible) 1f else 0f)
        animFloat.duration = 300
        animFloat.addUpdateListener(JoinChatFadeListener(this))
        val listener = JoinChatAnimatorListener(visible, this)
        animFloat.addListener(listener)
        animFloat.addListener(listener)
        animFloat.start()

        val translateAnim = AnimationSet(true)
        // Y offsets are fractions of the panel's own height: showing moves it from one full height
        // below to its place, and hiding does the reverse. The 300ms matches the value animator so
        // fade and slide end together.
        val ta = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            if (visible) 1f else 0f,
            Animation.RELATIVE_TO_SELF,
            if (visible) 0f else 1f
        )
        ta.duration = 300
        ta.interpolator = DecelerateInterpolator()
        translateAnim.addAnimation(ta)
        mBottomContent?.startAnimation(translateAnim)
    }

    fun setJoinBtnStatus(){
        // Three cases are possible: a non-empty condition list, an earlier application
        // (applyStatus 3), or a plain join or apply by join type.
        if (groupInfo.joinConditionInfo != null && !groupInfo.joinConditionInfo?.conditions.isNullOrEmpty()) {
            // 设置条件表
            requirementLayout?.visibility = View.VISIBLE
            mJoinButtonHint?.visibility = View.GONE
            // Only an explicit false counts as unmet; completed true or null falls to the branch
            // below, which hides the list and enables the button.
            if(groupInfo.joinConditionInfo?.completed == false){
                // 条件不满足
                requirementLayout?.visibility = View.VISIBLE
                mJoinButton?.alpha = 0.5f
                mJoinButton?.text = "暂未满足进群条件"
                mJoinButton?.setOnClickListener(ClickDispatcher(this, 2))
            } else {
                // 条件满足
                requirementLayout?.visibility = View.GONE
                mJoinButton?.alpha = 1f
                mJoinButton?.text = "立即加入"
                mJoinButton?.setOnClickListener(this)
            }

            // recyclerview
            val layoutManager = FlexboxLayoutManager(this).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP // 超出部分换行
                justifyContent = JustifyContent.CENTER // 居中对齐
            }
            requirementRecycler?.apply {
                adapter = ConditionAdapter()
                setLayoutManager(layoutManager)
                // 移除 recyclerview 中已有的第一个 itemDecoration，不存在时忽略异常
                runCatching {
                    removeItemDecorationAt(0)
                }
                addItemDecoration(object : RecyclerView.ItemDecoration() {})
            }
        } else {
            requirementLayout?.visibility = View.GONE

            // An earlier application shows a dimmed "applied" button whose clicks go to
            // JoinChatClickListener instead of onClick.
            if (groupInfo.applyStatus == 3){
                mJoinButton?.alpha = 0.5f
                mJoinButton?.text = "已申请"
                mJoinButton?.setOnClickListener(JoinChatClickListener())
            }else{
                mJoinButton?.alpha = 1f
                // Only DIRECT joins skip the hint; any other type, or a null default type, shows
                // the hint and the apply wording.
                if (groupInfo.defaultJoinType()?.joinType == "DIRECT") {
                    mJoinButtonHint?.visibility = View.GONE
                    mJoinButton?.text = "立即加入"
                } else {
                    mJoinButtonHint?.visibility = View.VISIBLE
                    mJoinButton?.text = "申请加入"
                }
                mJoinButton?.setOnClickListener(this)
            }
        }

    }

    /**
     * Builds the router JSON for the chat screen. For example, groupInfo.groupId "g1" with joined
     * true gives biz_params "group_id=g1&is_join=1". This uses groupInfo.groupId, not the groupId
     * field, so it relies on loaded group data, and it finishes this activity after starting the
     * route.
     */
    fun startChatRouter(joined: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("biz_id", "145")
        jsonObject.put("biz_plugin", "qiyibase")
        val bizParams = JSONObject()
        bizParams.put("biz_sub_id", "1")
        bizParams.put("biz_params", "group_id=" + groupInfo.groupId + "&is_join=" + (if (joined) "1" else "0"))
        bizParams.put("biz_statistics", "s2=" + statisticsS2 + "&s3=" + statisticsS3)
        jsonObject.put("biz_params", bizParams)
        ActivityRouter.getInstance().start(this, jsonObject.toString())
        finish()
    }

    /**
     * Super is not called, so back never finishes directly; it only asks animatePanel to hide,
     * which is skipped while the panel tag is set.
     */
    override fun onBackPressed() {
        animatePanel(false)
    }

    override fun onClick(v: View?) {
        if (v === mJoinButton) {
            // Join directly for DIRECT, or for CONDITIONAL with no condition info or completed
            // conditions. Everything else, including APPROVAL, a null type or unmet conditions,
            // goes to ApplyJoinRequest.
            if(PassportUtils.isLogin()){
                // 用户已登录
                if(groupInfo.defaultJoinType()?.joinType == "DIRECT" ||
                    (groupInfo.defaultJoinType()?.joinType == "CONDITIONAL" && (groupInfo.joinConditionInfo == null || groupInfo.joinConditionInfo?.completed == true))){
                    // 满足条件或直接加入
                    MemberJoinRequest(groupId, statisticsS2, statisticsS3, statisticsS4).get { i(this, 2).invoke(it) }
                }else{
                    //申请加入
                    ApplyJoinRequest(groupId, statisticsS2, statisticsS3, statisticsS4).get { j_2(this, 2).invoke(it) }
                }
            }else{
                // 用户未登录
                PassportUtils.openLiteWithCallback(this, "apply_join", object : Callback<Any>(){
                    // Only the exact string "success" reloads the group data. The user then taps
                    // the button again; no join request is sent automatically.
                    override fun onSuccess(data: Any?) {
                        // 登录成功后重新加载
                        if("success" == data){
                            onLoadStateChange(true)
                        }
                    }
                })
            }
            //点击申请加入或立即加入
            sendJoinPingback(this, "20", "apply_to_join", "click_apply")
        } else if (v === ownerName || v === ownerIcon) {
            //成员主页
            MemberHomeRouter.openMemberHome(this, groupInfo, groupInfo.ownerInfo?.uid, "apply_join")
        } else if (v === mCloseButton || v === rootView) {
            // Both the close icon and taps on the dimmed root outside the panel run the hide
            // animation.
            animatePanel(false)
        }
    }

    companion object {
        internal const val JUMP_URL = "iqiyi://router/interact/wechat/join"

        /**
         * Sends a click pingback for rpage "apply_join" with the group context. Null block, rseat,
         * s2 or star_id values go into the map as null.
         */
        fun sendJoinPingback(
            activity: JoinChatActivity, t: String, block: String?, rseat: String?
        ) {
            val params = mutableMapOf(
                "rpage" to "apply_join",
                "block" to block,
                "rseat" to rseat,
                "s2" to activity.statisticsS2,
                "groupid" to activity.groupId,
                "grouptype" to if(activity.groupInfo.joinConditionInfo != null) {
                    "2"
                } else {
                    // grouptype is "2" whenever condition info exists, whatever the join type.
                    // Otherwise it is "1" for APPROVAL and "0" for anything else, so a DIRECT
                    // group without conditions reports "0".
                    if (activity.groupInfo.defaultJoinType()?.joinType == "APPROVAL") {
                        "1"
                    } else {
                        "0"
                    }
                },
                "star_id" to activity.groupInfo.calbeTra?.qipuId
            )
            val others = mapOf<String, String>()
            params.putAll(others)
            PingbackMaker.act(
                t, params
            ).send()
        }
    }

    // 申请条件的recyclerview
    inner class ConditionAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(){
        /**
         * As an inner class it reads the activity's current groupInfo on every call; null
         * condition info yields an empty list.
         */
        override fun getItemCount(): Int {
            return groupInfo.joinConditionInfo?.conditions?.size?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            val view = inflater.inflate(R.layout.we_chat_item_join_chat_condition, parent, false)
            return ConditionViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {

            holder as ConditionViewHolder

            // getOrNull keeps a position past the end of the list from throwing. A null model
            // shows null text in the grey colour.
            val model = groupInfo.joinConditionInfo?.conditions?.getOrNull(position)
            val textView = holder.textView
            val iconView = holder.iconView
            textView.text = model?.text
            // 更新 icon 和 text 的颜色
            val color = if (model?.completed == true) {
                ThemedResources.getThemedColor(R.color.we_chat_green_color, iconView.context, themeStyle)
            } else {
                ThemedResources.getThemedColor(org.velreren.context.R.color.base_icon_gray2_CLR, iconView.context, themeStyle)
            }
            textView.setTextColor(color)
            LottieColorHelper.setSolidColor(iconView, color)
        }


        /**
         * Views are looked up once per holder and stored in non-null properties, so the item
         * layout must contain both the icon and the text ids.
         */
        inner class ConditionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
            val iconView: LottieIcon = itemView.findViewById(R.id.icon)
            val textView: TextView = itemView.findViewById(R.id.text)
        }
    }
}
