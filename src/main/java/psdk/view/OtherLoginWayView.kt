/*
 * Builds a paged grid of alternative login entries, sends taps on them to SMS, mail, QR, password,
 * one-tap mobile, fingerprint or third-party login flows, and handles the third-party result
 * callbacks. init inflates the layout, builds LoginWayItem entries and splits them into pages of
 * four held in pageItems. It passes those pages to an OtherLoginPagerAdapter that uses this view
 * as its click listener, and adds one dot per page whose alpha follows the pager. onClick reads
 * the tapped view's Int tag as the login type, usually checks the host fragment's protocol
 * checkbox, and switches pages on the hosting PageActivity. A third-party success either opens
 * phone binding or starts a MultiAccountChecker whose answer arrives in onResult and finishes the
 * activity; unregisterReceivers undoes the receiver that init registers while logged out.
 */
package psdk.view

import account.AccountCallback
import account.AccountResult
import account.MultiAccountChecker
import account.dialog.DialogUtils
import account.finger.AgreeClickListener
import account.finger.FingerLoginHelper
import account.ui.MultiAccountDialog
import app.auth.TipHelper
import app.common.Logger2
import app.dialog.ThirdLoginPresenter
import app.handler.MainHandler
import app.login4.LoginState
import app.login5.PassportLoginManager
import app.login5.PrefetchSession
import app.galvavan.MobileLoginHelper
import app.page.PageActivity
import app.page.PassportBaseActivity
import app.passport.login.PackageUtils
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.passport.trace.LoginStatState
import app.passport.trace.LoginStatistics
import app.passport.util.PassportManager
import app.verify2.LoginVerifyHandler
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.Nullable
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.iqiyi.passportsdk.model.SNSType
import com.iqiyi.passportsdk.thirdparty.ThirdPartyLoginView
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import com.velreren.share.helper.IdlLibVerifier
import fingerprint.FingerprintLogin
import java.lang.ref.WeakReference
import loginui.BaseLoginFragment
import login.LoginByMobileFragment
import login.LoginByResnsFragment
import login.OtherLoginPagerAdapter
import login.PageAlphaListener
import login.QrLoginFragment
import login.ResmsLoginFragment
import login.SmsLoginFragment
import login.match.AccountViewUtils
import logout.PassportHelper
import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.UiId
import passport.login.ApiCodes
import passport.module.PassportUtil

/**
 * 添加更多登录方式的View
 */
open class OtherLoginWayView : RelativeLayout, View.OnClickListener, AccountCallback, ThirdPartyLoginView {
    /**
     * Set in init: the context itself when it is a PassportBaseActivity, otherwise the context
     * cast to PageActivity, which throws for any other context. Page switches elsewhere cast this
     * field to PageActivity again.
     */
    private lateinit var activity: PassportBaseActivity
    /**
     * Non-null only when init ran while logged out; unregisterReceivers skips unregistering when
     * it is null.
     */
    private var loginReceiver: LoginSuccessReceiver? = null
    private lateinit var viewPager: ViewPager
    /**
     * Number of pages of up to four items. It stays 0 when there are no items, which hides the dot
     * row.
     */
    private var pageCount = 0
    /**
     * Created in init with this view passed in; tap type 0 delegates its login to it.
     */
    lateinit var loginHelper: ThirdLoginPresenter
    /**
     * A new checker is created on each third-party success that skips phone binding. Its answer
     * comes back through onResult, and unregisterReceivers clears its listener's view reference.
     */
    private var deviceVerifyTask: MultiAccountChecker? = null
    /**
     * Maps a page index to the items shown on that page; the same SparseArray is handed to the
     * pager adapter.
     */
    private var pageItems: SparseArray<List<LoginWayItem>>? = null
    /**
     * One dot per page when there are two or more pages. The list stays empty for a single page
     * and stays null when there are no pages; it is passed to PageAlphaListener as is.
     */
    private var pointViews: ArrayList<View>? = null
    /**
     * Page id read from PrefetchSession in init. It is compared with UI names to choose pingback
     * codes and, for the password entry, the target page. Reading rpage may reset it to an empty
     * string.
     */
    private var loginPage: String? = ""
    /**
     * Host fragment whose protocol checkbox decides whether most logins may start.
     */
    private var fragment: Fragment? = null
    /**
     * When true, onLoginSuccess sends extra pingbacks for result codes 29 and 4.
     */
    private var fromConLoginVerify = false

    fun setFromConLoginVerify(k: Boolean) {
        fromConLoginVerify = k
    }

