/*
 * Runs the passport account lifecycle: SMS code sending and verification, SMS login or
 * registration, user-info and VIP-info requests, auth-cookie renewal, logout, and syncing the
 * login cookie into the WebView cookie store. Most network calls follow one pattern. A request is
 * built from PassportManager's HTTP API, given a ResultCallback that reads the JSON "code" and
 * "msg" fields and passes the outcome to the caller's callback, and is then sent through the
 * PassportHttpProxy returned by PassportManager.getStorage(). State lives in ScrollBridgeUtil
 * preferences (login type, per-user verification state, renew timestamps, logout counters, token
 * slots) and in the PrefetchSession singleton, which holds a phone number or access token and a
 * list of PassportCallback listeners. Login notification runs from loginWithCookie through an
 * auth-cookie request to sendLoginSuccessCallback. logout2 resets the preferences, replaces the
 * current user with an empty one and notifies the same listeners.
 */
package app.login5

import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import app.account.ParamsEncrypt
import app.account.PassportHttpProxy
import app.account2.AccountRequests
import app.auth.AuthChecker
import app.auth.JsonUtil
import app.zaldaza.ExceptionUtils2
import app.zaldaza.SharedPrefsHelper
import app.check.Bounds
import app.common.Logger2
import report.ErrorReporter
import app.model7.LoginStorage
import app.model7.Result2
import app.model7.Result2.ResultListener2
import app.passport.login.PackageUtils
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.passport.login.SwitchLoginHelper
import app.passport.trace.CookieRecordStore
import app.passport.trace.LoginStatState
import app.passport.trace.LoginStatistics
import app.passport.trace.VerifyState
import app.passport.util.PBUtil
import app.passport.util.PassportHolder
import app.passport.util.PassportManager
import app.share.GroupTaskRequestUtils
import app.share.presenter.LoginCallbackPair
import passport.module.PassportUtil
import org.velreren.android.coreplayer.utils.CupidAdTool
import com.iqiyi.passportsdk.external.PassportCallback
import com.iqiyi.passportsdk.model.UserInfo
import com.iqiyi.passportsdk.model.UserInfo.FunVip
import com.iqiyi.passportsdk.model.UserInfo.LoginResponse
import com.iqiyi.passportsdk.model.UserInfo.SportVip
import com.iqiyi.passportsdk.model.UserInfo.TennisVip
import com.iqiyi.passportsdk.model.UserInfo.Vip
import com.iqiyi.psdk.base.iface.BaseHttpApi
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import com.velreren.baselib.utils.NumberUtils
import com.velreren.baselib.utils.StringUtils
import device.HttpRequest2
import device.ResultCallback
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject
import org.velreren.context.QyContext
import org.velreren.video.module.event.passport.PassportEvent
import org.velreren.video.module.icommunication.ModuleManager
import passport.account2.AuthCallback
import passport.account2.BoolCallback
import passport.account2.GenericCallback
import passport.account2.StatusCallback
import passport.module.PassportActionHandler
import passport.parser.DefaultResponseParser
import passport.parser.LoginResponseParser
import upload2.PieceUploadHelper

/**
 *
 *  登录管理类
 */
class PassportLoginManager {

    private var clientId: String? = null

    /**
     * 登录回调
     */
    var passportCallback: PassportCallback? = null

    /**
     * Holds the token from the last successful smsLoginOrRegister2 response; only this class can
     * assign it.
     */
    var smsToken: String? = null
        private set

    @JvmField
    var authToken: String? = null

    /**
     * Set by verifySmsCode2 from the response token when the verify type is 4 or 5.
     */
    @JvmField
    var bindToken: String? = null

    /**
     * Set by verifySmsCode2 from the response token when the verify type is 2.
     */
    @JvmField
    var sessionToken: String? = null

    @JvmField
    var loginState: PieceUploadHelper? = null

    /**
     * -1 means no login type is recorded; setLoginType persists the value, and logout2 resets it
     * to -1.
     */
    @JvmField
    var loginType: Int = -1

    /**
     * Holds 0, 1 or -1 as set by queryVerificationState2; it is mirrored in preferences by
     * setVerificationState.
     */
    @JvmField
    var verificationState: Int = -1

    /**
     * Corrects the cached value on each read. A logged-in user for whom PBUtil.hasBoundPhone() is
     * false is moved to state 1, and that value is persisted before it is returned.
     */
    fun getVerificationState(): Int {
        if (verificationState != 1 && PassportManager.isLoggedIn() && !PBUtil.hasBoundPhone()) {
            setVerificationState(1)
        }
        return verificationState
    }

    fun setVerificationState(verificationState: Int) {
        this.verificationState = verificationState
        // The preference file is per account while logged in (the base file name plus the user id)
        // and the bare base file when logged out, so each user keeps their own verification state.
        ScrollBridgeUtil.putIntConfig(verificationState, VERIFICATION_STATE,
                if (PassportManager.isLoggedIn()) SHARED_PASSPORT_SP_FILE_NAME + PBUtil.getUserId4() else SHARED_PASSPORT_SP_FILE_NAME)
    }

    /**
     * The login type is stored in the shared passport file, not a per-user one, so it survives
     * across accounts until logout2 resets it to -1.
     */
    fun setLoginType(type: Int) {
        loginType = type
        ScrollBridgeUtil.putIntConfig(type, SP_KEY_SNS_LOGIN_TYPE,
                SHARED_PASSPORT_SP_FILE_NAME)
    }

    /**
     * Reads the stored login type. The sentinel -101 means the passport file has no entry, so the
     * older default file is checked and any value found there is copied into the passport file.
     * Example: passport file empty, default file holds 3, so loginType becomes 3 and 3 is written
     * to the passport file for later reads.
     */
    init {
        loginType = ScrollBridgeUtil.getIntConfig(SP_KEY_SNS_LOGIN_TYPE_DEFAULT, SP_KEY_SNS_LOGIN_TYPE, SHARED_PASSPORT_SP_FILE_NAME)
        if (loginType == SP_KEY_SNS_LOGIN_TYPE_DEFAULT) {
            loginType = -1
            try {
                loginType = ScrollBridgeUtil.getIntConfig(-1, SP_KEY_SNS_LOGIN_TYPE, SHARED_DEFAULT_NAME)
                if (loginType != -1) {
                    ScrollBridgeUtil.putIntConfig(loginType, SP_KEY_SNS_LOGIN_TYPE,
                            SHARED_PASSPORT_SP_FILE_NAME)
                }
            } catch (e: ClassCastException) {
                // the stored value has another type
            }

        }

        // The file is chosen by login state at construction time; because getInstance keeps one
        // instance, the state at the first getInstance call decides which file is read here.
        verificationState = ScrollBridgeUtil.getIntConfig(-1, VERIFICATION_STATE,
                if (PassportManager.isLoggedIn()) SHARED_PASSPORT_SP_FILE_NAME + PBUtil.getUserId4() else SHARED_PASSPORT_SP_FILE_NAME)
    }

