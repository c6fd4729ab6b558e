/*
 * Settings screen for one chat session, identified by the EXTRA_SESSION_ID and EXTRA_CHAT_TYPE
 * extras. onCreate wires every row to onClick and posts a ChatSettingLoader job. The pin,
 * do-not-disturb and block rows refuse to act until dataLoaded is true and accountEntity is set.
 * Chat history is gated by verification: a timestamp in StabilityHolder.version allows direct
 * opening for one hour. Otherwise CMPMessageVerifyActivity is started for result 51, and
 * onActivityResult records the time before opening the history. Leaving by back returns
 * chatDataChanged to the caller.
 */
package com.iqiyi.im.ui.activity

import app.dialog2.EvvolioAlertDialog
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import lottie.gradient.LottieColorHelper
import app.imchat.ImRootActivity
import blacklist.BlockStatusResponseListener
import im.http.IMChatBlackHttpHelper
import im.http.RemoveBlacklistCallback
import app.photo.card.BrowserBridge
import chatsetting.BlackListStatusCallback
import app.chat.ui2.ChatSettingClickListener
import app.chat.ui2.ChatSettingSwitchListener
import com.airbnb.lottie.LottieAnimationView
import com.iqiyi.im.ui.view.IMCommonTitleBar
import com.iqiyi.interact.wechat.fans.view.FansGroupsActionClickListener
import com.iqiyi.ppcommon.user.sdk.AccountEntity
import com.iqiyi.qyim.R
import app.contacts.RosterDao
import app.contacts.SessionDao
import account.dialog.SwitchClickListener
import app.debug.EvvolioLog
import org.json.JSONObject
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.jobquequ.JobManagerUtils
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.font.FontUtils
import org.velreren.net.Request
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager
import app.im.model.PrivateSessionManager
import com.iqiyi.im.core.utils.OfficialAccountUtils
import app.ui.util.NullStrings
import im.message.StabilityHolder

class IMChatSettingActivity : ImRootActivity(), View.OnClickListener {

    /**
     * A value of 0 means no session was passed, and onCreate then finishes before loading
     * anything.
     */
    @JvmField var sessionId: Long = 0
    var chatType: Int = 0
    /**
     * Set to this in onCreate and used as the context for toasts, dialogs and intents.
     */
    lateinit var activity: IMChatSettingActivity
    
    // Views
    lateinit var avatarView: QiyiDraweeView
    lateinit var titleView: TextView
    lateinit var msgTopSwitch: ImageView
    lateinit var msgDisturbSwitch: ImageView
    lateinit var blacklistSwitch: ImageView
    /**
     * Cached account data for the other party; it stays null until loaded, and every toggle and
     * the report link read from it.
     */
    @JvmField var accountEntity: AccountEntity? = null
    
    // Settings
    lateinit var settingsManager: PrivateSessionManager
    /**
     * Cleared in onDestroy, so nothing posted through it runs after the screen is gone.
     */
    @JvmField var mainHandler2: Handler? = null
    @JvmField var dataLoaded = false // 数据加载完成标志
    /**
     * Sent back from onBackPressed as CHAT_DATA_REFRESH_FLAG.
     */
    var chatDataChanged = false // 聊天数据变更标识
    
    /**
     * 打开聊天历史记录
     */
    fun openChatHistory() {
        // Looks the session up by (chatType, sessionId) and forwards its unread count, so the
        // target screen gets stored values rather than only the extras of this screen.
        val session = SessionDao.getSession(chatType, sessionId)
        if (session != null) {
            // The chat screen in history mode: read only, titled as the chat history.
            startActivity(
                Intent(activity, IMFeiGeChatActivity::class.java)
                    .putExtra("sessionId", session.sessionId)
                    .putExtra("chatType", session.chatType)
                    .putExtra("unreadCount", session.unreadCount)
                    .putExtra("fromChatHistory", true)
            )
        } else {
            // 如果无法获取session，显示错误提示
            org.velreren.basecore.widget.ToastUtils.defaultToast(activity, "获取会话信息失败")
        }
    }

