/*
 * Logs once when the owning DisposableEffect is disposed, naming the tab style being left.
 */
package com.iqiyi.nadouai.home

import androidx.compose.runtime.DisposableEffectResult
import com.iqiyi.nadouai.nav.top.TabStyle
import debug.DebugLog

/**
 * DisposableEffect 释放时输出页面样式日志
 */
class StyleLogDisposable(
    private val style: TabStyle
) : DisposableEffectResult {

    override fun dispose() {
        val label = when (style) {
            is TabStyle.TextOnlyStyle -> style.text
            is TabStyle.IconStyle -> null
            is TabStyle.TextWithIconStyle -> style.text
            is TabStyle.DotStyle -> null
            is TabStyle.BadgeStyle -> null
            is TabStyle.CustomStyle -> "自定义"
        }
        // The hash code can tell apart disposals of style instances that give the same label, such
        // as two icon styles that both print null.
        DebugLog.debug("MainChannelPage", "MainChannelPage#Dispose:[$label] ${style.hashCode()}")
    }
}
