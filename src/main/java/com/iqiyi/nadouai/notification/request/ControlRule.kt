package com.iqiyi.nadouai.notification.request

import androidx.annotation.Keep

/**
 * 控制规则
 */
@Keep
data class ControlRule(
    val timesPerDay: Int = -1,
    val timesPerStartUp: Int = -1,
    val timesPerDayCont: Int = -1,
    val timesPerDayMarket: Int = -1,
    val showDelaySecond: Int = -1,
    val manualCloseCount: Int = -1,
)
