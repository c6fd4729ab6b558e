/*
 * Receives the results of a third-party login and turns them into screens, dialogs, stored data
 * and statistics on a LanviRioActivity. The activity must be assigned before any callback runs,
 * because every method reads it. Success records the login type, sends a pingback chosen by the
 * login type and a stored re-login tag, and saves the last user's details for some types before
 * showing success. Failure records the result, may hand off to a merge or verification flow and
 * return early, and otherwise shows a dialog or toast and then opens SMS login or finishes the
 * page. The other callbacks hide the keyboard or reset the mask and then open a dialog or another
 * account activity.
 */
package app.login.lite

import account.dialog.DialogUtils
import app.auth.JsonUtil
import app.auth.TipHelper
import app.common.Logger2
import app.dialog.DialogHolder
import app.login4.LoginState
import app.login5.PassportLoginManager
import app.login5.PrefetchSession
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.passport.trace.LoginHelper
import app.passport.trace.LoginStatState
import app.passport.trace.LoginStatistics
import app.passport.trace.TraceManager
import app.passport.util.PBUtil
import app.verify2.LoginVerifyHandler
import passport.module.PassportUtil
import com.iqiyi.passportsdk.thirdparty.ThirdPartyLoginView
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import com.velreren.share.helper.IdlLibVerifier
import debug.DebugLog
import login.match.AccountViewUtils
import logout.PassportHelper
import org.json.JSONObject
import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.lite.LanviRioActivity
import passport.login.SportMergeHelper

class ThirdLoginCallback : ThirdPartyLoginView {
    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException, so the owner
     * must set it before it hands this callback to the login flow.
     */
    lateinit var activity: LanviRioActivity

    override fun showLoading() {
        activity.showLoadingMessage(null, true)
    }

    override fun hideLoading() {
        activity.dismissLoading()
    }

    override fun showLoginNotice(message: String?) {
        val activity = activity
        // Returns quietly if the activity is no longer alive, so no dialog is attached to a
        // finished activity.
        if (!PassportUtils.isActivityAlive(activity)) {
            return
        }
        activity.resetMaskAnimation()
        AccountViewUtils.hideSoftInputFromActivity(activity)
        DialogUtils.showSignInFailedDialog(activity, message, MessageDialogCallback(this@ThirdLoginCallback))
    }

    /**
     * 命中缓存时关闭页面
     */
    fun finishIfNeeded() {
        // Finishes the activity only when the shared PrefetchSession reports that this login came
        // from the cache; otherwise the page stays open.
        val fromCache = PrefetchSession.InstanceHolder.instance.isFromCache
        if (fromCache) {
            activity.finish()
        }
    }

