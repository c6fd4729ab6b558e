/*
 * Ends login tracking by calling stopTracking on the tracker when its effect leaves composition.
 */
package com.iqiyi.nadouai.home.test

import androidx.compose.runtime.DisposableEffectResult

class TrackerDisposable(
    private val tracker: LoginStateTracker,
) : DisposableEffectResult {

    override fun dispose() {
        tracker.stopTracking()
    }
}
