/*
 * Runs two passport login flows for carrier and third-party sign-in. silentLogin picks an app id,
 * operator type, operator tag and security value from the current scene code and the shared
 * prefetch session. It then sends one auth-cookie request, and its callback records statistics and
 * pingbacks before either refreshing the user or passing the failure to the caller's AuthCallback.
 * handleResultCode maps a returned result code onto ThirdpartyLoginListener events, and for P00960
 * it first retries through the stored last auth result. Both methods read and write the LoginState
 * singleton, so values they store there are visible to later login steps.
 */
package com.iqiyi.passportsdk.thirdparty

import app.account.PassportHttpProxy
import app.auth.AccountUtils
import app.auth.JsonUtil
import app.common.Logger2
import report.ErrorReporter
import app.login4.LoginManager
import app.login4.LoginState
import app.login5.PassportLoginManager
import app.login5.PrefetchSession
import app.model7.LoginStorage
import app.model7.Result2
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.passport.trace.LoginStatState
import app.passport.trace.LoginStatistics
import app.passport.util.PassportHolder
import app.passport.util.PassportManager
import device.ResultCallback
import java.net.SocketTimeoutException
import org.json.JSONObject
import passport.account2.AuthCallback
import passport.module.PassportApiProvider
import passport.module.PassportUtil

object ThirdPartyLoginHelper {
    /**
     * Sends the silent mobile login request and returns at once. startTime is used only to compute
     * the elapsed time in every pingback. callback2 must be non-null when the request completes,
     * because each callback path dereferences it with !!.
     */
    @JvmStatic
    fun silentLogin(
        mobileNumber: String?,
        startTime: Long,
        callback2: AuthCallback?
    ) {
        var mobileNumber = mobileNumber
        AccountUtils.getCarrierPrefix()
        var appId = ""
        val appCredentials = PassportHolder.INSTANCE.cache
        val loginCode = LoginState.SingletonHolder.INSTANCE.sceneCode
        var operatorTag = ""
        var security = ""
        val operatorType: String
         // Scene code 2 always sends operator type CUCC and takes its security value from the
         // prefetch session. Provider type 1 with a valid pToken gives that token and tag MOB,
         // provider type 2 gives tag UNICOM with empty security, and anything else leaves both
         // empty.
         if (loginCode == 2) {
            appId = PassportUtils.getPlatformAppId(appCredentials)
             val session = PrefetchSession.InstanceHolder.instance
             security = if (session.providerType == 1) {
                 if (!PassportUtils.isInvalidString(session.pToken)) {
                     session.pToken.also {
                         operatorTag = "MOB"
                     }
                 } else ""
             } else if (session.providerType == 2) {
                     operatorTag = "UNICOM"
                     ""
             } else {
                 ""
             }
            operatorType = "CUCC"
            // The session's access token is sent whenever it is valid and differs from the given
            // number, and it also replaces an invalid given number. For example, a given number
            // with a valid, different accessToken sends the accessToken. An equal or invalid
            // accessToken keeps the given number, unless that number is itself invalid.
            mobileNumber = if (PassportUtils.isInvalidString(mobileNumber)) {
                session.accessToken
            } else if (mobileNumber != session.accessToken && !PassportUtils.isInvalidString(
                    session.accessToken
                )
            ) {
                session.accessToken
            } else {
                mobileNumber
            }
        } else if (loginCode == 3) {
            // Scene code 3 uses the cached channel number as app id. Every other scene code falls
            // back to CMCC with the app id from PassportUtil, leaving tag and security empty.
            appId = appCredentials.channelNumeric
            operatorType = "CTCC"
        } else {
             appId = PassportUtil.getAppIdAndKey().first
             operatorType = "CMCC"
        }
        val api = PassportApiProvider.getPassportApi()
        LoginManager.getInstance()
        val userToken = LoginManager.getUserToken()
        val request = api.getAuthcookieByMobileTokenNew(
            mobileNumber,
            operatorType,
            userToken,
            "",
            appId,
            1,
            operatorTag,
            security
        )


        // The callback is attached before the request is dispatched at the end of the method, so
        // it is in place for whichever result comes back.
        request.callback = object : ResultCallback<Any?> {
            override fun onFailed(e: Any?) {
                ErrorReporter.reportFailure(e, "MobileLogin", "silent_login.action")
                callback2!!.onFailed2()
                // Pingback error type 8 marks a socket timeout and 1 marks any other failure,
                // including a null success body routed here from onSuccess.
                val error = if (e is SocketTimeoutException) 8 else 1
                val OAuthToken = PrefetchSession.InstanceHolder.instance.getCookieValue()
                val duration = System.currentTimeMillis() - startTime
                PingbackUtils.sendMobileLoginPingback(
                    loginCode,
                    4,
                    error,
                    duration,
                    "",
                    OAuthToken
                )
            }

            // A null body is treated as a failure. Otherwise the session's prefetch data is
            // cleared before the code is inspected, on success and failure alike.
            override fun onSuccess(obj: Any?) {
                val root = obj as JSONObject?
                if (root == null) {
                    onFailed(null)
                    return
                }
                val session = PrefetchSession.InstanceHolder.instance
                session.clearPrefetchData()
                Logger2.log("ThirdpartyLogin", root.toString())
                val code = JsonUtil.optStringOr(root, "code", "")
                val message = JsonUtil.optStringOr(root, "msg", "")
                LoginStatState.INSTANCE.recordResult(code, message, "silent_login.action")
                val data = JsonUtil.optJsonObject("data", root)
                // A00000 is the only success code. It sends a pingback with error type 0, then
                // refreshes the user from the returned authcookie. newUser is true only when
                // data.newUser equals 1, and a missing field reads as 0.
                if ("A00000" == code) {
                    val OAuthToken = session.getCookieValue()
                    val duration = System.currentTimeMillis() - startTime
                    PingbackUtils.sendMobileLoginPingback(
                        loginCode,
                        4,
                        0,
                        duration,
                        code,
                        OAuthToken
                    )
                    LoginStatistics.sendVerifySuccess("")
                    val authCookie = JsonUtil.optStringOr(data, "authcookie", "")
                    val newUser = 1 == JsonUtil.optIntOr(data, "newUser", 0)
                    PassportManager.refreshUser(
                        authCookie,
                        ForwardingCallback(
                            callback2!!
                        ), newUser
                    )
                    return
                }
                // P01118 keeps the returned token in LoginState.password. This and every other
                // non-success code still end in the failure pingback and onFailure below.
                if ("P01118" == code) {
                    LoginState.SingletonHolder.INSTANCE.password = JsonUtil.optStringOr(data, "token", "")
                } else if ("P02040" == code) {
                    // A shrunk call stood here: the data and the security phone went to a store
                    // that the tree does not hold.
                }
                val OAuthToken = session.getCookieValue()
                val duration = System.currentTimeMillis() - startTime
                PingbackUtils.sendMobileLoginPingback(
                    loginCode,
                    4,
                    1,
                    duration,
                    code,
                    OAuthToken
                )
                // The server's code and message pass through unchanged, so the caller can tell
                // failure reasons apart.
                callback2!!.onFailure(code, message)
            }
        }
        (PassportManager.getStorage() as PassportHttpProxy).request<Any>(request)
    }

