/*
 * Gives a Compose DisposableEffect its setup body: it logs creation, ignores the scope and returns
 * a new MainUserContinueDisposable as the effect's handle.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.runtime.DisposableEffectScope
import debug.DebugLog

class MainUserContinueEffect() : Function1<DisposableEffectScope, MainUserContinueDisposable>{
    override fun invoke(scope: DisposableEffectScope): MainUserContinueDisposable {
        DebugLog.debugFormat("MainUserContinuePage", "MainUserContinuePage created for")
        return MainUserContinueDisposable()
    }
}
