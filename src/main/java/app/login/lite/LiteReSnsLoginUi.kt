/*
 * Builds a page that asks the user to sign in again through a third-party account, chosen by the
 * THIRD_LOGIN_TYPE byte argument. createView inflates a portrait or landscape layout. Then
 * setWeixinMode, setDouyinMode or the QQ branch sets rpage, the submit button's text and a tag
 * byte, and binds otherLoginView, while refreshUserInfo fills in the name, VIP badge and avatar. A
 * submit tap reads that tag and sends a pingback. It then opens the protocol dialog while
 * PrefetchSession's protocolChecked flag is false, or else calls doLogin, which stores a re-login
 * tag through PassportUtil and starts the matching login on otherLoginView.thirdPartyLogin.
 */
package app.login.lite

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import app.auth.FontScaleHelper
import app.auth.JsonUtil
import app.auth.TipHelper
import app.zaldaza.ExceptionUtils2
import passport.module.PassportUtil
import com.iqiyi.pui.lite.LiteOtherLoginView
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import app.common.Logger2
import passport.module.PassportActionHandler
import account.dialog.ToastHelper
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.login5.PrefetchSession
import app.login4.LoginState
import login.match.AccountViewUtils
import login.match.LoginMatchUtil
import passport.login.SportMergeHelper
import network2.NetworkTypeUtils
import org.json.JSONException
import org.json.JSONObject
import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.lite.LanviRioActivity
import org.velreren.basecore.imageloader.ImageLoader
import org.velreren.basecore.widget.QiyiDraweeView
import app.passport.util.PassportManager
import psdk.view.PCheckBox
import psdk.view.PDV
import psdk.view.PLL
import app.share.GroupTaskRequestUtils
import app.model7.LoginStorage
import app.theme2.ColorSchemeHolder
import app.passport.trace.LoginStatistics

/**
 * 第三方账号（微信、QQ、抖音）重新登录的Ui页面
 */
open class LiteReSnsLoginUi : BaseVerifyFragment() {
    /**
     * Assigned in createView and read by setWeixinMode, setDouyinMode, refreshUserInfo and
     * showDefaultAvatar, so none of those may run before createView.
     */
    lateinit var rootView: View
    lateinit var otherLoginView: LiteOtherLoginView
    lateinit var reLoginNameView: TextView
    lateinit var submitButton: TextView
    var avatarView: PDV? = null
    /**
     * Page mode read from arguments in createView, replacing this default: 1 and 3 use the Weixin
     * mode, 2 QQ, 4 and 5 Douyin. Modes 3 and 5 pass true to the mode and refresh methods, which
     * hides the name row and makes doLogin pick the FIRST tags.
     */
    var loginType: Byte = 1
    var protocolCheckBox: PCheckBox? = null
    @JvmField
    var rpage: String? = null
    var reLoginProtocolView: PLL? = null

    override fun getCheckBox(): PCheckBox? {
        return protocolCheckBox
    }

    override fun getPllView(): PLL? {
        return reLoginProtocolView
    }

    override fun onPageReady() {
        PingbackUtils.sendPassportPingback("pssdkhf_close", rpage)
    }