    /**
     * Verifies an SMS code against the server and reports through AuthCallback. A network failure
     * goes to onFailed2, a non-success code to onFailure with the server message, and CODE_SUCCESS
     * to onSuccess after tokens and the phone-verification result have been stored.
     */
    fun verifySmsCode2(token: String?, phoneNumber: String?, smsCode: String?, type: Int, callback: AuthCallback?) {
        val authCookie = PBUtil.getCookieQencry()
        val prefetchSession = PrefetchSession.InstanceHolder.instance

        // An access token held by PrefetchSession takes priority over its phone number as the
        // expand parameter. Both are URL-encoded, and an empty string is sent when neither is
        // present.
        var expand: String? = ""
        if (!TextUtils.isEmpty(prefetchSession.accessTokenHolder)) {
            expand = PassportUtils.urlEncode(prefetchSession.accessTokenHolder)
        } else {
            if (prefetchSession.hasPhoneNumber()) {
                expand = PassportUtils.urlEncode(prefetchSession.phoneNumber)
            }
        }

        // Non-digit characters are stripped from the SMS code before sending, so pasted codes with
        // spaces still match.
        val dyNum = PassportUtils.filterNumeric(smsCode)


        val request = PassportManager.getApi(BaseHttpApi::class.java).verifySmsCode(token, PassportUtils.urlEncode(phoneNumber), dyNum, type.toString(), authCookie, "1", expand)
        val resultCallback = object : ResultCallback<Any?> {
            override fun onFailed(e: Any?) {
                callback?.onFailed2()
            }

            override fun onSuccess(result: Any?) {
                // The success path assumes the proxy's parser yields a JSONObject; any other type
                // would throw a ClassCastException here.
                val json = result as JSONObject
                val code = JsonUtil.optStringOr(json, KEY_CODE, "")
                if (CODE_SUCCESS == code) {
                    val inner = JsonUtil.optJsonObject(KEY_DATA, json)
                    if (inner != null) {
                        val innerToken = JsonUtil.optStringOr(inner, KEY_TOKEN, "")
                        // The verify type decides which field receives the token; other types
                        // leave both bindToken and sessionToken unchanged.
                        if (type == 4 || type == 5) {
                            bindToken = innerToken
                        } else if (type == 2) {
                            sessionToken = innerToken
                        }
                        val phoneResult = JsonUtil.optJsonObject(KEY_VERIFY_PHONE_RESULT, inner)
                        if (phoneResult != null) {
                            // Bounds is used as a carrier. width holds the newUser flag and height
                            // the toBind flag, and the object is published on PrefetchSession for
                            // later steps to read.
                            val userInfo = Bounds()

                            userInfo.width = phoneResult.optInt(KEY_NEW_USER)
                            userInfo.height = phoneResult.optInt(KEY_TO_BIND)
                            phoneResult.optInt(KEY_NOT_ALLOW_BIND_OLD)
                            phoneResult.optInt(KEY_BIND_TYPE)
                            phoneResult.optString(KEY_ACCOUNT_TYPE)
                            phoneResult.optString(KEY_NAME)


                            PrefetchSession.InstanceHolder.instance.userInfoHolder = userInfo

                        }
                    }
                    // onSuccess is called on CODE_SUCCESS even when the data object or
                    // verifyPhoneResult is absent, so callers can't assume the tokens or
                    // userInfoHolder were updated.
                    callback?.onSuccess()
                } else {
                    callback?.onFailure(code, JsonUtil.optStringOr(json, KEY_MSG, ""))
                }
            }
        }

        request.callback = resultCallback
        (PassportManager.getStorage() as PassportHttpProxy).request<Any>(request)
    }

    /**
     * Asks the server whether the current account is flagged as insecure. When logged out it fails
     * at once with code "logout".
     */
    fun checkInsecureAccount(callback: AuthCallback, logoutLocally: Boolean) {
        if (!PassportManager.isLoggedIn()) {
            callback.onFailure("logout", "logout")
            return
        }
        val cookie = PBUtil.getCookieQencry()
        val request = PassportManager.getHttpApi().authTask(cookie, "insecure_account")
        // The timeout is set to 2 on the request, shorter than the request's own default, so a
        // slow server shows up as onFailed2.
        request.timeout = 2
        request.callback = object : ResultCallback<Any?> {
            override fun onFailed(e: Any?) {
                callback.onFailed2()
            }

            override fun onSuccess(result: Any?) {
                val json = result as JSONObject
                val code = json.optString(KEY_CODE)
                // Only codes that AuthChecker treats as auth failures count as failure; any other
                // code, including unknown ones, is reported as onSuccess. When logoutLocally is
                // set, the local logout runs before the failure callback.
                if (AuthChecker.isAuthFailCode(code)) {
                    if (logoutLocally) {
                        PassportManager.logout(1, true)
                    }
                    callback.onFailure(code, json.optString(KEY_MSG))
                } else {
                    callback.onSuccess()
                }
            }
        }
        (PassportManager.getStorage() as PassportHttpProxy).request<Any>(request)
    }

    /**
     * Builds the id lazily from the URL-encoded device id with the current time in milliseconds
     * appended, then caches it, so every later call on this singleton returns the same value.
     */
    fun getClientId(): String? {
        if (TextUtils.isEmpty(clientId)) {
            clientId = PassportUtils.urlEncode(PassportUtils.getQiyiIdV2()) + System.currentTimeMillis()
        }
        return clientId
    }

    /**
     * Fetches VIP information for a just-logged-in response. The result goes through
     * LoginResponseCallback2, which wraps a LoginResponseCallback holding this manager, the
     * response and the isSMSLogin and needCheck flags.
     */
    fun fetchVipInfo(isSMSLogin: Boolean, response: LoginResponse, needCheck: Boolean, callback: AuthCallback?) {
        val listener = LoginResponseCallback(this, response, isSMSLogin, needCheck, callback)

        val platform: String
        // One of two fixed platform strings is chosen by a package check on the app context.
        if (PackageUtils.isQiyiVideo(PassportManager.getAppContext())) {
            platform = "02022001010000000000"
        } else {
            platform = "02023921010000000000"
        }
        // The UUID's dashes are removed, so the id is the fixed prefix followed by 32 hex
        // characters.
        val messageId = "GphoneBaseline_" + UUID.randomUUID().toString().replace("-", "")
        val paramPlatormMap = HashMap<String, String>()
        paramPlatormMap["platform"] = platform
        paramPlatormMap["appVersion"] = PackageUtils.getVersionName(PassportManager.getAppContext())
        paramPlatormMap["bizSource"] = "GphoneBaseline"
        paramPlatormMap["messageId"] = messageId
        paramPlatormMap["version"] = "5.0"
        val payload = HashMap<String, String>()
        // The login cookie travels as a Cookie header whose P00001 entry is the response's
        // cookie_qencry.
        payload["Cookie"] = "P00001=" + response.cookie_qencry

        val request = HttpRequest2<String>()

        request.method = 1
        request.url = "https://info.video.example/external/vip_info"

        request.timeout = 2

        request.params = paramPlatormMap
        request.retryCount = 500
        request.parser = DefaultResponseParser()
        request.payload = payload
        request.callback = LoginResponseCallback2(listener)

        (PassportManager.getStorage() as PassportHttpProxy).request<Any>(request)
    }
    /**
     * Refreshes the current user's info with the stored cookie and no callback.
     */
    fun refreshUserInfo() {
        fetchUserInfo(PBUtil.getCookieQencry(), null)
    }
    /**
     * 刷新用户信息
     */
    fun fetchUserInfo(cookieQencry: String?, callback: AuthCallback?) {
        // Uses the default mode: no broadcast flag, the full user-info request and no
        // update-by-API marking.
        requestUserInfo(false, cookieQencry, false, false, callback)
    }

