/*
 * Sends a card-show pingback for profile labels only when the user has tags and the header's item
 * pingback data holds an rpage value. A null itemPingback or null data sends nothing.
 */
package com.iqiyi.nadouai.profile.view

import com.iqiyi.nadouai.home.bean.UserPageHeaderData
import app.pingback.PingbackHelper2

/**
 * 发送个人页标签曝光 pingback
 */
private fun sendProfileLabelPingback(userData: UserPageHeaderData) {
    if (userData.tagList.isNotEmpty()) {
        val rpageBlock = userData.itemPingback?.data?.get("rpage")
        if (rpageBlock != null) {
            PingbackHelper2.sendCardShow(
                12,
                rpageBlock, "profile_label"
            )
        }
    }
}
