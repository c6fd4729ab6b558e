/*
 * Runs one-tap phone login through the verification SDK. prefetchPhone runs pre-verification, or
 * goes straight to a token request when a stored switch is "1", and getLoginToken requests a login
 * token. Both call initDelay first and move to the main thread before calling the SDK. initDelay
 * grants policy consent once per process, tracked by initDone. Each attempt sends statistics with
 * its elapsed time and a step code, 20 at start and 1 on exception, and results reach the caller
 * through callback wrappers.
 */
package app.galvavan

import android.os.Looper
import app.zaldaza.SharedPrefsHelper
import app.common.Logger2
import app.passport.login.PackageUtils
import app.passport.login.PassportUtils
import app.passport.trace.LoginStatistics
import cn.fly.verify.FlyVerify
import org.velreren.context.QyContext
import org.velreren.video.module.icommunication.Callback
import org.json.JSONObject

object CarrierAuth {

    /**
     * Set after the first consent attempt even if that call threw, so consent is never retried.
     */
    @JvmField
    var initDone = false

    @JvmStatic
    fun prefetchPhone(source: String, callback: Callback<JSONObject>) {
        // A stored value of "1" for this key skips pre-verification and requests a login token
        // instead.
        if ("1" == SharedPrefsHelper.getStringFrom(
                QyContext.getAppContext(),
                "close_sec_cucc_pre_verify",
                "",
                "com.iqiyi.passportsdk.SharedPreferences"
            )
        ) {
            getLoginToken(source, callback)
            return
        }

        initDelay()
        // SDK calls run on the main thread; calls from other threads are posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            prefetchPhoneInner(source, callback)
        } else {
            PassportUtils.postToMainThread(Runnable { prefetchPhoneInner(source, callback) })
        }
    }

    @JvmStatic
    fun getLoginToken(source: String, callback: Callback<JSONObject>) {
        initDelay()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            getLoginTokenInner(source, callback)
        } else {
            PassportUtils.postToMainThread(TypedTaskRunnable(0, callback, source))
        }
    }

    @JvmStatic
    fun getLoginTokenInner(source: String, callback: Callback<JSONObject>) {
        // The start time is taken before the start report, so every later report measures elapsed
        // time from this point.
        val startTime = System.currentTimeMillis()
        try {
            reportLoginResult(startTime, 20, "", source)
            FlyVerify.verify(LoginTokenCallback(source, startTime, callback))
        } catch (e: Exception) {
            Logger2.debugFormat("getLoginTokenInner:%s", e.message)
            // A synchronous SDK failure fails the callback with null and reports step 1 with the
            // message "exception".
            callback.onFail(null)
            reportLoginResult(startTime, 1, "exception", source)
        }
    }

    @JvmStatic
    fun initDelay() {
        // Consent is withheld on pad builds until the protocol is agreed; initDone stays false, so
        // a later call can still grant it.
        if (!PassportUtils.isProtocolAgreed() && PackageUtils.isQiyiVideoPad(QyContext.getAppContext())) {
            return
        }
        if (!initDone) {
            try {
                FlyVerify.submitPolicyGrantResult(true)
            } catch (e: java.lang.Exception) {
                Logger2.debugFormat("initDelay:%s", e.message)
            }
            initDone = true
        }
    }

    @JvmStatic
    fun reportPrefetchResult(startTime: Long, stepCode: Int, errorMsg: String, source: String) {
        // Elapsed time is sent as a string of milliseconds: a start of 1000 and a current time of
        // 1250 give "250".
        LoginStatistics.sendPrefetchResultPingback(stepCode, errorMsg, (System.currentTimeMillis() - startTime).toString(), source, "0", "1")
    }

    @JvmStatic
    fun reportLoginResult(startTime: Long, stepCode: Int, errorMsg: String, source: String) {
        // Token reports use a separate pingback, with the same fixed leading 2 and trailing "1"
        // for every token report.
        LoginStatistics.sendPrefetchTokenPingback(2, stepCode, errorMsg, (System.currentTimeMillis() - startTime).toString(), source, "1")
    }

    @JvmStatic
    fun prefetchPhoneInner(source: String, callback: Callback<JSONObject>) {
        val startTime = System.currentTimeMillis()
        try {
            reportPrefetchResult(startTime, 20, "", source)
            // PreVerifyCallback receives the same source and startTime used for the start report.
            FlyVerify.preVerify(PreVerifyCallback(source, startTime, callback))
        } catch (e: Exception) {
            Logger2.debugFormat("prefetchPhoneInner:%s", e.message)
            callback.onFail(null)
            reportPrefetchResult(startTime, 1, "exception", source)
        }
    }
}
