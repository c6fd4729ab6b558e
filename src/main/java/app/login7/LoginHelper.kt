/*
 * Chooses which login screen a LanviRioActivity shows and fills in pasted numeric codes.
 * startLogin finishes the activity when a user is already logged in. Otherwise it opens a page
 * straight away through openLoginPage, or starts a phone prefetch whose PrefetchPhoneCallback gets
 * this helper, the start time, the activity and mobileOnly. routeAfterLogout picks between the
 * no-verify login fragment and startLogin. openLoginPage maps the last saved login way to a
 * fragment. SimStateReceiver clears the prefetch cache on SIM state broadcasts, and handlePaste
 * routes clipboard digits into whichever verify-code screen is currently found.
 */
package app.login7

import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.account.bind.AbsVerifyCodeFragment
import app.auth.FontScaleHelper
import app.common.Logger2
import app.handler.MainHandler
import app.login.lite.LiteMobileLoginFragment
import app.login.lite.LiteNoValidateLoginUI
import app.login.lite.PhoneNumberPage
import app.login.lite.SavedAccountFragment
import app.login.lite.SmsLoginFragment2
import app.login.lite.VerifySmsFragment
import app.login4.LoginState
import app.login5.PrefetchSession
import app.galvavan.MobileLoginHelper
import app.page.PageActivity
import app.passport.login.PassportUtils
import app.passport.trace.LoginStatistics
import app.verify2.PhoneVerifyCodeFragment
import account.finger.AgreeClickListener
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import com.velreren.baselib.utils.NumberUtils
import com.velreren.share.helper.IdlLibVerifier
import app.passport.util.PassportManager
import login.match.LoginMatchUtil
import org.velreren.android.video.ui.account.lite.LanviRioActivity
import passport.module.PassportActionHandler

class LoginHelper {

    var receiver: SimStateReceiver? = null

    /**
     * Handles SIM_STATE_CHANGED broadcasts on the main looper only; the clearing branch is never
     * reached on another thread.
     */
    class SimStateReceiver : BroadcastReceiver() {
        /**
         * Epoch milliseconds compared against the current time; it starts at 0.
         */
        var lastEventTime = 0L

