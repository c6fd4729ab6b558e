/*
 * A settings panel with three mute switches for interaction messages, a row for the danmaku
 * reminder and an online-status row. init inflates the layout into this view, binds the child
 * views and registers this view as click listener on the five rows. refreshNoDisturbState sets
 * each mute switch from its session's no-disturb flag. Tapping a mute row sends a POST through
 * syncDisturbSwitch with the opposite of the switch's current selection. refreshDanmakuSwitch
 * shows the danmaku module's current setting and sends an exposure pingback. rpage should be set
 * before any pingback is sent, and the danmaku row only navigates when callback is a
 * SettingsActionBridge.
 */
package com.iqiyi.im.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import app.debug.EvvolioLog
import app.im.model.DisturbSwitchState
import app.im.model.MsgCenterHelper
import app.jsonresponse.ParsedResult
import app.pingback4.ImPingbackEvent
import app.setting.SettingViewCallback
import app.sign.FeigeUrlBuilder
import app.support.DefaultHolder
import com.iqiyi.qyim.R
import im.http.FeigeSyncCallback
import im.http.JsonResponseParser
import im.settings.SettingsActionBridge
import net.sydalor.ResponseDecoder
import org.velreren.net.Request
import org.velreren.video.module.api.danmaku.IDanmakuApi
import org.velreren.video.module.v2.ModuleManager

/**
 * 消息免打扰与弹幕提醒的设置界面
 */
open class CommonSettingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    View.OnClickListener {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    var touchX = 0f
    var touchY = 0f
    var pending = false
    private var callback: SettingViewCallback? = null
    @JvmField var rpage: String? = null
    private val scrollView: ScrollView
    private val interactionMsgTips: TextView
    private val interactionFollowedLayout: RelativeLayout
    private val interactionFollowedMsg: TextView
    private val interactionFollowedSwitch: ImageView
    private val interactionPraiseLayout: RelativeLayout
    private val praiseMsg: TextView
    private val praiseSwitch: ImageView
    private val praiseDeliver: View
    private val commentMsgLayout: RelativeLayout
    private val commentMsg: TextView
    private val commentMsgSwitch: ImageView
    private val commentMsgDeliver: View
    private val imPlayerImLayout: RelativeLayout
    private val imPlayerImHintMsg: TextView
    private val imPlayerImMsg: TextView
    private val imPlayerImArrow: ImageView
    private val interactionTips: TextView
    private val imPlayerOnlineLayout: RelativeLayout
    private val imPlayerOnlineMsg: TextView

    /**
     * Maps the module's switch value to a label and an rseat. For example, 2 gives the one-day
     * text and "mute_24h", 3 gives "mute", and any other value, including 1, gives "always". Each
     * call sends one type "21" pingback.
     */
    fun refreshDanmakuSwitch() {
        val danmakuModule = ModuleManager
            .getModule("danmaku", IDanmakuApi::class.java)
        val type = danmakuModule.getIMMessageSwitch()
        // 根据开关的值，适配UI状态
        val rseat: String
        if (type == 2) {
            imPlayerImMsg.setText(R.string.im_setting_bullet_msg_tips_day)
            rseat = "mute_24h"
        } else if (type == 3) {
            imPlayerImMsg.setText(R.string.im_setting_bullet_msg_tips_always_no)
            rseat = "mute"
        } else {
            imPlayerImMsg.setText(R.string.im_setting_bullet_msg_tips_always)
            rseat = "always"
        }

        // 曝光埋点
        val p = ImPingbackEvent()
        p.type = "21"
        p.rpage = rpage
        p.block = "danmu_reminder"
        p.rseat = rseat
        p.send3()
    }

