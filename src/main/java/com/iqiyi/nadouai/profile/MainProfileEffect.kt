/*
 * Serves as a DisposableEffect body: each run builds a fresh ScrollCallbacksImpl over the pager
 * state and the two offset and two flag states, and hands it to onSetup so the caller can drive
 * scrolling from outside; with a null onSetup the callbacks are built but never exposed.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/**
 * Effect that sets up scroll callbacks and manages disposal.
 */
class MainProfileEffect(
    private val onSetup: ((ScrollCallbacksImpl) -> Unit)?,
    private val pagerState: PagerState,
    private val dragOffsetState: MutableFloatState,
    private val settledOffsetState: MutableFloatState,
    private val isExpandedState: MutableState<Boolean>,
    private val isSettledState: MutableState<Boolean>
) : DisposableEffectScope.() -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = with(scope) {
        val scrollCallbacks = ScrollCallbacksImpl(
            pagerState = pagerState,
            dragOffsetState = dragOffsetState,
            settledOffsetState = settledOffsetState,
            isExpandedState = isExpandedState,
            isSettledState = isSettledState,
        )
        // 暴露回调
        onSetup?.invoke(scrollCallbacks)
        // The returned disposal result comes from NoOpDisposableEffect, and nothing in this effect
        // undoes the onSetup call.
        NoOpDisposableEffect()
    }
}
