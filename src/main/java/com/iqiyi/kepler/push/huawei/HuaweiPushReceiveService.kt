/*
 * Receives HMS push callbacks as a PushChannel reporting HW_PUSH. A data payload has KPush
 * initialized, is parsed by the pass-through parser of the channel registered for this push type,
 * and is dropped if parsing fails or MessageFilter flags its id. Otherwise the raw payload is
 * forwarded under the pass-through action. If the message also carries a notification, its body is
 * then forwarded under the click action. New tokens go to HuaweiPushManager.
 */
package com.iqiyi.kepler.push.huawei

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.iqiyi.commom.KPush
import com.iqiyi.kepler.domain.ParseMessageUseCase
import com.iqiyi.pushservice.PushType

import app.zaldaza.AppLog
import app.data.ItemInfo
import app.message.filter.MessageFilter
import app.push2.ChannelRegistry
import app.push2.PushChannel
import push.huawei.HuaweiPushManager

/**
 * 华为推送接收服务
 *
 * 用于接收华为推送消息和 Token 更新
 */
class HuaweiPushReceiveService : HmsMessageService(), PushChannel {

    private val logTag = "HuaweiPushReceiveService"

    override fun onMessageReceived(remoteMsg: RemoteMessage) {
        val data = remoteMsg.data
        if (!data.isNullOrEmpty()) {
            // The outer check already excludes null and empty, so of these two only the blank test
            // can stop here, e.g. a payload of spaces.
            var data = remoteMsg.data ?: run {
                AppLog.logInfo(logTag, "onMessageReceived, data is empty")
                return
            }
            data = data.takeIf { it.isNotBlank() } ?: run {
                AppLog.logInfo(logTag, "onMessageReceived, data is empty")
                return
            }
            AppLog.logInfo(logTag, "onMessageReceived, data: $data")

            // 初始化 KPush
            KPush.INSTANCE.init(this, null)

            // 按推送通道与消息类型选择解析器解析消息
            val messageType = ParseMessageUseCase.MessageType.PASS_THROUGH
            // Looked up by this service's own push type. With no registered channel, result is
            // null and the message is dropped below.
            val channelEntity = ChannelRegistry.channels.toMap()[getPushType()]
            val result: ItemInfo? = if (channelEntity == null) {
                null
            } else {
                // messageType is fixed to PASS_THROUGH, so only the pass-through parser runs here.
                when (messageType) {
                    ParseMessageUseCase.MessageType.PASS_THROUGH -> channelEntity.passThroughParser.invoke(data)
                    ParseMessageUseCase.MessageType.NOTIFICATION -> channelEntity.notificationParser.invoke(data)
                }
            }
            // This return ends the whole method, so the notification branch below is skipped as
            // well.
            if (result == null) {
                AppLog.logWarning(logTag, "onMessageReceived, parse data is null")
                return
            }

            // 消息过滤
            val filtered = MessageFilter.MessageFilterHolder.INSTANCE.filterAndRecord(this, result.id)
            if (filtered) {
                AppLog.logWarning(logTag, "onMessageReceived, message is filtered")
                return
            }

            // Forwards the original string, not the parsed ItemInfo.
            sendToService(
                this,
                "com.iqiyi.pushsdk.PUSH_MSG",
                data
            )
        }

        // Reached only when the data path did not return, so a message with both a payload and a
        // notification is forwarded twice, under two actions.
        if (remoteMsg.notification != null) {
            // 输出的是通知消息，点击触发
            val body = remoteMsg.notification.body ?: run {
                AppLog.logInfo(logTag, "onMessageReceived, notification body is empty")
                return
            }
            // As with the payload, a body that is only whitespace ends the method here.
            val data = body.takeIf { it.isNotBlank() } ?: run {
                AppLog.logInfo(logTag, "onMessageReceived, notification body is empty")
                return
            }
            AppLog.logInfo(logTag, "onMessageReceived, notification body: $data")
            // 初始化 KPush
            KPush.INSTANCE.init(this, null)
            // Only the body text is forwarded; the rest of the notification is not passed on.
            sendToService(
                this,
                "com.iqiyi.pushsdk.PUSH_MSG.notification_click",
                data
            )
        }
    }

    override fun onNewToken(token: String) {
        // The token is logged in full before being handed off.
        AppLog.logInfo(logTag, "onNewToken: $token")

        // 交给 HuaweiPushManager 处理 token
        HuaweiPushManager.onReceiveToken(applicationContext, token)
    }

    override fun getPushType(): PushType {
        // This value is the key for the channel lookup in onMessageReceived.
        return PushType.HW_PUSH
    }
}
