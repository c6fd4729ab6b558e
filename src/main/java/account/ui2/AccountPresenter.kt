/*
 * Acts as the AccountView for an account-switching screen. It passes list, error, delete-mode and
 * progress events to the SwitchAccountFragment held in view, and it logs in with a switch key.
 * switchAccount checks the network, sends a pingback and shows loading, then calls
 * PassportRequests.loginBySwitchToken2. On success, a valid token is passed to requestUserInfo. On
 * failure code P00960 it retries with the last stored auth result through
 * PassportLoginManager.loginWithAuthResult. Any other failure dismisses loading and shows the
 * code. All UI calls use safe calls, so they do nothing while view is unset.
 */
package account.ui2

import app.login5.PassportLoginManager
import app.check.AccountInfo
import app.model7.LoginStorage
import app.model7.Result2
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.passport.login.SwitchLoginHelper
import app.passport.util.PassportManager
import ad.delivery.WebFusionSwitch
import app.account.PassportHttpProxy
import passport.module.PassportApiProvider
import org.json.JSONObject
import app.view.SwitchAccountFragment
import com.velreren.share.helper.IdlLibVerifier
import network2.NetworkTypeUtils
import org.velreren.android.video.ui.account.R
import passport.account2.GenericCallback
import passport.module.PassportRequests
import java.lang.ref.WeakReference

class AccountPresenter : AccountView {
    /**
     * Set by the owner before events arrive. Request callbacks reach it through weak references,
     * so a pending login does not hold the fragment.
     */
    var view: SwitchAccountFragment? = null

    /**
     * Stores the list instead of drawing it; AccountSwitchCallback.updateAccountList later reads
     * it back through loadRecords.
     */
    override fun showAccounts(dataList: ArrayList<AccountInfo>) {
        SwitchLoginHelper.SwitchAccountRecords.saveRecords(dataList)
    }

    override fun showError(optKey: String) {
        // Deletes the switch token optKey on the server in the background; ad.delivery.WebFusionSwitch only logs the answer.
        val request = PassportApiProvider.getPassportApi().deleteSwitchToken(optKey)
        // The callback is attached before the request is handed to the storage proxy on the next
        // line.
        request.callback = WebFusionSwitch()
        (PassportManager.getStorage() as PassportHttpProxy).request<JSONObject>(request)
    }

    override fun enterDeleteMode() {
        view?.setDeleteMode(true)
    }

    override fun clearMessage() {
        view?.showMessage("")
    }

    override fun setProgress(progress: Int, max: Int) {
        view?.bottomDeleteView?.refreshButtons(progress, max)
    }

    override fun switchAccount(optKey: String) {
        val context = PassportManager.getAppContext()
        val uiThreadHandler = PassportUtils.mainHandler
        // Checked first, so an offline tap shows only the network error, with no pingback or
        // loading indicator.
        if (!NetworkTypeUtils.isNetworkConnected(context)) {
            view?.showMessageRes(R.string.psdk_net_err)
            return
        }
        PingbackUtils.sendPassportPingbackWithRseat("switchclick", "switchclick", "switchlg")
        view?.accountActivity?.showLoadingMessage(null, true)
        // Captured once here, whereas WeakViewCallback below wraps whatever view holds at the
        // moment the response arrives.
        val weakView = WeakReference<MessageView?>(view)
        PassportRequests.loginBySwitchToken2(optKey, object : GenericCallback<String> {
            override fun onSuccess(data: String?) {
                val result = data as String
                IdlLibVerifier.setLastLoginWay("LiteNoValidateLoginUI")
                if (!PassportUtils.isInvalidString(result)) {
                    SwitchLoginHelper.enabled = true
                    //更新UI
                    PassportLoginManager.getInstance().requestUserInfo(
                        true,
                        result,
                        false,
                        false,
                        WeakViewCallback(WeakReference(view))
                    )
                }
                weakView.get()?.showMessageRes(R.string.psdk_change_account_success)
            }

            override fun onFailure(code: String?, msg: String?) {
                // Only this code triggers a re-login, and only when the stored last result has
                // usable text; every other case falls through to the error display.
                if ("P00960" == code) {
                    if (!PassportUtils.isInvalidString(LoginStorage.lastResult?.text)) {
                        // Read into a local so the null check below can smart-cast it.
                        val record = LoginStorage.lastResult
                        if (record != null) {
                            //使用原登录方式重新登录
                            PassportLoginManager.loginWithAuthResult(record, object :
                                Result2.ResultListener2 {
                                override fun onSuccess(token: String?) {
                                    IdlLibVerifier.setLastLoginWay("LiteNoValidateLoginUI")
                                    if (!PassportUtils.isInvalidString(token)) {
                                        SwitchLoginHelper.enabled = true
                                        //更新UI
                                        PassportLoginManager.getInstance().requestUserInfo(
                                            true,
                                            token,
                                            false,
                                            false,
                                            WeakViewCallback(WeakReference(view))
                                        )
                                    }
                                    weakView.get()?.showMessageRes(R.string.psdk_change_account_success)
                                }

                                override fun onError(errCode: String?) {
                                    weakView.get()?.dismissLoading()
                                    // Shows the literal code P00807 rather than errCode.
                                    weakView.get()?.showMessage("P00807")
                                }

                                override fun onPair(aString: String?, aErrorResult: String?) {
                                    weakView.get()?.dismissLoading()
                                    weakView.get()?.showMessage(aString)
                                }
                            })
                            // Returns so the P00960 code is not shown while the re-login is
                            // pending.
                            return
                        }
                    }
                }
                //loginBySwitchToken失败时向界面返回错误码
                weakView.get()?.dismissLoading()
                // The raw server code, possibly null, is passed as the message.
                weakView.get()?.showMessage(code)
            }

            override fun onNetworkError() {
                weakView.get()?.dismissLoading()
                weakView.get()?.showMessageRes(R.string.psdk_net_err)
            }
        })
    }
}
