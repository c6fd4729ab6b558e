/*
 * Registers with the Heytap push SDK and forwards the registration id it returns as a push token.
 * startWork needs appId and appKey set beforehand; otherwise it logs and returns. On Android O and
 * above it creates a notification channel group and a channel before registering. A failure there
 * is only logged and does not stop registration. Only onRegister in PushCallback acts; the other
 * callbacks just log.
 */
package push

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.compose.ui.graphics.n2
import androidx.compose.ui.graphics.o2_2
import androidx.compose.ui.graphics.p2_2
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.iqiyi.pushservice.PushType
import app.zaldaza.AppLog
import app.push2.PushBroadcaster
import push.sender.ServiceIntentSender

object OppoPushManager : PushBroadcaster() {
    override val pushType = PushType.OP_PUSH

    /**
     * Both must be non-blank when startWork runs, which reads them at call time; nothing here
     * assigns them.
     */
    var appId: String? = null
    var appKey: String? = null

    class PushCallback(val context: Context) : ICallBackResultService {
        override fun onRegister(code: Int, registerId: String?, message: String?, detailMessage: String?) {
            AppLog.logInfo("OppoPushCallback", "onRegister: $code, $registerId, $message, $detailMessage")
            // A null id leaves no token to forward, so the call is logged as an error and ends.
            if (registerId == null) {
                AppLog.logError("OppoPushCallback", "onRegister: registerID is null")
                return
            }
            AppLog.logInfo("OppoPushCallback", "oppo sendToken: $registerId")
            // Sends the id with the token action, tagged as OP_PUSH.
            ServiceIntentSender.send(context, "com.iqiyi.pushsdk.TOKEN_MSG", registerId, PushType.OP_PUSH)
        }

        override fun onUnRegister(code: Int, p1: String?, p2: String?) {
            AppLog.logInfo("OppoPushCallback", "onUnRegister: $code, $p1, $p2")
        }

        override fun onSetPushTime(code: Int, p1: String) {
            AppLog.logInfo("OppoPushCallback", "onSetPushTime: $code, $p1")
        }

        override fun onGetPushStatus(code: Int, status: Int) {
            AppLog.logInfo("OppoPushCallback", "onGetPushStatus: $code, $status")
        }

        override fun onGetNotificationStatus(code: Int, status: Int) {
            AppLog.logInfo("OppoPushCallback", "onGetNotificationStatus: $code, $status")
        }

        override fun onError(code: Int, p1: String?, p2: String?, p3: String?) {
            AppLog.logInfo("OppoPushCallback", "onError: $code, $p1, $p2, $p3")
        }
    }

    fun startWork(context: Context) {
        AppLog.logInfo("OppoPushManager", "startWork")
        if (appId.isNullOrBlank() || appKey.isNullOrBlank()) {
            AppLog.logInfo("OppoPushManager", "startWork, param error")
            return
        }

        try {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            // Channel APIs exist only from API 26. The as? cast gives null if the service is not a
            // NotificationManager, and then the channel step is skipped.
            if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannelGroup(o2_2.a())
                notificationManager.createNotificationChannel(p2_2.b().apply {
                    n2.d(this)
                })
            }
        } catch (t: Throwable) {
            AppLog.logWarning("OppoPushManager", "startWork, createChannel error: $t")
        }

        // Runs even if channel creation failed. Results come back through PushCallback, which
        // keeps the context so it can send the token.
        HeytapPushManager.register(context, appId, appKey, PushCallback(context))
    }
}