    fun setFragment(fragment: Fragment?) {
        this.fragment = fragment
    }

    fun getActivity(): Activity {
        return activity
    }

    /**
     * Returns the protocol checkbox of the host fragment when it is one of the six listed login
     * fragment types, and null for any other fragment or none. A null result lets
     * checkProtocolSelected pass without a check.
     */
    @Nullable
    private fun getCheckboxView(): PCheckBox? {
        // Copied into a local so each branch can smart-cast it; a mutable property cannot be
        // smart-cast.
        val fragment = fragment
        return when (fragment) {
            is BaseLoginFragment -> {
                fragment.protocolCheckBox
            }
            is SmsLoginFragment -> {
                fragment.protocolCheckBox
            }
            is ResmsLoginFragment -> {
                fragment.protocolCheckBox
            }
            is LoginByResnsFragment -> {
                fragment.protocolCheckBox
            }
            is LoginByMobileFragment -> {
                fragment.protocolCheckBox
            }
            is QrLoginFragment -> {
                fragment.protocolCheckBox
            }
            else -> {
                null
            }

        }
    }

    /**
     * Maps loginPage to the rpage value used in pingbacks. An invalid page is first reset to an
     * empty string and then falls through to other_loginpanel. For example, LoginBySMSUI yields
     * sms_login, and LoginByQRCodeUI yields qr_login_ok only while LoginState reports a timeout,
     * else qr_login.
     */
    private val rpage: String
        get() {
            if (PassportUtils.isInvalidString(loginPage)) {
                loginPage = ""
            }
            return when (loginPage) {
                "LoginByPhoneUI" -> {
                    "account_login"
                }

                "LoginBySMSUI" -> {
                    "sms_login"
                }

                "LoginByResmsUI" -> {
                    "re_sms_login"
                }

                "LoginByQRCodeUI" -> {
                    if (LoginState.SingletonHolder.INSTANCE.isTimeout) {
                        "qr_login_ok"
                    } else {
                        "qr_login"
                    }
                }

                else -> {
                    "other_loginpanel"
                }
            }
        }

    /**
     * Both constructors run init, so the lateinit fields are assigned before any other method can
     * be called.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, @Nullable attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    /**
     * Appends the phone entry. It uses type 15 (one-tap mobile login) only when mobile login is
     * enabled for the activity and a prefetch is available, and type 11 (SMS code login)
     * otherwise; both share one title and icon. It reads the activity field, so init must assign
     * it first.
     */
    fun addLoginItems(items: ArrayList<LoginWayItem>) {
        PassportManager.getConfig()
        val mobileLoginEnabled = MobileLoginHelper.isMobileLoginEnabled(activity)
        val prefetchAvailable = MobileLoginHelper.isPrefetchAvailable()
        if (mobileLoginEnabled && prefetchAvailable) {
            items.add(LoginWayItem(15, R.string.psdk_once_login, R.drawable.psdk_share_login_phone))
        } else {
            items.add(LoginWayItem(11, R.string.psdk_once_login, R.drawable.psdk_share_login_phone))
        }
    }

    /**
     * Chooses between the QQ SDK rules and the QQ web path using the prefetched token cache. When
     * qqSdk exists with show other than 1, it calls loginByQQ, unless qqWeb also exists with show
     * other than 1, in which case nothing happens. Otherwise qqSdk's message, or the default text
     * if that is empty, becomes a failure dialog for action 2 or a toast for action 1. A missing
     * qqSdk or any other action falls through to the same qqWeb check and then loginByQQ.
     */
    fun doQQLogin(activity: Activity) {
        Logger2.log("OtherWayView", "do doQQLogin")
        val prefetchSession = PrefetchSession.InstanceHolder.instance
        val tokenBean = prefetchSession.tokenCache
        //兼容单独拉起微信、qq登录
        var qqsdk = tokenBean.qqSdk
        if (qqsdk != null && qqsdk.show != 1) {
            val qqWeb = tokenBean.qqWeb
            if (qqWeb != null && qqWeb.show != 1) {
                return
            }
            loginByQQ(activity)
            return
        }
        var msg = activity.getString(R.string.psdk_qqsdk_cant_login)
        qqsdk = prefetchSession.tokenCache.qqSdk
        if (qqsdk != null) {
            val sdkMsg = qqsdk.msg
            if (!TextUtils.isEmpty(sdkMsg)) {
                msg = sdkMsg
            }
            if (qqsdk.action == 2) {
                DialogUtils.showSignInFailedDialog(activity, msg, null)
                return
            } else if (qqsdk.action == 1) {
                TipHelper.showToast(activity, msg)
                return
            }
        }
        PassportManager.getConfig()
        val qqWeb = prefetchSession.tokenCache.qqWeb
        if (qqWeb != null && qqWeb.show != 1) {
            return
        }
        loginByQQ(activity)
    }

