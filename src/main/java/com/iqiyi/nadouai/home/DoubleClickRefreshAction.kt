/*
 * Runs when the tab is double-clicked: it logs with a label from the tab style and asks the page
 * now in the host slot to refresh.
 */
package com.iqiyi.nadouai.home

import com.iqiyi.nadouai.base.page.PageSlot
import com.iqiyi.nadouai.nav.top.TabStyle
import debug.DebugLog

/**
 * 双击 Tab 刷新动作 Lambda
 * 通知当前页面刷新
 */
class DoubleClickRefreshAction(
    private val style: TabStyle,
    private val pageHost: PageSlot
) : () -> Unit {

    override fun invoke() {
        val label = when (style) {
            is TabStyle.TextOnlyStyle -> style.text
            is TabStyle.IconStyle -> null
            is TabStyle.TextWithIconStyle -> style.text
            is TabStyle.DotStyle -> null
            is TabStyle.BadgeStyle -> null
            is TabStyle.CustomStyle -> "自定义"
        }
        DebugLog.debug("MainChannelPage", "[${label}]:double click")
        // When no page occupies the slot, the refresh request is skipped.
        pageHost.occupant?.onPageResult("refresh", null)
    }
}