    /**
     * Requests the full user profile. If cookieQencry is invalid, the stored cookie is used. The
     * login state is captured before sending: isLogoutForGetInfo and orignalLogin are opposite
     * values of the same check. Both go to UserInfoLoadCallback, which handles the parsed
     * response.
     */
    fun requestUserInfo(isLoading: Boolean, cookieQencry: String?, isOnlyRequestUserInfo: Boolean, isUpdateByAPI: Boolean, callback: AuthCallback?) {
        var pasCookie = cookieQencry
        val isLogoutForGetInfo = !PassportManager.isLoggedIn()
        val orignalLogin = PassportManager.isLoggedIn()
        if (PassportUtils.isInvalidString(pasCookie)) {
            pasCookie = PBUtil.getCookieQencry()
        }
        val isSendBroadcast = isLoading
        val _cookieQencry = pasCookie
        val needGetOtherInfo = isOnlyRequestUserInfo
        val needUpdateByAPI = isUpdateByAPI
        val IWantSayLogout = isLogoutForGetInfo
        val IWantSayOrignalLogoutState = orignalLogin
        val versionName = PackageUtils.getVersionName(PassportManager.getAppContext())
        // Without an HTTP API the call fails at once with empty code and message, so callers must
        // handle onFailure("", "").
        if (PassportManager.getHttpApi() == null) {
            Logger2.debug(TAG, "not init")
            callback?.onFailure("", "")
            return
        }
        // abVersionType stays "7.0" unless the PassportHolder cache is null or reading it throws,
        // and then it is "8.0".
        var abVersionType = "7.0"

        try {
            val config = PassportHolder.INSTANCE.cache
            if (config == null)
                abVersionType = "8.0"
            else if (StringUtils.isEmpty(abVersionType))
                abVersionType = "8.0"
        } catch (e: Exception) {
            abVersionType = "8.0"

        }

        // The comma-separated field list sets which sections of the profile the server returns in
        // one response.
        val request = PassportManager.getHttpApi().info(_cookieQencry, 0, 1,
                "userinfo,vip_list,update_items,reginfo,icon_pendant,sports,auditing,private,encrypt_id,taodou", versionName ?: "", "1", abVersionType)

        // With isUpdateByAPI the request is marked cancelled before it is handed to the proxy.
        if (needUpdateByAPI)
            request.cancelled = true

        request.parser = LoginResponseParser(0)

        request.callback = UserInfoLoadCallback(this, needGetOtherInfo, IWantSayLogout, _cookieQencry, isSendBroadcast, IWantSayOrignalLogoutState, callback)

        (PassportManager.getStorage() as PassportHttpProxy).request<Any>(request)
    }

    /**
     * Logs in or registers through an SMS code. A network failure goes to onNetworkError and is
     * reported, and a success yields the auth cookie and the new-user flag. The duplicate code
     * tries to reuse a stored auth result before reporting failure.
     */
    fun smsLoginOrRegister2(isWifiCall: Int, mobileNumber: String?, stateCode: String?, msgCode: String?, token: String?, callback: BoolCallback, hierarchyInfo: String?) {

        val request = PassportManager.getApi(BaseHttpApi::class.java).smsLoginOrRegister(mobileNumber, stateCode, msgCode, isWifiCall, 1, "", token, hierarchyInfo)

        request.callback = object : ResultCallback<Any?> {
            override fun onFailed(e: Any?) {
                callback.onNetworkError()
                ErrorReporter.reportFailure(e, "", "cellphone_authcode_login")
            }

            override fun onSuccess(result: Any?) {
                val json = result as JSONObject

                val code = JsonUtil.optStringOr(json, KEY_CODE, "")
                val msg = JsonUtil.optStringOr(json, KEY_MSG, "")
                LoginStatState.INSTANCE.recordResult(code, msg, "cellphone_authcode_login")

                val data = JsonUtil.optJsonObject(KEY_DATA, json)
                // Every response is saved before branching, so the CODE_SMS_LOGIN_DUPLICATE path
                // below can read LoginStorage.lastResult.
                LoginStorage.save(code, data)
                if (CODE_SUCCESS == code && data != null) {
                    val authcookie = data.optString(KEY_AUTHCOOKIE)
                    // isNewUser defaults to true when the field is missing.
                    val isNewUser = data.optBoolean(KEY_IS_NEW_USER, true)
                    val newToken = data.optString(KEY_TOKEN)
                    smsToken = newToken

                    callback.onResult(authcookie, isNewUser)
                    return
                }
                // On a duplicate-login code with a stored result whose text is valid, login
                // continues through loginWithAuthResult, and the caller is answered through
                // SmsLoginListener instead of onFailure.
                if (CODE_SMS_LOGIN_DUPLICATE == code) {
                    val item = LoginStorage.lastResult
                    if (!PassportUtils.isInvalidString(item?.text)) {
                        val lastItem = LoginStorage.lastResult
                        if (lastItem != null) {
                            loginWithAuthResult(lastItem, SmsLoginListener(callback))
                            return
                        }
                    }
                }
                callback.onFailure(code, msg)
                // The failed-login statistic is skipped for the two codes
                // CODE_SMS_ERROR_SMSCODE_ALREADY_EXISTS and CODE_SMS_LOGIN_DUPLICATE, and sent for
                // all other failures.
                if (CODE_SMS_ERROR_SMSCODE_ALREADY_EXISTS != code && CODE_SMS_LOGIN_DUPLICATE != code) {
                    LoginStatistics.sendLoginFailed(LOGIN_TYPE_PBLOGIN_OR_REGISTER_BY_SMS)
                }
            }
        }

        (PassportManager.getStorage() as PassportHttpProxy).request<Any>(request)
    }

