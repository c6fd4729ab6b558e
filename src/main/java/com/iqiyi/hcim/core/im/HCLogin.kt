/*
 * Drives IM login from an enum singleton that also registers itself as a socket callback. login
 * validates the caller's ImLoginInfo and fills its extra JSON and the ServerConfig device fields.
 * It then authenticates through Connector on the shared executor and turns the Connector
 * LoginResult into a ResultCode for the caller. The relogin paths rebuild both objects from stored
 * preferences and config. setTimeReLogin, started whenever the socket connects, loops relogin
 * attempts on the executor, counting retryable failures in autoLoginRepeatCount and falling back
 * to HCRestart.asyncRestart. logout clears the stored user id and token.
 */
package com.iqiyi.hcim.core.im

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import codec.Base64Encoder
import app.common.AccountUtils
import app.common.Clock
import app.common.ImLogger
import app.common.MessageIdGenerator
import app.common.PrefsStore
import app.config.ConfigHolder
import app.state.ConnectionStateHandler
import com.iqiyi.hcim.connector.Connector
import com.iqiyi.hcim.connector.Connector.LoginResult
import com.iqiyi.hcim.entity.ImLoginInfo
import com.iqiyi.hcim.entity.ServerConfig
import com.iqiyi.hcim.manager.HcimLog
import com.iqiyi.hcim.service.SocketBinder
import com.iqiyi.hcim.utils.LoginException
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * Starting value of autoLoginRepeatCount; counting up from -1 while below 4 allows five
 * increments, so the sixth consecutive retryable failure ends the relogin loop.
 */
private const val INIT_INTERVAL_POW = -1

/**
 *
 * 登录模块。
 *
 */
enum class HCLogin : SocketBinder.SocketCallback {
    INSTANCE;

    /**
     * Cached lazily by getExecutor from HCSDK's executor.
     */
    private var singleThread: ExecutorService? = null

    //是否需要重登陆
    private var needToRelogin = false
    private var autoLoginRepeatCount = INIT_INTERVAL_POW
    private val connectionStateHandler: ConnectionStateHandler = ConfigHolder.config
    /**
     * Held so that resetAutoLoginRepeatCount can cancel the running relogin loop.
     */
    private var reloginFuture: Future<*>? = null

    /**
     * Status reported to LoginCallback, each constant carrying a numeric value from 200 to 204.
     */
    enum class ResultCode(private val value: Int) {

        OK(200),

        TIMEOUT(201),

        /**
         * 密码校验失败
         */
        AUTH_FAILED(202),

        /**
         * 状态错误，如未登录或未初始化
         */
        STATE_ERROR(203),

        /**
         * 错误
         */
        OTHER_ERROR(204);

        /**
         * Enum constants are singletons, so setMessage overwrites the message every holder of that
         * constant sees, and it stays until the next call.
         */
        private var message: String? = null

        fun getMessage(): String? {
            return message
        }

        /**
         * Returns the same constant so it can be chained into onError.
         */
        fun setMessage(message: String?): ResultCode {
            this.message = message
            return this
        }

        fun value(): Int {
            return value
        }

    }

    interface LoginCallback {
        /**
         * 登录成功
         */
        fun onSuccess()

        /**
         * 登录失败
         *
         * @param code error code
         */
        fun onError(code: ResultCode)
    }

    /**
     * A LoginException thrown here is caught in login and reported as AUTH_FAILED carrying this
     * message.
     */
    private fun checkLoginParams(info: ImLoginInfo) {
        if (TextUtils.isEmpty(info.account)) {
            throw LoginException("auth account is null or empty.")
        }
        if (TextUtils.isEmpty(info.token)) {
            throw LoginException("auth token is null or empty.")
        }
    }

    /**
     * Device id goes into host, config resource into path, Build.MODEL into port and the literal
     * "android" into key. The config token goes into region only when non-empty; otherwise region
     * keeps whatever it held.
     */
    private fun fillDevice(server: ServerConfig) {
        val config = HCSDK.config
        val deviceId = HCConfig.deviceId
        val resource = config.resource
        val model = Build.MODEL
        server.host = deviceId
        server.path = resource
        server.port = model
        server.key = "android"
        val token = config.token
        if (!TextUtils.isEmpty(token)) {
            server.region = token
        }
    }

