package com.iqiyi.nadouai.notification.request

import androidx.annotation.Keep
import org.json.JSONObject

/**
 * 列表项
 */
@Keep
data class InAppPushListItem(
    val id: String = "",
    val title: String = "",
    val content: String = "",
    val image: String = "",
    val style: Int = 0,
    val button: ButtonInfo? = null,
    val launchPrority: Int = 0,
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val createTime: Long = 0L,
    val jump: JSONObject? = null,
    val app: Int = 0,
    val callbackUrl: String = "",
    val strategyKey: String = "",
    val subType: String = "",
    val bizId: String = "",
    val ignoreMsgFrqc: Int = 0,
    val pingback: JSONObject? = null,
)
