package com.iqiyi.nadouai.profile

import debug.DebugLog
import org.velreren.android.pingback.biz.PingbackMaker

/**
 * Logs, then sends a t=22 page-show pingback for rpage profile_icon. A null map is passed through
 * unchanged.
 */
internal suspend fun sendUserAvatarPreviewPingback(bizStatistics: Map<String, String>?) {
    val pagePingbackLog =
        "page show(t=22):" +
            "rpage:profile_icon;params:$bizStatistics"
    DebugLog.debug("PingbackHelper", pagePingbackLog)
    PingbackMaker.act(
        "22",
        "profile_icon",
        "",
        "",
        bizStatistics
    ).send()
}
