/*
 * Cleanup half of an observer registration. When the effect leaves composition, dispose detaches
 * the observer it was given from liveData.
 */
package com.iqiyi.nadouai.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LiveData
import debug.DebugLog

/**
 * DisposableEffect 的清理：从 PublishEventData 的 [liveData] 上移除 [observer]。
 */
class PublishEventDisposable(
    private val liveData: LiveData<*>,
    private val observer: PublishStatusObserver
) : DisposableEffectResult {
    override fun dispose() {
        // Removal matches the observer instance, so the caller must pass the same object it
        // registered.
        liveData.removeObserver(observer)
        DebugLog.debug("EvvoLioMainPage", "EvvoLioMainPage#removeObserver:PublishEventData")
    }
}