    override fun onLoginSuccess(loginType: Int) {
        val activity = activity

        //记录登录渠道
        PassportLoginManager.getInstance().setLoginType(loginType)
        IdlLibVerifier.setLastLoginWay(loginType.toString())
        if (DebugLog.enabled) {
            DebugLog.info(
                "LiteThirdLoginContractView-->",
                "onThirdLoginSuccess, loginType:$loginType"
            )
        }
        var mIsNeedCancel = false
        var rpage: String? = ""
        // Type 15 uses its own pingback. The extra pingback is sent only when the shared
        // LoginState retry count is exactly 68.
        if (loginType == 15) {
            // 发送pingback
            PingbackUtils.sendVipPingback("pssdkhf-ocscs")
            if (DebugLog.enabled) {
                DebugLog.info(
                    "LiteThirdLoginContractView-->",
                    "onThirdLoginSuccess, getLoginAction:" + LoginState.SingletonHolder.INSTANCE
                        .retryCount
                )
            }
            if (LoginState.SingletonHolder.INSTANCE.retryCount == 68) {
                LoginHelper.sendPingback("22", "ug_signal_cjhy_phonelgi", null, null)
            }
        } else {
            // For other types, the stored re-login tag picks the pingback, and each tag it
            // recognises is cleared after use. The four WeChat and Douyin tags also set
            // mIsNeedCancel, which blocks the plain success pingback below for types 29 and 56.
            val regLoginType: String =
                ScrollBridgeUtil.getStringConfig(
                    "KEY_RE_SNS_LOGIN_TYPE",
                    "",
                    "com.iqiyi.passportsdk.SharedPreferences"
                )
            if ("TAG_RE_QQ_LOGIN" == regLoginType) {
                PingbackUtils.sendVipPingback("pssdkhf-tp2scs")
                PassportUtil.setReSnsLoginType("")
            } else if ("TAG_WEIXIN_LOGIN_FIRST" == regLoginType) {
                mIsNeedCancel = true
                PingbackUtils.sendVipPingback("pssdkhf-tp1-wxscs")
                PassportUtil.setReSnsLoginType("")
            } else if ("TAG_RE_WEIXIN_LOGIN" == regLoginType) {
                mIsNeedCancel = true
                PingbackUtils.sendVipPingback("pssdkhf-tp2-wxscs")
                PassportUtil.setReSnsLoginType("")
            } else if ("TAG_RE_DOU_YIN_LOGIN" == regLoginType) {
                mIsNeedCancel = true
                PingbackUtils.sendVipPingback("pssdkhf-dyscs2")
                PassportUtil.setReSnsLoginType("")
            } else if ("TAG_RE_DOU_YIN_LOGIN_FIRST" == regLoginType) {
                mIsNeedCancel = true
                PingbackUtils.sendVipPingback("pssdkhf-dyscs1")
                PassportUtil.setReSnsLoginType("")
            }
        }

        // Example: tag TAG_RE_WEIXIN_LOGIN with type 29 sends "pssdkhf-tp2-wxscs", sets the flag
        // and skips "pssdkhf-wxscs". With no tag stored, type 29 sends only "pssdkhf-wxscs".
        if (loginType == 29) { // 微信登录成功
            if (!mIsNeedCancel) {
                PingbackUtils.sendVipPingback("pssdkhf-wxscs")
            }
        } else if (loginType == 4) {
            // 发送pingback
            PingbackUtils.sendVipPingback("pssdkhf-qqscs")
        } else if (loginType == 2) {
            // 发送pingback
            PingbackUtils.sendVipPingback("pssdkhf-sinascs")
        } else if (loginType == 56) {
            if (!mIsNeedCancel) {
                // 发送pingback
                PingbackUtils.sendVipPingback("pssdkhf-dyscs")
            }
        } else if (loginType == 63) {
            PingbackUtils.sendVipPingback("web_renzheng_suc")
            // Any exception while reading the page name is caught, so the success flow below still
            // runs.
            try {
                val fragment = activity.pageHelper
                if (fragment != null) {
                    rpage = fragment.rpage
                }
                if (!PassportUtils.isInvalidString(rpage)) {
                    PingbackUtils.sendPingbackSimple(rpage, "web_authorize_suc")
                }
            } catch (e: Exception) {
            }
        }

        // For types 29, 4 and 56, the user id is saved in the shared preferences file. The name,
        // icon and VIP state are saved as JSON in a preferences file named from that id. Nothing
        // is saved when the id is invalid.
        if (loginType == 29 || loginType == 4 || loginType == 56) { // 保存上次登录的用户信息
            val lastuid: String? = PBUtil.getUserId4()
            val reName: String? = PBUtil.getUname()
            val iconUrl: String? = PBUtil.getIcon()
            val isVip = PBUtil.isVipValid()
            if (!PassportUtils.isInvalidString(lastuid)) {
                ScrollBridgeUtil.putStringConfig(
                    "AUTO_SAVE_RE_LOGIN_LAST_UID",
                    lastuid,
                    "com.iqiyi.passportsdk.SharedPreferences"
                )
                val json = JSONObject()
                JsonUtil.putSafely("reName", reName, json)
                JsonUtil.putSafely("iconUrl", iconUrl, json)
                JsonUtil.putSafely("isVip", isVip, json)

                ScrollBridgeUtil.putStringConfig(
                    "AUTO_SAVA_LAST_SAVE_VIP_INFO",
                    json.toString(),
                    PassportUtil.getUserPrefsName(lastuid)
                )
            }
        }

        // These run for every login type after the statistics and saving steps above.
        activity.showLoginSuccess(false)

        activity.handleBack(true)
    }