    /**
     * Applies the qqWeb rules before the web SNS login of type 1. With the QQ client installed the
     * default text is kept; without it, qqWeb.msg1 replaces the default when it is not empty.
     * Action 2 shows a failure dialog with an ActivityDismissListener, and action 1 toasts and
     * then finishes only for cached prefetch state. Any other action, or a missing qqWeb, goes on
     * to loginViaSns.
     */
    fun loginByQQ(activity: Activity) {
        var msg = activity.getString(R.string.psdk_qqsdk_cant_login)
        val qqWeb = PrefetchSession.InstanceHolder.instance.tokenCache.qqWeb
        PassportManager.getConfig()
        val hasClient = PackageUtils.isPackageInstalled(activity, "com.tencent.mobileqq")
        if (qqWeb != null) {
            val tip = if (hasClient) msg else qqWeb.msg1
            if (!TextUtils.isEmpty(tip)) {
                msg = tip
            }
            if (qqWeb.action == 2) {
                DialogUtils.showSignInFailedDialog(activity, msg, ActivityDismissListener(activity))
                return
            } else if (qqWeb.action == 1) {
                TipHelper.showToast(activity, msg)
                finishIfNeeded(activity)
                return
            }
        }
        loginViaSns(1, activity)
        Logger2.log("OtherWayView", "do QQWeb login")
    }

    /**
     * Fills an SNSType with the config name, bind type and login type for the chosen entry, then
     * opens the SNS login page with it. Types 1, 6 and 8 also send an rpage-tagged pingback here;
     * type 3 sends none here, because onClick sends the weibo pingback before loginByWeibo. Any
     * other type opens the page with an unfilled SNSType.
     */
    fun loginViaSns(loginType: Int, activity: Activity) {
        val snsType = SNSType()
        when (loginType) {
            /*<option value="1">qq登录</option>*/
            1 -> {
                PingbackUtils.sendPassportPingback("ol_go_QQ", rpage)
                snsType.config_name = "qqWeb"
                snsType.bind_type = SNSType.SNSBIND_TYPE.QZONE.ordinal
                snsType.login_type = 4
            }
            /*<option value="3">新浪微博登录</option>*/
            3 -> {
                snsType.config_name = "weibo"
                snsType.bind_type = SNSType.SNSBIND_TYPE.SINA.ordinal
                snsType.login_type = 2
            }
            /*<option value="6">支付宝登录</option>*/
            6 -> {
                PingbackUtils.sendPassportPingback("ol_go_zfb", rpage)
                snsType.config_name = "zhifubao"
                snsType.login_type = 5
            }
            /*<option value="8">谷歌登录</option>*/
            8 -> {
                PingbackUtils.sendPassportPingback("ol_go_gg", rpage)
                snsType.config_name = "google"
                snsType.login_type = 32
            }
        }
        (activity as PageActivity).switchPageWithData(UiId.SNSLOGIN.ordinal, snsType)
    }

    /**
     * The loading, notice and cancel callbacks of the third-party login flow all act on the
     * hosting activity.
     */
    override fun showLoading() {
        activity.showLoadingMessage(activity.getString(R.string.psdk_loading_login), true)
    }

    override fun hideLoading() {
        activity.dismissLoading()
    }

    /**
     * Hides the keyboard first so it does not cover the failure dialog, which has no dismiss
     * listener.
     */
    override fun showLoginNotice(msg: String?) {
        AccountViewUtils.hideSoftInputFromActivity(activity)
        DialogUtils.showSignInFailedDialog(activity, msg, null)
    }

    /**
     * A cancelled third-party login shows the new-device dialog tagged with the current rpage.
     */
    override fun onLoginCancel() {
        PassportHelper.showNewDeviceDialog(activity, rpage, false)
    }

    /** 第三方登录KEY */
    private val KEY_THIRD_LOGIN_MSG = "KEY_THIRD_LOGIN_MSG"

