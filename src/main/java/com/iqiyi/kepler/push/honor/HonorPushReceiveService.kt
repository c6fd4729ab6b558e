/*
 * Receives Honor push SDK callbacks as a PushChannel reporting HONOR_PUSH. Data messages with a
 * non-blank payload are forwarded with sendToService under an action string chosen by message
 * type. New tokens are passed to HonorPushManager with the application context.
 */
package com.iqiyi.kepler.push.honor

import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushDataMsg
import com.iqiyi.pushservice.PushType

import app.zaldaza.AppLog
import app.push2.PushChannel
import app.push3.HonorPushManager

/**
 * 荣耀推送接收服务
 *
 * 用于接收荣耀推送消息和 Token 更新
 */
class HonorPushReceiveService : HonorMessageService(), PushChannel {

    private val logTag = "HonorPushReceiveService"

    /**
     * 接收推送消息
     *
     * @param dataMsg 消息内容
     */
    override fun onMessageReceived(dataMsg: HonorPushDataMsg) {
        AppLog.logInfo(logTag, "onMessageReceived: ${dataMsg.version}-${dataMsg.type}, ${dataMsg.msgId}")
        // Null and blank payloads both end the method with the same log, and the second check also
        // catches text that is only whitespace.
        var data = dataMsg.data ?: run {
            AppLog.logInfo(logTag, "onMessageReceived, data is empty")
            return
        }
        data = data.takeIf { it.isNotBlank() } ?: run {
            AppLog.logInfo(logTag, "onMessageReceived, data is empty")
            return
        }
        AppLog.logInfo(logTag, "onMessageReceived, data: $data")

        // Type 0 forwards under the pass-through action and type 1 under the notification-click
        // action. Any other type, e.g. 2, is only logged and the payload is dropped.
        when (dataMsg.type) {
            0 -> {
                // 透传消息
                sendToService(
                    this,
                    "com.iqiyi.pushsdk.PUSH_MSG",
                    data
                )
            }

            1 -> {
                // 通知消息点击
                sendToService(
                    this,
                    "com.iqiyi.pushsdk.PUSH_MSG.notification_click",
                    data
                )
            }

            else -> {
                AppLog.logWarning(logTag, "onMessageReceived, unknown type: ${dataMsg.type}")
            }
        }
    }

    override fun onNewToken(token: String) {
        // The token is written to the log in full.
        AppLog.logInfo(logTag, "onNewToken: $token")

        // 交给 HonorPushManager 处理 token
        HonorPushManager.onTokenReceived(applicationContext, token)
    }

    override fun getPushType(): PushType {
        return PushType.HONOR_PUSH
    }

}
