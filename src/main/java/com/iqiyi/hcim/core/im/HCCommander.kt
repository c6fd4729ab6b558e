/*
 * Sends account-level commands to the IM backend from an enum singleton that captures the SDK
 * context and executor from HCSDK when it is first touched. Each public call returns at once and
 * does its network work as a task on that shared executor. kickoff hands the current credentials
 * and a target to the DeviceKickoff singleton. onlineList posts a form to "device/onlinelist".
 * revokeMessage validates the command on the caller's thread, then builds a JSON revoke payload
 * plus a form and posts it to "revoke.action", retrying until the server code is "0".
 */
package com.iqiyi.hcim.core.im

import android.content.Context
import android.text.TextUtils
import app.callback2.ResultCallback
import app.common.AccountUtils
import app.common.ImLogger
import app.common.Logger2
import app.common.MessageIdGenerator
import app.im.http2.DeviceKickoff
import app.im.http2.OnlineDeviceListParser
import app.im.http2.StoreIdParser
import com.iqiyi.hcim.entity.BaseMessage
import com.iqiyi.hcim.entity.HttpResult
import com.iqiyi.hcim.entity.OnlineDevice
import com.iqiyi.hcim.entity.RevokeCommand
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * HC 命令处理类，主要用于远程下线及撤回消息操作。
 *
 */
enum class HCCommander {

    INSTANCE;

    private var context: Context
    private var executor: ExecutorService

    /**
     * INSTANCE must not be touched before HCSDK has a context, or the !! throws during class
     * initialization.
     */
    init {
        val hcsdk = HCSDK
        context = hcsdk.sdkContext!!
        executor = hcsdk.executor
    }

    /**
     * desc: 构建撤回消息 JSON。
     *
     * @param messageId messageId
     * @param storeId storeId
     * @param from from
     * @param to to
     * @param isGroup 是否是群
     * @param type 隐私类型
     * @return 撤回消息 JSON
     */
    private fun buildRevokeMessage(
        messageId: String?,
        storeId: Long?,
        from: String?,
        to: String?,
        isGroup: Boolean,
        type: BaseMessage.PrivacyType?
    ): String? {
        // Produces {"itype":"revoke","revoke":{...}}; the inner object holds the privacy ordinal,
        // messageId, optional storeId, from, and either groupId or userId, depending on isGroup.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("itype", "revoke")
            val revokeObject = JSONObject()
            // On Android's JSONObject, putting a null value removes the key, so a null privacy
            // type, messageId or from is simply left out of the payload.
            revokeObject.put("privacy", if (type == null) null else type.ordinal)
            revokeObject.put("messageId", messageId)
            if (storeId != null) {
                revokeObject.put("storeId", storeId)
            }
            revokeObject.put("from", from)
            // The recipient goes through Logger2.parseId first, and the key it is stored under
            // depends on whether the chat is a group.
            val toPureId = Logger2.parseId(to)
            if (isGroup) {
                revokeObject.put("groupId", toPureId)
            } else {
                revokeObject.put("userId", toPureId)
            }
            jsonObject.put("revoke", revokeObject)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Reached only after a JSONException; the caller then sees empty content and rejects the
        // request.
        return null
    }

    fun kickoff(target: String, callback: ResultCallback<Boolean>?) {
        // Token, user id and config are read inside the task, so each call uses the account values
        // current when it runs, not when it was queued.
        executor.execute {
            try {
                val config = HCSDK.config
                val atoken = AccountUtils.authToken(context)
                val userId = AccountUtils.userId(context)
                val appType: Int = MessageIdGenerator.appType()
                val ver = config.clientVersion
                val domain = config.business
                val deviceId = HCConfig.deviceId
                DeviceKickoff.InstanceHolder.instance.kickoffDevice(appType, atoken, userId, ver, domain, deviceId, target)
            } catch (e: Exception) {
            }
        }
    }