    /**
     * Called from both constructors. It reads the third-party config string under
     * KEY_THIRD_LOGIN_MSG from the passport shared preferences. In both branches the list ends up
     * as the phone entry followed by the password entry (type 13); the keyword checks on that
     * string add no items. The activity is assigned before addLoginItems, which reads it.
     */
    fun init(context: Context) {
        View.inflate(context, R.layout.psdk_other_login_way, this)
        // Must be set before rpage or onClick compare against it.
        loginPage = PrefetchSession.InstanceHolder.instance.pageId
        viewPager = findViewById<ViewPager>(R.id.vp_content)
        activity = if ((context is PassportBaseActivity)) {
            context
        } else {
            context as PageActivity
        }
        loginHelper = ThirdLoginPresenter(this)
        val items = ArrayList<LoginWayItem>()
        //根据config平台来组织界面
        val thirdLoginMsg =
            ScrollBridgeUtil.getStringConfig(KEY_THIRD_LOGIN_MSG, "", "com.iqiyi.passportsdk.SharedPreferences")
        if (PassportUtils.isInvalidString(thirdLoginMsg)) {
            AgreeClickListener.initLoginState(activity)
            addLoginItems(items)
            // A shrunk call stood here; the push-config target it named is not in the tree.
            PassportManager.getConfig()
            items.add(LoginWayItem(13, R.string.psdk_title_my_account_pwd_login, R.drawable.psdk_share_login_pwd))
            PassportManager.getConfig()
            PassportManager.getConfig()
        } else {
            AgreeClickListener.initLoginState(activity)
            addLoginItems(items)
            if (thirdLoginMsg.contains("wechat")) {
                // A shrunk call stood here; the push-config target it named is not in the tree.
            }
            if (thirdLoginMsg.contains("qq")) {
                PassportManager.getConfig()
            }
            items.add(LoginWayItem(13, R.string.psdk_title_my_account_pwd_login, R.drawable.psdk_share_login_pwd))
            if (thirdLoginMsg.contains("weibo")) {
                PassportManager.getConfig()
            }
            if (thirdLoginMsg.contains("baidu")) {
                PassportManager.getConfig()
            }
        }
        // Rounds up to whole pages of four. For example, 5 items give 5 / 4 + 1 = 2 pages, 8 items
        // give 2, and the two items built above give 1.
        if (items.size > 0) {
            pageCount = if (items.size % 4 == 0) {
                items.size / 4
            } else {
                items.size / 4 + 1
            }
        }

        pageItems = SparseArray()
        //将图标按分页进行归类
        var index = 0
        var i = 0

        // Fills pageItems one page at a time. For the page that reaches the end of the list, the
        // sublist stops before the last item and then the last item is added, so every remaining
        // item lands there; with 2 items, page 0 gets subList(0, 1) plus item 1. Each page is
        // copied into its own ArrayList rather than kept as a view of items.
        while (i < pageCount) {
            if (items.size > 0) {
                if (index + 4 >= items.size) {
                    val subList = items.subList(index, items.size - 1)
                    val tempList = ArrayList(subList)
                    tempList.add(items[items.size - 1])
                    pageItems!!.put(i, tempList)
                } else {
                    val subList2 = items.subList(index, index + 4)
                    val tempList2 = ArrayList(subList2)
                    pageItems!!.put(i, tempList2)
                }

                index += 4
            } else {
                pageItems!!.put(0, ArrayList(0))
            }

            i++
        }


        // The adapter gets this view as its click listener, so taps on item views reach onClick,
        // which expects the login type as the view's Int tag.
        val adapter = OtherLoginPagerAdapter()
        adapter.context = context
        adapter.inflater = LayoutInflater.from(context)
        adapter.pageItems = pageItems
        adapter.clickListener = this
        viewPager.setAdapter(adapter)
        val viewGroup = findViewById<LinearLayout>(R.id.ll_point)
        // Builds the dot row. With no pages the row is hidden. A single page gets one invisible 14
        // by 14 pixel placeholder that is kept out of pointViews. Two or more pages get one dot
        // each: the first is opaque, and the rest have alpha 0.3 and a 16 pixel left margin.
        viewGroup.removeAllViews()
        // 加圆点，第一个为不透明
        if (pageCount == 0) {
            viewGroup.visibility = View.GONE
        } else {
            pointViews = ArrayList(pageCount)
            if (pageCount == 1) {
                val p = View(context)
                val pl = LinearLayout.LayoutParams(14, 14)
                p.layoutParams = pl
                p.visibility = View.INVISIBLE
                viewGroup.addView(p)
            } else {
                for (j in 0 until pageCount) {
                    val p = View(context)
                    val pl = LinearLayout.LayoutParams(14, 14)
                    if (j != 0) {
                        pl.leftMargin = 16
                        p.alpha = 0.3f
                    }
                    p.layoutParams = pl
                    p.setBackgroundResource(R.drawable.psdk_shape_other_login_way_point)
                    viewGroup.addView(p)
                    pointViews!!.add(p)
                }
            }
        }
        // The listener gets pointViews, which is null with no pages and empty with one page.
        val pageAlphaListener = PageAlphaListener()
        pageAlphaListener.views = pointViews
        viewPager.addOnPageChangeListener(pageAlphaListener)
        //注册广播接收器
        if (!PassportManager.isLoggedIn()) {
            // Registered only while logged out. The receiver holds the activity through a
            // WeakReference, so this registration does not keep it reachable; unregisterReceivers
            // removes the registration.
            val receiver = LoginSuccessReceiver()
            receiver.activityRef = WeakReference<Activity>(this.activity)
            loginReceiver = receiver
            LocalBroadcastManager.getInstance(this.activity).registerReceiver(
                loginReceiver!!,
                IntentFilter("BRORDCAST_ZALVOFEN_LOGIN_SUCCESS")
            )
        }
    }

