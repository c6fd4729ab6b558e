/*
 * Handles the result of a no-validate quick login for LiteNoValidateLoginUI, keeping the token the
 * login started with. Success hands the returned value and that token to host.loginByToken. On
 * failure, code P00950 is first offered to LoginVerifyHandler. P00960 with a saved
 * LoginStorage.lastResult is retried through PassportLoginManager.loginWithAuthResult, whose
 * answer arrives at the nested ValidateCallback. Failures not handled by either path are reported
 * to TraceManager and shown to the user; they also wipe the saved logout info and the token's
 * channel entry and restart the normal login flow.
 */
package app.login.lite

import account.dialog.DialogUtils
import app.auth.ChannelHelper
import app.auth.TipHelper
import app.login4.LoginState
import app.login5.PassportLoginManager
import app.login7.LoginHelper
import app.model7.LoginStorage
import app.model7.Result2
import com.velreren.baselib.utils.StringUtils
import app.passport.trace.LoginStatistics
import app.passport.trace.TraceManager
import report.ErrorReporter
import app.verify2.LoginVerifyHandler
import org.velreren.android.video.ui.account.R
import passport.account2.GenericCallback
import app.dialog.DialogHolder

class QuickLoginCallback(
    val host: LiteNoValidateLoginUI,
    val token: String?
) : GenericCallback<String> {

    /**
     * Receives the retried login. On success it logs in with the new value and the original token.
     * Failures only dismiss the loading dialog and show a toast.
     */
    class ValidateCallback(
        private val host: LiteNoValidateLoginUI,
        private val token: String?
    ) : Result2.ResultListener2 {
        override fun onPair(code: String?, message: String?) {
            host.dismissLoadingDialog()
            // An empty message shows the generic failure text and sends no failed statistic. A
            // non-empty message is shown as is and counted as quick_login failed.
            if (StringUtils.isEmpty(message)) {
                TipHelper.showToastRes(R.string.psdk_no_validate_login_fail, host.activity)
            } else {
                TipHelper.showToast(host.activity, message)
                LoginStatistics.sendLoginFailed("quick_login")
            }
        }

        override fun onError(s: String?) {
            host.dismissLoadingDialog()
            TipHelper.showToastRes(R.string.psdk_no_validate_login_fail, host.activity)
        }

        override fun onSuccess(s: String?) {
            host.loginByToken(s, token)
        }
    }

    override fun onFailure(code: String?, message: String?) {
        host.cancelLoading()
        if ("P00950" == code) {
            LoginState.SingletonHolder.INSTANCE.smsCode = "pnoverify"
            // When the handler returns true, the code has been handled and this method stops. On
            // false it falls through to the generic failure path.
            if (LoginVerifyHandler(host.activity).handleLoginResult("P00950", message, null)) {
                host.dismissLoadingDialog()
                return
            }
        }
        if ("P00960" == code) {
            val savedResult = LoginStorage.lastResult
            // The retry needs the saved result to have non-empty text. Otherwise P00960 takes the
            // generic failure path.
            if (!StringUtils.isEmpty(savedResult?.text)) {
                val result = LoginStorage.lastResult
                if (result != null) {
                    PassportLoginManager.getInstance()
                    PassportLoginManager.loginWithAuthResult(result, ValidateCallback(host, token))
                    return
                }
            }
        }
        host.dismissLoadingDialog()
        // An empty code is reported as NET001 with an empty phone, unlike the password sheet,
        // which reports the phone number.
        if (StringUtils.isEmpty(code)) {
            TraceManager.getInstance()
            TraceManager.reportFailed(4, "NET001", "网络异常", "")
        } else {
            TraceManager.getInstance()
            TraceManager.reportFailed(4, code, message, "")
        }
        // With no message, an error dialog shows the code or its default. With a message, a toast
        // shows the generic failure text instead of the message.
        if (StringUtils.isEmpty(message)) {
            DialogUtils.showErrorDialogById(
                host.activity,
                R.string.psdk_no_validate_login_fail,
                "",
                4,
                DialogHolder.getErrorCodeOrDefault(code)
            )
        } else {
            TipHelper.showToastRes(R.string.psdk_no_validate_login_fail, host.activity)
        }
        // Cleanup runs before the restart so the fresh login flow does not reuse the failed
        // token's saved data.
        LiteNoValidateLoginUI.clearLogoutSaveInfo()
        ChannelHelper.removeEntry(token)
        LoginStatistics.sendLoginFailed("quick_login")
        val activity = host.activity
        if (activity != null) {
            LoginHelper.InstanceHolder.instance.startLogin(activity, false, false)
        }
    }

    /**
     * A network error only reports NET001 and shows a dialog. It does not clean up the token or
     * restart login as onFailure does.
     */
    override fun onNetworkError() {
        host.cancelLoading()
        host.dismissLoadingDialog()
        ErrorReporter.reportFailure(null, "quick_login", "loginBySwitchToken")
        DialogUtils.showErrorDialogById(
            host.activity,
            R.string.psdk_net_err,
            "",
            4,
            "NET001"
        )
    }

    override fun onSuccess(result: String?) {
        host.loginByToken(result, token)
    }
}
