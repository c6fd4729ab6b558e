/*
 * Handles the outcome of a fingerprint login as an AuthCallback, and each path dismisses the
 * loading indicator first. On failure, the code picks the route: P00405 goes to the phone
 * verify-code page when that applies, P00950 and P00951 go to LoginVerifyHandler, and anything
 * else shows a sign-in-failed dialog. A network error shows a toast, then calls
 * LoginActivityHelper.finishIfNeeded. Success records finger as the last login way, shows a toast
 * with the user name and steps back.
 */
package account.finger

import account.dialog.DialogUtils
import app.auth.TipHelper
import app.common.Logger2
import app.login.pad.LoginActivityHelper
import app.page.PassportBaseActivity
import app.passport.login.PingbackUtils
import app.passport.trace.LoginStatistics
import app.passport.util.PBUtil
import app.verify2.LoginVerifyHandler
import app.verify2.PhoneVerifyCodeFragment
import app.login5.PassportLoginManager
import com.velreren.share.helper.IdlLibVerifier
import fingerprint.FingerprintPrefs
import login.match.CountdownHandler
import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.lite.LanviRioActivity
import pagestack.BasePassportPage
import passport.account2.AuthCallback

/**
 * Callback for IQIYI finger (fingerprint) login.
 */
class FingerLoginCallback(
    val activity: PassportBaseActivity,
    val presenter: BasePassportPage,
    val handler: CountdownHandler?,
) : AuthCallback

{
    override fun onFailure(code: String?, errorMsg: String?) {
        Logger2.debug("FingerLoginHelper ", "loginByIqiyiFinger-onFailed，Code is : $code")
        activity.dismissLoading()
        PingbackUtils.sendFingerprintPingback(4, code)

        // P00405 is handled here only when the activity is a LanviRioActivity or the presenter is
        // a PhoneVerifyCodeFragment, and a handler exists. It sends message 2 to the handler,
        // shows the error on the fragment and returns before the generic handling below.
        if ("P00405" == code) {
            val isLitePageOrVerifyPage = activity is LanviRioActivity || presenter is PhoneVerifyCodeFragment
            if (isLitePageOrVerifyPage && handler != null) {
                activity.dismissLoading()
                val codeFragment = presenter as PhoneVerifyCodeFragment
                handler.sendEmptyMessage(2)
                codeFragment.showError(errorMsg, code)
                return
            }
        }
        activity.dismissLoading()
        // P00950 and P00951 are passed with the message to LoginVerifyHandler. Every other code,
        // including null, shows the sign-in failed dialog and sends a login-failed statistic.
        if ("P00950" == code || "P00951" == code) {
            LoginVerifyHandler(activity).handleLoginResult(code, errorMsg, null)
        } else {
            DialogUtils.showSignInFailedAndLog(activity, errorMsg, DismissCleanupListener(activity))
            LoginStatistics.sendLoginFailed("onIqiyiFingerLoginFailed")
        }
    }

    // On a network error, a toast is shown first and then a page opened from cache is closed.
    override fun onFailed2() {
        Logger2.debug("FingerLoginHelper ", "loginByIqiyiFinger-onNetworkError")
        activity.dismissLoading()
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity)
        LoginActivityHelper.finishIfNeeded(activity)
    }

    override fun onSuccess() {
        if (activity is LanviRioActivity) {
            PingbackUtils.sendPingbackUrl("pssdkhf-fscs")
        }
        // The last login way, the finger preference and login type 3 are all recorded before the
        // loading indicator is dismissed and the toast is shown.
        IdlLibVerifier.setLastLoginWay("login_last_by_finger")
        FingerprintPrefs.recordFingerLogin()
        PassportLoginManager.getInstance().setLoginType(3)
        activity.dismissLoading()
        val uname = PBUtil.getUname()
        // The toast fills the string resource with the user name from PBUtil.
        TipHelper.showToast(activity, activity.getString(R.string.psdk_set_finger_success, uname))
        FingerprintPrefs.recordFingerLogin()
        // onBackRequested runs last, after the toast, to leave the current page.
        activity.onBackRequested()
        Logger2.debug("FingerLoginHelper ", "loginByIqiyiFinger success")
    }
}
