/*
 * Logs a debug line when the effect that returned this result is disposed, marking the profile
 * page leaving composition.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.runtime.DisposableEffectResult
import debug.DebugLog

/**
 * 页面销毁日志记录器
 */
class ProfilePageDisposeLogger : DisposableEffectResult {
    override fun dispose() {
        DebugLog.debug("MainProfilePage", "MainProfilePage#Dispose")
    }
}
