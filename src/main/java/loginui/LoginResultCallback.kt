/*
 * Handles the result of refreshing the user after a quick login started from
 * PadNoVerifyLoginDialog. On success it shows a toast, records the login way and a pingback, then
 * closes the dialog through finishLogin. Both failure paths hand control back to the host and send
 * a login-failed statistic, and onFailure also removes the cached entry for the uid.
 */
package loginui

import passport.account2.AuthCallback
import com.velreren.share.helper.IdlLibVerifier
import account.dialog.DialogUtils
import app.auth.ChannelHelper
import account.dialog.ToastHelper
import app.model7.LoginStorage
import org.velreren.android.video.ui.account.R
import app.passport.login.PingbackUtils
import app.passport.trace.LoginStatistics
import app.passport.login.PassportUtils

class LoginResultCallback(
    val dialog: PadNoVerifyLoginDialog,
    val uid: String?
) :
    AuthCallback {
    override fun onSuccess() {
        // A dialog no longer attached to its host is left untouched, so a success that arrives
        // after dismissal records nothing at all.
        if (!dialog.isAdded) return
        LoginStorage.tips = ""
        ToastHelper.showToastRes(R.string.psdk_login_success, dialog.activity)
        dialog.notifyHostBack()
        PadNoVerifyLoginDialog.clearLogoutState()
        IdlLibVerifier.setLastLoginWay("LiteNoValidateLoginUI")
        PingbackUtils.sendPingbackUrl("mbaquicklgnok")
        PassportUtils.logCancelStatus()
        dialog.finishLogin()
    }

    override fun onFailure(code: String?, error: String?) {
        dialog.notifyHostBack()
        // An error text that isInvalidString rejects gets the modal error dialog, and a usable one
        // only gets a toast. The text itself is never shown in either case.
        if (PassportUtils.isInvalidString(error)) {
            DialogUtils.showErrorDialogById(
                dialog.activity,
                R.string.psdk_no_validate_login_fail,
                "",
                4,
                "NET001"
            )
        } else {
            ToastHelper.showToastRes(
                R.string.psdk_no_validate_login_fail,
                dialog.activity
            )
        }
        PadNoVerifyLoginDialog.clearLogoutState()
        ChannelHelper.removeEntry(uid)
        LoginStatistics.sendLoginFailed("login_page")
    }

    override fun onFailed2() {
        dialog.notifyHostBack()
        DialogUtils.showErrorDialogById(
            dialog.activity,
            R.string.psdk_net_err,
            "",
            4,
            "NET001"
        )
        LoginStatistics.sendLoginFailed("login_page")
    }

}
