package com.iqiyi.nadouai.notification.request

import androidx.annotation.Keep

/**
 * 应用内推送列表响应数据模型
 *
 * 用于接收推送消息列表及控制规则
 */
@Keep
data class InAppPushListResponse(
    val list: List<InAppPushListItem> = emptyList(),
    val controlRule: ControlRule? = null,
)
