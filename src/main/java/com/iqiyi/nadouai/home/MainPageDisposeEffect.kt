/*
 * Compose calls dispose when the owning effect leaves composition; nothing is released here.
 */
package com.iqiyi.nadouai.home

import androidx.compose.runtime.DisposableEffectResult
import debug.DebugLog

/**
 * EvvoLioMainPage 离开组合时的清理：仅输出调试日志。
 */
class MainPageDisposeEffect : DisposableEffectResult {
    override fun dispose() {
        DebugLog.debug("EvvoLioMainPage", "EvvoLioMainPage#Dispose")
    }
}
