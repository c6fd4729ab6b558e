/*
 * Logs the size of the captured snsList when the Compose effect that holds this result is
 * disposed.
 */
package com.iqiyi.nadouai.profile.view

import androidx.compose.runtime.DisposableEffectResult
import debug.DebugLog

internal class SnsListDisposable(
    private val snsList: List<*>
) : DisposableEffectResult {
    override fun dispose() {
        DebugLog.debug("StateView", "onDispose - snsListState: size=${snsList.size}")
    }
}
