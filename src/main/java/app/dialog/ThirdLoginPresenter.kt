/*
 * Starts each third-party sign-in flow and turns the provider's result into a signed passport
 * request. The loginWith methods record the login start and show the view's loading state. Each
 * then opens an auth activity with a callback parked in LoginCallbackHolder, asks the
 * passport_extra module for a WeChat auth code, or fetches a one-key access code for
 * loginWithOneKeyToken. onResult drives the view through a ThirdpartyLoginListener and posts
 * either to weixin_callback or to save_auth_token. Logger2.backFromWechat and wechatLaunchTime
 * persist across calls and gate repeated loginWithWeixin taps.
 */
package app.dialog

import account.dialog.DialogUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.account.CommonParams
import app.account.PassportHttpProxy
import app.auth.AccountUtils
import app.auth.JsonUtil
import app.auth.TipHelper
import app.zaldaza.ExceptionUtils2
import app.common.Logger2
import app.display.ScreenUtils2
import app.login.lite.ThirdLoginCallback
import app.login4.LoginState
import app.login5.PrefetchSession
import app.galvavan.MobileLoginHelper
import app.model7.LoginStorage
import logout.PassportHelper
import app.passport.login.PackageUtils
import app.passport.login.PassportUtils
import app.passport.trace.LoginStatState
import app.passport.trace.LoginStatistics
import app.passport.trace.VerifyState
import app.passport.util.PassportHolder
import app.passport.util.PassportManager
import com.iqiyi.passportsdk.thirdparty.SatLoginCallback
import com.iqiyi.passportsdk.thirdparty.ThirdPartyCallbacks
import com.iqiyi.passportsdk.thirdparty.ThirdPartyLoginHelper
import com.iqiyi.passportsdk.thirdparty.ThirdPartyLoginView
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginListener
import com.iqiyi.passportsdk.thirdparty.WeixinLoginCallback
import com.iqiyi.pui.login.third.IdentityAuthActivity
import com.iqiyi.pui.login.third.QQAuthActivity
import com.iqiyi.pui.login.third.WbAuthActivity
import com.velreren.share.helper.IdlLibVerifier
import device.HttpRequest2
import java.lang.ref.SoftReference
import login.response.SaveAuthTokenParser
import login.response.VipLoginResponseParser
import login.thirdparty.DouYinLogin
import login.thirdparty.IdCardAuthCallback
import login.thirdparty.LoginCallbackHolder
import login.thirdparty.PhoneLoginCallback
import login.thirdparty.TokenLoginCallback
import network2.NetworkTypeUtils
import org.json.JSONException
import org.json.JSONObject
import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.lite.LanviRioActivity
import org.velreren.video.module.api.passport.IPassportExtraApiV2
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.module.v2.ModuleManager
import passport.module.PassportActionHandler
import passport.module.PassportUtil

/**
 * 第三方登录（微博、QQ、微信、抖音、身份认证、手机号一键登录）的处理逻辑
 */