    override fun createView(savedInstanceState: Bundle?): View {
        val liteManage: LanviRioActivity = activity
        val layoutResId = if (liteManage.isLandscapeMode()) {
            R.layout.psdk_lite_login_sns_land
        } else {
            R.layout.psdk_lite_login_sns
        }
        rootView = View.inflate(liteManage, layoutResId, null)
        // A missing argument or bundle gives 0, which runs the block below and then reaches the
        // else branch of the type switch, opening SMS login.
        loginType = arguments?.getByte("THIRD_LOGIN_TYPE", 0.toByte()) ?: 0.toByte()
        if (loginType.toInt() == 0) {
            LoginMatchUtil.dispatchLogin(liteManage)
            FontScaleHelper.applyFontType()
            LoginMatchUtil.openDouYinLogin(liteManage)
            val pingbackTracker = (PassportManager.getConfig() as PassportActionHandler).pingbackTracker
            Logger2.debug("LoginMatchUtil--> ", "isFromDouYinChannel : false")
            // A shrunk call stood here; the push-config target it named is not in the tree.
            loginType = 0
        }
        val protocolText = liteManage.getString(R.string.psdk_default_protocol)
        val color = PassportUtils.parseColorOrDefault(
            0,
            ColorSchemeHolder.instance.colorScheme.greenBright
        )
        AccountViewUtils.setHtmlTextWithLinks(
            rootView.findViewById<TextView>(R.id.psdk_tv_protocol),
            protocolText,
            color
        )
        val viewTmp = rootView.findViewById<LiteOtherLoginView>(R.id.lite_other_login_way_view)
        // When retryCount is 68 the other-login row is hidden but, being INVISIBLE rather than
        // GONE, still takes its space.
        if (LoginState.SingletonHolder.INSTANCE.retryCount == 68) {
            viewTmp.visibility = View.INVISIBLE
        }
        otherLoginView = viewTmp
        avatarView = rootView.findViewById(R.id.psdk_lite_avatar_iv)
        reLoginNameView = rootView.findViewById(R.id.tv_relogin_name)
        protocolCheckBox = rootView.findViewById(R.id.psdk_cb_protocol_info)
        // The check box drives PrefetchSession's protocolChecked. Both are reset to false each
        // time the view is built, so consent must be given again on this page.
        protocolCheckBox!!.setOnCheckedChangeListener(ProtocolCheckedListener())
        // Tapping the surrounding row flips the check box, which fires ProtocolCheckedListener and
        // so updates the shared flag.
        rootView.findViewById<PLL>(R.id.psdk_icon_select_check_box_pll)
            .setOnClickListener {
                protocolCheckBox?.apply {
                    isChecked = !isChecked
                }
            }
        reLoginProtocolView = rootView.findViewById(R.id.re_login_protocol)
        PrefetchSession.InstanceHolder.instance.protocolChecked = false
        // The listener fires only if the box was checked, since CompoundButton reports only real
        // changes; the direct assignment above clears the flag in the other case.
        protocolCheckBox?.isChecked = false
        submitButton = rootView.findViewById(R.id.tv_submit)
        submitButton.setOnClickListener(mSubmitClickListener)
        GroupTaskRequestUtils.runInBackground(LoginStatusTask(this))
        run typeSwitch@{
            // Each handled branch sets rpage and submitButton.tag, which the pingback below and
            // the submit listener read: the tag is 1 for modes 1 and 3, 2 for QQ, and 4 for modes
            // 4 and 5.
            when (loginType.toInt()) {
                3 -> {
                    setWeixinMode(true)
                    refreshUserInfo(true)
                }
                1 -> {
                    setWeixinMode(false)
                    refreshUserInfo(false)
                }

                2 -> {
                    rpage = "pssdkhf-tp2-qq"
                    submitButton.tag = 2.toByte()
                    submitButton.setText(R.string.psdk_resns_qq)
                    otherLoginView.bind(this, accountHelper, 2, rpage)
                    refreshUserInfo(false)
                    rootView.findViewById<View>(R.id.psdk_lite_weixin_log_small).visibility = View.GONE
                }
                5 -> {
                    setDouyinMode(true)
                    refreshUserInfo(true)
                }
                4 -> {
                    setDouyinMode(false)
                    refreshUserInfo(false)
                }
                else -> {
                    // 未知的登录类型改走短信登录，不再上报和调整布局
                    SmsLoginFragment2.openSmsLogin(activity)
                    // Leaves only the labelled run, so the debug log and the return of rootView
                    // below still happen.
                    return@typeSwitch
                }
            }
            PingbackUtils.sendPingbackAsync(rpage)
            protocolCheckBox?.setRPage(rpage)
            if (!activity.isLandscapeMode()) {
                FontScaleHelper.applyFontType()
                // Example: mode 3 or 5 gives a 26 dp top margin and the other handled modes 10 dp;
                // for 3 and 5 this replaces the 16 dp that refreshUserInfo(true) has just set.
                val login_con_top =
                    if (loginType.toInt() != 5 && loginType.toInt() != 3) {
                        10
                    } else {
                        26
                    }
                (avatarView!!.layoutParams as RelativeLayout.LayoutParams).topMargin =
                    PassportUtils.dpToPx(login_con_top.toFloat())
                (submitButton.layoutParams as RelativeLayout.LayoutParams).apply {
                    bottomMargin = PassportUtils.dpToPx(53f)
                    height = PassportUtils.dpToPx(44f)
                }
                AccountViewUtils.setGradientButtonBackground(submitButton)
            }
        }
        Logger2.debug("LiteReSnsLoginUI", "show rpage $rpage")
        return rootView
    }

    override fun getRpage(): String? {
        return rpage
    }

