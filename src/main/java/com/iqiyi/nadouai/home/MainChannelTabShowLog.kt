/*
 * Logs a debug line when a tab is shown, labeled with its text if the style has one, a fixed label
 * for custom styles, and null otherwise.
 */
package com.iqiyi.nadouai.home

import com.iqiyi.nadouai.nav.top.TabStyle
import debug.DebugLog

internal fun logTabShow(tabStyle: TabStyle) {
    // TabStyle#Show 日志
    val title: String? = when (tabStyle) {
        is TabStyle.TextOnlyStyle -> tabStyle.text
        is TabStyle.IconStyle -> null
        is TabStyle.DotStyle,
        is TabStyle.BadgeStyle -> null
        is TabStyle.TextWithIconStyle -> tabStyle.text
        is TabStyle.CustomStyle -> "自定义"
    }
    DebugLog.debug("MainChannelPage", "MainChannelPage#Show:[$title] ${tabStyle.hashCode()}")
}
