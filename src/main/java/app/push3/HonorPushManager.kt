/*
 * Singleton push broadcaster for Honor push. startWork asks HonorPushClient for a push token,
 * passing a HonorTokenCallback bound to this object and the context. onTokenReceived logs a token
 * and broadcasts it.
 */
package app.push3

import android.content.Context
import app.zaldaza.AppLog
import app.push2.PushBroadcaster
import com.hihonor.push.sdk.HonorPushClient
import com.iqiyi.pushservice.PushType

/**
 * 荣耀推送管理器
 */
object HonorPushManager : PushBroadcaster() {

    val logTag: String = "HonorPushManager"

    override val pushType: PushType = PushType.HONOR_PUSH

    /**
     * 接收到 Token 后的处理
     * Token 非空时上报
     */
    fun onTokenReceived(context: Context, token: String?) {
        AppLog.logInfo(logTag, "onReceiveToken: $token")

        // Null, empty and whitespace-only tokens are logged but not broadcast.
        token?.takeIf { it.isNotBlank() }?.let {
            AppLog.logInfo(logTag, "sendToken: $it")
            sendTokenBroadcast(context, it)
        }
    }

    /**
     * Honor 推送启动入口
     * 请求获取 Token
     */
    fun startWork(context: Context) {
        AppLog.logInfo(logTag, "startWork")
        // Any Throwable from the client is caught and logged as a warning, so startWork does not
        // throw.
        try {
            HonorPushClient.getInstance().getPushToken(HonorTokenCallback(this, context))
        } catch (e: Throwable) {
            AppLog.logWarningWithThrowable(logTag, "honorStartWork, getToken failed", e)
        }
    }
}
