/*
 * Stops a page's UserChangeTracker when its Compose effect is disposed; with a null tracker it
 * only logs.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.runtime.DisposableEffectResult
import debug.DebugLog

/**
 * 用户监听器Disposable
 */
class UserTrackerDisposable(
    private val pageLabel: String,
    private val userTracker: UserChangeTracker?
) : DisposableEffectResult {
    override fun dispose() {
        DebugLog.debugFormat("MainChannelPage", "[$pageLabel] stop userTracker")
        userTracker?.stopTracking()
    }
}
