/*
 * Relay Activity for Vivo that reads the message straight from the intent's data extra. It also
 * throttles canNavigate so it returns true at most once per span of more than ten seconds.
 */
package org.velreren.android.commonphonepad.pushmessage.vivo

import android.content.Intent
import app.zaldaza.AppLog
import com.iqiyi.pushservice.PushType
import download.cfg.FabricSoLoader
import push.transfer.PushBaseTransferActivity

/**
 * VivoPush透传消息到第三方的中转页
 */
class VivoPushTransferActivity : PushBaseTransferActivity() {
    private val tag = "VivoPushTransferActivity"

    /**
     * 限制时间段上报消息：10秒内只能上报一次消息
     */
    override val canNavigate: Boolean
        get() {
        // 获取当前时间，单位为秒
        val now = System.currentTimeMillis() / 1000

        // 检查自上次上报以来是否已经超过10秒钟
        if (now - FabricSoLoader.loadTimestamp > 10) {

            // 更新上次上报时间
            FabricSoLoader.loadTimestamp = now
            // The check is strictly greater than 10 in whole seconds. After a pass at t=90, a call
            // at t=100 is refused and one at t=101 passes. The timestamp sits on FabricSoLoader,
            // so all instances share it.
            return true
        } else {
            return false
        }
    }

    override val pushType: PushType
        get() = PushType.VIVO_PUSH

    override val logTag: String
        get() = tag

    override fun buildPushMessage(fromIntent: Intent) : String{
        AppLog.logInfo(tag, "handleIntent, intent: $fromIntent")

        // A missing data extra aborts with IllegalStateException instead of producing an empty
        // message.
        val content = fromIntent.getStringExtra("data")
            ?: throw IllegalStateException("data is null")
        AppLog.logInfo(tag, "handleIntent, content: $content")
        return content
    }
}
