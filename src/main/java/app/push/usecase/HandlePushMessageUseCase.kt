/*
 * Handles a plain push message. It sends an ack when the ack flag is 1, then dispatches the
 * message through PushMessageDispatcher unless MessageFilter returns true for the message's key.
 */
package app.push.usecase

import android.content.Context
import com.iqiyi.hcim.manager.HcimLog
import app.message.filter.MessageFilter
import im.push.ImPushSender
import proto.ConnectData

internal class HandlePushMessageUseCase(
    private val context: Context?,
    private val deviceId: String,
    private val deviceIdv1: String,
    private val extraKey: String?,
    private val token: String,
    sender: ImPushSender
) {

    operator fun invoke(pushMessage: ConnectData?) {
        HcimLog.debug(TAG, "invoke, PushMessage: ${pushMessage?.messageId}-${pushMessage?.bizContentId}", )

        pushMessage ?: return
        val messageId = pushMessage.messageId
        val isMustAck = pushMessage.ackFlag == 1
        // The ack is sent before filtering, so a message that the filter stops is acknowledged
        // too.
        if (isMustAck) {
            ImPushSender.sendPushAck(token, messageId, extraKey, deviceId, deviceIdv1)
        }
        // Because this value is blank, takeIf yields null and msgId stays empty, so the filter key
        // is messageId alone, for example "m1".
        var appResourceBizIdV2: String? = ""
        var msgId = ""
        if (appResourceBizIdV2 != null) {
            appResourceBizIdV2 = appResourceBizIdV2.takeIf { it.isNotBlank() }
            if (appResourceBizIdV2 != null) {
                msgId = "$$$$appResourceBizIdV2"
            }
        }
        val key = "$messageId$msgId"
        // A true result skips dispatch entirely, and unlike the dual path nothing is logged for
        // it.
        if (MessageFilter.MessageFilterHolder.INSTANCE.filterAndRecord(context, key)) {
            //拦截消息
        } else {

            PushMessageDispatcher.dispatchMsg(
                messageId,
                pushMessage.createdAt,
                pushMessage.businessType,
                pushMessage.appIdSingle,
                pushMessage.appDataSingle,
                pushMessage.appResourceBizId,
                pushMessage.appStatus
            )
        }

    }

    companion object {
        private const val TAG = "HandlePushMessageUseCase"
    }
}
