/*
 * Logs a debug line under the MainUserContinuePage tag when the effect is disposed, and does
 * nothing else.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.runtime.DisposableEffectResult
import debug.DebugLog

class MainUserContinueDisposable(   ) : DisposableEffectResult {
        override fun dispose() {
            DebugLog.debug("MainUserContinuePage", "MainUserContinuePage disposed")
        }
    }