    /**
     * 刷新置顶、免打扰开关，并在数据加载完成后查询拉黑状态
     */
    fun updateBlacklistStatus() {
        val entity = accountEntity
        // With no entity nothing is refreshed, not even the two switches.
        if (entity != null) {
            msgTopSwitch.isSelected = entity.isMsgTop
            msgDisturbSwitch.isSelected = entity.isMsgIgnore
            // The block switch itself is not set here; the response goes to
            // BlockStatusResponseListener, which wraps BlackListStatusCallback(this).
            if (dataLoaded && accountEntity != null) {
                val url = IMChatBlackHttpHelper.getInstance().buildBlackRequestUrl(sessionId, "https://myspace.video.example/view/e/blacklist/isBlocked")
                val requestBuilder: Request.RequestBuilder<JSONObject> = Request.RequestBuilder()
                // The same GET setup with autoAddParams off is used for the remove request in
                // onClick.
                requestBuilder.method = Request.Method.GET
                requestBuilder.url(url)
                requestBuilder.autoAddParams = false
                requestBuilder.build(JSONObject::class.java).sendRequest(BlockStatusResponseListener(BlackListStatusCallback(this)))
                return
            }
            EvvolioLog.debugWithTag("IMChatSettingActivity", "updateBlackListStatus: data not loaded yet, skipping")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 51 matches the request code used by the chat-history row.
        if(requestCode==51){
            // "1" is the value CMPMessageVerifyActivity puts under "result" when verification
            // succeeds.
            if(resultCode == Activity.RESULT_OK && data != null && "1" == data.getStringExtra("result")){
                // Recording the current time starts the one-hour window that lets the history row
                // skip verification.
                StabilityHolder.version = System.currentTimeMillis()
                openChatHistory()
            }
        }
    }

    /**
     * The title bar's left button also routes here, so both ways out return the refresh flag.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("CHAT_DATA_REFRESH_FLAG", chatDataChanged)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_bar_left_container -> onBackPressed()
            
            R.id.view_chat_history_ll -> {
                // 查看聊天记录，一小时内验证过则直接打开
                EvvolioLog.debugWithTag("IMChatSettingActivity", "查看聊天记录")
                // A version of 0 means no verification has happened yet. The window is 60 × 60 ×
                // 1000 = 3,600,000 ms: a click 59 minutes after verifying (3,540,000 ms) opens
                // directly, while a click after 61 minutes asks again.
                if (StabilityHolder.version > 0 &&
                    Math.abs(System.currentTimeMillis() - StabilityHolder.version) < 60 * 60 * 1000) {
                    openChatHistory()
                } else {
                    val intent = Intent(this, CMPMessageVerifyActivity::class.java)
                    startActivityForResult(intent,51)
                }
                PingbackMaker.act("20", "inform_set", "check_msg", "check_msg", null).send()
            }
            
            R.id.message_top_ll -> {
                // 置顶聊天开关
                // 检查数据是否已加载完成
                if (!dataLoaded||accountEntity==null ) {
                    org.velreren.basecore.widget.ToastUtils.defaultToast(activity, "数据尚未加载完成，请稍后再试")
                } else {
                    // The new value is the inverse of the cached entity, not of the switch view.
                    // The switch is left unchanged here, and the outcome goes to
                    // BrowserBridge(this).
                    val isOpen = accountEntity!!.isMsgTop
                    settingsManager.updateSessionSettings(!isOpen, System.currentTimeMillis(), 1, sessionId,chatType, BrowserBridge(this))
                }

                PingbackMaker.act("20", "inform_set", "pinned_msg", "pinned_msg", null).send()
            }
            
            R.id.message_disturb_ll -> {
                // 消息免打扰开关
                // 检查数据是否已加载完成
                if (!dataLoaded||accountEntity==null ) {
                    org.velreren.basecore.widget.ToastUtils.defaultToast(activity, "数据尚未加载完成，请稍后再试")
                } else {
                    // Same pattern as the pin row, with ChatSettingSwitchListener(this) receiving
                    // the outcome.
                    val isOpen = accountEntity!!.isMsgIgnore
                    settingsManager.updateSessionSettings(!isOpen, System.currentTimeMillis(), 2, sessionId, chatType,ChatSettingSwitchListener(this))
                }

                PingbackMaker.act("20", "inform_set", "nodisturb_msg", "nodisturb_msg", null).send()
            }
            
            R.id.blacklist_ll -> {
                // 拉黑开关
                // 检查数据是否已加载完成
                val accountEntity=accountEntity
                if (!dataLoaded||accountEntity==null  ) {
                    org.velreren.basecore.widget.ToastUtils.defaultToast(activity, "数据尚未加载完成，请稍后再试")
                } else {
                    // Unlike the pin and do-not-disturb rows, this one decides from the switch
                    // view's state, not from the entity.
                    val isOpen = blacklistSwitch.isSelected
                    if (!isOpen) {
                        // Blocking is not done here; it happens only if the user presses the right
                        // button, through FansGroupsActionClickListener.
                        val dialog = EvvolioAlertDialog(activity)
                        dialog.setTitleText("是否确认拉黑该用户")
                        dialog.messageView?.setText("拉黑后，你将不会再收到对方的私信/回复消息，并将对方从粉丝列表进行移除。");
                        dialog.setLeftButton(R.string.im_dialog_cancel, ChatSettingClickListener());
                        dialog.setRightButton("确认拉黑", FansGroupsActionClickListener(this, 1));
                        dialog.buttonStyle = 0
                        dialog.updateRightButtonStyle();
                        dialog.show();


                    } else {
                        // Reached only when the switch is on, so the record is saved with
                        // blacklist cleared for uid sessionId.
                        val updateEntity= AccountEntity()
                        updateEntity.setBlackName(!isOpen)
                        updateEntity.setUid(sessionId)
                        RosterDao.update(updateEntity)

                        // The switch and the local roster change before the server answers;
                        // RemoveBlacklistCallback receives the server's response.
                        blacklistSwitch.isSelected=!isOpen
                        if(isOpen){
                            // 使用统一的URL构建方法
                            val baseUrl = "https://myspace.video.example/view/e/blacklist/remove"
                            val url = IMChatBlackHttpHelper.getInstance().buildBlackRequestUrl(sessionId, baseUrl)

                            val requestBuilder: Request.RequestBuilder<JSONObject> = Request.RequestBuilder()
                            requestBuilder.method = Request.Method.GET
                            requestBuilder.url(url)
                            requestBuilder.autoAddParams = false
                            val request = requestBuilder.build(JSONObject::class.java)
                            request.sendRequest(RemoveBlacklistCallback(this))
                        }
                        else {
                            IMChatBlackHttpHelper.getInstance().addToBlacklist(this, sessionId)
                        }
                    }
                }


                PingbackMaker.act("20", "inform_set", "blocking_msg", "blocking_msg", null).send()
            }

            R.id.report_ll -> {
                // 举报用户
                EvvolioLog.debugWithTag("IMChatSettingActivity", "举报用户")
                // The reported uid becomes an empty value when no entity is loaded.
                val reportUrl=StringBuilder()
                reportUrl.append("http://m.video.example/m/security/commentReport?s2=inform_set&reportedUid=")
                    .append(accountEntity?.uid?.toString() ?: "")
                    .append("&reportedUserName=")

                // 获取被举报人姓名并进行URL编码
                val coverName = accountEntity?.nickname ?: ""
                // Names are URL-encoded as UTF-8, so the nickname "a b" becomes "a+b". An empty
                // name or an encoding failure adds an empty value rather than aborting the link.
                val encodedName = if (!NullStrings.isEmptyOrNull(coverName)) {
                    try {
                        java.net.URLEncoder.encode(coverName, "utf-8")
                    } catch (e: Exception) {
                        ""
                    }
                } else ""
                reportUrl.append(encodedName)
                    .append("&reportUid=")
                    .append(ModuleManager.getModule("passport", IPassportApiV2::class.java).getUserId())
                    .append("&reportUserName=")

                // 获取举报人姓名并进行URL编码
                val accountName = ModuleManager.getModule("passport", IPassportApiV2::class.java).getUserName()
                val encodedAccountName = if (!NullStrings.isEmptyOrNull(accountName)) {
                    try {
                        java.net.URLEncoder.encode(accountName, "utf-8")
                    } catch (e: Exception) {
                        ""
                    }
                } else ""
                reportUrl.append(encodedAccountName)
                    .append("&type=user") // type参数固定值
                    .append("&isHideNav=1&qyc-hide-share=1")
                // The page is opened through the session manager.
                PrivateSessionManager.openWebPage(this, reportUrl.toString())

                PingbackMaker.act("20", "inform_set", "report_msg", "report_msg", null).send()
            }
            
            R.id.clear_chat_history_ll -> {
                // 清空聊天记录
                // 显示确认对话框
                val dialog = EvvolioAlertDialog(this);
                // Clearing happens only when the user confirms, through SwitchClickListener(this,
                // 2).
                dialog.messageView?.setText("确认清空所有聊天记录？");
                dialog.setLeftButton(R.string.im_dialog_cancel, ChatSettingClickListener());
                dialog.setRightButton("确认", SwitchClickListener(this, 2));
                dialog.buttonStyle = 0
                dialog.updateRightButtonStyle()
                dialog.show();

                PingbackMaker.act("20", "inform_set", "clear_msg", "clear_msg", null).send()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below.
        setContentView(R.layout.im_chat_setting_layout)
        applyStatusBarSkin("IMChatSettingActivity")
        activity = this
        mainHandler2 = Handler(Looper.getMainLooper())
        if (intent != null) {
            sessionId = intent.getLongExtra("EXTRA_SESSION_ID", 0L)
            chatType = intent.getIntExtra("EXTRA_CHAT_TYPE", 0)
            intent.getStringExtra("EXTRA_CHAT_TEN_MSG")
            // Returning here skips view setup and the loader job, so a missing session never
            // touches the database or network.
            if (sessionId == 0L) {
                finish()
                return
            }
        }
        settingsManager = PrivateSessionManager.getInstance()
        val titleBar = findViewById<IMCommonTitleBar>(R.id.im_setting_title_bar)
        titleBar.setOnClickListener(this)
        titleBar.leftView.setOnClickListener(this)
        titleBar.centerView.text = getString(R.string.im_chat_setting_title)
        titleBar.centerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDpFontSizeByKey("base_font_size_4-2"))
        val chatHistoryLayout = findViewById<RelativeLayout>(R.id.view_chat_history_ll)
        chatHistoryLayout.setOnClickListener(this)
        val itemBackground = R.drawable.im_setting_item_bg
        chatHistoryLayout.setBackgroundResource(itemBackground)
        val messageTopLayout = findViewById<RelativeLayout>(R.id.message_top_ll)
        msgTopSwitch = findViewById(R.id.message_top_switch)
        messageTopLayout.setOnClickListener(this)
        messageTopLayout.setBackgroundResource(itemBackground)
        // 部分会话不提供置顶
        if (!OfficialAccountUtils.isSystemAccount(sessionId) && !OfficialAccountUtils.isOfficialAccount(sessionId)) {
            messageTopLayout.visibility = View.VISIBLE
        } else {
            messageTopLayout.visibility = View.GONE
        }
        val messageDisturbLayout = findViewById<RelativeLayout>(R.id.message_disturb_ll)
        msgDisturbSwitch = findViewById(R.id.message_disturb_switch)
        messageDisturbLayout.setOnClickListener(this)
        messageDisturbLayout.setBackgroundResource(itemBackground)
        val blacklistLayout = findViewById<RelativeLayout>(R.id.blacklist_ll)
        blacklistSwitch = findViewById(R.id.blacklist_switch)
        blacklistLayout.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.report_ll).setOnClickListener(this)
        val clearHistoryLayout = findViewById<RelativeLayout>(R.id.clear_chat_history_ll)
        clearHistoryLayout.setOnClickListener(this)
        clearHistoryLayout.setBackgroundResource(itemBackground)
        avatarView = findViewById(R.id.chat_setting_avatar)
        titleView = findViewById(R.id.chat_setting_title)
        val reportArrow = findViewById<LottieAnimationView>(R.id.report_arrow)
        // Each arrow is tinted only if the layout contains it.
        if (reportArrow != null) {
            LottieColorHelper.setRawAnimationByName(reportArrow, "lottie_base_arrow_right")
            LottieColorHelper.setSolidColor(reportArrow, resources.getColor(R.color.qy_ali_color_icon_secondary))
        }
        val historyArrow = findViewById<LottieAnimationView>(R.id.view_chat_history_arrow)
        if (historyArrow != null) {
            LottieColorHelper.setRawAnimationByName(historyArrow, "lottie_base_arrow_right")
            LottieColorHelper.setSolidColor(historyArrow, resources.getColor(R.color.qy_ali_color_icon_secondary))
        }
        EvvolioLog.debugWithTag("IMChatSettingActivity", "showLoadingState: showing loading state")
        // 后台加载会话设置数据
        JobManagerUtils.postRunnable(ChatSettingLoader(this), 1, 0L, "", "load-chat-setting-data")
        PingbackMaker.act("22", "inform_set", "", "", null).send()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message on this handler.
        mainHandler2?.removeCallbacksAndMessages(null)
    }
    
}