    override fun onLoginStart() {
        if (!PassportUtils.isActivityAlive(activity)) {
            return
        }
        val activity = activity
        activity.resetMaskAnimation()
        AccountViewUtils.hideSoftInputFromActivity(activity)
        // One listener is used for both the cancel and confirm buttons, so both choices lead to
        // the same action.
        val strTitle = activity.getString(R.string.psdk_try_to_register_new_account)
        val strDesc = activity.getString(R.string.psdk_register_new_account_dialog_info)
        val closePage = ProtocolClickListener(this@ThirdLoginCallback)
        val strCancel = activity.getString(R.string.psdk_receive_no)
        val strConfirm = activity.getString(R.string.psdk_receive_ok)
        DialogUtils.showConfirmDialog(
            activity,
            strTitle,
            strDesc,
            strCancel,
            closePage,
            strConfirm,
            closePage,
            ""
        )
    }

    override fun onPhoneBind(msg: String?) {
        val activity = activity
        if (!PassportUtils.isActivityAlive(activity)) {
            return
        }
        AccountViewUtils.hideSoftInputFromActivity(activity)
        // Opens the phone account activity with 29 and then finishes this page, so the user goes
        // straight on to the phone step.
        AccountViewUtils.startPhoneAccountActivity(
            activity,
            29,
            null
        )
        activity.finish()

    }

    override fun onLoginFinish() {
        val activity = activity
        if (!PassportUtils.isActivityAlive(activity)) {
            return
        }
        AccountViewUtils.hideSoftInputFromActivity(activity)
        val state = LoginState.SingletonHolder.INSTANCE
        val mSession = PrefetchSession.InstanceHolder.instance
        // The session flags are set before the phone account activity starts with 16. isEnabled is
        // turned off only afterwards, just before this page finishes.
        mSession.isUserVerified = true
        mSession.isDeviceVerified = false
        AccountViewUtils.startPhoneAccountActivity(
            activity,
            16,
            null
        )
        mSession.isEnabled = false
        activity.finish()
    }

    override fun onLoginCancel() {
        val activity = activity
        activity.resetMaskAnimation()
        val action = "onLoginNewDevice"
        // Shows the new-device dialog under the action name "onLoginNewDevice"; no result is
        // recorded here.
        PassportHelper.showNewDeviceDialog(activity, action, false)
    }

    override fun onLoginStep(protectString: String?) {
        val activity = activity
        activity.resetMaskAnimation()
        val action = "onLoginProtect"
        // protectString is not used; the dialog is shown under the action name "onLoginProtect".
        PassportHelper.showLoginProtectSmsDialog(activity, action)
    }