    fun syncDisturbSwitch(type: String, isOpen: Boolean?, accountId: Long?) {
        // A null isOpen or accountId throws NullPointerException at this point.
        val open = isOpen!!
        val sessionId = accountId!!

        val listener = object {}
        val switchState = DisturbSwitchState(open, sessionId, listener, context)

        val params = HashMap<String, String>()
        // The value sent is the inverse of open. For example, a selected comment switch makes
        // onClick pass isOpen = false, so the request sends commentMsgSwitch=1.
        params[type] = if (!open) "1" else "0"

        // The common params are added to the same map before the loop below, so they reach the
        // request together with the switch field.
        FeigeUrlBuilder.addCommonParams(params)

        val url = "http://msg.example/msg-api/sns/er/set_msg_switch"
        EvvolioLog.info("IMApis", "syncInteractionDisturbURL called, URL: $url")
        EvvolioLog.debugVarargs("IMHttpHelper", "syncInteractionDisturbStatus: ", url)

        val builder = Request.RequestBuilder<ParsedResult<*>>()
        builder.url(url)
        // The parser decodes the reply's JSON envelope into a ParsedResult (BaseResponseParser).
        builder.parser = JsonResponseParser() as ResponseDecoder<ParsedResult<*>>
        builder.method = Request.Method.POST
        builder.disableAutoAddParams()
        for ((key, value) in params) {
            builder.addParam(key, value)
        }
        builder.disableAutoAddParams()

        val request = builder.build(ParsedResult::class.java)
        // This call comes after every param has been added and before sendRequest. The reply is
        // handled by FeigeSyncCallback with a state object that carries open and the session id.
        // This method itself changes no switch.
        request.prepareBody()
        request.sendRequest(FeigeSyncCallback(switchState))
    }

    fun setCallback(callback: SettingViewCallback?) {
        this.callback = callback
    }

    fun setRpage(rpage: String?) {
        this.rpage = rpage
    }

