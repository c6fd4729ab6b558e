/*
 * Stops a LoginStateTracker when its effect is disposed, which ends login-state updates after the
 * page leaves.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.runtime.DisposableEffectResult

class TrackerStopEffect(
    private val tracker: LoginStateTracker
) : DisposableEffectResult {
    override fun dispose() {
        tracker.stopTracking()
    }
}
