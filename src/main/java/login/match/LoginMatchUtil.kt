/*
 * Chooses which lite login page to show when a passport activity opens. The activity gets a list
 * of login types, either from a JSON order stored in shared-preference config and keyed by the
 * prefetch session's cookie value, or from a built-in order. It walks that list from just after a
 * given start type and shows the first type that yields a fragment. Each page shown sends a
 * page-show pingback with the lazily read carrier type. For mobile login, a phone-number prefetch
 * may run with a 4-second timeout, and LoginCallback either shows the mobile page or calls
 * showDefaultLoginUI again to resume after type 1.
 */
package login.match

import android.os.Bundle
import android.view.View
import app.auth.ChannelHelper
import app.auth.FontScaleHelper
import app.common.Logger2
import app.login.lite.LiteBaseFragment
import app.login.lite.LiteMobileLoginFragment
import app.login.lite.LiteNoValidateLoginUI
import app.login.lite.PhoneNumberPage
import app.login.lite.SmsLoginFragment
import app.login.lite.SmsLoginFragment2
import app.login5.PrefetchSession
import app.galvavan.MobileLoginHelper
import app.page.PassportBaseActivity
import app.passport.login.PackageUtils
import app.passport.login.PassportUtils
import app.passport.trace.LoginStatistics
import app.passport.util.PassportManager
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import com.velreren.baselib.utils.NumberUtils
import com.velreren.baselib.utils.StringUtils
import com.velreren.share.helper.IdlLibVerifier
import org.json.JSONObject
import org.velreren.android.video.ui.account.lite.LanviRioActivity
import org.velreren.context.QyContext
import org.velreren.video.module.icommunication.Callback
import passport.module.PassportActionHandler

object LoginMatchUtil {
    /** The SIM carrier (1 CMCC, 2 CUCC, 3 CTCC, -1 none), the type of the login page-show pingbacks. */
    @JvmField
    val logger2: Lazy<Any?> = lazy { PassportUtils.getCarrierType(QyContext.getAppContext()) }

    /**
     * Acts only on a valid stored last-login way. Of the parsed codes, only 56 leads to a visible
     * call, openDouYinLogin.
     */
    @JvmStatic
    fun dispatchLogin(activity: PassportBaseActivity) {

        FontScaleHelper.applyFontType()

        val lastLoginWay = IdlLibVerifier.getLastLoginWay()

        if (!PassportUtils.isInvalidString(lastLoginWay)) {

            when (NumberUtils.parseInt(lastLoginWay)) {
                29 -> {
                    // A shrunk call stood here; the push-config target it named is not in the tree.
                }
                4 -> {
                    val action = PrefetchSession.InstanceHolder.instance.tokenCache.qqSdk
                    if (action == null || action.show == 1) {
                        val actionHandler = PassportManager.getConfig() as PassportActionHandler
                        val pingbackTracker = actionHandler.pingbackTracker
                    }
                }
                56 -> {
                    openDouYinLogin(activity)
                }
            }
        }

    }


    /**
     * Reads a comma-separated string under key and turns each piece into an Int, so "3,1,2" gives
     * [3, 1, 2]. A null or empty key gives an empty list. So does a missing key, because optString
     * returns an empty string for it.
     */
    @JvmStatic
    fun parseIntList(key: String?, json: JSONObject): List<Int> {

        if (StringUtils.isEmpty(key)) {
            return listOf()
        }

        val value = json.optString(key)

        if (!StringUtils.isEmpty(value)) {
            return value.split(",").map {
                NumberUtils.toInt(0, it)
            }
        }

        return listOf()
    }

    /**
     * The first call triggers the carrier lookup in the lazy field, and later calls reuse that
     * value.
     */
    @JvmStatic
    fun getLazyValue(): Int = (logger2.value as Number).toInt()


    /**
     * Returns true only for the exact, case-sensitive cookie value "kaiping_new". Any other value
     * applies the font type and returns false.
     */
    @JvmStatic
    fun isKaipingNew(): Boolean {
        if ("kaiping_new" != PrefetchSession.InstanceHolder.instance.getCookieValue()) {
            FontScaleHelper.applyFontType()
            return false
        }
        return true
    }

    /**
     * The two lowercase kaiping values count as kaiping mode outright. The uppercase value is
     * passed to isKaipingNew's case-sensitive check.
     */
    @JvmStatic
    fun isKaipingMode(): Boolean {
        return when (PrefetchSession.InstanceHolder.instance.getCookieValue()) {
            "kaiping_new", "kaiping_old" -> true
            "KAIPING_NEW" -> isKaipingNew()
            else -> false
        }
    }