    /**
     * 统一刷新会话状态
     */
    fun refreshNoDisturbState() {
        // 刷新评论免打扰设置
        var session = MsgCenterHelper.getInstance().findSession(0, 1066000002)
        // A selected switch means the session is not muted. A missing session counts as not muted,
        // so its switch shows as selected. The session ids match the ones that onClick sends for
        // the same switch.
        if (session != null && session.getIsNoDisturb() == 1) {
            commentMsgSwitch.setSelected(false)
        } else {
            commentMsgSwitch.setSelected(true)
        }

        // 刷新点赞免打扰设置
        session = MsgCenterHelper.getInstance().findSession(0, 1066000003)
        if (session != null && session.getIsNoDisturb() == 1) {
            praiseSwitch.setSelected(false)
        } else {
            praiseSwitch.setSelected(true)
        }

        // 刷新关注免打扰设置
        session = MsgCenterHelper.getInstance().findSession(0, 1066000024)
        if (session != null && session.getIsNoDisturb() == 1) {
            interactionFollowedSwitch.setSelected(false)
        } else {
            interactionFollowedSwitch.setSelected(true)
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.im_player_im_ll) {
            // 切换到弹幕设置页面
            if (callback != null) {
                // The callback is cast to SettingsActionBridge, so a callback of any other type
                // throws ClassCastException. The cast activity hides this panel, shows the player
                // view and retitles the bar.
                val act = (callback as SettingsActionBridge?)!!.activity
                act.settingView.setVisibility(GONE)
                act.playerView.setVisibility(VISIBLE)
                act.titleBar.getCenterView().setText(R.string.im_setting_bullet_msg_tips)
            }
            // 埋点
            val danmakuModule = ModuleManager
                .getModule("danmaku", IDanmakuApi::class.java)
            val type = danmakuModule.getIMMessageSwitch()
            // This mapping differs from refreshDanmakuSwitch: here only 1 gives "always", and an
            // unknown value sends an empty rseat.
            val currentRseat = if (type == 1) {
                "always"
            } else if (type == 2) {
                "mute_24h"
            } else if (type == 3) {
                "mute"
            } else {
                ""
            }
            // Sends two type "20" pingbacks per tap: one with the current setting and one for
            // entering the page.
            val p = ImPingbackEvent()
            p.type = "20"
            p.rpage = rpage
            p.block = "danmu_reminder"
            p.rseat = currentRseat
            p.send3()

            // 埋点
            val nextPbEvent = ImPingbackEvent()
            nextPbEvent.type = "20"
            nextPbEvent.rpage = rpage
            nextPbEvent.block = "danmu_reminder_enter"
            nextPbEvent.rseat = "danmu_reminder_enter"
            nextPbEvent.send3()
        } else if (id == R.id.im_player_online_ll) {
            // Apart from this expression, the online row only sends its entry pingback.
            callback?.javaClass
            // 埋点
            val onlineEvent = ImPingbackEvent()
            onlineEvent.type = "20"
            onlineEvent.rpage = rpage
            onlineEvent.block = "live_status_auth_enter"
            onlineEvent.rseat = "live_status_auth_enter"
            onlineEvent.send3()
        } else if (id == R.id.im_setting_interaction_followed_msg_ll) {
            // 设置 关注 免打扰
            syncDisturbSwitch(
                "followMsgSwitch",
                !interactionFollowedSwitch.isSelected(),
                1066000024
            )
        } else if (id == R.id.im_setting_interaction_praise_msg_ll) {
            // 设置 点赞 免打扰
            syncDisturbSwitch("likeMsgSwitch", !praiseSwitch.isSelected(), 1066000003)
        } else if (id == R.id.im_comment_msg_ll) {
            // 设置 评论 免打扰
            syncDisturbSwitch(
                "commentMsgSwitch",
                !commentMsgSwitch.isSelected(),
                1066000002
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * The two-argument inflate attaches the layout to this FrameLayout. Every non-null view
     * property must be assigned in this block.
     */
    init {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.im_setting_layout, this)
        scrollView = rootView.findViewById<ScrollView>(R.id.im_setting_scrollview)
        interactionMsgTips = rootView.findViewById<TextView>(R.id.im_setting_interaction_msg_tips)
        interactionFollowedLayout =
            rootView.findViewById<RelativeLayout>(R.id.im_setting_interaction_followed_msg_ll)
        interactionFollowedMsg =
            rootView.findViewById<TextView>(R.id.im_setting_interaction_followed_msg)
        interactionFollowedSwitch =
            rootView.findViewById<ImageView>(R.id.im_setting_interaction_followed_item_switch)
        interactionPraiseLayout =
            rootView.findViewById<RelativeLayout>(R.id.im_setting_interaction_praise_msg_ll)
        praiseMsg = rootView.findViewById<TextView>(R.id.im_praise_msg)
        praiseSwitch = rootView.findViewById<ImageView>(R.id.im_praise_item_switch)
        praiseDeliver = rootView.findViewById<View>(R.id.praise_deliver)
        commentMsgLayout = rootView.findViewById<RelativeLayout>(R.id.im_comment_msg_ll)
        commentMsg = rootView.findViewById<TextView>(R.id.im_comment_msg)
        commentMsgSwitch = rootView.findViewById<ImageView>(R.id.im_comment_msg_switch)
        commentMsgDeliver = rootView.findViewById<View>(R.id.im_comment_msg_deliver)
        imPlayerImLayout = rootView.findViewById<RelativeLayout>(R.id.im_player_im_ll)
        imPlayerImHintMsg = rootView.findViewById<TextView>(R.id.im_player_im_hint_msg)
        imPlayerImMsg = rootView.findViewById<TextView>(R.id.im_player_im_msg)
        imPlayerImArrow = rootView.findViewById<ImageView>(R.id.im_player_im_arrow)
        interactionTips = rootView.findViewById<TextView>(R.id.im_setting_interaction_tips)
        imPlayerOnlineLayout = rootView.findViewById<RelativeLayout>(R.id.im_player_online_ll)
        val imPlayerOnlineHintMsg = rootView.findViewById<TextView>(R.id.im_player_online_hint_msg)
        imPlayerOnlineMsg = rootView.findViewById<TextView>(R.id.im_player_online_msg)
        val imPlayerOnlineArrow = rootView.findViewById<ImageView>(R.id.im_player_online_arrow)
        // Only these five rows respond to taps, and all of them go through onClick.
        imPlayerImLayout.setOnClickListener(this)
        imPlayerOnlineLayout.setOnClickListener(this)
        interactionFollowedLayout.setOnClickListener(this)
        interactionPraiseLayout.setOnClickListener(this)
        commentMsgLayout.setOnClickListener(this)
        DefaultHolder.getInstance()
        rootView.findViewById<View>(R.id.top_deliver)
            .setVisibility(VISIBLE)
    }
}
