/*
 * Wraps passport account calls (sending SMS codes, binding or changing a phone number, setting a
 * password) into requests built by PassportApiProvider and sent through the storage cast to
 * PassportHttpProxy. Each response arrives as a JSONObject. Code A00000 is the success code here,
 * and success usually stores a returned authcookie, either through
 * PassportLoginManager.updateCookieQencry or by updating or refreshing the current user. Other
 * codes reach the AuthCallback as onFailure(code, msg). Some of them first store follow-up state:
 * verify and session tokens on the shared AccountManager, an EnvInfo in LoginState, or a
 * CheckEnvResult in PrefetchSession.
 */
package passport.account2

import android.text.TextUtils
import app.account.ParamsEncrypt
import app.account.PassportHttpProxy
import app.auth.JsonUtil
import app.check.CheckEnvResult
import app.check.EnvInfo
import app.login4.LoginManager
import app.login4.LoginState
import app.login5.PassportLoginManager
import app.login5.PrefetchSession
import app.model7.LoginStorage
import app.passport.login.PassportUtils
import app.passport.trace.LoginStatState
import app.passport.trace.LoginStatistics
import app.passport.util.PBUtil
import app.passport.util.PassportManager
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall
import device.HttpRequest2
import device.ResultCallback
import org.json.JSONArray
import org.json.JSONObject
import passport.module.PassportApiProvider
import passport.parser.LoginResponseParser
import report.ErrorReporter

/**
 * Passport account operations: phone number binding and change,
 * password setup and the verification tokens they return.
 */
class AccountManager {

    /**
     * Written by setSessionToken from the token of a P00223 phone-change response; an invalid
     * token is stored as an empty string, not null.
     */
    @JvmField
    var sessionToken: String? = null
    @JvmField
    var modifyPwdCall: ModifyPwdCall? = null
    @JvmField
    var authType: String? = null
    @JvmField
    var verifyToken: String? = null
    @JvmField
    var snatchToken: String? = null
    @JvmField
    var bindPending: Boolean = false
    @JvmField
    var authCookie: String? = null

    @JvmField
    var userId: String? = null
    @JvmField
    var phoneNumber: String? = null
    @JvmField
    var nickname: String? = null
    @JvmField
    var icon: String? = null
    /** The challenge of the last finger pre-login (ks_request); the finger dialog signs it. */
    @JvmField
    var level: String? = null
    /** The signed challenge, once the finger dialog has signed it. */
    @JvmField
    var udidToken: String? = null
    /** The address the modify-password mail was last sent to. */
    @JvmField
    var sentEmail: String? = null
    @JvmField
    var bizToken: String? = null
    @JvmField
    var pendingStatus: Int = 0

    /**
     * Created on the first call with ModifyPwdCall.create(0) and reused on later calls.
     */
    fun getModifyPwdCall(): ModifyPwdCall? {
        if (modifyPwdCall == null) {
            modifyPwdCall = ModifyPwdCall.create(0)
        }
        return modifyPwdCall
    }

    /**
     * All three token setters normalise the same way: anything PassportUtils.isInvalidString
     * rejects becomes an empty string, so the field is non-null after any setter call.
     */
    fun setSessionToken(token: String?) {
        sessionToken = if (PassportUtils.isInvalidString(token)) "" else token
    }

    fun setSnatchTokenValue(token: String?) {
        snatchToken = if (PassportUtils.isInvalidString(token)) "" else token
    }

    fun setVerifyTokenValue(token: String?) {
        verifyToken = if (PassportUtils.isInvalidString(token)) "" else token
    }

