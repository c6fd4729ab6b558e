package com.iqiyi.nadouai.base.page

/**
 * The default threshold is 10 * 60 * 1000 = 600,000, which is ten minutes if read as milliseconds.
 */
data class PageAutoRefreshConfig(
    // 页面唯一标识
    val pageKey: String,
    // 页面可读标签
    val pageLabel: String,
    // 是否启用 UserTracker
    val enableUserTracker: Boolean,
    // 刷新阈值
    val refreshTimeThreshold: Long = 10 * 60 * 1000L,
    // 日志 TAG
    val logTag: String = "MainChannelPage",
)
