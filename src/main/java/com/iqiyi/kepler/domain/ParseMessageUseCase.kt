/*
 * Turns a push message JSON string into an ItemInfo and returns null instead of throwing. invoke
 * rejects blank text, parses it and hands the object to parseJsonObject, which copies four fields
 * with defaults. Both steps log failures under tag(), which subclasses may override along with
 * invoke.
 */
package com.iqiyi.kepler.domain

import app.zaldaza.AppLog
import app.data.ItemInfo

import org.json.JSONObject

/**
 * 消息解析用例
 * 
 * 负责将推送消息的 JSON 字符串解析为 [ItemInfo] 对象
 */
open class ParseMessageUseCase {

    open fun tag(): String = "ParseMessageUseCase"

    /**
     * 消息类型
     */
    enum class MessageType {
        /** 透传消息 */
        PASS_THROUGH,
        /** 通知栏消息 */
        NOTIFICATION
    }

    /**
     * 解析 JSON 字符串
     * 
     * @param messageJson 消息 JSON 字符串
     * @return 解析后的 [ItemInfo]，输入为空或解析失败返回 null
     */
    open operator fun invoke(messageJson: String?): ItemInfo? {
        if (messageJson.isNullOrBlank()) {
            return null
        }

        return runCatching {
            // Malformed text makes the JSONObject constructor throw; runCatching logs it and turns
            // it into null.
            val jsonObject = JSONObject(messageJson)
            parseJsonObject(jsonObject)
        }.onFailure { throwable ->
            AppLog.logErrorWithThrowable(tag(), "invoke error", throwable)
        }.getOrNull()
    }

    /**
     * 解析 JSONObject
     * 
     * @param messageJsx 消息 JSONObject
     * @return 解析后的 [ItemInfo]，解析失败返回 null
     */
    fun parseJsonObject(messageJsx: JSONObject?): ItemInfo? {
        if (messageJsx == null) {
            return null
        }

        return runCatching {
            // Missing keys fall back to defaults (0 for t, -1 for g), so "{}" still yields an
            // ItemInfo. org.json also coerces numeric strings, so {"t":"123"} gives time 123.
            val id = messageJsx.optString("id", "")
            val fc = messageJsx.optString("fc", "")
            val t = messageJsx.optLong("t", 0)
            val g = messageJsx.optInt("g", -1)

            ItemInfo().apply {
                this.id = id
                this.fc = fc
                this.time = t
                this.grade = g
                // Logs through ItemInfo's own string form, after all four fields are set.
                AppLog.logInfo(tag(), "parsePushMessage result: $this")
            }
        }.onFailure { throwable ->
            AppLog.logErrorWithThrowable(tag(), "invoke error", throwable)
        }.getOrNull()
    }
}
