/*
 * Undoes the registrations that ChannelPageEffect made when its DisposableEffect leaves
 * composition. The pager and tab-event slots are cleared by passing null to them. Each dispose
 * writes one or two debug lines, tagged with a label taken from the tab style.
 */
package com.iqiyi.nadouai.home

import androidx.compose.runtime.DisposableEffectResult
import com.iqiyi.nadouai.nav.top.TabStyle
import debug.DebugLog

/**
 * Tab 事件处理器注销 DisposableEffect 结果
 */
class ChannelHandlersDisposable(
    private val pagerHandler: (Any?) -> Unit,
    private val tabEventHandler: (Any?) -> Unit,
    private val insertDataHandler: androidx.window.embedding.u?,
    private val insertDataRemoveHandler: (Any?) -> Unit,
    private val navStyle: TabStyle
) : DisposableEffectResult {

    override fun dispose() {
        pagerHandler(null)
        tabEventHandler(null)
        // Only the null test matters here: ChannelPageEffect passes a non-null handler only when
        // it registered one, so the insert-data slot is cleared only in that case.
        if (insertDataHandler != null) {
            insertDataRemoveHandler(null)
            val label = when (navStyle) {
                is TabStyle.TextOnlyStyle -> navStyle.text
                is TabStyle.IconStyle -> null
                is TabStyle.TextWithIconStyle -> navStyle.text
                is TabStyle.DotStyle -> null
                is TabStyle.BadgeStyle -> null
                is TabStyle.CustomStyle -> "自定义"
            }
            DebugLog.debug("MainChannelPage", "[$label] unregister insertData handler")
        }
        // Icon, dot and badge styles give a null label, which the string template prints as
        // "null".
        val label2 = when (navStyle) {
            is TabStyle.TextOnlyStyle -> navStyle.text
            is TabStyle.IconStyle -> null
            is TabStyle.TextWithIconStyle -> navStyle.text
            is TabStyle.DotStyle -> null
            is TabStyle.BadgeStyle -> null
            is TabStyle.CustomStyle -> "自定义"
        }
        DebugLog.debug("MainChannelPage", "[$label2] unregister tab event handlers")
    }
}