    /**
     * 用户登出账号或清除账号
     */
    fun logout2(isLocal: Boolean, userStatus: UserInfo.USER_STATUS, isOffline: Boolean, type: Int) {
        // When CupidAdTool.isTeenModeFromSp() is true, a remote logout returns here without clearing any local state.
        if (CupidAdTool.isTeenModeFromSp()) {
            if (!isLocal) {
                (PassportManager.getConfig() as PassportActionHandler).pingbackTracker
                return
            }
            (PassportManager.getConfig() as PassportActionHandler).pingbackTracker
        }
        // The current user is captured before anything is reset. The remote logout, the background
        // cache task and the fields carried into the logged-out UserInfo all read this snapshot.
        val user = PassportManager.getCurrentUser()

        // A remote logout sends the logout pingback and calls the server: logoutRemote with a
        // LoginInfoCallback when isOffline is true, and logoutAccount otherwise. In both cases the
        // user's switch-account record is removed.
        if (!isLocal) {
            val uid = PBUtil.getUserId4()
            LoginStatistics.sendLogoutPingback(true, type.toString(), 0, 0, uid, "")

            if (isOffline) {
                val authCookie = PBUtil.getCookieQencry()
                if (!PassportUtils.isInvalidString(authCookie) && PassportManager.isLoggedIn()) {
                    val ip = PassportManager.getCurrentUser().loginResponse.icon
                    val uname = PassportManager.getCurrentUser().loginResponse.uname
                    val phone = PassportManager.getCurrentUser().loginResponse.phone
                    val id = PassportManager.getCurrentUser().loginResponse.userId
                    val time = System.currentTimeMillis()
                    var level = ""


                    // Picks the VIP level for the LoginInfoCallback. Only entries with a positive
                    // surplus and a v_type in the listed set count, a blank level becomes "1", and
                    // a later match overwrites an earlier one. Example: entries (v_type 1, surplus
                    // 0) and (v_type 4, surplus 30, level 5) give level "5".
                    for (i in 0 until PassportManager.getCurrentUser().loginResponse.mVipList.size) {
                        val vip = PassportManager.getCurrentUser().loginResponse.mVipList[i] as UserInfo.VipListBean
                        if (NumberUtils.parseNumber(vip.surplus) > 0) {
                            when (vip.v_type) {
                                "1", "3", "4", "6", "16", "56", "58" -> {
                                    level = if (PassportUtils.isInvalidString(vip.level)) "1" else vip.level
                                }
                            }
                        }
                    }

                    // The user's icon, name, phone, id, level and time are captured now, so the
                    // callback still has them after the local user has been cleared below.
                    logoutRemote(authCookie, LoginInfoCallback(time, ip, uname, phone, level, id, authCookie), type)
                }
            } else {
                logoutAccount(type, PBUtil.getCookieQencry())
            }
            val loginResponse = user.loginResponse
            if (loginResponse != null) {
                val userId = loginResponse.userId
                if (userId != null) {
                    SwitchLoginHelper.SwitchAccountRecords.removeRecord(userId)
                }
            }
            // The user id read at the start of this branch is logged, because the current user is
            // replaced later in this method.
            Logger2.logResult(true, isOffline, type.toString(), 0, uid)
        } else {
            // A local logout makes no server call and instead runs CheckAuthStatusTask in the
            // background with the old user id and VIP type; both are empty strings when the login
            // response or VIP is missing.
            var currentUid: String? = ""
            var vipType: String? = ""
            val info = user.loginResponse

            if (info != null) {
                currentUid = info.userId
                val vip = info.vip
                if (vip != null) {
                    vipType = vip.type
                }
            }

            GroupTaskRequestUtils.runInBackground(CheckAuthStatusTask(currentUid, vipType))

        }

        // From here on, both remote and local logouts share the same reset: login flag off, last
        // device type blank, logout type saved and the stored token slots cleared.
        ScrollBridgeUtil.putBooleanConfig(KEY_PSDK_LOGIN_SIGN, SHARED_PASSPORT_SP_FILE_NAME, false)
        ScrollBridgeUtil.putStringConfig(KEY_LAST_USER_DEVICE_TYPE, "", SHARED_PASSPORT_SP_FILE_NAME)

        // Counts logouts in preferences, starting from 0. Example: a stored 3 becomes 4.
        var count = ScrollBridgeUtil.getIntConfig(0, ACTIVE_LOGOUT_COUNT, SHARED_PASSPORT_SP_FILE_NAME)
        count += 1
        ScrollBridgeUtil.putIntConfig(count, ACTIVE_LOGOUT_COUNT, SHARED_PASSPORT_SP_FILE_NAME)

        val prefecthSession = PrefetchSession.InstanceHolder.instance
        ScrollBridgeUtil.putIntConfig(type, PASSPORT_LOGOUT_TYPE_SAVE, SHARED_PASSPORT_SP_FILE_NAME)
        Logger2.debug(TAG, "logout so refresh all token data")

        // The expiry and save time are set to 0 and the tokens to empty strings.
        ScrollBridgeUtil.putLongConfig(0, PASSPORT_EXPIRES_IN, SHARED_PASSPORT_SP_FILE_NAME)
        ScrollBridgeUtil.putStringConfig(PASSPORT_REFRESH_TOKEN, "", SHARED_PASSPORT_SP_FILE_NAME)
        ScrollBridgeUtil.putStringConfig(PASSPORT_ACCESS_TOKEN, "", SHARED_PASSPORT_SP_FILE_NAME)
        ScrollBridgeUtil.putLongConfig(0, PASSPORT_SAVE_TIME, SHARED_PASSPORT_SP_FILE_NAME)


        // The logged-out user keeps account, area code, phone number, email and last icon, so
        // login screens can pre-fill them, while its LoginResponse is empty.
        val updatedUserInfo = UserInfo()

        // The cache runnable receives the old user object, not the new one.
        GroupTaskRequestUtils.runInBackground(LogoutCacheRunnable(user))

        updatedUserInfo.userAccount = user.userAccount
        updatedUserInfo.areaCode = user.areaCode
        updatedUserInfo.userPhoneNum = user.userPhoneNum
        updatedUserInfo.userEmail = user.userEmail

        // The explicit last icon is preferred; when it is invalid, the old login response's icon
        // is used.
        var lastIcon = user.lastIcon

        if (PassportUtils.isInvalidString(lastIcon) && user.loginResponse != null) {
            lastIcon = user.loginResponse.icon
        }

        updatedUserInfo.lastIcon = lastIcon

        updatedUserInfo.userStatus = userStatus

        // Fresh VIP objects of each kind are created so readers of the logged-out user find
        // non-null VIP fields.
        val logoutUserResponse = LoginResponse()

        logoutUserResponse.vip = Vip()
        logoutUserResponse.tennisVip = TennisVip()
        logoutUserResponse.funVip = FunVip()
        logoutUserResponse.sportVip = SportVip()
        updatedUserInfo.loginResponse = logoutUserResponse
        if (user.loginResponse != null) {
            val uid = user.loginResponse.userId
            if (!StringUtils.isEmpty(uid)) {
                // The outgoing user id is remembered only when it is non-empty.
                ScrollBridgeUtil.putStringConfig(LOGOUT_UID_LAST_SAVE, uid, SHARED_PASSPORT_SP_FILE_NAME)
            }
            val showPhone = ScrollBridgeUtil.getStringConfig(KEY_MOBILE, "",
                    PassportUtil.getUserPrefsName(uid))
            // The fingerprint preferences keep the outgoing user id and phone only when
            // fingerprint login was registered; otherwise both are set to empty strings. The phone
            // comes from that user's own preference file.
            val isRegistered = ScrollBridgeUtil.getBooleanConfig(KEY_FINGER_ALREADY_REGISTER, SHARED_PASSPORT_SP_FILE_NAME, false)
            ScrollBridgeUtil.putStringConfig(KEY_FINGER_USER_ID, if (isRegistered) uid else "", SHARED_PASSPORT_SP_FILE_NAME)
            ScrollBridgeUtil.putStringConfig(KEY_FINGER_PHONE_NUM, if (isRegistered) showPhone else "", SHARED_PASSPORT_SP_FILE_NAME)
        }

        // The logged-out user is installed, and ReinitTask runs in the background once
        // PassportManager signals completion.
        PassportManager.updateUserInternal(updatedUserInfo, false, DoneCallback { GroupTaskRequestUtils.runInBackground(ReinitTask()) })
        ScrollBridgeUtil.putBooleanConfig(IS_LOGIN_MAIL_ACTIVATE, SHARED_PASSPORT_SP_FILE_NAME, false)
        // getInstance() returns this singleton, so this resets this object's loginType and the
        // stored value.
        getInstance().setLoginType(-1)

        (PassportManager.getConfig() as PassportActionHandler).pingbackTracker
        (PassportManager.getConfig() as PassportActionHandler).pingbackTracker
        (PassportManager.getConfig() as PassportActionHandler).pingbackTracker
        (PassportManager.getConfig() as PassportActionHandler).pingbackTracker

        // A logout event with type 2 is sent only when event-based delivery is enabled for this
        // module.
        if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
            val logoutEvent = PassportEvent(2)
            ModuleManager.getInstance().sendEvent(logoutEvent)
        }

