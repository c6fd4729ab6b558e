/*
 * Body for a DisposableEffect: each run attaches a ResumeVerifyObserver for the page to the
 * owner's lifecycle and returns a LifecycleObserverDisposer built from that owner and observer.
 */
package com.iqiyi.video.cmp.message.shared

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner

class ResumeCheckEffect(
    val lifecycleOwner: LifecycleOwner,
    val checkOnResume: Boolean,// 是否在恢复到前台时检测当前页面
    val page: ViewModeMsgVerifyPage
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = ResumeVerifyObserver(page, checkOnResume)
        lifecycleOwner.lifecycle.addObserver(observer)
        return LifecycleObserverDisposer(lifecycleOwner, observer)
    }
}