    /**
     * Dispatches on the Int tag of the tapped view; any other tag becomes -1 and matches no
     * branch. The re-SNS login type is cleared on every tap. Types 5, 1, 3, 6, 8, 12 and 0 return
     * early unless checkProtocolSelected passes. On the LoginByMobileUI page, types 11, 1, 0 and
     * 13 send quick-login pingbacks 2, 4, 3 and 5 instead of their rpage pingback.
     */
    override fun onClick(v: View) {
        val type: Int =
            if (v.tag is Int) v.tag as Int else -1
        PassportUtil.setReSnsLoginType("")
        when (type) {
            /*<option value="11">短信验证码登录</option>*/
            11 -> {
                if ("LoginByMobileUI" == loginPage) {
                    PingbackUtils.sendQuickLoginPingback(2)
                } else {
                    PingbackUtils.sendPassportPingback("psprt_go2sl", rpage)
                }
                (activity as PageActivity).showPage(UiId.LOGIN_SMS.ordinal, null, false)
            }
            /*<option value="5">百度登录</option>*/
            5 -> {
                if ((!checkProtocolSelected())) {
                    return
                }
                PingbackUtils.sendPassportPingback("ol_go_bd", rpage)
                val snsType = SNSType()
                snsType.config_name = "baidu"
                snsType.login_type = 1
                (activity as PageActivity).switchPageWithData(UiId.SNSLOGIN.ordinal, snsType)
            }
            /*<option value="1">qq登录</option>*/
            1 -> {
                if ((!checkProtocolSelected())) {
                    return
                }
                if ("LoginByMobileUI" == loginPage) {
                    PingbackUtils.sendQuickLoginPingback(4)
                } else {
                    PingbackUtils.sendPassportPingback("ol_go_qq", rpage)
                }
                doQQLogin(activity)
            }
            /*<option value="3">新浪微博登录</option>*/
            3 -> {
                if ((!checkProtocolSelected())) {
                    return
                }
                PingbackUtils.sendPassportPingback("ol_go_wb", rpage)
                loginByWeibo(activity)
            }
            /*<option value="6">支付宝登录</option>*/
            6, 8 -> {
                // Types 6 and 8 share loginViaSns, which also sends their pingbacks.
                if ((!checkProtocolSelected())) {
                    return
                }
                loginViaSns(type, activity)
            }
            /*<option value="10">邮箱验证码登录</option>*/
            10 -> {
                PingbackUtils.sendPassportPingback("psprt_go2mil", rpage)
                (activity as PageActivity).showPage(UiId.LOGIN_MAIL.ordinal, null, false)
            }
            /*<option value="12">二维码登录</option>*/
            12 -> {
                if ((!checkProtocolSelected())) {
                    return
                }
                PingbackUtils.sendPassportPingback("psprt_go2qr", rpage)
                // The login source is set before the QR page opens.
                LoginState.SingletonHolder.INSTANCE.loginSource = "qr_login"
                (activity as PageActivity).showPage(UiId.LOGIN_QR_CODE.ordinal, null, false)
            }
            /*<option value="15">手机一键登录</option>*/
            15 -> {
                // Resets the prefetch retry count to 1 before opening the one-tap mobile page.
                // This pingback uses a fixed page code instead of rpage.
                PrefetchSession.InstanceHolder.instance.retryCount = 1
                PingbackUtils.sendPassportPingback("psprt_qkln_btn", "psprt_qkln")
                (activity as PageActivity).showPage(UiId.LOGIN_MOBILE.ordinal, null, false)
            }
            13 -> {
                if ("LoginByMobileUI" == loginPage) {
                    PingbackUtils.sendQuickLoginPingback(5)
                } else {
                    PingbackUtils.sendPassportPingback("psprt_go2al", rpage)
                }
                val activity1 = activity as PageActivity
                // Coming from the resms page, the password entry opens LOGIN_REPWD; from any other
                // page it opens LOGIN_PHONE.
                if ("LoginByResmsUI" == loginPage) {
                    activity1.showPage(UiId.LOGIN_REPWD.ordinal, null, false)
                } else {
                    activity1.showPage(UiId.LOGIN_PHONE.ordinal, null, false)
                }
            }
            16 -> {
                // Reads the stored finger user id and phone and shows a loading message. It then
                // requests the fingerprint login with a FingerLoginHelper built from the activity
                // and that phone.
                val uid: String = PassportUtil.getFingerUserId()
                val source = PassportUtil.getFingerPhone()
                activity.showLoadingMessage(
                    activity.getString(R.string.psdk_loading_wait),
                    true
                )
                FingerprintLogin.requestLogin(
                    uid,
                    FingerLoginHelper(activity, source, true, false)
                )
            }
            0 -> {
                if ((!checkProtocolSelected())) {
                    return
                }
                if ("LoginByMobileUI" == loginPage) {
                    PingbackUtils.sendQuickLoginPingback(3)
                } else {
                    PingbackUtils.sendPassportPingback("ol_go_wx", rpage)
                }
                loginHelper.loginWithWeixin(activity)
            }
        }
    }