    companion object {

        // --- Singleton ---

        @Volatile
        @JvmField
        var instance: AccountManager? = null

        @JvmStatic
        fun getInstance(): AccountManager {
            if (instance == null) {
                synchronized(AccountManager::class.java) {
                    if (instance == null) {
                        instance = AccountManager()
                    }
                }
            }
            return instance!!
        }

        // --- Static convenience methods ---

        @JvmStatic
        fun fetchInfo(mobile: Int, method: String?, areaCode: String?, callback: StatusCallback?) {
            // Passes an empty string as the key, so this is fetchInfoWithKey without a key.
            fetchInfoWithKey(mobile, method, areaCode, "", callback)
        }

        @JvmStatic
        fun fetchInfoWithKey(mobile: Int, method: String?, areaCode: String?, token: String?, callback: StatusCallback?) {
            PassportLoginManager.sendSmsCode(mobile, method, areaCode, token, callback)
        }

        @JvmStatic
        fun setAuthToken(token: String?) {
            // Normalised like the instance setters: an invalid token becomes an empty auth token.
            PassportLoginManager.getInstance().authToken = if (PassportUtils.isInvalidString(token)) "" else token
        }

        /**
         * The smsCode argument is the value that is RSA-encrypted, while token is only checked for
         * emptiness. The qencry cookie and the user token are sent along with it, and the literal
         * 1 and "1.1" are passed unchanged. PhoneChangeCallback is built with checkSnatch true, so
         * P00404/P00424 snatch data gets recorded.
         */
        @JvmStatic
        fun changePhoneNumber(token: String?, areaCode: String?, smsCode: String?,
                              areaPrefix: String?, gdprCode: String?, channel: Int, callback: AuthCallback?) {
            // A null or empty token becomes an empty string.
            val validCode = if (TextUtils.isEmpty(token)) "" else token
            val qiyiId = PBUtil.getCookieQencry()
            val encryptedToken = ParamsEncrypt.rsaEncrypt(smsCode)
            val authToken = LoginManager.getUserToken()

            val request = PassportApiProvider.getPassportApi().setOrChangePhoneNum(
                validCode, areaCode, qiyiId, encryptedToken, areaPrefix, gdprCode, authToken, channel, 1, "1.1"
            )
            request.callback = PhoneChangeCallback(callback, true)
            (PassportManager.getStorage() as PassportHttpProxy).request<Any>(request)
        }

        @JvmStatic
        fun setPassword(password: String?, callback: AuthCallback?, useLogin: Boolean) {
            // useLogin picks the token: the prefetch session's access token when true,
            // PassportLoginManager's SMS token when false.
            val token: String? = if (useLogin) {
                PrefetchSession.InstanceHolder.instance.accessToken
            } else {
                PassportLoginManager.getInstance().smsToken
            }

            val request = PassportApiProvider.getPassportApi().setPassword(
                PBUtil.getCookieQencry(),
                ParamsEncrypt.rsaEncrypt(password),
                token,
                ""
            )
            request.callback = object : ResultCallback<Any?> {
                override fun onFailed(error: Any?) {
                    callback?.onFailed2()
                }

                override fun onSuccess(result: Any?) {
                    // Assumes the proxy delivers a JSONObject; any other result type throws
                    // ClassCastException here.
                    val json = result as JSONObject
                    val code = json.optString("code")
                    // Success needs both code A00000 and a data object. An A00000 response without
                    // data falls through to onFailure carrying code A00000. On the success path
                    // callback must be non-null because of the !!.
                    if ("A00000" == code) {
                        val data = json.optJSONObject("data")
                        if (data != null) {
                            val tempCookie = data.optString("authcookie")
                            PassportLoginManager.updateCookieQencry(tempCookie)
                            callback!!.onSuccess()
                            return
                        }
                    }
                    callback!!.onFailure(json.optString("code"), json.optString("msg"))
                }
            }
            (PassportManager.getStorage() as PassportHttpProxy).request<Any>(request)
        }

        @JvmStatic
        fun bindPhoneNumber(bindType: Boolean, areaCode: String?, phoneNumber: String?,
                            tempCookie: String?, token: String?, callback: AuthCallback?) {
            val qoskey: String
            val prefix: String
            val gdpr: String

            // Logged out: prefix holds the prefetch access token, and qoskey and gdpr stay empty.
            // Logged in: qoskey is the qencry cookie, gdpr is the current user's accept_notice,
            // and prefix is empty.
            if (!PassportManager.isLoggedIn()) {
                prefix = PrefetchSession.InstanceHolder.instance.accessToken
                qoskey = ""
                gdpr = ""
            } else {
                qoskey = PBUtil.getCookieQencry()
                val loginResponse = PassportManager.getCurrentUser().loginResponse
                gdpr = loginResponse.accept_notice
                prefix = ""
            }

            // bindType true sends 26 and false sends 3, converted to a string below.
            val bindFlag = if (bindType) 26 else 3
            // Last request argument: the URL-encoded prefix when it is non-empty (the logged-out
            // case). Otherwise it is the URL-encoded prefetch phone number if the session has one,
            // else an empty string.
            val phone = if (TextUtils.isEmpty(prefix)) {
                if (PrefetchSession.InstanceHolder.instance.hasPhoneNumber()) {
                    PassportUtils.urlEncode(PrefetchSession.InstanceHolder.instance.phoneNumber)
                } else ""
            } else {
                PassportUtils.urlEncode(prefix)
            }

            // token is RSA-encrypted and then URL-encoded; tempCookie is URL-encoded as well.
            val request = PassportApiProvider.getPassportApi().bindPhoneNumber(
                areaCode,
                phoneNumber,
                qoskey,
                PassportUtils.urlEncode(tempCookie),
                "1",
                PassportUtils.urlEncode(ParamsEncrypt.rsaEncrypt(token)),
                PassportUtils.urlEncode(""),
                gdpr,
                bindFlag.toString(),
                phone
            )

            request.callback = object : ResultCallback<Any?> {
                override fun onFailed(error: Any?) {
                    callback?.onFailed2()
                }

                override fun onSuccess(result: Any?) {
                    val json = result as JSONObject
                    val code = json.optString("code")
                    if ("A00000" == code) {
                        val data = json.optJSONObject("data")
                        val newCookie = data?.optString("authcookie")

                        // Logged in: a copy of the user gets the new phone, bind_type "3" and,
                        // only if valid, the new cookie, then is saved with updateUser before
                        // onSuccess. Logged out: the new cookie and the callback go to refreshUser
                        // instead of being handled here.
                        if (PassportManager.isLoggedIn()) {
                            val user = PassportManager.getCurrentUserCopy()
                            user.loginResponse.phone = phoneNumber
                            user.loginResponse.bind_type = "3"
                            if (!PassportUtils.isInvalidString(newCookie)) {
                                user.loginResponse.cookie_qencry = newCookie
                            }
                            PassportManager.updateUser(user)
                            callback!!.onSuccess()
                            return
                        }

                        PassportManager.refreshUser(newCookie, callback, false)
                        return
                    }
                    callback!!.onFailure(json.optString("code"), json.optString("msg"))
                }
            }

            (PassportManager.getStorage() as PassportHttpProxy).request<Any>(request)
        }

        /**
         * Overwrites any parser and callback the caller set. Responses are parsed with
         * LoginResponseParser(2) and handled by LoginResponseListener with areaCode and flag.
         */
        @JvmStatic
        fun submitRequest(request: HttpRequest2<*>, areaCode: String?, flag: Boolean, callback: AuthCallback?) {
            request.parser = LoginResponseParser(2)
            request.callback = LoginResponseListener(areaCode, callback, flag)
            (PassportManager.getStorage() as PassportHttpProxy).request<Any>(request)
        }

        @JvmStatic
        fun invokeFailure(self: AccountManager, callback: AuthCallback?) {
            callback!!.onFailed2()
        }

        /**
         * Returns true at the first entry with type "1", status "1" and surplus above 0.
         * Non-object entries are skipped; a null or empty array gives false. Example: [{type "1",
         * status "1", surplus 0}, {type "1", status "1", surplus 3}] returns true at index 1.
         */
        @JvmStatic
        fun hasAvailableVip(vipList: JSONArray?): Boolean {
            if (vipList != null && vipList.length() > 0) {
                for (i in 0 until vipList.length()) {
                    val item = JsonUtil.getJsonObjectAt(vipList, i) ?: continue
                    val type = JsonUtil.optStringOr(item, "type", "")
                    val status = JsonUtil.optStringOr(item, "status", "")
                    val surplus = JsonUtil.optIntOr(item, "surplus", 0)
                    if ("1" == type && "1" == status && surplus > 0) {
                        return true
                    }
                }
            }
            return false
        }
    }

