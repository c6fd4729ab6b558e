/*
 * Supplies the body of a Compose DisposableEffect. Each call creates a PermissionResumeObserver
 * over the three shared states, registers it on owner's lifecycle and returns an
 * ObserverDisposable that holds both owner and observer.
 */
package com.iqiyi.nadouai.setting

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

class PermissionEffectFactory(
    @JvmField val owner: LifecycleOwner,
    @JvmField val context: Context,
    @JvmField val cameraState: MutableState<Boolean>,
    @JvmField val extraState: MutableState<Boolean>,
    @JvmField val recordAudioState: MutableState<Boolean>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = PermissionResumeObserver(
            context = context,
            cameraState = cameraState,
            extraState = extraState,
            recordAudioState = recordAudioState
        )
        // When the owner is already resumed, the lifecycle replays events up to its current state,
        // so ON_RESUME reaches the observer at once and fills the states.
        owner.lifecycle.addObserver(observer)
        return ObserverDisposable(owner, observer)
    }
}