    /**
     * 检查用户协议
     * @return true: 检查通过 false：检查失败
     */
    fun checkProtocolSelected(): Boolean {
        // Passes when the host fragment has none of the listed checkboxes. Otherwise it passes
        // only if the prefetch session's isThirdPartyLogin flag is set. When the flag is not set,
        // it shows a bubble tip anchored on the checkbox and fails.
        val checkBox = getCheckboxView()
        val activity = this.activity
        if (activity == null) {
            return false
        }
        if ((checkBox == null)) {
            return true
        }
        if ((!PrefetchSession.InstanceHolder.instance.isThirdPartyLogin)) {
            TipHelper.showBubbleTip(activity, checkBox, R.string.psdk_not_select_protocol_info)
            return false
        }
        return true
    }

    /**
     * On a device that PackageUtils reports as the video pad, it goes straight to doWeiboSdkLogin.
     * Otherwise it does nothing only when wbSdk and wbWeb both exist with show other than 1; every
     * other case also ends in doWeiboSdkLogin.
     */
    fun loginByWeibo(activity: PassportBaseActivity) {
        if (PackageUtils.isQiyiVideoPad(activity)) {
            doWeiboSdkLogin(activity)
            return
        }
        val prefetchSession = PrefetchSession.InstanceHolder.instance
        val tokenCache = prefetchSession.tokenCache
        val data = tokenCache.wbSdk
        if ((data != null && data.show != 1)) {
            val data2 = tokenCache.wbWeb
            if ((data2 != null && data2.show != 1)) {
                return
            }
            doWeiboSdkLogin(activity)
            return
        }
        PassportManager.getConfig()
        doWeiboSdkLogin(activity)
    }

    /**
     * Applies the wbWeb rules the same way loginByQQ applies qqWeb, using the Weibo client
     * package. Action 2 shows a failure dialog with an ActivityDismissCloseListener. Action 1
     * toasts on the application context and finishes only for cached prefetch state. Otherwise the
     * web SNS login of type 3 starts.
     */
    fun doWeiboSdkLogin(activity: PassportBaseActivity) {
        var msg = activity.getString(R.string.psdk_wbsdk_cant_login)
        val weiboWeb = PrefetchSession.InstanceHolder.instance.tokenCache.wbWeb
        PassportManager.getConfig()
        val isInstalled = PackageUtils.isPackageInstalled(activity, "com.sina.weibo")
        if (weiboWeb != null) {
            val tip = if (isInstalled) msg else weiboWeb.msg1
            if (!TextUtils.isEmpty(tip)) {
                msg = tip
            }
            if (weiboWeb.action == 2) {
                DialogUtils.showSignInFailedDialog(activity, msg, ActivityDismissCloseListener(activity))
                return
            } else if (weiboWeb.action == 1) {
                TipHelper.showToast(activity.getApplicationContext(), msg)
                finishIfNeeded(activity)
                return
            }
        }
        loginViaSns(3, activity)
    }