    // --- Inner listeners ---

    class PhoneChangeCallback(
        private val callback: AuthCallback?,
        private val checkSnatch: Boolean
    ) : ResultCallback<Any?> {

        override fun onFailed(error: Any?) {
            callback?.onFailed2()
        }

        /**
         * A00000: a non-empty authcookie is stored through updateCookieQencry, then onSuccess runs
         * even without data. Every other code ends in onFailure(code, msg) after the code-specific
         * storing below.
         */
        override fun onSuccess(result: Any?) {
            val json = result as JSONObject
            val code = json.optString("code")
            if ("A00000" == code) {
                val data = json.optJSONObject("data")
                if (data != null) {
                    val authCookie = data.optString("authcookie")
                    if (!TextUtils.isEmpty(authCookie)) {
                        PassportLoginManager.updateCookieQencry(authCookie)
                    }
                }
                callback?.onSuccess()
            } else {
                // P00223: session_id becomes the verify token. The nested data's level, token and
                // auth_type fill a CheckEnvResult that becomes the prefetch session's
                // authListener, and its token also becomes the session token.
                if ("P00223" == code) {
                    val data = json.optJSONObject("data")
                    if (data != null) {
                        val sessionId = data.optString("session_id")
                        AccountManager.getInstance().setVerifyTokenValue(sessionId)

                        val authData = data.optJSONObject("data")
                        if (authData != null) {
                            val info = CheckEnvResult()
                            info.level = authData.optInt("level")
                            info.token = authData.optString("token")
                            info.authType = authData.optInt("auth_type")
                            AccountManager.getInstance().setSessionToken(info.token)
                            PrefetchSession.InstanceHolder.instance.authListener = info
                        }
                    }
                } else if ("P00404" == code || "P00424" == code) {
                    // Only when checkSnatch is true. P00404 needs both a valid snatchToken and a
                    // valid uid; P00424 needs only uid and stores an empty snatch token. Either
                    // way LoginState gets an EnvInfo with icon, nickname, code and the
                    // hasAvailableVip result. A P00404 without a valid snatchToken stores nothing.
                    val data = json.optJSONObject("data")
                    if (data != null && checkSnatch) {
                        val snatch = data.optString("snatchToken")
                        val uid = data.optString("uid")
                        val iconUrl = data.optString("icon")
                        val userNick = data.optString("nickname")
                        val vipList = data.optJSONArray("vip_list")

                        if (!PassportUtils.isInvalidString(snatch) &&
                            !PassportUtils.isInvalidString(uid) &&
                            "P00404" == code) {
                            LoginState.SingletonHolder.INSTANCE.authState = EnvInfo(snatch, uid, iconUrl, userNick, code, hasAvailableVip(vipList))
                        } else if (!PassportUtils.isInvalidString(uid) && "P00424" == code) {
                            LoginState.SingletonHolder.INSTANCE.authState = EnvInfo("", uid, iconUrl, userNick, code, hasAvailableVip(vipList))
                        }
                    }
                }

                // Runs for every non-A00000 code, including P00223, P00404 and P00424 once their
                // state is stored.
                callback?.onFailure(code, json.optString("msg"))
            }
        }
    }