    /**
     * Dispatches a login result code to the listener. The listener must be non-null, since every
     * branch dereferences it with !!. userId is passed as the second argument of most callbacks,
     * or stored for P00801.
     */
    @JvmStatic
    fun handleResultCode(
        loginMethod: Int,
        code: String,
        userId: String?,
        listener: ThirdpartyLoginListener?
    ) {
        AccountUtils.getLoginTypeName(loginMethod)
        when (code) {
            "P00180", "P00182" -> {
                // P00180 and P00182 count as a failed third-party login before the listener is
                // asked to bind a phone.
                LoginStatistics.sendLoginFailed("ThirdPartyLogin")
                listener!!.onPhoneBind(code, userId)
            }

            "P00801" -> {
                LoginState.SingletonHolder.INSTANCE.userId = userId
                listener!!.onCancel()
            }

            "P00803" -> listener!!.onStart()
            "P00807" -> listener!!.onFinish()
            "P00908" -> listener!!.onStep(userId)
            "P00950", "P00951" -> {
                // The stored SMS code is reset to empty before the warning reaches the listener.
                LoginState.SingletonHolder.INSTANCE.smsCode = ""
                listener!!.onLoginWarning(code, userId)
            }

            "P00960" -> {
                if ("P00960" == code) {
                    // The retry runs only when a last auth result is stored and its text is valid.
                    // Otherwise, or if the result has become null by the second read, control
                    // falls through to onLoginError with the original code.
                    val cached = LoginStorage.lastResult
                    if (!PassportUtils.isInvalidString(if (null == cached) null else cached.text)) {
                        val current = LoginStorage.lastResult
                        if (current != null) {
                            PassportLoginManager.getInstance()
                            val resultListener = object : Result2.ResultListener2 {
                                // This path rewrites the stored login response to code P00807 with
                                // the new token, also keeps the token in the prefetch session, and
                                // reports onFinish.
                                override fun onError(token: String?) {
                                    LoginState.SingletonHolder.INSTANCE.loginResponse?.let {
                                        it.token = token
                                        it.code = "P00807"
                                    }
                                    PrefetchSession.InstanceHolder.instance.accessTokenHolder = token
                                    listener!!.onFinish()
                                }

                                override fun onPair(errorCode: String?, errorMessage: String?) {
                                    // An invalid error message is replaced by userId, so the
                                    // listener still gets a second argument.
                                    val second = if (PassportUtils.isInvalidString(errorMessage)) {
                                        userId
                                    } else {
                                        errorMessage
                                    }
                                    listener!!.onLoginError(errorCode, second)
                                }

                                // Marks the stored response as A00000 with the new cookie and
                                // refreshes the user with it. loginResponse must exist here: the
                                // update above is null-safe, but the refresh dereferences it with
                                // !!.
                                override fun onSuccess(cookieQencry: String?) {
                                    val response = LoginState.SingletonHolder.INSTANCE.loginResponse
                                    response?.let {
                                        it.code = "A00000"
                                        it.cookie_qencry = cookieQencry
                                    }
                                    PassportManager.refreshUser(
                                        response!!.cookie_qencry,
                                        LoginCallbackAdapter(listener!!), false
                                    )
                                }
                            }
                            PassportLoginManager.loginWithAuthResult(current, resultListener)
                            // Returning here skips the onLoginError fallback below, so the outcome
                            // reaches the listener only through resultListener.
                            return
                        }
                    }
                }
                listener!!.onLoginError(code, userId)
            }

            "P01118" -> listener!!.onLoginNotice(code, userId)
            "A00000" ->  PassportManager.refreshUser(
                LoginState.SingletonHolder.INSTANCE.loginResponse!!.cookie_qencry,
                LoginCallbackAdapter(listener!!), false
            )

            else -> listener!!.onLoginError(code, userId)
        }
    }
}
