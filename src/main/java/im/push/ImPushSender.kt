/*
 * Sends already encoded frames over the shared connector and builds push acknowledgements.
 * sendPushAck wraps a PushAckMessage in a OneMessage envelope and serialises it with MessageNano.
 * It then hands the bytes to sendMessage, which reports the outcome as a Boolean instead of
 * throwing, so callers never see connector exceptions.
 */
package im.push

import app.zaldaza.AppLog
import proto.OneMessage
import proto.PushAckMessage
import com.google.protobuf.nano.MessageNano
import com.iqiyi.hcim.connector.Connector
import com.iqiyi.hcim.connector.ConnectorExceptionCode
import com.iqiyi.hcim.manager.HcimLog

/**
 * IM 推送发送消息
 */
class ImPushSender {
    companion object {
        private const val TAG = "ImPushSender"


        /**
         * 发包
         * @return 是否发送成功。
         */
        @JvmStatic
        fun sendMessage(log: String, data: ByteArray?): Boolean {
            // A null or empty payload never reaches the connector and yields false.
            if (data == null || data.isEmpty()) {
                AppLog.logWarning(
                    TAG,
                    "sendMessage, data = null"
                )
                return false
            }
            // A non-success code is rethrown inside runCatching, so both connector exceptions and
            // error codes land in onFailure, are logged, and make isSuccess false.
            return runCatching {
                val result = Connector.INSTANCE.sendData(
                    2, data
                )
                HcimLog.debug(
                    TAG,
                    "sendMessage, result: " + result.name + ", " + log + ", auth ok: " + ImPushServiceManager.connected
                )

                if (result != ConnectorExceptionCode.SUCCESS) throw result.throwableException
            }.onFailure {
                HcimLog.warn(TAG, "sendMessage", it)
            }.isSuccess
        }

        @JvmStatic
        fun sendPushAck(pushToken: String, msgId: Long, extra1: String?, extra2: String?, extra3: String?) {
            // Returns without sending when the token is blank or msgId is negative. Null extras
            // are set as empty strings.
            if (pushToken.isBlank() || msgId < 0) {
                AppLog.logWarning(TAG, "sendPushAck, pushToken empty")
                return
            }
            val pushAck = PushAckMessage().apply {
                this.pushToken = pushToken
                this.msgId = msgId
                this.extra1 = extra1 ?: ""
                this.extra2 = extra2 ?: ""
                this.extra3 = extra3 ?: ""
            }
            val oneMessage = OneMessage().apply {
                this.version = 2
                this.type = 5
                this.payload = pushAck
            }
            AppLog.logInfo(
                TAG,
                "sendPushAck, oneMessage: $oneMessage"
            )
            // The msgId is only used in the log label. The Boolean from sendMessage is not passed
            // back, so sendPushAck gives callers no delivery result.
            sendMessage("push_ack_${msgId}", MessageNano.toByteArray(oneMessage))
        }
    }
}