    /**
     * Inner class so it can hand the enclosing AccountManager to invokeFailure. A transport
     * failure is reported to ErrorReporter with actionType before the callback's onFailed2.
     */
    inner class BindCallback2(
        @JvmField val callback: AuthCallback?,
        url: String?,
        private val actionType: String?
    ) : ResultCallback<Any?> {

        override fun onFailed(error: Any?) {
            ErrorReporter.reportFailure(error, "", actionType)
            invokeFailure(this@AccountManager, callback)
        }

        override fun onSuccess(result: Any?) {
            val json = result as JSONObject
            val code = json.optString("code")
            val msg = json.optString("msg")
            val data = json.optJSONObject("data")
            // Every response is saved and recorded before branching; the P00960 branch below reads
            // LoginStorage.lastResult afterwards.
            LoginStorage.save(code, data)
            LoginStatState.INSTANCE.recordResult(code, msg, actionType)

            // A00000 with data: refreshUser gets the authcookie and the callback. A00000 without
            // data reaches onFailure with A00000 after the success statistic was already sent.
            if ("A00000" == code) {
                LoginStatistics.sendVerifySuccess("")
                if (data != null) {
                    PassportManager.refreshUser(data.optString("authcookie"), callback, false)
                    return
                }
            } else {
                // P00960 logs in again through loginWithAuthResult when lastResult has valid text,
                // passing a PhoneLoginCallback that wraps this listener and msg. Otherwise the
                // failure statistic is sent and onFailure runs.
                if ("P00960" == code) {
                    val result = LoginStorage.lastResult
                    if (!PassportUtils.isInvalidString(result?.text)) {
                        val loginData = LoginStorage.lastResult
                        if (loginData != null) {
                            PassportLoginManager.loginWithAuthResult(loginData, PhoneLoginCallback(this@BindCallback2, msg))
                            return
                        }
                    }
                }
                LoginStatistics.sendVerifyFailed(code, msg)
            }

            callback!!.onFailure(code, msg)
        }
    }
}