    /**
     * 重登界面刷新 按钮和样式
     */
    fun setWeixinMode(dou: Boolean) {
        // dou is true for mode 3, which selects the tp1 page id and the string resource; false,
        // for mode 1, shows the small badge with the wx drawable and sets a literal button text.
        rpage = if (dou) "pssdkhf-tp1-wx" else "pssdkhf-tp2-wx"
        if (!dou) {
            rootView.findViewById<PDV>(R.id.psdk_lite_weixin_log_small).apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.psdk_re_first_login_wx)
            }
        }
        submitButton.tag = 1.toByte()
        if (dou) {
            submitButton.setText(R.string.psdk_resns_wx)
        } else {
            submitButton.text = "\u7acb\u5373\u767b\u5f55"
        }
        otherLoginView.bind(this, accountHelper, 1, rpage)
    }

    /**
     * Douyin counterpart of setWeixinMode, with dou true for mode 5 and false for mode 4. The
     * button tag is 4, which doLogin maps to loginWithDouyin, while otherLoginView is bound with
     * 5.
     */
    fun setDouyinMode(dou: Boolean) {
        rpage = if (dou) "pssdkhf-dy1" else "pssdkhf-dy2"
        if (!dou) {
            rootView.findViewById<PDV>(R.id.psdk_lite_weixin_log_small).apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.psdk_douyin_header_icon)
            }
        }
        submitButton.tag = 4.toByte()
        if (dou) {
            submitButton.setText(R.string.psdk_resns_dy)
        } else {
            submitButton.text = "\u7acb\u5373\u767b\u5f55"
        }
        otherLoginView.bind(this, accountHelper, 5, rpage)
    }

    /**
     * With first true, the name row is hidden and the default avatar is shown, because icon is
     * never set. Otherwise the name and icon come from the current user. They are replaced by the
     * reName, iconUrl and isVip fields of a JSON string stored in the cached last uid's own prefs
     * file, when both the uid and that string are valid.
     */
    fun refreshUserInfo(first: Boolean) {
        val user = PassportManager.getCurrentUser()
        var icon = ""
        if (first) {
            rootView.findViewById<View>(R.id.ll_name_layout).visibility = View.GONE
            if (!activity.isLandscapeMode()) (avatarView!!.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                topMargin = PassportUtils.dpToPx(16f)
            }
        } else {
            var vip = false
            val cache_reName: String? = ScrollBridgeUtil.getStringConfig(
                "AUTO_SAVE_RE_LOGIN_LAST_UID",
                "",
                "com.iqiyi.passportsdk.SharedPreferences"
            )
            var reName = user.getUserAccount()
            icon = user.getLastIcon()
            if (!PassportUtils.isInvalidString(cache_reName)) {
                val vipInfo: String? = ScrollBridgeUtil.getStringConfig("AUTO_SAVA_LAST_SAVE_VIP_INFO", "", PassportUtil.getUserPrefsName(cache_reName))
                if (!PassportUtils.isInvalidString(vipInfo)) {
                    try {
                        // A parse failure in the JSONObject constructor throws before any field is
                        // read, so reName and icon keep the current user's values and only vip is
                        // forced false.
                        vipInfo?.let { JSONObject(it) }?.let { jsonObject ->
                            reName = JsonUtil.optStringOr(jsonObject, "reName", reName)
                            icon = JsonUtil.optStringOr(jsonObject, "iconUrl", icon)
                            vip = JsonUtil.optBooleanOr(jsonObject, "isVip", false)
                        }
                    } catch (e: JSONException) {
                        ExceptionUtils2.handleException(e)
                        vip = false
                    }
                }
            }
            rootView.findViewById<View>(R.id.ll_name_layout).visibility = View.VISIBLE
            reLoginNameView.text = reName
            val vipUrl: String? = PassportUtil.getVipLevelIconUrl()
            val ic_vip = rootView.findViewById<QiyiDraweeView>(R.id.psdk_show_vip_level)
            if (PassportUtils.isInvalidString(vipUrl) || !vip) {
                ic_vip.visibility = View.GONE
            } else {
                ic_vip.setImageURI(vipUrl)
            }
        }
        // A remote icon is loaded only while the activity is not finishing; AvatarLoadListener
        // receives the avatar view to set the result on.
        if (PassportUtils.isInvalidString(icon) || first) {
            showDefaultAvatar()
        } else {
            val avatar = avatarView
            if (avatar != null && !PassportUtils.isInvalidString(icon)) {
                if (!activity.isFinishing) {
                    ImageLoader.loadImage(activity, icon, AvatarLoadListener(this, avatar))
                }
            }
        }
    }

    /**
     * Hides the small badge and picks the avatar by loginType: 4 and 5 get the Douyin drawable, 1
     * and 3 the wx drawable, and any other value, such as 2, the generic login image.
     */
    fun showDefaultAvatar() {
        rootView.findViewById<View>(R.id.psdk_lite_weixin_log_small).visibility = View.GONE
        avatarView?.let {
            when (loginType.toInt()) {
                4, 5 -> {
                    it.setImageResource(R.drawable.psdk_douyin_header_icon)
                }
                1, 3 -> {
                    it.setImageResource(R.drawable.psdk_re_first_login_wx)
                }
                else -> {
                    it.setImageResource(R.drawable.psdk_my_main_login_img)
                }
            }
        }
    }

    /**
     * Drops rapid repeat taps, then reads the mode byte from the button tag; a tag that is not a
     * Byte, including an unset one, ends the tap silently.
     */
    val mSubmitClickListener = View.OnClickListener {
        if (Logger2.isFastClick()) {
            Logger2.debug("LiteReSnsLoginUI", "btClickListener is fast click ,so return")
            return@OnClickListener
        }
        val loginObj = submitButton.tag
        if (loginObj !is Byte) return@OnClickListener
        saveCheckBoxState()
        // This local shadows the loginType field: it holds the tag (1, 2 or 4), while doLogin
        // reads the field through ui to tell first sign-ins from repeat ones.
        val loginType = loginObj.toByte()
        when (loginType.toInt()) {
            4 ->
                PingbackUtils.sendPassportPingbackAsync("pssdkhf-dybtn", rpage)
            1 ->
                PingbackUtils.sendPassportPingbackAsync("pssdkhf-tp-wxbtn", rpage)
            2 ->
                PingbackUtils.sendPassportPingbackAsync("pssdkhf-tp2-qqbtn", rpage)
        }
        // Without consent, the dialog receives a listener carrying the tag byte, and the tap ends
        // here; doLogin runs directly only when the flag is already true.
        if (!PrefetchSession.InstanceHolder.instance.protocolChecked) {
            val protoStr = activity.getString(R.string.psdk_default_protocol)
            ToastHelper.showProtocolDialog(
                activity,
                protoStr,
                ProtocolSubmitListener(this@LiteReSnsLoginUi),
                ByteSelectClickListener(this@LiteReSnsLoginUi, loginType),
                rpage,
                R.string.psdk_lite_login_protocol_dialog_agree
            )
            return@OnClickListener
        }
        doLogin(this@LiteReSnsLoginUi, loginType)
    }

    /**
     * Nested rather than inner, so it holds no reference to this fragment and only touches the
     * PrefetchSession singleton.
     */
    class ProtocolCheckedListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            PrefetchSession.InstanceHolder.instance.protocolChecked = isChecked
        }
    }

    /**
     * Only request code 7000 is passed to SportMergeHelper with its result code and intent; other
     * results are dropped, and the superclass is not called.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == 7000) {
            SportMergeHelper.onMergeLoginResult(activity, resultCode, intent)
        }
    }

    /**
     * Reports a login cancel for the current rpage, then calls clearAndFinish.
     */
    override fun initViews() {
        LoginStatistics.sendLoginCancel(rpage)
        clearAndFinish()
    }

    companion object {
        @JvmStatic
        fun doLogin(ui: LiteReSnsLoginUi, loginType: Byte) {
            val activity = ui.activity
            val handler = PassportUtils.mainHandler
            if (!NetworkTypeUtils.isNetworkConnected(activity)) {
                TipHelper.showToastRes(R.string.psdk_toast_account_vip_net_failure, ui.activity)
                return
            }
            LoginStorage.tips = ""
            when (loginType.toInt()) {
                4 -> {
                    PassportUtil.setReSnsLoginType(
                        if (ui.loginType.toInt() == 5) {
                            "TAG_RE_DOU_YIN_LOGIN_FIRST"
                        } else {
                            "TAG_RE_DOU_YIN_LOGIN"
                        }
                    )
                    val loginView = ui.otherLoginView
                    loginView.thirdPartyLogin.loginWithDouyin(loginView.activity)
                }
                1 -> {
                    PassportUtil.setReSnsLoginType(
                        if (ui.loginType.toInt() == 3) {
                            "TAG_WEIXIN_LOGIN_FIRST"
                        } else {
                            "TAG_RE_WEIXIN_LOGIN"
                        }
                    )
                    val loginView = ui.otherLoginView
                    loginView.thirdPartyLogin.loginWithWeixin(loginView.activity)
                }
                2 -> {
                    PassportUtil.setReSnsLoginType("TAG_RE_QQ_LOGIN")
                    val loginView = ui.otherLoginView
                    loginView.thirdPartyLogin.loginWithQq(loginView.activity)
                }
            }
        }
    }
}