        override fun onReceive(context: Context, intent: Intent?) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (intent != null) {
                    // The cache is cleared only when the action matches and one of two things
                    // holds: at least 10 000 ms have passed since lastEventTime, or the config
                    // flag (default false) is on. With lastEventTime at 0 the elapsed value is the
                    // full current epoch time, far above 10 000.
                    val elapse = System.currentTimeMillis() - lastEventTime
                    if ((elapse >= 10 * 1000 || ScrollBridgeUtil.getBooleanConfig(
                            "open_mobile_sim_init_receive",
                            "com.iqiyi.passportsdk.SharedPreferences",
                            false
                        )) && "android.intent.action.SIM_STATE_CHANGED" == intent.action
                    ) {
                        Logger2.log("PassportLoginUI", "SimStateReceiver receiver")
                        MobileLoginHelper.clearPrefetchCache()
                    }
                }
                return
            }
            // Off the main thread nothing is done here; the same receiver, context and intent are
            // packed into a MainHandler.ReceiverTask and posted to the main handler.
            MainHandler.getMainHandler().post(
                MainHandler.ReceiverTask(
                    this,
                    context,
                    intent
                )
            )
        }
    }

    object InstanceHolder {
        @JvmField
        val instance = LoginHelper()
    }


    var loginPending = false

    fun startLogin(
        activity: LanviRioActivity,
        autoLogin: Boolean,
        mobileOnly: Boolean
    ) {
        // An existing session needs no login UI, so the host activity closes at once.
        if (PassportManager.isLoggedIn()) {
            activity.finish()
            Logger2.log("PassportLoginUI", "current is login ,so return")
            return
        }
        val state = LoginState.SingletonHolder.INSTANCE
        val primeState = PrefetchSession.InstanceHolder.instance
        primeState.cookieValue
        // When mobile one-tap login is unavailable, the fallback page is chosen from the saved
        // login way (forMobile false).
        if (!MobileLoginHelper.isMobileLoginEnabled(activity)) {
            openLoginPage(activity, false, mobileOnly)
            return
        }
        // A ready prefetch result opens the mobile page immediately. The pingback reports the time
        // since activity.startTime; for example, startTime 1000 and now 1350 gives 350.
        if (MobileLoginHelper.isPrefetchAvailable()) {
            val totalTime =
                System.currentTimeMillis() - activity.startTime
            LoginStatistics.sendPageShowPingback(27,
                LoginMatchUtil.getLazyValue(), totalTime, "pssdkhalf", "pre_success")
            openLoginPage(activity, true, mobileOnly)
            return
        }
        // not fetch yet, show progress and wait
        if (autoLogin) {
            activity.loadingView?.visibility = View.VISIBLE
        }
        val startTime = System.currentTimeMillis()
        val callback = PrefetchPhoneCallback(
            this,
            startTime,
            activity,
            mobileOnly
        )
        // The prefetch is given a timeout argument of 4000 and the session cookie value. The
        // result, or the timeout, comes back through the callback built above.
        MobileLoginHelper.prefetchPhoneWithTimeout(
            activity,
            4000,
            callback,
            primeState.cookieValue,
            true
        )
    }

    fun routeAfterLogout(activity: LanviRioActivity) {
        // A true result means a default login UI was already shown for this activity, so no
        // further routing happens.
        if (LoginMatchUtil.showDefaultLoginUI(0, activity)) {
            return
        }

        // A shrunk call stood here; the push-config target it named is not in the tree.
        LoginMatchUtil.openDouYinLogin(activity)
        val isSupportNoValidate = LoginMatchUtil.isNoVerifyLogin()
        val key = "PASSPORT_LOGOUT_TYPE_SAVE"
        val logoutType = ScrollBridgeUtil.getIntConfig(
            -1,
            key,
            "com.iqiyi.passportsdk.SharedPreferences"
        )
        Logger2.log("loginGuide", "logoutType : $logoutType")
        var isUnActiveLogout = false
        // Stored logout types 4, 5, 10 and 11 count as non-active logouts. Any other value,
        // including -1, leaves the flag false.
        if (logoutType == 5 || logoutType == 10 || logoutType == 11 || logoutType == 4) {
            isUnActiveLogout = true
        }
        LoginMatchUtil.dispatchLogin(activity)
        Logger2.log("PassportLoginUI", "isUnActiveLogout : $isUnActiveLogout, loginType : 0")
        Logger2.log(
            "PassportLoginUI",
            "isSupportNoValidate : " + isSupportNoValidate + ", isWeiXinInstall : false" + ", isDouYinInstall : false"
        )
        // When no-verify login is supported, LiteNoValidateLoginUI is shown under its own tag with
        // a "noverify" page pingback. Otherwise startLogin runs with autoLogin true, so the
        // loading view appears while prefetching.
        if (isSupportNoValidate) {
            val pingbackTracker =
                (PassportManager.getConfig() as PassportActionHandler?)!!.pingbackTracker
            Logger2.log("LoginMatchUtil--> ", "isFromDouYinChannel : false")
            val fragment = LiteNoValidateLoginUI()
            fragment.showFragment(
                activity,
                "LiteNoValidateLoginUI"
            )
            val totalTime = System.currentTimeMillis() - activity.startTime
            LoginStatistics.sendPageShowPingback(27,
                LoginMatchUtil.getLazyValue(),
                totalTime,
                "pssdkhalf",
                "noverify")
        } else {
            startLogin(activity, true, false)
        }
    }


    companion object {

        @JvmStatic
        fun openLoginPage(
            activity: LanviRioActivity,
            forMobile: Boolean,
            mobileOnly: Boolean
        ) {
            // The loading view is hidden first because every branch below ends on a visible login
            // page.
            activity.loadingView?.visibility = View.GONE

            // The mobile page takes priority over any saved login way.
            if (forMobile) {
                PassportManager.getCurrentUser().getUserPhoneNum()
                LiteMobileLoginFragment.showIn(activity)
                return
            }
            val savedLoginType = IdlLibVerifier.getLastLoginWay()
            // A last login by fingerprint or SMS UI shows PhoneNumberPage. It uses the tag
            // "LiteSmsLoginUI", the same tag handlePaste looks up.
            if ("login_last_by_finger" == savedLoginType || "LoginBySMSUI" == savedLoginType) {
                FontScaleHelper.applyFontType()
                val fragment1 = PhoneNumberPage()
                fragment1.showFragment(activity, "LiteSmsLoginUI")
                return
            }

            if (!mobileOnly) {
                val lastPhone: String? = IdlLibVerifier.getLastLoginWay()
                if (!PassportUtils.isInvalidString(lastPhone)) {
                    val lastLoginType = NumberUtils.toInt(lastPhone)
                    val pingbackTracker = (PassportManager.getConfig() as PassportActionHandler)!!.pingbackTracker
                }
            }
            // The password/email account page is skipped when mobileOnly is set. For example,
            // "login_last_by_pwd" with mobileOnly true falls through to the SMS page.
            if (!mobileOnly && ("login_last_by_email" == savedLoginType || "login_last_by_pwd" == savedLoginType)) {
                val fragment = SavedAccountFragment()
                val bundle = Bundle()
                bundle.putInt(
                    "show_type",
                    1
                )
                fragment.arguments = bundle
                fragment.showFragment(activity, "LitePhonePwdLoginUI")
                return
            }
            // This is the default path: the SMS login page. With mobileOnly it also receives
            // sms_open_keyboard_direct = true.
            AgreeClickListener.prepareLogin(activity)
            if (mobileOnly) {
                val bundle = Bundle()
                bundle.putBoolean("sms_open_keyboard_direct", true)
                SmsLoginFragment2.openSmsLoginWithArgs(activity, bundle)
            } else {
                SmsLoginFragment2.openSmsLogin(activity)
            }
        }

        /**
         * 从剪贴板粘贴数字验证码，条件满足时自动提交
         */
        @JvmStatic
        fun handlePaste(id: Int, context: Context): Boolean {
            // The result is true only for the paste menu id when the first clip item's text is
            // non-empty and made only of digits. For example, "123456" gives true even if no
            // target screen was found, while "12 34" or an empty clip gives false.
            if (id == android.R.id.paste) {
                var smsUI: PhoneVerifyCodeFragment? = null
                var verifyCodeUI: AbsVerifyCodeFragment? = null
                var liteSmsSignUI: SmsLoginFragment2? = null
                var liteSmsVerifyUi: VerifySmsFragment? = null
                // A PageActivity's current page is checked against both types separately, so a
                // page matching both fills both slots.
                if (context is PageActivity) {
                    val page = context.currentPage
                    if (page is PhoneVerifyCodeFragment) {
                        smsUI = page
                    }
                    if (page is AbsVerifyCodeFragment) {
                        verifyCodeUI = page
                    }
                } else if (context is LanviRioActivity) {
                    // On LanviRioActivity fragments are looked up by tag. The "LiteSmsLoginUI"
                    // one is filled in only when it is a SmsLoginFragment2.
                    val fm = (context as FragmentActivity?)!!.supportFragmentManager
                    val verifyFragment =
                        fm.findFragmentByTag("LiteSmsVerifyUI")
                    val changeFragment =
                        fm.findFragmentByTag("LiteSmsLoginUI")
                    if (verifyFragment is VerifySmsFragment) {
                        liteSmsVerifyUi = verifyFragment
                    }
                    if (changeFragment is SmsLoginFragment2) {
                        liteSmsSignUI = changeFragment
                    }
                }
                val clipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
                    try {
                        val clipData = clipboardManager.primaryClip
                        if (clipData != null && clipData.itemCount > 0) {
                            val content = clipData.getItemAt(0).coerceToText(context).toString()
                            Logger2.log("SMSEditText", "paste content length : " + content.length)
                            if (content.matches("[0-9]*".toRegex()) && content.isNotEmpty()) {
                                // PhoneVerifyCodeFragment submits as soon as the code is set, with
                                // no further checks.
                                if (smsUI != null) {
                                    smsUI.authCodeEdit.setText(content)
                                    smsUI.submitCode()
                                }
                                if (liteSmsVerifyUi != null) {
                                    liteSmsVerifyUi.setCodeText(content)
                                }
                                if (liteSmsSignUI != null) {
                                    liteSmsSignUI.areaCodeInput?.setText(content)
                                }
                                if (verifyCodeUI != null) {
                                    Logger2.log("AbsVerifyCodeUI", "onPasteSms")
                                    verifyCodeUI.codeInput.setText(content)
                                    // The AbsVerifyCodeFragment auto-submit needs a non-paginated
                                    // page, a valid phone number and a checked agreement.
                                    // Otherwise the code is only filled in.
                                    if (!verifyCodeUI.paginated && verifyCodeUI.isPhoneNumberValid && verifyCodeUI.isAgreementChecked) {
                                        verifyCodeUI.submitWithCode()
                                    }
                                }
                                return true
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            return false
        }

    }
}