    override fun onLoginError(loginType: Int, code: String?, errorMsg: String?) {
        var code = code
        var errorMsg = errorMsg
        val activity = activity
        hideLoading()
        activity.resetMaskAnimation()

        val stateInstance = LoginStatState.INSTANCE
        // Cancel results are recorded with sendLoginCancel and all others with sendLoginFailed.
        // Only the general branch replaces an empty code with "Z10000". For example, type 4 with
        // code "登录取消" records "QQ0003" and keeps the code unchanged for the checks below.
        if (loginType == 4 && "登录取消" == code) {
            // 第三方登录点击取消后属于单独的一种login failed
            stateInstance.recordResult(
                "QQ0003",
                "qq_auth_cancel",
                "loginType_" + loginType
            )
            LoginStatistics.sendLoginCancel("onThirdLoginFailed")
        } else if (loginType == 56 && "-2" == code) { // 非常规错误,需要特殊对待
            stateInstance.recordResult(code, errorMsg, "loginType_" + code)
            LoginStatistics.sendLoginCancel("onThirdLoginFailed")
        } else {
            if (PassportUtils.isInvalidString(code)) {
                code = "Z10000"
            }
            stateInstance.recordResult(code, errorMsg, "loginType_" + loginType)
            LoginStatistics.sendLoginFailed("onThirdLoginFailed")
        }


        // Maps the login type to the merge flow's source value: 15 gives 13, and 0, 1 or 3 give 4.
        // Any other type gives 0.
        val fromType: Int = when (loginType) {
            15 -> 13
            1, 0, 3 -> 4
            else -> 0
        }
        // When the merge confirmation takes over, this method returns before any tracing, toast or
        // page change.
        if (SportMergeHelper.launchMergeConfirm(
                activity,
                activity.pageHelper,
                code,
                fromType
            )
        ) {
            return
        }
        // These two codes go to LoginVerifyHandler, which is passed the code and message and
        // handles them, and nothing further happens here.
        if ("P00950" == code
            || "P00951" == code
        ) {
            LoginVerifyHandler(activity)
                .handleLoginResult(code, errorMsg, null)
            return
        }
        // When errorMsg is empty, a default message is built from the title of that login type.
        val useDefaultStr = PassportUtils.isInvalidString(errorMsg)
        if (useDefaultStr) {
            errorMsg = activity.getString(
                R.string.psdk_sns_login_fail,
                activity.getString(PassportHelper.getSnsTitleRes(loginType))
            )
        }
        // A dialog is possible only when the default message was used. Then it needs either the
        // stored config to be something other than "0", or the code to be neither "登录取消" nor
        // "prefetch_error". For example, empty errorMsg, config "0" and code "登录取消" give false, so
        // a toast is shown.
        val showDialog = (useDefaultStr
                && ("0" != ScrollBridgeUtil.getStringConfig(
            "open_cancel_feedback_dialog",
            "0",
            "com.iqiyi.passportsdk.SharedPreferences"
        )
                || ("登录取消" != code
                && "prefetch_error" != code)))
        val qosLoginType: Int = PassportHelper.mapLoginType(loginType)
        if (PassportUtils.isInvalidString(code)) {
            TraceManager.reportFailed(qosLoginType, "NET001", "网络异常", "")
        } else {
            TraceManager.reportFailed(qosLoginType, code, errorMsg, "")
        }
        if (showDialog) {
            // Even when the dialog path is chosen, a cached login shows a toast instead.
            if (!PrefetchSession.InstanceHolder.instance.isFromCache) {
                DialogUtils.showLoginFailureDialog(
                    activity,
                    errorMsg,
                    "",
                    qosLoginType,
                    DialogHolder.getErrorCodeOrDefault(code)
                )
            } else {
                TipHelper.showToast(activity, errorMsg)
            }
        } else {
            TipHelper.showToast(activity, errorMsg)
        }
        // Type 15 always moves on to SMS login. Other types close the page only for a cached
        // login, through finishIfNeeded.
        if (loginType == 15) {
            //手机号登录失败，跳转到短信登录界面
            SmsLoginFragment2.openSmsLogin(activity)
            Logger2.i("LiteThirdLoginContractView-->", "mobile login failed,so jump to sms page")
        } else {
            finishIfNeeded()
        }
        if (loginType == 63) {
            // Same page-name lookup as on success, but sends "web_authorize_fail". Exceptions are
            // caught here as well.
            try {
                var rpage: String? = ""
                val fragment = activity.pageHelper
                if (fragment != null) {
                    rpage = fragment.rpage
                }
                if (!PassportUtils.isInvalidString(rpage)) {
                    PingbackUtils.sendPingbackSimple(rpage, "web_authorize_fail")
                }
            } catch (e: Exception) {
            }
        }
    }
}