    /**
     * Type 2 gives PhoneNumberPage and every other value gives SmsLoginFragment. The font type is
     * applied before either one is built.
     */
    @JvmStatic
    fun createLoginUI(type: Int): SmsLoginFragment2 {

        return when (type) {
            2 -> {
                FontScaleHelper.applyFontType()
                PhoneNumberPage()
            }
            else -> {
                FontScaleHelper.applyFontType()
                SmsLoginFragment()
            }
        }
    }

    /**
     * Returns true when the user is already logged in, when a page was shown, or when an
     * asynchronous mobile prefetch was started. It returns false when no type from startIndex
     * onward produces a page, which includes the case of an empty list.
     */
    @JvmStatic
    fun showDefaultLoginUI(i: Int, activity: LanviRioActivity): Boolean {


        val isLoggedIn = PassportManager.isLoggedIn()

        if (isLoggedIn) {
            activity.finish()
            Logger2.info("LoginMatchUtil--> ", "current is login ,so return")
            return true
        }

        var startIndex = 0
        FontScaleHelper.applyFontType()

        // Holds the cloud login order as a JSON string. Its keys are cookie values or "default",
        // and each maps to a comma-separated list of type codes.
        val k = ScrollBridgeUtil.getStringConfig("default_login_order", "", "com.iqiyi.passportsdk.SharedPreferences")

        val b = PrefetchSession.InstanceHolder.instance.getCookieValue()

        // With no stored order, the kaiping_new cookie value gets a fixed order that begins with
        // mobile login.
        val list: List<Int> = if (StringUtils.isEmpty(k) && "kaiping_new" == b) {
            listOf(1, 2, 4, 6, 3, 5, 7)
        } else {

            var h: List<Int> = listOf()

            if (!StringUtils.isEmpty(k)) {

                try {
                    val json = JSONObject(k)
                    // A list stored under the current cookie value takes priority. An empty result
                    // falls back to the "default" key. Malformed JSON leaves h empty, so nothing
                    // is shown and the method returns false.
                    h = parseIntList(b, json)
                    if (h.isEmpty()) {
                        h = parseIntList("default", json)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // With no stored order, only the matching app packages get a built-in order, and
                // any other package ends with an empty list.
                if (PackageUtils.isQiyiVideo(QyContext.getAppContext()) || "com.velreren.passport.demo" == QyContext.getAppContext().packageName) {
                    h = listOf(3, 1, 2, 5, 4, 7, 6)
                }
            }
            h
        }

        // Resumes after the last occurrence of the start type i. For example, with the list [1, 2,
        // 4, 6, 3, 5, 7] and i = 1, the match is found at index 0, so startIndex is 1 and the walk
        // begins at type 2. If i is absent, or i is 0, the whole list is tried.
        if (i != 0) {
            var index = list.size - 1
            while (index > -1) {
                if (list[index] == i) {
                    startIndex = index + 1
                    break
                }
                index += -1
            }
        }


        val str = list.toString()

        Logger2.info("LoginMatchUtil--> ", "getDefaultLoginUI :cloudOrder is $str ,startType is $i ,startIndex is $startIndex" + PrefetchSession.InstanceHolder.instance.getCookieValue())


        for (index in startIndex until list.size) {
            val type = list[index]
            var loginUI: LiteBaseFragment? = null
            var uiTag = ""
            val bundle = Bundle()
            when (type) {
                1 -> {

                    Logger2.info("LoginMatchUtil--> ", "do MOBILE_LOGIN isMobileSimpleUi is + ${isKaipingNew()} ")
                    val session = PrefetchSession.InstanceHolder.instance
                    session.getCookieValue()

                    // When mobile login is disabled, loginUI stays null and the loop moves on to
                    // the next type.
                    if (MobileLoginHelper.isMobileLoginEnabled(activity)) {

                        // In kaiping mode the mobile page is shown right away. A prefetch runs in
                        // the background only if none is available yet, and PrefetchCallback just
                        // logs how long it took.
                        if (isKaipingMode()) {
                            if (!MobileLoginHelper.isPrefetchAvailable()) {
                                val currentTimeMillis = System.currentTimeMillis()
                                MobileLoginHelper.prefetchPhoneWithTimeout(activity, 4000L, PrefetchCallback(currentTimeMillis), session.getCookieValue(), true)
                            }

                            uiTag = "LiteMobileLoginUI"

                            loginUI = LiteMobileLoginFragment()

                        } else if (MobileLoginHelper.isPrefetchAvailable()) {

                            loginUI = LiteMobileLoginFragment()
                            loginUI.showFragment(activity, "LiteMobileLoginUI")
                            val l1 = System.currentTimeMillis() - activity.startTime
                            val value11 = type.toString()
                            // The pingback carries page code 27, the carrier type, the
                            // milliseconds since the activity started, and the login type as a
                            // string.
                            LoginStatistics.sendPageShowPingback(27, getLazyValue(), l1, "", value11)
                            return true

                        } else {
                            // Shows the loading view and returns true before any page is visible.
                            // LoginCallback later hides the view and either shows the mobile page
                            // or resumes the walk after type 1.
                            val currentTimeMillis = System.currentTimeMillis()
                            val view = activity.loadingView
                            view?.visibility = View.VISIBLE
                            MobileLoginHelper.prefetchPhoneWithTimeout(activity, 4000L, LoginCallback(activity, currentTimeMillis), session.getCookieValue(), true)
                            val l1 = System.currentTimeMillis() - activity.startTime
                            val value11 = type.toString()
                            LoginStatistics.sendPageShowPingback(27, getLazyValue(), l1, "", value11)
                            return true
                        }
                    }
                }
                2 -> {
                    val lastLoginWay = IdlLibVerifier.getLastLoginWay()
                    // Unless the last login was by fingerprint or by the SMS page,
                    // createLoginUI(1) gives SmsLoginFragment. Those two cases get
                    // PhoneNumberPage.
                    loginUI = if (lastLoginWay != "login_last_by_finger" && lastLoginWay != "LoginBySMSUI") {
                        createLoginUI(1)
                    } else {
                        createLoginUI(2)
                    }
                    uiTag = "LiteSmsLoginUI"
                }
                3 -> {
                    if (isNoVerifyLogin()) {
                        uiTag = "LiteNoValidateLoginUI"
                        loginUI = LiteNoValidateLoginUI()
                    }
                }
                4 -> {
                    // A shrunk call stood here; the push-config target it named is not in the tree.
                }
                5 -> {
                    // A shrunk call stood here; the push-config target it named is not in the tree.
                }
                // openDouYinLogin leaves loginUI null, so the loop goes on to the next type after
                // the call.
                6, 7 -> {
                    openDouYinLogin(activity)
                }
            }

            // Types that build no fragment fall through, so the next type in the list gets its
            // turn.
            if (loginUI == null) {
                continue
            }
            // Every page gets an empty Bundle as its arguments.
            loginUI.arguments = bundle

            loginUI.showFragment(activity, uiTag)
            val l1 = System.currentTimeMillis() - activity.startTime
            val value11 = type.toString()
            LoginStatistics.sendPageShowPingback(27, getLazyValue(), l1, "", value11)
            return true

        }
        return false
    }


    /**
     * Fetches the passport config and logs a fixed message. No login page is opened here.
     */
    @JvmStatic
    fun openDouYinLogin(activity: PassportBaseActivity) {
        val actionHandler = PassportManager.getConfig() as PassportActionHandler
        val pingbackTracker = actionHandler.pingbackTracker

        Logger2.info("LoginMatchUtil--> ", "openDouYinLogin : false")
    }

    @JvmStatic
    fun isNoVerifyLogin(): Boolean {
        FontScaleHelper.applyFontType()
        // The config defaults to "1", so no-verify login is on unless it is stored otherwise. It
        // also needs a first top entry whose userId is valid.
        if ("1" == ScrollBridgeUtil.getStringConfig("no_verify_login", "1", "com.iqiyi.passportsdk.SharedPreferences")) {
            val topEntries = ChannelHelper.getTopEntries()
            if (topEntries.size > 0) {
                val accountInfo = topEntries[0]
                if (accountInfo !== null && !PassportUtils.isInvalidString(accountInfo.userId)) {
                    return true
                }
            }
        }

        return false
    }

}

/** Kaiping prefetch: the mobile login page is already shown, so the outcome is only logged with its elapsed time. */
private class PrefetchCallback(val startTime: Long) : Callback<String>() {
    override fun onSuccess(result: String?) {
        Logger2.logFormat("prefetch phone success time is %d", System.currentTimeMillis() - startTime)
    }

    override fun onFail(error: Any?) {
        Logger2.logFormat("prefetch phone fail time is %d", System.currentTimeMillis() - startTime)
    }
}

/** Waits behind the loading view: success shows the mobile login page, failure the next login way after mobile (1). */
private class LoginCallback(val activity: LanviRioActivity, val startTime: Long) : Callback<String>() {
    override fun onSuccess(result: String?) {
        Logger2.logFormat("prefetch phone success time is %d", System.currentTimeMillis() - startTime)
        // The loading view is hidden before the outcome is acted on, on both the success and the
        // failure path.
        activity.loadingView?.visibility = View.GONE
        LiteMobileLoginFragment().showFragment(activity, "LiteMobileLoginUI")
    }

    override fun onFail(error: Any?) {
        Logger2.logFormat("prefetch phone fail time is %d", System.currentTimeMillis() - startTime)
        activity.loadingView?.visibility = View.GONE
        LoginMatchUtil.showDefaultLoginUI(1, activity)
    }
}
