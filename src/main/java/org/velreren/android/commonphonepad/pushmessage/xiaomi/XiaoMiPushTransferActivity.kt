/*
 * Relay Activity for Xiaomi that recovers a MiPushMessage from the Activity's intent and hands on
 * its content as the pass-through text. Which extraction path it takes depends on the platform
 * version.
 */
package org.velreren.android.commonphonepad.pushmessage.xiaomi

import android.content.Intent
import android.os.Build
import app.zaldaza.AppLog
import com.iqiyi.pushservice.PushType
import com.xiaomi.mipush.sdk.MiPushMessage
import push.message.PushMessageExtractor
import push.transfer.PushBaseTransferActivity

/**
 * 小米透传消息到第三方的中转页
 */
class XiaoMiPushTransferActivity : PushBaseTransferActivity() {
    private val tag = "XiaomiPushTransferActivity"
    override val pushType: PushType
        get() = PushType.MI_PUSH

    override val logTag: String
        get() = tag

    override fun buildPushMessage(fromIntent: Intent): String {
        // On API 33 and above the message comes through PushMessageExtractor. Older versions read
        // the serialized key_message extra, where the safe cast yields null for a wrong type.
        val miPushMsg:MiPushMessage? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PushMessageExtractor.getPushMessage(intent) as MiPushMessage?
        } else {
            intent.getSerializableExtra("key_message") as? MiPushMessage
        }
        AppLog.logInfo(tag, "parseIntent miPushMsg: $miPushMsg")
        // If either the message or its content is null, the result is an empty string rather than
        // an exception.
        return miPushMsg?.content ?: ""
    }
}