        // The main callback is notified first, then each listener from PrefetchSession. The
        // session list is then cleared and set to null, so the listeners registered there are not
        // notified again by this code.
        passportCallback?.onLogout()
        for (callback in prefecthSession.copyUserList() as ArrayList<PassportCallback?>) {
            callback?.onLogout()
        }

        if (prefecthSession.userList == null) {
            return
        }
        prefecthSession.userList.clear()
        prefecthSession.userList = null


    }

    /* 查看当前手机是否绑定了手机号*/

    fun queryVerificationState2(phoneNum: String?, callback: AuthCallback?) {
        // The phoneNum argument is used as the auth cookie for this query; if it is invalid, the
        // stored cookie is used instead.
        var authCookie = phoneNum
        val request: HttpRequest2<JSONObject>
        if (PassportUtils.isInvalidString(authCookie)) {
            authCookie = PBUtil.getCookieQencry()
        }
        request = PassportManager.getHttpApi().queryVerificationState(authCookie)
        request.callback = object : ResultCallback<Any?> {
            override fun onFailed(e: Any?) {
                callback?.onFailed2()
            }

            override fun onSuccess(result: Any?) {
                val json = result as JSONObject
                val code = json.optString(KEY_CODE)
                // Maps the server answer onto verificationState. CODE_SMS_UNCKECK gives 0 and
                // CODE_SUCCESS gives 1, both followed by onSuccess; any other code gives -1 and
                // onFailure.
                if (CODE_SMS_UNCKECK == code) {
                    setVerificationState(0)
                    callback?.onSuccess()
                } else if (CODE_SUCCESS == code) {
                    setVerificationState(1)
                    callback?.onSuccess()
                } else {
                    setVerificationState(-1)
                    callback?.onFailure(code, json.optString(KEY_MSG))
                }
            }
        }

        (PassportManager.getStorage() as PassportHttpProxy).request<Any>(request)
    }

     /**
      * Renews the auth cookie at most once per RENEW_INTERVAL for each user. When logged out or
      * throttled, the callback is only notified if isSilent is true, with code "P998" or "P999";
      * otherwise the method returns without calling it.
      */
     fun renewAuthcookie2(cookies: String?, callback: AuthCallback?, isSilent: Boolean) {
        if (!PassportManager.isLoggedIn()) {
            if (isSilent) {
                callback?.onFailure("P998", "current is logout")
            }
            return
        }
        // The throttle key includes the user id, so each account has its own renewal timestamp.
        val sp_key_str = LAST_RENEWAUTHCOOKIE_TIME + PBUtil.getUserId4()
        var last_renew_time = ScrollBridgeUtil.getLongConfig(-101, sp_key_str,
                SHARED_PASSPORT_SP_FILE_NAME)

        // -101 marks a missing entry in the passport file, and the older default file is checked
        // next, with 0 as its default. A 0 always passes the interval check.
        if (last_renew_time == -101.toLong()) {
            last_renew_time = ScrollBridgeUtil.getLongConfig(0, sp_key_str, SHARED_DEFAULT_NAME)
        }
        val current_time = System.currentTimeMillis()

        // Example: last renewal 1,000,000 ms and now 90,000,000 ms gives 89,000,000, which is at
        // least 86,400,000, so a request is sent. Twenty-three hours after a renewal it is
        // skipped.
        if (current_time - last_renew_time >= RENEW_INTERVAL) {
            val request = PassportManager.getHttpApi().renewAuthcookie(cookies, "", PassportUtils.getDeviceId(), QyContext.getIQID(PassportManager.getAppContext()))
            request.callback = object : ResultCallback<Any?> {
                override fun onFailed(e: Any?) {
                    callback?.onFailed2()
                }

                override fun onSuccess(result: Any?) {
                    val json = result as JSONObject
                    val code = JsonUtil.optStringOr(json, KEY_CODE, "")
                    val msg = JsonUtil.optStringOr(json, KEY_MSG, "")

                    // A response without a usable code is treated like a network failure.
                    if (PassportUtils.isInvalidString(code)) {
                        callback?.onFailed2()
                        return
                    }
                    // An auth-failure code logs the user out locally with status LOGOUT and type
                    // 1. The attempt time is still stored, so the next renewal also waits a full
                    // interval.
                    if (AuthChecker.isAuthFailCode(code)) {

                        logout2(true, UserInfo.USER_STATUS.LOGOUT, false, 1)

                        ScrollBridgeUtil.putLongConfig(System.currentTimeMillis(), sp_key_str, SHARED_PASSPORT_SP_FILE_NAME)
                        callback?.onFailure(code, json.optString(KEY_MSG))
                        return
                    }

                    // The new cookie is the plain string in the data field, not a JSON object.
                    val authcookie = json.optString(KEY_DATA)

                    if (!PassportUtils.isInvalidString(authcookie)) {
                        if (authcookie != PBUtil.getCookieQencry() && PassportManager.isLoggedIn()) {
                            // A shrunk passport step (oj_2.g()) stood here; it is not in the tree.
                            (PassportManager.getConfig() as PassportActionHandler).pingbackTracker
                        }

                        // updateCookieQencry ignores invalid or unchanged cookies, so a repeated
                        // or blank answer leaves the user untouched.
                        updateCookieQencry(authcookie)
                    }

                    // The timestamp is stored on every success with a valid code, even when data
                    // held no new cookie.
                    ScrollBridgeUtil.putLongConfig(System.currentTimeMillis(), sp_key_str, SHARED_PASSPORT_SP_FILE_NAME)

                    callback?.onSuccess()
                }
            }
            (PassportManager.getStorage() as PassportHttpProxy).request<Any>(request)

        } else {
            if (isSilent)
                callback?.onFailure("P999", "renew authcookie count > 1 in 24 hours, so return")
        }
    }

     /**
      * Notifies login listeners once a login has completed. When isKeepAccount is false, nothing
      * is sent and only callback.onDone() runs. On every path callback.onDone() runs last.
      */
     fun sendLoginSuccessCallback(isKeepAccount: Boolean, callback: DoneCallback) {
        Logger2.debug(TAG, "sendLoginSuccessCallback, send is : " + isKeepAccount)
        if (!isKeepAccount) {
            Logger2.debug(TAG, "sendLoginSuccessCallback has send, so return")
            callback.onDone()
            return
        }

        // A login event with type 1 is sent only when event-based delivery is enabled.
        if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
            val loginEvent = PassportEvent(1)
            ModuleManager.getInstance().sendEvent(loginEvent)
        }

        val mImpl_sss = passportCallback
        if (mImpl_sss != null) {
            Logger2.debug(TAG, "sendLoginSuccessCallback on All")
            mImpl_sss.onLogin()
        }
        // As in logout2, the session's listeners are notified and the list is then cleared and set
        // to null, so each registered listener is called once per registration.
        val prefetchSession = PrefetchSession.InstanceHolder.instance
        if (prefetchSession != null) {
            for (mCallback in prefetchSession.copyUserList() as ArrayList<PassportCallback?>) {
                mCallback?.onLogin()
            }

            if (prefetchSession.userList != null) {
                prefetchSession.userList.clear()
                prefetchSession.userList = null
            }
        }

        val bankCardVerifyHelper = prefetchSession?.verifyHelper
        // The verify helper is skipped on high-end devices. A togetherState of 1 defers it by
        // setting the state to 2; otherwise its onLoginSuccess runs and the helper is removed from
        // the session.
        if (prefetchSession != null && bankCardVerifyHelper != null && !PassportUtils.isHighEndDevice()) {
            if (bankCardVerifyHelper.togetherState == 1) {
                Logger2.debug(TAG, "sendLoginSuccessCallback call loginSuccess later because TogetherFinish is 1")
                bankCardVerifyHelper.togetherState = 2
            } else {
                Logger2.debug(TAG, "sendLoginSuccessCallback call loginSuccess")
                bankCardVerifyHelper.onLoginSuccess()
                prefetchSession.verifyHelper = null
            }
        }
        callback.onDone()

    }

    companion object {
        private const val TAG = "PBLoginMgr---> "
        private const val SHARED_PASSPORT_SP_FILE_NAME = "com.iqiyi.passportsdk.SharedPreferences"
        private const val SHARED_DEFAULT_NAME = "default_sharePreference"
        private const val SP_KEY_SNS_LOGIN_TYPE = "SNS_LOGIN_TYPE"
        /**
         * Sentinel for "no value in the passport file", used by init to fall back to the default
         * file.
         */
        private const val SP_KEY_SNS_LOGIN_TYPE_DEFAULT = -101
        private const val VERIFICATION_STATE = "VERIFICATION_STATE"
        private const val KEY_CODE = "code"
        private const val KEY_MSG = "msg"
        private const val KEY_DATA = "data"
        private const val KEY_TOKEN = "token"
        private const val KEY_VERIFY_PHONE_RESULT = "verifyPhoneResult"
        private const val KEY_NEW_USER = "newUser"
        private const val KEY_TO_BIND = "toBind"
        private const val KEY_NOT_ALLOW_BIND_OLD = "notAllowBindOld"
        private const val KEY_BIND_TYPE = "bind_type"
        private const val KEY_ACCOUNT_TYPE = "accountType"
        private const val KEY_NAME = "name"
        private const val KEY_AUTHCOOKIE = "authcookie"
        private const val KEY_IS_NEW_USER = "isNewUser"
        private const val CODE_SUCCESS = "A00000"
        private const val CODE_SMS_UNCKECK = "P00807"
        private const val CODE_SMS_LOGIN_DUPLICATE = "P00960"
        private const val CODE_SMS_ERROR_SMSCODE_ALREADY_EXISTS = "P00950"
        private const val LOGIN_TYPE_PBLOGIN_OR_REGISTER_BY_SMS = "PBLoginOrRegisterBySms"
        private const val AUTHCODE_IS_RISK = "1"
        private const val CODE_TYPE_PHONE = "0"
        private const val KEY_PSDK_LOGIN_SIGN = "KEY_PSDK_LOGIN_SIGN"
        private const val KEY_LAST_USER_DEVICE_TYPE = "KEY_LAST_USER_DEVICE_TYPE"
        private const val ACTIVE_LOGOUT_COUNT = "ACTIVE_LOGOUT_COUNT"
        private const val PASSPORT_LOGOUT_TYPE_SAVE = "PASSPORT_LOGOUT_TYPE_SAVE"
        private const val PASSPORT_EXPIRES_IN = "passport_expires_in"
        private const val PASSPORT_REFRESH_TOKEN = "passport_refresh_token"
        private const val PASSPORT_ACCESS_TOKEN = "passport_access_token"
        private const val PASSPORT_SAVE_TIME = "passport_save_time"
        private const val LOGOUT_UID_LAST_SAVE = "LOGOUT_UID_LAST_SAVE"
        private const val KEY_MOBILE = "SUCCESS_LOGIN_USER_PHONE"
        private const val KEY_FINGER_ALREADY_REGISTER = "KEY_FINGER_ALREADY_REGISTER"
        private const val KEY_FINGER_USER_ID = "KEY_FINGER_USER_ID"
        private const val KEY_FINGER_PHONE_NUM = "KEY_FINGER_PHONE_NUM"
        private const val IS_LOGIN_MAIL_ACTIVATE = "LOGIN_MAIL_ACTIVATED"
        private const val LAST_RENEWAUTHCOOKIE_TIME = "Last_RenewAuthcookie_Time_"
        /**
         * 86,400,000 ms equals 24 hours, the minimum gap between auth-cookie renewals for one
         * user.
         */
        private const val RENEW_INTERVAL = 86400000L
        private const val KEY_LOGIN_OUT_INFO = "LOGIN_OUT_INFO"
        private const val KEY_RECORD_SYNC_COOKIE_RESULT = "KEY_RECORD_SYNC_COOKIE_RESULT"
        private const val MAIN_COOKIE_DOMAIN = ".video.example"
        private const val STREAM_COOKIE_DOMAIN = ".stream.example"
        private const val TV_COOKIE_DOMAIN = ".tv.example"

        @JvmStatic
        fun getInstance(): PassportLoginManager {
            if (instance == null) {
                synchronized(PassportLoginManager::class.java) {
                    if (instance == null) {
                        instance = PassportLoginManager()
                    }
                }
            }

            return instance!!
        }

        @Volatile
        private var instance: PassportLoginManager? = null


        /**
         * Requests an SMS verification code. Statistics are started first, and the
         * AuthCodeCallback that handles the response receives the chosen branch, the start time
         * for duration reporting and the code type.
         */
        fun sendSmsCode(smsCodeType: Int, phoneNum: String?, areaCode: String?, extraParam: String?, callback: StatusCallback?) {
            val prefetchSession = PrefetchSession.InstanceHolder.instance
            var uToken: String? = ""
            if (prefetchSession.hasPhoneNumber()) {
                uToken = prefetchSession.phoneNumber
            }
            VerifyState.INSTANCE.setVerifyInfo("psms", "ssc_authcode")
            LoginStatistics.sendVerifyBegin()
            // Non-digit characters are removed from the phone number before it is encrypted.
            val parama = PassportUtils.filterNumeric(phoneNum)
            val startTime = System.currentTimeMillis()
            var request: HttpRequest2<JSONObject>
            val logined = PassportManager.isLoggedIn()
            // When the user is logged out, or switch-login is enabled, the phone number goes in
            // the request encrypted. A logged-in user without switch-login is identified by the
            // auth cookie, and no phone number is sent.
            val vConfig = !logined || SwitchLoginHelper.enabled

            if (vConfig) {
                val phoneNumParam = ParamsEncrypt.rsaEncrypt(parama)
                request = PassportManager.getHttpApi().getSmsCodeWithVcode(smsCodeType, phoneNumParam, areaCode, AUTHCODE_IS_RISK, "", extraParam, uToken, "")
            } else {
                val cookie = PBUtil.getCookieQencry()
                request = PassportManager.getHttpApi().getSmsCodeNoPhone(smsCodeType, areaCode, AUTHCODE_IS_RISK, cookie, extraParam, uToken, CODE_TYPE_PHONE)
            }



            request.callback = AuthCodeCallback(vConfig, startTime, smsCodeType, callback)

            (PassportManager.getStorage() as PassportHttpProxy).request<Any>(request)
        }


        /**
         * Calls the server logout for the given cookie and returns at once if the cookie is
         * invalid. The result is never passed to a caller.
         */
        fun logoutAccount(type: Int, authCookie: String?) {
            if (PassportUtils.isInvalidString(authCookie)) {
                return
            }
            val request = PassportManager.getHttpApi().logout(authCookie, "", type)
            request.callback = object : ResultCallback<Any?> {


                override fun onFailed(e: Any?) {
                    // On a network failure the cookie string is kept under KEY_LOGIN_OUT_INFO; on
                    // success that key is overwritten through SharedPrefsHelper.
                    ScrollBridgeUtil.putStringConfig(KEY_LOGIN_OUT_INFO, authCookie, SHARED_PASSPORT_SP_FILE_NAME)
                }

                override fun onSuccess(result: Any?) {
                    val json = result as JSONObject
                    SharedPrefsHelper.putBooleanTo(PassportManager.getAppContext(), KEY_LOGIN_OUT_INFO, SHARED_PASSPORT_SP_FILE_NAME, false)

                }
            }

            (PassportManager.getStorage() as PassportHttpProxy).request<Any>(request)
        }

        /**
         * Calls the server logout and reports the outcome. A network failure goes to
         * onNetworkError, CODE_SUCCESS to onSuccess with the data object (which may be null), and
         * other codes to onFailure. An invalid cookie returns without calling the callback.
         */
        fun logoutRemote(authCookie: String?, callback: GenericCallback<Any?>?, type: Int) {
            if (PassportUtils.isInvalidString(authCookie)) {
                return
            }
            val request = PassportManager.getHttpApi().logout(authCookie, "4", type)

            request.callback = object : ResultCallback<Any?> {
                override fun onFailed(e: Any?) {
                    callback?.onNetworkError()
                }

                override fun onSuccess(result: Any?) {
                    val json = result as JSONObject
                    val serverCode = JsonUtil.optStringOr(json, KEY_CODE, "")
                    val serverMessage = JsonUtil.optStringOr(json, KEY_MSG, "")
                    if (CODE_SUCCESS == serverCode) {
                        val data = JsonUtil.optJsonObject(KEY_DATA, json)
                        callback?.onSuccess(data)

                    } else {
                        callback?.onFailure(serverCode, serverMessage)
                    }
                }
            }
            (PassportManager.getStorage() as PassportHttpProxy).request<Any>(request)
        }

        /**
         * Completes a login from a stored auth result, passing its status and text as the token.
         * The stored result is cleared right after the request is issued, before any response, so
         * it can be used only once.
         */
        fun loginWithAuthResult(result: Result2, callback: ResultListener2) {
            val cookies = result.text
            AccountRequests.loginWithAuthToken(result.status, cookies, "", "", object : ResultCallback<Any?> {
                override fun onFailed(e: Any?) {
                    val code: String
                    val message: String
                    // A JSON error carrying CODE_SMS_UNCKECK and a non-empty token goes to
                    // onError(token) so the caller can run the extra verification. All other JSON
                    // errors go to onPair with their code and message.
                    if (e is JSONObject) {
                        val error = e
                        code = JsonUtil.optStringOr(error, KEY_CODE, "")
                        val data = JsonUtil.optJsonObject(KEY_DATA, error)
                        message = JsonUtil.optStringOr(error, KEY_MSG, "")
                        if (CODE_SMS_UNCKECK == code) {
                            val token = JsonUtil.optStringOr(data, KEY_TOKEN, "")
                            if (!PassportUtils.isInvalidString(token)) {
                                callback.onError(token)
                                return
                            }
                        }
                        callback.onPair(code, message)
                    } else if (e is String) {
                        callback.onPair("", e)
                    } else {
                        code = ""
                        message = ""
                        callback.onPair(code, message)
                    }
                }

                override fun onSuccess(obj: Any?) {
                    // The success value is expected to be a String and is passed to onSuccess
                    // unchanged.
                    val userInfo = obj as String
                    callback.onSuccess(userInfo)
                }
            })
            LoginStorage.lastResult = null
        }
        /**
         * Reads the WebView cookie header for MAIN_COOKIE_DOMAIN and returns its P00001 value. It
         * returns an empty string when the header is missing or invalid, or when reading it
         * throws; that error is reported. It returns null when the header has no P00001 entry.
         */
        fun getWebAuthCookie(): String? {
            var cookie: String? = null

            try {
                cookie = CookieManager.getInstance().getCookie(MAIN_COOKIE_DOMAIN)
            } catch (e: Throwable) {
                ExceptionUtils2.reportThrowable(e)
            }

            Logger2.debug(TAG, "current webview cookie is : " + cookie)
            if (PassportUtils.isInvalidString(cookie)) {
                return ""
            }
            val cookieArray = cookie!!.split(";")

            if (cookieArray.size > 0) {


                val cookieMap = HashMap<String, String>()
                var i = 0

                // Splits the header into name=value pairs and trims only the names. Example: "a=1;
                // P00001=xyz" becomes {a=1, P00001=xyz}, so "xyz" is returned.
                while (i < cookieArray.size) {
                    if (!PassportUtils.isInvalidString(cookieArray[i])) {
                        val keyAndValue = cookieArray[i].split("=")
                        if (keyAndValue.size >= 2) {

                            val key = keyAndValue[0]
                            cookieMap[key.trim { it <= ' ' }] = keyAndValue[1]
                        }
                    }
                    i++
                }



                return cookieMap["P00001"]
            } else {
                Logger2.debug(TAG, "cookie is null or length is zero ,so return false")
                return ""
            }
        }


        /**
         * Flushes pending WebView cookies to storage first, so the read below sees recent
         * setCookie calls. It then sends one of two abnormal pingback codes depending on whether
         * P00001 is present.
         */
        fun isH5CookieValid(): Boolean {
            CookieManager.getInstance().flush()//立即写入

            val cookieP00001 = getWebAuthCookie()
            if (!PassportUtils.isInvalidString(cookieP00001)) {
                PingbackUtils.sendAbnormalPingback("", "B0000", "", "", "", "")
                return true
            } else {
                Logger2.debug(TAG, "h5 cookie is empty")
                PingbackUtils.sendAbnormalPingback("", "B0001", "", "", "", "")
                return false
            }
        }

        /**
         * 清除WebView的所有cookie
         */
        @JvmStatic
        fun clearCookies() {
            // The sync flag is cleared before the removal is attempted, so loginWithCookie does
            // not treat the cookies as synced even if removal throws.
            ScrollBridgeUtil.putBooleanConfig(KEY_RECORD_SYNC_COOKIE_RESULT, SHARED_PASSPORT_SP_FILE_NAME, false)
            try {
                CookieSyncManager.createInstance(PassportManager.getAppContext())
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookie()
                CookieSyncManager.getInstance().sync()
                Logger2.debug(TAG, "removeCookie success")
                // After removal, the main domain's cookie is read back to confirm it is gone, and
                // success or failure goes out as different pingback codes.
                val cookieP00001 = cookieManager.getCookie(MAIN_COOKIE_DOMAIN)
                if (PassportUtils.isInvalidString(cookieP00001)) {
                    Logger2.debug(TAG, "remove cookie success")
                    PingbackUtils.sendAbnormalPingback("", "B0003", "", "", "", "")
                } else {
                    Logger2.debug(TAG, "remove cookie failed")
                    PingbackUtils.sendAbnormalPingback("", "B0004", "", "", "", "")
                }
            } catch (e: Exception) {
                Logger2.debug(TAG, "removeCookie failed : " + e.message)
                PingbackUtils.sendAbnormalPingback("", "B0005", "", "", e.message, "")
            }

        }
        @JvmStatic
        fun updateCookieQencry(cookieQencry: String?) {
            // Replaces the current user's cookie only when logged in, when the new cookie is valid
            // and differs from the stored one, and when switch-login is disabled. The cookie is
            // recorded and the updated user is saved through PassportManager.updateUser.
            if (PassportManager.isLoggedIn() && !PassportUtils.isInvalidString(cookieQencry) && cookieQencry != PBUtil.getCookieQencry() && !SwitchLoginHelper.enabled) {
                val userInfo = PassportManager.getCurrentUser()
                userInfo.loginResponse.cookie_qencry = cookieQencry
                CookieRecordStore.InstanceHolder.INSTANCE.recordCookie(cookieQencry)
                PassportManager.updateUser(userInfo)

            }
        }

        /* 更新userreach接口 */
        fun updateUserReach(type: Int, callback: AuthCallback?) {
            // Checks that the user is logged in and has a valid cookie before sending. Both checks
            // fail with code "P800" and different messages.
            if (!PassportManager.isLoggedIn()) {
                callback?.onFailure("P800", "user logout")
                return
            }
            val authcookie = PBUtil.getCookieQencry()
            if (PassportUtils.isInvalidString(authcookie)) {
                callback?.onFailure("P800", "authCookie is null")
                return
            }
            val request = PassportManager.getHttpApi().updateInfoUserReach(authcookie, type)
            request.callback = object : ResultCallback<Any?> {
                override fun onFailed(e: Any?) {
                    callback?.onFailed2()
                }

                override fun onSuccess(result: Any?) {
                    val json = result as JSONObject
                    val code = json.optString("code")
                    if (CODE_SUCCESS == code) {
                        callback?.onSuccess()
                    } else {
                        callback?.onFailure(code, json.optString("msg"))
                    }
                }
            }


            (PassportManager.getStorage() as PassportHttpProxy).request<Any>(request)
        }
        @JvmStatic
        fun writeCookies(loginResponse: LoginResponse?) {
            // A null response only clears the sync flag and writes no cookies.
            if (loginResponse == null) {
                ScrollBridgeUtil.putBooleanConfig(KEY_RECORD_SYNC_COOKIE_RESULT, SHARED_PASSPORT_SP_FILE_NAME, false)
                return
            }
            val uid = loginResponse.userId
            val userName = loginResponse.uname
            // Builds the P00002 profile JSON. The user name fills the user_name, nickname and
            // pnickname keys, and the uid fills uid and pru.
            val p00002 = JSONObject()
            try {
                p00002.put("uid", uid)
                p00002.put("user_name", userName)
                p00002.put("email", loginResponse.email)
                p00002.put("nickname", userName)
                p00002.put("pru", uid)
                p00002.put("type", loginResponse.accountType)
                p00002.put("pnickname", userName)
            } catch (e: JSONException) {
                Logger2.debug(TAG, e.message)
            }

            var enstr: String? = null
            try {
                // The JSON is URL-encoded so its quotes and commas are safe inside a cookie value.
                enstr = URLEncoder.encode(p00002.toString(), "utf-8")
            } catch (e: UnsupportedEncodingException) {
                Logger2.debug(TAG, e.message)
            }

            try {
                val cookieManager = CookieManager.getInstance()

                // The same three cookies (P00001 with the auth cookie, P00002 with the encoded
                // profile, P00003 with the uid) are written to each of the three cookie domains.
                cookieManager.setCookie(MAIN_COOKIE_DOMAIN, "P00001=" + loginResponse.cookie_qencry)
                cookieManager.setCookie(MAIN_COOKIE_DOMAIN, "P00002=" + enstr)
                cookieManager.setCookie(MAIN_COOKIE_DOMAIN, "P00003=" + uid)

                cookieManager.setCookie(STREAM_COOKIE_DOMAIN, "P00001=" + loginResponse.cookie_qencry)
                cookieManager.setCookie(STREAM_COOKIE_DOMAIN, "P00002=" + enstr)
                cookieManager.setCookie(STREAM_COOKIE_DOMAIN, "P00003=" + uid)

                cookieManager.setCookie(TV_COOKIE_DOMAIN, "P00001=" + loginResponse.cookie_qencry)
                cookieManager.setCookie(TV_COOKIE_DOMAIN, "P00002=" + enstr)
                cookieManager.setCookie(TV_COOKIE_DOMAIN, "P00003=" + uid)


                // isH5CookieValid flushes the new cookies and reports through a pingback whether
                // P00001 is now readable.
                isH5CookieValid()
            } catch (e: Throwable) {
                Logger2.debug(TAG, e.message)
                PingbackUtils.sendAbnormalPingback("", "B0002", "", "", e.message, "")
            }

        }
    }
    /**
     * Makes sure WebView cookies match a logged-in user before login listeners are notified. When
     * the user is not logged in, or has no cookie, all cookies are cleared and
     * sendLoginSuccessCallback runs at once.
     */
    fun loginWithCookie(cookieQencry: String?, userInfo: UserInfo?, isKeepAccount: Boolean, callback: DoneCallback) {
        if (userInfo != null && userInfo.userStatus == UserInfo.USER_STATUS.LOGIN) {
            val qCookie = if (userInfo.loginResponse != null) userInfo.loginResponse.cookie_qencry else null

            if (PassportUtils.isInvalidString(qCookie)) {
                clearCookies()
                sendLoginSuccessCallback(isKeepAccount, callback)
                return
            }

            val hasSyncCookie = ScrollBridgeUtil.getBooleanConfig(KEY_RECORD_SYNC_COOKIE_RESULT, SHARED_PASSPORT_SP_FILE_NAME, false)
            val webCookie = getWebAuthCookie()
            // If cookies were synced before, the user's cookie equals the given one and the
            // WebView still holds P00001, the method finishes with onDone only and sends no login
            // callbacks.
            if (hasSyncCookie && qCookie == cookieQencry && !PassportUtils.isInvalidString(webCookie)) {
                callback.onDone()
                return
            }
            val state = LoginCallbackState(userInfo, this, callback, isKeepAccount)
            val listener = LoginCallbackPair(state, this)

            // Otherwise a cookie for another domain is requested with this singleton's client id.
            // The user, manager, done callback and flag travel in LoginCallbackState, which
            // CookieHeaderCallback receives through LoginCallbackPair.
            val authRequest = PassportManager.getHttpApi().requestAuthcookie2ForOther(qCookie, "", "13", getClientId(), true)
            authRequest.callback = CookieHeaderCallback(listener)
            (PassportManager.getStorage() as PassportHttpProxy).request<Any>(authRequest)
        } else {
            clearCookies()
            sendLoginSuccessCallback(isKeepAccount, callback)
        }
    }

}

/**
 * Holds the values loginWithCookie needs again once its asynchronous auth-cookie request returns:
 * the user, the manager, the completion callback and the isKeepAccount flag for
 * sendLoginSuccessCallback.
 */
class LoginCallbackState(val userInfo: UserInfo, val manager: PassportLoginManager,
                                         val done: DoneCallback, val isKeepAccount: Boolean)
