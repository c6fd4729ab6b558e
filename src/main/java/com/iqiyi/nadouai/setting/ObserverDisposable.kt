package com.iqiyi.nadouai.setting

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

/**
 * Returned by PermissionEffectFactory: detaches the same observer it registered when the effect
 * leaves composition or its keys change.
 */
class ObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: PermissionResumeObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
