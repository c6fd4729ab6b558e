/*
 * DisposableEffect result that calls stopTracking on its tracker when the effect leaves
 * composition or restarts with new keys.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.DisposableEffectResult;

public final class TrackingDisposable implements DisposableEffectResult {
        public final PassportStateTracker tracker;

        public TrackingDisposable(PassportStateTracker tracker) {
            this.tracker = tracker;
        }

        @Override
        public void dispose() {
            this.tracker.stopTracking();
        }
    }