class ThirdLoginPresenter(
    val view: ThirdPartyLoginView?
) : ThirdPartyCallbacks {

    /**
     * Stamped by loginWithMobile and passed to silentLogin in loginWithOneKeyToken; it stays 0
     * until loginWithMobile has run once.
     */
    var mobileLoginTime: Long = 0

    /**
     * QQ 登录
     */
    override fun loginWithQq(context: Context) {
        // The pending intent "4" set here matches one of the types for which onResult sends the
        // mini-program broadcast.
        IdlLibVerifier.setPendingLoginIntent(4.toString())
        LoginStatistics.sendLoginBegin("TpDoQq", "pqq")
        val currentView = view
        currentView?.showLoading()

        // The local auth activity is opened only when checkSupportState returns true; the other
        // branch only logs.
        if (PassportHelper.checkSupportState()) {
            Logger2.info("ThirdLoginPresenter-->", "doQQSdkLogin with local")
            // Soft references keep the parked callback from pinning the view and the presenter
            // while the auth activity runs.
            val weakView = SoftReference(currentView)
            val weakPresenter = SoftReference<ThirdPartyCallbacks>(this)
            val loginCallback = TokenLoginCallback(weakPresenter, weakView)
            // The holder has a single callback field, so starting another flow replaces this one.
            LoginCallbackHolder.instance.callback = loginCallback

            val qqAuthIntent = Intent(context, QQAuthActivity::class.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
            // otherwise Android throws.
            if (context !is Activity) {
                qqAuthIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(qqAuthIntent)
        } else {
            Logger2.info("ThirdLoginPresenter-->", "doQQSdkLogin with plugin")
            (PassportManager.getConfig() as PassportActionHandler).pingbackTracker
        }
    }

    /**
     * 微信登录
     */
    override fun loginWithWeixin(activity: Activity) {
        Logger2.info("ThirdLoginPresenter-->", "doWeixinLogin start")
        val now = System.currentTimeMillis()
        // While the previous launch has not come back, a tap within 8000 ms of wechatLaunchTime is
        // refused. For example, a launch at t=10000 and a tap at t=15000 give 5000 < 8000, so the
        // method returns, while a tap at t=19000 goes on. Once backFromWechat is true the timer is
        // skipped entirely.
        if (!Logger2.backFromWechat) {
            val sinceLaunch = now - Logger2.wechatLaunchTime
            if (sinceLaunch < 8000L) {
                Logger2.info("ThirdLoginPresenter-->", "not back from wechat or duration is < 8s ,so return")
                finishIfAllowed(activity)
                return
            }
        }
        // The launch time is stamped before the network and install checks, so a tap that then
        // fails those checks still starts a new 8 s window.
        Logger2.wechatLaunchTime = now

        val mainHandler = PassportUtils.mainHandler
        if (!NetworkTypeUtils.isNetworkConnected(activity)) {
            TipHelper.showToastRes(R.string.psdk_toast_account_vip_net_failure, activity)
            finishIfAllowed(activity)
            return
        }

        val wxPackage = "com.tencent.mm"
        // Without this package installed, the flow stops with a toast and, if allowed, finishes
        // the activity.
        if (!PackageUtils.isPackageInstalled(activity, wxPackage)) {
            TipHelper.showToastRes(R.string.psdk_weixin_dialog_msg_no_weixin_app, activity)
            finishIfAllowed(activity)
            return
        }

        val defaultNotice = activity.getString(R.string.psdk_wechat_cant_login)
        val wxAuthOption = PrefetchSession.InstanceHolder.instance.tokenCache.wx
        // The prefetched wx option can block the login: action 2 shows a sign-in failure dialog
        // and action 1 shows a toast. Any other action, or a null option, falls through. Its msg
        // replaces the default notice only when it is non-empty.
        if (wxAuthOption != null) {
            val oneKeyNotice = wxAuthOption.msg
            val authOneKey = if (oneKeyNotice?.isNotEmpty() == true) oneKeyNotice else defaultNotice

            when (wxAuthOption.action) {
                2 -> {
                    DialogUtils
                        .showSignInFailedAndLog(activity, authOneKey, DismissListener(this, activity))
                    finishIfAllowed(activity)
                    Logger2.info("ThirdLoginPresenter-->", "checkWxSdkLogin, cant login")
                    return
                }
                1 -> {
                    TipHelper.showToast(activity, authOneKey)
                    finishIfAllowed(activity)
                    finishIfAllowed(activity)
                    Logger2.info("ThirdLoginPresenter-->", "checkWxSdkLogin, cant login")
                    return
                }
            }
        }

        // Cleared here and set back to true by the callback's onFail or by any listener step in
        // onResult except onDismiss, which reopens the gate above.
        Logger2.backFromWechat = false
        IdlLibVerifier.setPendingLoginIntent(29.toString())
        LoginStatistics.sendLoginBegin("DoWx", "pwechat")
        val currentView = view
        currentView?.showLoading()

        val wxCallback = object : Callback<String>() {
            // A non-invalid string message replaces the generic text and counts nothing more. A
            // null or invalid message, as passed by the internal paths below, shows the generic
            // text and counts a failed login.
            override fun onFail(message: Any?) {
                view?.hideLoading()
                var toastMsg = activity.getString(R.string.psdk_sns_login_fail, activity.getString(R.string.psdk_sns_title_weixin))
                if (message is String && !PassportUtils.isInvalidString(message)) {
                    toastMsg = message
                } else {
                    LoginStatistics.sendLoginFailed("weixin_auth")
                }
                TipHelper.showToast(activity, toastMsg)
                finishIfAllowed(activity)
                Logger2.backFromWechat = true
            }

            override fun onSuccess(result: String?) {
                val responseStr = result as String?
                Logger2.info("ThirdLoginPresenter-->", responseStr.toString())
                view?.hideLoading()
                // An empty or invalid response is recorded as Z10002/emptyResult and is then
                // handled as a failure with the generic text.
                if (PassportUtils.isInvalidString(responseStr)) {
                    LoginStatState.INSTANCE.recordResult("Z10002", "emptyResult", "weixin_auth")
                    onFail(null)
                    return
                }
                try {
                    val jsonObj = JSONObject(responseStr)
                    val errorCode = JsonUtil.optStringOr(jsonObj, "wx_error_code", "")
                    val errorMsg = JsonUtil.optStringOr(jsonObj, "wx_error_msg", "")
                    LoginStatState.INSTANCE.recordResult(errorCode, errorMsg, "weixin_auth")
                    // Only error code "0" with a usable code succeeds. The code becomes onResult's
                    // token with type 29, and uid, nickname and expire are left empty.
                    if ("0" == errorCode) {
                        val authCode = JsonUtil.optStringOr(jsonObj, "code", "")
                        if (PassportUtils.isInvalidString(authCode)) {
                            LoginStatState.INSTANCE.recordResult("Z10002", "emptyCode", "weixin_auth")
                            onFail(null)
                            return
                        }
                        TipHelper.showToastRes(R.string.psdk_auth_ok, activity)
                        onResult("", 29, "", authCode, "")
                        return
                    }
                    // "-2" and "-4" count as a cancel and every other code as a failure, before
                    // the message is chosen.
                    if ("-2" == errorCode || "-4" == errorCode) {
                        LoginStatistics.sendLoginCancel("weixin_auth")
                    } else {
                        LoginStatistics.sendLoginFailed("weixin_auth")
                    }
                    var failMessage: String? = null
                    // An empty error code leaves failMessage null, so onFail falls back to the
                    // generic text.
                    if (!PassportUtils.isInvalidString(errorCode)) {
                        val appCtx = PassportManager.getAppContext()
                        when (errorCode) {
                            "-2" -> failMessage = appCtx.getString(R.string.psdk_auth_canc)
                            "-4" -> failMessage = appCtx.getString(R.string.psdk_auth_err)
                            "-6" -> failMessage = appCtx.getString(R.string.psdk_auth_package_sign_err)
                            else -> failMessage = appCtx.getString(R.string.psdk_auth_exc)
                        }
                    }
                    onFail(failMessage)
                } catch (e: JSONException) {
                    ExceptionUtils2.reportException(e)
                    LoginStatState.INSTANCE.recordResult("Z10002", "JSONException", "weixin_auth")
                    onFail(null)
                }
            }
        }

        // The passport_extra module answers wxCallback with a JSON string that carries
        // wx_error_code, wx_error_msg and code.
        ModuleManager.getModule("passport_extra", IPassportExtraApiV2::class.java)
            .obtainWxAuthInfo(wxCallback)
    }

    override fun loginWithMobile(context: Context) {
        // Stamped before the access code is fetched, so silentLogin later receives the time the
        // mobile login began.
        mobileLoginTime = System.currentTimeMillis()
        LoginStorage.tips = ""
        LoginStatistics.sendLoginBegin("MobileLogin", AccountUtils.getCarrierPrefix())
        IdlLibVerifier.setPendingLoginIntent("login_last_by_mobile")
        Logger2.info("ThirdLoginPresenter-->", "click mobile login")
        // Both outcomes go to loginWithOneKeyToken; a failure passes an empty token, which that
        // method reports as prefetch_error.
        MobileLoginHelper.fetchAccessCode(context, object : Callback<String>() {
            override fun onFail(all: Any?) {
                loginWithOneKeyToken("")
            }

            override fun onSuccess(token: String?) {
                loginWithOneKeyToken(token as String?)
            }
        })
    }

    override fun loginWithSina(context: Context) {
        IdlLibVerifier.setPendingLoginIntent(2.toString())
        LoginStatistics.sendLoginBegin("TpDoSina", "psina")
        val currentView = view
        currentView?.showLoading()
        (PassportManager.getConfig() as PassportActionHandler).pingbackTracker

        // When isQiyiVideo returns false, only the plugin log runs and the method returns, so
        // WbAuthActivity is opened only when it returns true.
        if (!PackageUtils.isQiyiVideo(PassportManager.getAppContext())) {
            PassportHolder.INSTANCE.cache
            Logger2.info("ThirdLoginPresenter-->", "doSinaWeiboSdkLogin with plugin")
            (PassportManager.getConfig() as PassportActionHandler).pingbackTracker
            return
        }

        Logger2.info("ThirdLoginPresenter-->", "doSinaWeiboSdkLogin with local")
        val weakView = SoftReference(currentView)
        val weakPresenter = SoftReference<ThirdPartyCallbacks>(this)
        val loginCallback = PhoneLoginCallback(weakPresenter, weakView)
        // Parking the callback before startActivity ensures it is already in the holder when the
        // auth activity starts.
        LoginCallbackHolder.instance.callback = loginCallback

        val weiboIntent = Intent(context, WbAuthActivity::class.java)
        if (context !is Activity) {
            weiboIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(weiboIntent)
    }

    /**
     * 抖音登录
     */
    override fun loginWithDouyin(context: Context) {
        // A non-Activity context returns silently, before any logging, statistics or loading.
        if (context !is Activity) return
        val mainHandler = PassportUtils.mainHandler
        if (!NetworkTypeUtils.isNetworkConnected(context)) {
            TipHelper.showToastRes(R.string.psdk_toast_account_vip_net_failure, context)
            return
        }
        Logger2.info("ThirdLoginPresenter-->", "doDouYinLogin start")
        IdlLibVerifier.setPendingLoginIntent(56.toString())
        LoginStatistics.sendLoginBegin("DoDouYin", "pdouyin")
        val currentView = view
        currentView?.showLoading()
        // DouYinLogin gets this presenter and the view directly, not through LoginCallbackHolder.
        DouYinLogin.startAuthorization(context, currentView, this)
    }

    /**
     * 身份认证登录
     */
    override fun loginWithIdentity(context: Context) {
        // Only LanviRioActivity is accepted, since its isLandscape value is forwarded to the
        // identity screen.
        if (context !is LanviRioActivity) return
        val mainHandler = PassportUtils.mainHandler
        if (!NetworkTypeUtils.isNetworkConnected(context)) {
            TipHelper.showToastRes(R.string.psdk_toast_account_vip_net_failure, context)
            return
        }
        Logger2.info("ThirdLoginPresenter-->", "identityAppLogin start")
        IdlLibVerifier.setPendingLoginIntent(63.toString())
        LoginStatistics.sendLoginBegin("DoIdentity", "pidentity")
        val currentView = view
        currentView?.showLoading()

        val weakView = SoftReference(currentView)
        val weakPresenter = SoftReference<ThirdPartyCallbacks>(this)
        val loginCallback = IdCardAuthCallback(weakPresenter, weakView)
        LoginCallbackHolder.instance.callback = loginCallback

        // The orientation of the calling activity is forwarded as key_landscape, together with
        // authType 1.
        val landscape = ScreenUtils2.isLandscape(context)
        val identityIntent = Intent(context, IdentityAuthActivity::class.java)
        identityIntent.putExtra("key_landscape", landscape)
        identityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        identityIntent.putExtra("authType", 1)
        context.startActivity(identityIntent)
    }

    /**
     * Turns a provider result into a passport request, with type choosing the path. Type 29 sends
     * token as the auth code to weixin_callback. Every other type goes to save_auth_token: type 63
     * maps uid, token and nickname to cert_pwd_data, atoken and biz_seq, and any other type maps
     * them to ouid, atoken and ouname.
     */
    override fun onResult(uid: String, type: Int, nickname: String, token: String, expire: String) {
        // The broadcast goes out only for types 29, 4, 2 and 56, before any request, so it fires
        // even when the duplicate check below drops the call.
        if (type == 29 || type == 4 || type == 2 || type == 56) {
            // 通知小程序登录回调
            var loginResultIntent = Intent("BROAD_CAST_LOGIN_CALLBACK_FOR_MINI_PROGRAM")
            // The extra is the plain decimal text of the type, e.g. "29".
            loginResultIntent.putExtra("KEY_LOGIN_TYPE", type.toString() + "")
            LocalBroadcastManager.getInstance(PassportManager.getAppContext()).sendBroadcast(loginResultIntent)
        }

        // 各分步回调的监听器
        val loginListener = object : ThirdpartyLoginListener {
            // Every listener step hides loading, forwards to the view when it is non-null, and
            // sets backFromWechat to true; onDismiss is the one step that shows loading instead.
            override fun onLoginError(error: String, errorMsg: String) {
                val currentView = view
                if (currentView != null) {
                    currentView.hideLoading()
                    currentView.onLoginError(type, error, errorMsg)
                }
                Logger2.backFromWechat = true
            }

            override fun onLoginWarning(p0: String, p1: String) {
                // Warnings reach the view through onLoginError, so they appear as errors for the
                // same type.
                onLoginError(p0, p1)
            }

            override fun onLoginNotice(title: String, qrUrlOrTitle: String) {
                val currentView = view
                if (currentView != null) {
                    currentView.hideLoading()
                    currentView.showLoginNotice(qrUrlOrTitle)
                }
                Logger2.backFromWechat = true
            }

            override fun onCancel() {
                val currentView = view
                if (currentView != null) {
                    currentView.hideLoading()
                    currentView.onLoginCancel()
                }
                Logger2.backFromWechat = true
            }

            override fun onStart() {
                val currentView = view
                if (currentView != null) {
                    currentView.hideLoading()
                    currentView.onLoginStart()
                }
                Logger2.backFromWechat = true
            }

            override fun onStep(step: String) {
                val currentView = view
                if (currentView != null) {
                    currentView.hideLoading()
                    currentView.onLoginStep(step)
                }
                Logger2.backFromWechat = true
            }

            override fun onPhoneBind(p0: String, phone: String) {
                val currentView = view
                if (currentView != null) {
                    currentView.hideLoading()
                    currentView.onPhoneBind(phone)
                }
                Logger2.backFromWechat = true
            }

            override fun onDismiss() {
                val currentView = view
                // A ThirdLoginCallback view whose activity is not finishing and has its mask
                // visible shows the loading text on that activity; in every other case the view's
                // own loading indicator is used.
                if (currentView is ThirdLoginCallback) {
                    val activity = currentView.activity
                    if (activity != null && !activity.isFinishing() && activity.isMaskVisible()) {
                        val loadingText = activity.getString(R.string.psdk_loading_login)
                        activity.showLoading(loadingText)
                    } else {
                        currentView.showLoading()
                    }
                } else if (currentView != null) {
                    currentView.showLoading()
                }
            }

            override fun onFinish() {
                val currentView = view
                if (currentView != null) {
                    currentView.hideLoading()
                    currentView.onLoginFinish()
                }
                Logger2.backFromWechat = true
            }

            override fun onSuccess() {
                val currentView = view
                if (currentView != null) {
                    currentView.hideLoading()
                    currentView.onLoginSuccess(type)
                }
                Logger2.backFromWechat = true
            }
        }

        // 先触发 dismiss 动作
        loginListener.onDismiss()

        // 微信返回 Code 分步处理
        if (type == 29) {
            val now = System.currentTimeMillis()
            // 短时间内重复提交同一 code 时不再请求
            if (now - lastWechatCodeTime < 300L && !PassportUtils.isInvalidString(token)) {
                // For example, code X handled at t=1000 and X again at t=1200 give 200 < 300, so
                // the call returns before any request. A different code, or X at t=1400, goes on.
                if (token == lastWechatCode) {
                    Logger2.info("ThirdpartyLogin", "wetchat request fast")
                    return
                }
            }
            // Time and code are updated for every request that proceeds, including one whose token
            // is empty.
            lastWechatCodeTime = now
            lastWechatCode = token

            val parser = VipLoginResponseParser()
            // The nickname field holds the login type name here: "pwechat" in this branch and
            // getLoginTypeName's result in the other.
            LoginState.SingletonHolder.INSTANCE.nickname = "pwechat"
            VerifyState.INSTANCE.setVerifyInfo("pwechat", "weixin_callback.action")
            LoginStatistics.sendVerifyBegin()

            val wxReq = HttpRequest2<Any>()
            wxReq.url = "https://passport.example/apis/thirdparty/weixin_callback.action"
            wxReq.method = 1
            val wxParams = hashMapOf<String, String?>()
            wxParams.put("type", "29")
            wxParams.put("isapp", "1")
            wxParams.put("verifyPhone", "1")
            // The WeChat auth code travels as "code", alongside union_app and the fixed flags.
            wxParams.put("code", token)
            wxParams.put("envinfo", "")
            wxParams.put("union_app", PassportManager.getLoginManager().getUnionAppInfo())
            wxParams.put("sports_account_merge", "1")
            // hiddenPhone is added only when a stored session token exists; the same rule applies
            // in the other branch.
            if (!TextUtils.isEmpty(PassportUtil.getStoredSessionToken())) {
                wxParams.put("hiddenPhone", PassportUtil.getStoredSessionToken())
            }
            // signParams receives the finished map, so every param is put before this call in both
            // branches.
            CommonParams.signParams("https://passport.example/apis/thirdparty/weixin_callback.action", wxParams)
            wxReq.params = wxParams
            wxReq.parser = parser
            wxReq.timeout = 1
            wxReq.cacheable = true
            // WeixinLoginCallback receives loginListener, which is the only link from this request
            // back to the view.
            wxReq.callback = WeixinLoginCallback(loginListener)
            (PassportManager.getStorage() as PassportHttpProxy).request<Any>(wxReq)
            return
        }

        // 各三方登录（不含微信）
        val typeName = AccountUtils.getLoginTypeName(type)
        // For every type except 29, the name from getLoginTypeName is stored, and the numeric type
        // is sent as "source".
        LoginState.SingletonHolder.INSTANCE.nickname = typeName
        val thirdPartyParser = SaveAuthTokenParser()
        val thirdReq = HttpRequest2<Any>()
        thirdReq.url = "https://passport.example/apis/thirdparty/save_auth_token.action"
        thirdReq.method = 1
        val thirdParams = hashMapOf<String, String?>()
        thirdParams.put("source", type.toString() + "")
        if (type == 63) {
            thirdParams.put("atoken", token)
            thirdParams.put("biz_seq", nickname)
            thirdParams.put("mode", "R01")
            thirdParams.put("cert_pwd_data", uid)
        } else {
            thirdParams.put("ouid", uid)
            thirdParams.put("atoken", token)
            thirdParams.put("ouname", nickname)
        }
        thirdParams.put("expire", expire)
        thirdParams.put("verifyPhone", "1")
        thirdParams.put("union_app", PassportManager.getLoginManager().getUnionAppInfo())
        if (!TextUtils.isEmpty("")) {
            thirdParams.put("icon", "")
        }
        if (!TextUtils.isEmpty(PassportUtil.getStoredSessionToken())) {
            thirdParams.put("hiddenPhone", PassportUtil.getStoredSessionToken())
        }
        thirdParams.put("envinfo", "")
        thirdParams.put("sports_account_merge", "1")
        CommonParams.signParams("https://passport.example/apis/thirdparty/save_auth_token.action", thirdParams)
        thirdReq.params = thirdParams
        thirdReq.parser = thirdPartyParser
        thirdReq.timeout = 1
        thirdReq.cacheable = true
        // SatLoginCallback receives the type together with loginListener.
        thirdReq.callback = SatLoginCallback(type, loginListener)
        (PassportManager.getStorage() as PassportHttpProxy).request<Any>(thirdReq)
    }

    /**
     * A usable token goes to silentLogin with the time stamped by loginWithMobile. An empty or
     * invalid token tells the view of error prefetch_error for type 15 and counts a one_key_auth
     * verify failure.
     */
    fun loginWithOneKeyToken(token: String?) {
        if (!PassportUtils.isInvalidString(token)) {
            ThirdPartyLoginHelper.silentLogin(token, mobileLoginTime, ShareLoginCallback(this, token))
        } else {
            val mainHandler = PassportUtils.mainHandler
            // Posting to the main handler keeps the view calls on the UI thread, since this method
            // is also reached from the fetchAccessCode callback.
            mainHandler.post(Runnable {
                val currentView = view
                if (currentView != null) {
                    currentView.hideLoading()
                    currentView.onLoginError(15, "prefetch_error", "")
                }
            })
            LoginStatistics.sendVerifyFailed("one_key_auth", "one_key_auth")
        }
    }

    /**
     * The duplicate-code guard lives in the companion, so it is shared by every presenter instance
     * in the process.
     */
    companion object {
        /** The last WeChat code handled and when (ms); a repeat within 300 ms is dropped. */
        private var lastWechatCodeTime = 0L
        private var lastWechatCode: String? = null

        @JvmStatic
        fun finishIfAllowed(activity: Activity?) {
            if (activity != null) {
                val finishAfter = PrefetchSession.InstanceHolder.instance.finishOnClose
                if (finishAfter) {
                    activity.finish()
                }
            }
        }
    }
}