    private fun fillLoginInfo(info: ImLoginInfo) {
        val config = HCSDK.config
        // extraValue is always overwritten with the client version, even when the caller supplied
        // extra.
        info.extraValue = config.clientVersion
        //优先直接使用extra传参
        if (TextUtils.isEmpty(info.extra)) {
            val qypid = config.qypid
            if (!TextUtils.isEmpty(qypid)) {
                try {
                    val extraObject = JSONObject()
                    extraObject.put("qypid", qypid)
                    extraObject.put("ts", Clock.now())
                    val option = info.option
                    if (option != null) {
                        // anon and mt are written only when the option values are non-zero, so
                        // zero means the key is absent.
                        if (option.flags != 0) {
                            extraObject.put("anon", option.flags)
                        }
                        val requestId = ""
                        if (!TextUtils.isEmpty(requestId)) {
                            extraObject.put("app", requestId)
                        }
                        if (option.retries != 0) {
                            extraObject.put("mt", option.retries)
                        }
                    }
                    val category = config.category
                    // category is always present in the extra JSON: the Base64 of the category
                    // bytes, or an empty value when there are none.
                    if (category != null && category.isNotEmpty()) {
                        val msg: String = Base64Encoder.encode(category, category.size, 0)
                        extraObject.put("category", msg)
                    } else {
                        extraObject.put("category", "")
                    }
                    info.extra = extraObject.toString()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun getExecutor(): ExecutorService {
        if (singleThread == null) {
            singleThread = HCSDK.getInstance().executor
        }
        return singleThread!!
    }

    /**
     * Copies a token saved under "authcookie" into "im_auth_token" and reports whether one was
     * found; relogin uses it as a fallback when no auth token is available.
     */
    private fun isCompatibleToken(context: Context?): Boolean {
        val oldToken = PrefsStore.getString(context, "authcookie", "")
        if (!TextUtils.isEmpty(oldToken)) {
            PrefsStore.putString(context, "im_auth_token", oldToken)
            return true
        }
        return false
    }

    private fun loginImServer(info: ImLoginInfo, server: ServerConfig): LoginResult {
        val t1 = SystemClock.elapsedRealtime()

        var result = negotiateThenAuth(info, server)

        val t2 = SystemClock.elapsedRealtime()

        // OK, ALREADY_CONNECTED, NOT_LAST_DEVICE and REPEAT_LOGIN all count as success, and
        // success resets HCRestart's repeat count.
        val success = shouldPingbackOkay(result)
        getAuthPostscript(result.getMessage(), result.getMid())

        HcimLog.debugIfAllowed(TAG, "loginImServer: $result")
        if (success) {
            HCRestart.INSTANCE.resetRepeatCount()
        }
        // REPEAT_LOGIN is reported to callers as OK, and SOCKET_TIMEOUT becomes SESSION_TIMEOUT
        // carrying the original code and message. Callers of this method therefore never see those
        // two values.
        if (result == LoginResult.REPEAT_LOGIN) {
            result = LoginResult.OK
        } else if (result == LoginResult.SOCKET_TIMEOUT) {
            result = LoginResult.SESSION_TIMEOUT.setCode(result.getCode()).setMessage(result.getMessage())
        }
        return result
    }

    fun login(info: ImLoginInfo, server: ServerConfig?, callback: LoginCallback?) {
        // Registering here makes onSocketConnected start the relogin loop after later reconnects.
        SocketBinder.INSTANCE.addCallback(this)
        if (info.loginType == ImLoginInfo.LoginType.manual) {
            // Only a manual login resets the restart counter before the attempt; auto logins leave
            // it as is.
            HCRestart.INSTANCE.resetRepeatCount()
        }
        getExecutor().execute(Runnable {
            var result: LoginResult
            try {
                checkLoginParams(info) //校验输入
                fillLoginInfo(info)
                // A null server throws here and is caught below as OTHER_ERROR with the code
                // "NullPointerException".
                fillDevice(server!!)
                ImLogger.debug(TAG, "loginOnThread, " + info.account + " ("
                        + info.extraValue + ")")
                result = loginImServer(info, server)
            } catch (e: LoginException) {
                ImLogger.warn(TAG, "loginOnThread", e)
                result = LoginResult.AUTH_FAILED.setMessage(e.message)
            } catch (e: Exception) {
                ImLogger.warn(TAG, "loginOnThread", e)
                val code = e.javaClass.simpleName
                result = LoginResult.OTHER_ERROR.setCode(code).setMessage(e.message)
            }
            processLoginResult(result, callback)
        })
    }

    fun logout(callback: LoginCallback?) {
        // The Connector logout is queued behind any pending executor work, while the preference
        // clearing below runs immediately on the caller's thread.
        getExecutor().execute(Runnable {
            if (!connectionStateHandler.isLoggedOut()) {
                Connector.INSTANCE.logout(callback)
            }
        })
        val context = HCSDK.sdkContext
        AccountUtils.registerKey("hermes_userId")
        PrefsStore.putString(context, "hermes_userId", "")
        PrefsStore.putString(context, "im_auth_token", "")
        ImLogger.debug(TAG, "logout")
    }

    override fun getBiz(): Int {
        return 0
    }

    override fun onStartSocketConnect() {}
    override fun onSocketConnectFailed() {}
    override fun onSocketConnected() {
        ImLogger.debug(TAG, "go relogin while socket reconnected.")
        // Either outcome resets the counter to -1 and cancels the loop's future, so the next
        // reconnect starts a fresh retry budget.
        setTimeReLogin(object : LoginCallback {
            override fun onSuccess() {
                resetAutoLoginRepeatCount()
            }

            override fun onError(code: ResultCode) {
                resetAutoLoginRepeatCount()
            }
        })
    }

    override fun onDataReceived(data: ByteArray, prefixs: LongArray) {}
    override fun onSocketClosed() {}
    override fun onSocketClosedOnError(cause: Throwable) {}

    /**
     * Maps a Connector result to one callback call. Results not listed here, such as
     * NOT_LAST_DEVICE or SERVER_UNKNOWN, fall into else and notify nobody.
     */
    private fun processLoginResult(result: LoginResult, callback: LoginCallback?) {
        when (result) {
            LoginResult.OK, LoginResult.ALREADY_CONNECTED -> {
                ImLogger.debug(TAG, "processLoginResult, success")
                if (callback != null) {
                    callback.onSuccess()
                }
            }
            LoginResult.SESSION_TIMEOUT -> {
                ImLogger.debug(TAG, "processLoginResult, timeout")
                if (callback != null) {
                    callback.onError(ResultCode.TIMEOUT.setMessage(result.getMessage()))
                }
            }
            LoginResult.AUTH_FAILED -> {
                val msg = "${result.getCode()} - ${result.getMessage()}"
                ImLogger.debug(TAG, "processLoginResult, auth failed: $msg")
                if (callback != null) {
                    callback.onError(ResultCode.AUTH_FAILED.setMessage(msg))
                }
            }
            LoginResult.STATE_ERROR -> {
                ImLogger.debug(TAG, "processLoginResult, must HCSDK.init firstly.")
                if (callback != null) {
                    callback.onError(ResultCode.STATE_ERROR)
                }
            }
            LoginResult.OTHER_ERROR -> {
                val msg = "${result.getCode()} - ${result.getMessage()}"
                ImLogger.debug(TAG, "processLoginResult, other error: $msg")
                if (callback != null) {
                    callback.onError(ResultCode.OTHER_ERROR.setMessage(msg))
                }
            }
            else -> {}
        }
    }

    /**
     * desc: Returns true if the operation succeeded.
     *
     * @param step STEP NEGO
     * @return true:成功，false:失败
     */
    private fun negotiate(step: Int): Boolean {
        // WANT_AUTH succeeds without contacting the server; WANT_NEGO and WANT_TLS ask Connector,
        // and any other step returns false.
        when (step) {
            WANT_AUTH -> return true
            WANT_NEGO -> {
                ImLogger.debug(TAG, "negotiate, start")
                val res = Connector.INSTANCE.negotiate()
                ImLogger.debug(TAG, "negotiate, result: $res")
                return res
            }
            WANT_TLS -> {
                ImLogger.debug(TAG, "negotiate, prepare tls")
                return Connector.INSTANCE.testTls()
            }
        }
        return false
    }

    private fun negotiateThenAuth(info: ImLoginInfo, server: ServerConfig): LoginResult {
        var result: LoginResult
        // Step1. Negotiate
        if (!negotiate(WANT_AUTH)) {
            result = LoginResult.OTHER_ERROR
            return result
        }
        // Step2. Auth
        ImLogger.debug(TAG, "negotiateThenAuth, prepare authenticate.")
        return Connector.INSTANCE.authenticate(info, server)
    }

    /**
     * Relogin while Socket reconnected.
     */
    fun relogin(): LoginResult {
        // Runs on the calling thread; the callback overload and setTimeReLogin call it from the
        // executor.
        val context = HCSDK.sdkContext
        val token = AccountUtils.authToken(context)
        // Fails as AUTH_FAILED only when there is neither a current token nor a legacy
        // "authcookie" one to migrate.
        if (TextUtils.isEmpty(token) && !isCompatibleToken(context)) {
            ImLogger.info(TAG, "reloginOnThread, error: auth token is null or empty.")
            return LoginResult.AUTH_FAILED.setMessage("auth token is null or empty.")
        }
        // 6000 INIT, 6001 VALID, 6002 INVALID, 6003 READY
        when (connectionStateHandler.getLoginState()) {
            // INIT, VALID and INVALID proceed unchanged. Any other state, for example READY, is
            // logged and forced to INVALID (6002) before the login attempt.
            6001, 6000 -> {
                //relogin directly, this is supported.
            }
            6002 -> {
                //this state also should be started again.
            }
            else -> {
                val nowState =
                    when (val state = connectionStateHandler.getLoginState()) {
                        6001 -> {
                            "VALID"
                        }
                        6002 -> {
                            "INVALID"
                        }
                        6000 -> {
                            "INIT"
                        }
                        6003 -> {
                            "READY"
                        }
                        else -> {
                            state.toString()
                        }
                    }
                ImLogger.info(TAG, "reloginOnThread, other state: $nowState")
                //this state should treat as reset.
                connectionStateHandler.updateState(6002)
            }
        }
        ImLogger.debug(TAG, "reloginOnThread")
        // Uses the stored account and device values rather than the ImLoginInfo from the original
        // login call.
        return loginImServer(reloginInfo(), reloginDevice())
    }

    /**
     * 重启重连
     *
     * @param callback 回调结果通知
     */
    fun relogin(callback: LoginCallback?) {
        getExecutor().execute(Runnable {
            val result: LoginResult
            // A logged-out state short-circuits to STATE_ERROR without attempting a login.
            if (connectionStateHandler.isLoggedOut()) {
                result = LoginResult.STATE_ERROR
                    .setMessage("Current state hasn't login yet, please call login().")
            } else {
                result = relogin()
            }
            processLoginResult(result, callback)
        })
    }

    /**
     * @param callback callback information to caller
     */
    fun setTimeReLogin(callback: LoginCallback?) {
        // Returns early while a loop is already running, so a second reconnect does not start a
        // second loop.
        if (needToRelogin) {
            //avoid start twice.
            return
        }
        try {
            reloginFuture = getExecutor().submit(Runnable {
                needToRelogin = true
                ImLogger.debug(TAG, "setTimeLogin, loop start.")
                while (needToRelogin) {
                    val result = relogin()
                    processLoginResult(result, null)
                    // SESSION_TIMEOUT, SERVER_UNKNOWN, OTHER_ERROR and STATE_ERROR retry. After
                    // the count reaches 4, the loop stops, schedules an async restart and reports
                    // TIMEOUT.
                    if (result == LoginResult.SESSION_TIMEOUT
                        || result == LoginResult.SERVER_UNKNOWN
                        || result == LoginResult.OTHER_ERROR
                        || result == LoginResult.STATE_ERROR
                    ) {
                        needToRelogin = true
                        if (autoLoginRepeatCount < 4) {
                            autoLoginRepeatCount++
                        } else {
                            needToRelogin = false
                            HCRestart.INSTANCE.asyncRestart()
                            if (callback != null) {
                                callback.onError(ResultCode.TIMEOUT)
                            }
                        }
                    } else if (result == LoginResult.OK
                        || result == LoginResult.ALREADY_CONNECTED
                    ) {
                        ImLogger.debug(TAG, "setTimeRelogin success.")
                        needToRelogin = false
                        if (callback != null) {
                            callback.onSuccess()
                        }
                    } else if (result == LoginResult.SOCKET_TIMEOUT) {
                        needToRelogin = false
                        HCRestart.INSTANCE.asyncRestart()
                        if (callback != null) {
                            callback.onError(ResultCode.TIMEOUT)
                        }
                    } else {
                        ImLogger.debug(TAG, "setTimeRelogin auth failed or information error.")
                        needToRelogin = false
                        if (callback != null) {
                            callback.onError(ResultCode.STATE_ERROR)
                        }
                    }
                    // Every iteration, including the last, waits 2 s, so six retryable failures
                    // take at least about 12 s before the restart.
                    MessageIdGenerator.sleep(2000L, TimeUnit.MILLISECONDS)
                }
                ImLogger.debug(TAG, "setTimeLogin, loop stop.")
            })
        } catch (ex: Exception) {
            ImLogger.info(TAG, "setTimeRelogin catch error.")
            ex.printStackTrace()
        }
    }

    private fun reloginInfo(): ImLoginInfo {
        val config = HCSDK.config
        val context = HCSDK.sdkContext
        val userId = AccountUtils.userId(context)
        val token = AccountUtils.authToken(context)
        // extra comes from the "qim_extra" preference as stored; fillLoginInfo is not applied on
        // relogin, so no new qypid/ts extra is generated.
        val extra = PrefsStore.getString(context, "qim_extra", "")
        val info = ImLoginInfo(userId, token, ImLoginInfo.LoginType.auto)
        info.extra = extra
        info.extraValue = config.clientVersion
        val nowState =
            when (val state = connectionStateHandler.getLoginState()) {
                6000 -> {
                    "INIT"
                }
                6001 -> {
                    "VALID"
                }
                6002 -> {
                    "INVALID"
                }
                6003 -> {
                    "READY"
                }
                else -> {
                    state.toString()
                }
            }
        ImLogger.debug(TAG, "reloginInfo, userId: $userId, state: $nowState, extra: ${info.extra}")
        return info
    }

    /**
     * Fills the same fields as fillDevice and additionally puts the stored "device_name" into
     * secret.
     */
    private fun reloginDevice(): ServerConfig {
        val config = HCSDK.config
        val context = HCSDK.sdkContext
        val deviceName = PrefsStore.getString(context, "device_name", null)
        val server = ServerConfig()
        server.host = HCConfig.deviceId
        val token = config.token
        if (!TextUtils.isEmpty(token)) {
            server.region = token
        }
        val resource = config.resource
        server.path = resource
        val model = Build.MODEL
        server.secret = deviceName
        server.port = model
        server.key = "android"
        return server
    }

    private fun resetAutoLoginRepeatCount() {
        autoLoginRepeatCount = INIT_INTERVAL_POW
        val future = reloginFuture
        if (future != null) {
            // cancel(true) interrupts the loop's task if it is still running; this is called from
            // inside that task through the onSocketConnected callback.
            future.cancel(true)
        }
    }

    private fun shouldPingbackOkay(result: LoginResult): Boolean {
        return result === LoginResult.OK
                || result === LoginResult.ALREADY_CONNECTED
                || result === LoginResult.NOT_LAST_DEVICE
                || result === LoginResult.REPEAT_LOGIN
    }

    /**
     * Returns {"info":...,"mid":...}; a null argument leaves its key out, so two nulls yield "{}".
     */
    fun getAuthPostscript(info: String?, mid: String?): String {
        val auth = JSONObject()
        try {
            auth.put("info", info)
            auth.put("mid", mid)
        } catch (e: JSONException) {
            ImLogger.warn(TAG, "getAuthPostscript", e)
        }
        return auth.toString()
    }

    companion object {

        private const val WANT_AUTH = 0
        private const val WANT_NEGO = 1
        private const val WANT_TLS = 2

        private const val TAG = "HCLogin"

        /**
         * Stores the given user id under the "res" preference key.
         */
        @JvmStatic
        fun init(context: Context, userId: String?) {
            AccountUtils.registerKey("res")
            PrefsStore.putString(context, "res",  userId)
        }

        @JvmStatic
        fun getInstance(): HCLogin = INSTANCE
    }


}