    fun onlineList(callback: ResultCallback<List<OnlineDevice>?>?) {
        executor.execute {
            try {
                val config = HCSDK.config
                val atoken = AccountUtils.authToken(context)
                val uid = AccountUtils.userId(context)
                val appType: Int = MessageIdGenerator.appType()
                val ver = config.clientVersion
                val domain = config.business

                // Only atype is always sent; uid, atoken, ver and domain are added only when
                // non-null.
                val formBodyBuilder = FormBody.Builder()
                if (uid != null) {
                    formBodyBuilder.add("uid", uid)
                }
                if (atoken != null) {
                    formBodyBuilder.add("atoken", atoken)
                }
                formBodyBuilder.add("atype", appType.toString())
                if (ver != null) {
                    formBodyBuilder.add("ver", ver)
                }
                if (domain != null) {
                    formBodyBuilder.add("domain", domain)
                }
                val formBody = formBodyBuilder.build()
                val resultStr = DeviceKickoff.postApi("device/onlinelist", formBody)
                HttpResult.parse(resultStr, OnlineDeviceListParser())
            } catch (e: Exception) {
            }
        }
    }

    fun revokeMessage(command: RevokeCommand?, callback: ResultCallback<String?>?) {
        // Validation runs on the caller's thread, so a null command or an empty revoke id throws
        // before anything is queued.
        if (command == null) {
            throw NullPointerException("消息不能为空")
        } else if (TextUtils.isEmpty(command.getRevokeMessageId())) {
            throw NullPointerException("无效的 messageId")
        }

        executor.execute {
            try {
                revokeMessage(context, command)
            } catch (e: Exception) {
            }
        }
    }

    private fun revokeMessage(context: Context, command: RevokeCommand): String? {
        ImLogger.debug("HCHttpActions revokeMessage, revoke messageId: ${command.getRevokeMessageId()}")

        val atoken = AccountUtils.authToken(context)
        val domain = HCSDK.config!!.business
        val atype = MessageIdGenerator.appType().toString()
        val from = AccountUtils.userId(context)
        val to = command.to

        val chatType = (if (command.isFromGroup) BaseMessage.SessionType.groupchat else BaseMessage.SessionType.chat).name

        val messageId = command.getRevokeMessageId()
        val storeId = command.getRevokeStoreId()
        // The privacy form value is the enum name, uppercased with the default locale, while the
        // JSON payload carries the ordinal instead.
        val privacy = if (command.privacyType == null) "" else command.privacyType.name.uppercase(Locale.getDefault())
        val content = buildRevokeMessage(
            messageId, storeId, from, to,
            command.isFromGroup, command.privacyType
        )
        val ver = HCSDK.getInstance().config.clientVersion
        // Returns null without sending anything if a required field is empty; content is empty
        // only when buildRevokeMessage failed.
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)
            || TextUtils.isEmpty(messageId) || TextUtils.isEmpty(content)
            || TextUtils.isEmpty(ver)
        ) {
            ImLogger.errorDeprecated("HCHttpActions revokeMessage, invalid params.", null)
            return null
        }
        var code: String? = null
        var retry = 0
        // At most three posts. If the first reply has code "0", one post is made and the loop
        // exits after one 500 ms sleep. If none do, three posts and about 1.5 s of sleep happen,
        // and the last code is returned.
        while (!TextUtils.equals("0", code) && retry < 3) {
            // The form is rebuilt on every attempt from the same values captured above.
            val formBodyBuilder = FormBody.Builder()
            if (from != null) {
                formBodyBuilder.add("from", from)
            }
            if (to != null) {
                formBodyBuilder.add("to", to)
            }
            if (chatType != null) {
                formBodyBuilder.add("chattype", chatType)
            }
            if (messageId != null) {
                formBodyBuilder.add("msgid", messageId)
            }
            if (storeId != null) {
                formBodyBuilder.add("storeId", storeId.toString())
            }
            if (content != null) {
                formBodyBuilder.add("content", content)
            }
            if (atoken != null) {
                formBodyBuilder.add("atoken", atoken)
            }
            if (atype != null) {
                formBodyBuilder.add("atype", atype)
            }
            if (ver != null) {
                formBodyBuilder.add("ver", ver)
            }
            if (domain != null) {
                formBodyBuilder.add("domain", domain)
            }
            if (privacy != null) {
                formBodyBuilder.add("privacy", privacy)
            }
            val formBody = formBodyBuilder.build()
            val resultStr = DeviceKickoff.postApi("revoke.action", formBody)
            val httpResult = HttpResult.parse(resultStr, StoreIdParser())
            httpResult.domain = "0"
            code = httpResult.code

            //这里如果移动端   由于http返回  出现问题  则会一直尝试  耗尽所有【设置因子3】
            try {
                // The pause also runs after a successful attempt, because the loop condition is
                // only checked afterwards.
                TimeUnit.MILLISECONDS.sleep(500)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            retry++
        }
        return code
    }

}
