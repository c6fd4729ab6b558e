/*
 * Requests a push token from HMS in startWork and routes it through onReceiveToken, which logs the
 * token and broadcasts it with sendTokenBroadcast.
 */
package push.huawei

import android.content.Context
import app.zaldaza.AppLog
import app.push2.PushBroadcaster
import com.huawei.hms.aaid.HmsInstanceId
import com.iqiyi.pushservice.PushType

object HuaweiPushManager : PushBroadcaster() {

    override val pushType = PushType.HW_PUSH

    @JvmField
    var token: String? = ""


    @JvmStatic
    fun onReceiveToken(context: Context, token: String?) {
        AppLog.logInfo(TAG, "onReceiveToken: $token")
        // A null or blank token is logged but never broadcast.
        if (token.isNullOrBlank()) {
            return
        }
        AppLog.logInfo(TAG, "sendToken: $token")
        sendTokenBroadcast(context, token)
    }

    /**
     * 向华为申请推送token，调用后会走onReceiveToken回来
     */
    fun startWork(context: Context) {
        AppLog.logInfo(TAG, "startWork")
        // getToken runs synchronously inside this try, and any Throwable is caught and logged, so
        // startWork does not throw.
        try {
            val hms = HmsInstanceId.getInstance(context)
            val token = hms.getToken(token, "HCM")
            AppLog.logInfo(TAG, "startWork, getToken " + token)
            onReceiveToken(context, token)
        } catch (e: Throwable) {
            AppLog.logWarningWithThrowable(TAG, "startWork error", e)
        }
    }

    const val TAG: String = "HuaweiPushManager"
}
