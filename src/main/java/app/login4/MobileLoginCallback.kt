/*
 * Handles the answer to a mobile-number login request. onSuccess casts the result to
 * UserInfo.LoginResponse, records its code in LoginStatState and writes fields into the shared
 * LoginState singleton. A first switch on the code handles several codes by driving the LoginView
 * directly and returning. Codes P00108, P00960 and A00000, and any unknown code, continue to a
 * second switch, which either re-logs in, requests user info or hands the response to the
 * presenter. onFailed touches only the view and the error reporter, never the presenter.
 */
package app.login4

import app.login5.PassportLoginManager
import app.login5.PrefetchSession
import app.model7.LoginStorage
import app.passport.login.PassportUtils
import app.passport.trace.LoginStatState
import app.passport.trace.LoginStatistics
import report.ErrorReporter
import com.iqiyi.passportsdk.model.UserInfo
import device.ResultCallback

/**
 * 手机号验证回调
 */
class MobileLoginCallback(
    private val request: LoginManager,
    private val account: String,
    private val presenter: LoginPresenter.LoginResponseCallback
) : ResultCallback<Any> {

    override fun onSuccess(result: Any?) {
        // A null result passes the nullable cast, but a non-null result of any other type throws
        // ClassCastException.
        val response = result as UserInfo.LoginResponse?
        if (response == null) {
            // A null response is treated as a network failure: it is recorded under the fixed code
            // NET001, the presenter receives null and a failure stat is sent.
            LoginStatState.INSTANCE.recordResult(
                "NET001",
                "network_error",
                "mobile_login"
            )
            presenter.onResult(null)

            // 发送登录失败打点
            LoginStatistics.sendLoginFailed("")
            return
        }

        // Every non-null response is recorded here before dispatch, so the stats also see codes
        // that return early below.
        LoginStatState.INSTANCE.recordResult(
            response.code,
            response.msg,
            "mobile_login"
        )

        val loginState = LoginState.SingletonHolder.INSTANCE
        // Only a value of exactly 1 sets the flag; it is written before the switch so every branch
        // and later screen sees it.
        loginState.insecureAccount = response.insecure_account == 1

        // A branch that returns has fully handled the response. Codes listed in the first branch,
        // and unknown codes after their failure stat, go on to the second switch. An unknown code
        // such as P00108 ends in presenter.onResult(response).
        when (response.code) {
            "P00108", "P00960", "A00000" -> {
                // 交由下方统一处理
            }

            "P00182" -> {
                (presenter.presenter.view as LoginView).hideLoading()
                (presenter.presenter.view as LoginView).onTokenExpired()
                LoginStatistics.sendLoginFailed("")
                return
            }

            "P00223" -> {
                // The captcha gets its listener from the PrefetchSession singleton, so the result
                // of solving it goes there and not to this callback.
                val validateListener = PrefetchSession.InstanceHolder.instance.authListener
                (presenter.presenter.view as LoginView).hideLoading()
                (presenter.presenter.view as LoginView).showCaptcha(validateListener)
                return
            }

            "P00801" -> {
                val phoneNumber = response.newdevice_phone
                val areaCode = response.newdevice_area_code
                val needUpMsg = response.need_up_msg
                val message = response.msg

                // New-device check: the token and SMS data are kept in LoginState for the SMS
                // screen. The same msg is stored both as upMsg and as newDeviceMsg.
                loginState.setEmailLogin(response.token, false)
                loginState.phone = phoneNumber
                loginState.areaCode = areaCode
                loginState.needUpMsg = needUpMsg
                loginState.upMsg = message
                loginState.newDeviceMsg = message

                (presenter.presenter.view as LoginView).hideLoading()
                (presenter.presenter.view as LoginView).onSmsSent()
                return
            }

            "P00803" -> {
                loginState.setEmailLogin(response.token, false)
                // The account typed by the user is saved so the following screen can reuse it.
                loginState.account = account
                (presenter.presenter.view as LoginView).hideLoading()
                (presenter.presenter.view as LoginView).onTokenExpired()
                return
            }

            "P00807" -> {
                // The token is kept on PrefetchSession before the view reports success.
                PrefetchSession.InstanceHolder.instance.accessTokenHolder = response.token
                (presenter.presenter.view as LoginView).hideLoading()
                (presenter.presenter.view as LoginView).onPasswordLoginSuccess()
                return
            }

            "P00908" -> {
                val onlineError = response.msg
                (presenter.presenter.view as LoginView).hideLoading()
                (presenter.presenter.view as LoginView).showAccountError(onlineError)
                return
            }

            "P00950", "P00951" -> {
                val code = response.code
                val message = response.msg
                (presenter.presenter.view as LoginView).hideLoading()
                (presenter.presenter.view as LoginView).showMessage(code, message)
                return
            }

            else -> {
                LoginStatistics.sendLoginFailed("")
            }
        }

        // 默认处理
        when (response.code) {
            "P00960" -> {
                // P00960 re-logs in with the cached auth result only when its text passes
                // isInvalidString. In that case AuthCallback delivers the outcome and this method
                // returns. Otherwise the presenter gets the raw response.
                val smsInfo = LoginStorage.lastResult
                if (!PassportUtils.isInvalidString(smsInfo?.text)) {
                    val cachedSmsInfo = LoginStorage.lastResult
                    if (cachedSmsInfo != null) {
                        PassportLoginManager.loginWithAuthResult(
                            cachedSmsInfo,
                            AuthCallback(request, response, presenter)
                        )
                        return
                    }
                }
                presenter.onResult(response)
            }

            "A00000" -> {
                // On success, the encrypted cookie is used to fetch user info. LoginResultCallback
                // holds the presenter and the response, so the final result reaches the presenter
                // from that callback, not from here.
                val cookieCryptic = response.cookie_qencry
                val resultCallback = LoginResultCallback(presenter, response)
                PassportLoginManager.getInstance()
                    .requestUserInfo(false, cookieCryptic, false, false, resultCallback)
            }

            else -> {
                presenter.onResult(response)
            }
        }
    }

    /**
     * A failed request only resets the view and reports the error; presenter.onResult is not
     * called on this path.
     */
    override fun onFailed(result: Any?) {
        (presenter.presenter.view as LoginView).hideLoading()
        (presenter.presenter.view as LoginView).onLoginCancel()

        // 错误上报
        ErrorReporter.reportFailure(result, "", "mobile_login")
    }
}
