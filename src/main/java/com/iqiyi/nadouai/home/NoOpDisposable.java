/*
 * DisposableEffect result whose dispose runs nothing when the effect ends.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.DisposableEffectResult;

public final class NoOpDisposable implements DisposableEffectResult {
        @Override
        public void dispose() {}
    }
