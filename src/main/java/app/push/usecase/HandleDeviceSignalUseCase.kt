/*
 * Handles an incoming device signal in two independent steps. First, when the push service reports
 * a connection, it wraps the signal's fields and this instance's two device identifiers into a
 * version 2, type 14 OneMessage and sends the serialized bytes through the shared Connector.
 * Second, it copies the signal into an AccountInfo and acts on it locally, but only when the
 * signal names this device by either identifier. The send step sits inside a run block, so no
 * outcome of that step, including a caught exception, stops the local step. In the local step, the
 * avatar value "AresDevLogUpload" starts a batch upload of logs with the email field as its data;
 * any other signal goes to the IM service's message listener.
 */
package app.push.usecase

import com.google.protobuf.nano.MessageNano
import com.iqiyi.hcim.connector.Connector
import com.iqiyi.hcim.connector.ConnectorExceptionCode
import com.iqiyi.hcim.core.im.HCSDK
import com.iqiyi.hcim.entity.AccountInfo
import com.iqiyi.hcim.manager.HcimLog
import com.iqiyi.hcim.service.IMService
import im.push.ImPushServiceManager
import app.zaldaza.AppLog
import proto.DeviceSignalMessage
import proto.DeviceSignalPayload
import proto.OneMessage
import logging.Logger

internal class HandleDeviceSignalUseCase(
    private val deviceId: String,
    private val deviceIdv1: String
) {

    operator fun invoke(signal: DeviceSignalMessage?) {
        
        HcimLog.debug(TAG, "invoke, signal.messageId: ${signal?.messageId}")

        // A null signal is only logged above and then ignored, so neither the send nor the local
        // handling runs.
        signal ?: return

        // Every exit of this block only leaves it, so a skipped or failed send never prevents the
        // local handling below.
        kotlin.run {
            // With no push connection the send is skipped, but the local handling below still
            // runs.
            if (!ImPushServiceManager.connected) {
                return@run
            }

            // 构造请求对象
            val one = OneMessage()
            one.version = 2
            try {
                val payload = DeviceSignalPayload().apply {
                    this.business = signal.business
                    this.messageId = signal.messageId
                    this.avatar = signal.avatar
                    this.deviceId = this@HandleDeviceSignalUseCase.deviceId
                    this.deviceIdv1 = this@HandleDeviceSignalUseCase.deviceIdv1
                    this.nickname = signal.nickname
                    this.extra = signal.extra
                }
                one.type = 14
                one.payload = payload
                if (one == null) {
                    throw Exception("build message is null.")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@run
            }

            HcimLog.debugIfAllowed("ConnectSender", "sendMessage, one: $one")
            // Serializes the nano message to its wire bytes; a null or empty result is logged and
            // nothing is sent.
            val data = MessageNano.toByteArray(one)
            if (data == null || data.isEmpty()) {
                AppLog.logInfo("ConnectSender", "sendMessage data = null")
                return@run
            } else {
                try {
                    // 完成请求处理
                    val result = Connector.INSTANCE.sendData(2, data)
                    if (result != ConnectorExceptionCode.SUCCESS) {
                        HcimLog.debugIfAllowed("ConnectSender", "sendMessage result: ${result.name}")
                    }
                    when (result) {
                        ConnectorExceptionCode.SUCCESS -> {
                            return@run
                        }
                        ConnectorExceptionCode.ERR_NOT_INITIALIZE -> {
                            return@run
                        }
                        ConnectorExceptionCode.ERR_NOT_CONNECT -> {
                            return@run
                        }
                        ConnectorExceptionCode.ERR_PACKET_EXCEPTION -> {
                            return@run
                        }
                        ConnectorExceptionCode.ERR_PACKET_TOO_LARGE -> {
                            return@run
                        }
                        else -> {
                            return@run
                        }

                    }
                } catch (e: Exception) {
                    AppLog.logInfo("ConnectSender", "sendMessage Exception e = " + e)
                    e.printStackTrace()
                    return@run
                }

            }
        }

        // The account object reuses signal fields: messageId becomes the account, and email
        // carries the upload data for the log-upload case.
        val account = AccountInfo()
        account.account = signal.messageId
        account.avatar = signal.avatar
        account.email = signal.email
        account.registerTime = signal.registerTime
        account.nickname = signal.nickname
        account.lastLoginTime = signal.lastLoginTime
        // A match on either identifier is enough. For example, a matching deviceIdv1 with a
        // different deviceId still passes. A signal for another device gets only the send step.
        if (signal.deviceId == deviceId || signal.deviceIdv1 == deviceIdv1) {

            if ("AresDevLogUpload" == account.avatar) {
                // 上传设备日志
                val data = account.email
                Logger.log("Q", "uploadLog", null)
                val sdkContext = HCSDK.sdkContext
                // The upload needs both an SDK context and a non-blank email value; otherwise
                // nothing is uploaded, although the upload call was already logged above.
                if (sdkContext != null && !data.isNullOrBlank()) {
                    HcimLog.quill.batchUpload(sdkContext, data)
                }
            } else {

                // When no listener is set, the call is skipped and the signal goes no further.
                IMService.binder.messageListener?.onSignalReceive(account)
            }
        }
    }

    companion object {
        private const val TAG = "HandleDeviceSignalUseCase"
    }

}