    /**
     * 登录方式条目
     */
    class LoginWayItem//构造函数
        (
        /**
         * 登录方式对应的类型
         */
        val loginType: Int,
        /**
         * 登录方式对应的title
         */
        val titleRes: Int,
        /**
         * 登录方式对应的icon
         */
        val iconRes: Int
    )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        PassportManager.getConfig()
    }

    /**
     * Unregisters the login receiver when init registered one. It also sets the checker listener's
     * view to null, so a pending multi-account check no longer holds this view.
     */
    fun unregisterReceivers() {
        if ((loginReceiver != null)) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(loginReceiver!!)
        }
        if ((deviceVerifyTask != null) && deviceVerifyTask!!.listener != null) {
            deviceVerifyTask!!.listener.view = null
        }
    }

    /**
     * Hides loading first. For result codes 29, 4 and 2 it broadcasts the code as a string under
     * KEY_LOGIN_TYPE on the mini-program callback action. A code-4 result whose code text is the
     * login-cancel string is recorded as qq_auth_cancel and sent as a cancel; every other error is
     * recorded and sent as a failure.
     */
    @SuppressLint("StringFormatInvalid")
    override fun onLoginError(resultCode: Int, code: String?, msg: String?) {
        hideLoading()
        if ((resultCode == 29 || resultCode == 4 || resultCode == 2)) {
            val intent = Intent("BROAD_CAST_LOGIN_CALLBACK_FOR_MINI_PROGRAM")
            intent.putExtra("KEY_LOGIN_TYPE", resultCode.toString())
            LocalBroadcastManager.getInstance(PassportManager.getAppContext()).sendBroadcast(intent)
        }
        val statState = LoginStatState.INSTANCE
        if ((resultCode == 4) && "登录取消" == code) {
            statState.recordResult("qq_auth_cancel", "qq_auth_cancel", "loginType_$resultCode")
            LoginStatistics.sendLoginCancel("OwvOnThirdLoginCancel")
        } else {
            statState.recordResult(code, msg, "loginType_$resultCode")
            //3rd cancel or fail
            LoginStatistics.sendLoginFailed("OwvOnThirdLoginFailed")
        }

        if (resultCode == 28) {
            PassportManager.getConfig()
        }
        // These two codes go to LoginVerifyHandler and skip the toast. Any other error toasts msg,
        // or, when msg is invalid, a formatted failure text naming the SNS title for resultCode.
        val isDeviceBlocked =
            ("P00950" == code || "P00951" == code)
        if (isDeviceBlocked) {
            LoginVerifyHandler(activity).handleLoginResult(code, msg, null)
            return
        }
        var realMessage = msg
        if (PassportUtils.isInvalidString(msg)) {
            realMessage =
                activity.getString(R.string.psdk_sns_login_fail, activity.getString(PassportHelper.getSnsTitleRes(resultCode)))
        }
        TipHelper.showToast(activity, realMessage)
    }

    /**
     * Records resultCode as the login type and as the last login way. It sends the pingbacks and
     * toasts a success text naming the SNS title for that code. When the gender value is not "1"
     * and PassportHelper reports a bound account, it opens the bind-phone page; otherwise it
     * starts the multi-account check.
     */
    @SuppressLint("StringFormatInvalid")
    override fun onLoginSuccess(resultCode: Int) {
        PassportLoginManager.getInstance().setLoginType(resultCode)
        IdlLibVerifier.setLastLoginWay(resultCode.toString())
        if (fromConLoginVerify) {
            if (resultCode == 29) {
                PingbackUtils.sendPingbackUrl("viplgctrl_wxsuc")
            } else if (resultCode == 4) {
                PingbackUtils.sendPingbackUrl("viplgctrl_qqsuc")
            }
        }

        if (resultCode == 22) {
            PingbackUtils.sendPingbackUrl("mba3rdlgnok_hw")
        } else if (resultCode == 28) {
            PingbackUtils.sendPingbackUrl("mba3rdlgnok_fb")
        } else if (resultCode == 2) {
            PingbackUtils.sendPingbackUrl("mba3rdlgnok_wb")
        }
        // The rpage pingback is sent for every success code, after any code-specific one.
        PingbackUtils.sendPingbackUrl(rpage)

        val successStr = activity.getString(
            R.string.psdk_sns_login_success,
            activity.getString(PassportHelper.getSnsTitleRes(resultCode))
        )
        TipHelper.showToast(activity, successStr)
        if (((PassportUtil.getGender() != "1"
                && PassportHelper.isBoundAccount()))
        ) {
            (activity as PageActivity).showPage(UiId.BIND_PHONE_NUMBER.ordinal, null, true)
        } else {
            activity.showLoadingMessage(
                activity.getString(R.string.psdk_loading_wait),
                true
            )

            // Replaces any earlier checker. onResult dismisses the loading message shown just
            // above.
            deviceVerifyTask = MultiAccountChecker(this)
            deviceVerifyTask!!.register()
        }
    }

    /**
     * Does nothing once the activity is no longer alive. On a successful result it shows a
     * MultiAccountDialog with that data, and only the dialog's dismiss listener resets the login
     * state, sets result 1000 and finishes. A null or failed result does the same reset and finish
     * at once.
     */
    override fun onResult(result: AccountResult?) {
        if ((!PassportUtils.isActivityAlive(activity))) {
            return
        }
        activity.dismissLoading()
        if ((result != null && result.success)) {
            val dialog = MultiAccountDialog()
            dialog.dismissListener = object : View.OnClickListener {
                override fun onClick(v: View) {
                    AgreeClickListener.updateLoginState(activity, false)
                    if ((activity != null)) {
                        activity.setResult(1000)
                        activity.finish()
                    }
                }
            }

            dialog.accountData = result
            dialog.show(activity.getSupportFragmentManager(), "multiAccount")
            rpage
            return
        }

        AgreeClickListener.updateLoginState(activity, false)
        if ((activity != null)) {
            activity.setResult(1000)
            activity.finish()
        }
    }

    override fun onLoginFinish() {
        AccountViewUtils.hideSoftInputFromActivity(activity)
        (activity as PageActivity).switchPageWithData(UiId.VERIFY_DEVICE_H5.ordinal, null)
    }

    /**
     * Marks the session as user verified but not device verified, then switches to the phone
     * verification entrance; msg is not used.
     */
    override fun onPhoneBind(msg: String?) {
        AccountViewUtils.hideSoftInputFromActivity(activity)
        val session = PrefetchSession.InstanceHolder.instance
        session.isUserVerified = true
        session.isDeviceVerified = false
        (activity as PageActivity).switchPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal)
    }

    /**
     * The step type is not used; the login-protect SMS dialog always opens for the current rpage.
     */
    override fun onLoginStep(type: String?) {
        AccountViewUtils.hideSoftInputFromActivity(activity)
        PassportHelper.showLoginProtectSmsDialog(activity, rpage)
    }

    /**
     * Hides the keyboard and then shows the register dialog through ApiCodes.
     */
    override fun onLoginStart() {
        AccountViewUtils.hideSoftInputFromActivity(activity)
        Logger2.log("ConfirmDialog---->", "show register dialog")
        ApiCodes.INSTANCE.showRegisterDialog(activity)
    }

    companion object {
        /**
         * 若预取状态来自缓存则关闭页面
         */
        @JvmStatic
        fun finishIfNeeded(activity: Activity) {
            // Called after the action-1 toasts in loginByQQ and doWeiboSdkLogin; with live
            // prefetch state the activity stays open.
            if (PrefetchSession.InstanceHolder.instance.isFromCache) {
                activity.finish()
            }
        }
    }

    /**
     * Finishes the referenced activity when a login-success broadcast arrives and PassportManager
     * reports logged in. If the broadcast arrives off the main thread, it passes itself, the
     * context and the intent to MainHandler.ReceiverTask on the main handler instead. activityRef
     * must be set before registration, as init does, because onReceive dereferences it with !!.
     */
    class LoginSuccessReceiver : BroadcastReceiver() {
        var activityRef: WeakReference<Activity>? = null

        override fun onReceive(context: Context?, intent: Intent) {
            if (Looper.myLooper() !== Looper.getMainLooper()) {
                MainHandler.getMainHandler().post(MainHandler.ReceiverTask(this, context, intent))
            } else {
                // The weak reference may already be cleared, in which case nothing is finished.
                if ((activityRef!!.get() != null
                            && PassportManager.isLoggedIn())
                ) {
                    activityRef!!.get()!!.finish()
                }
            }
        }
    }
}
