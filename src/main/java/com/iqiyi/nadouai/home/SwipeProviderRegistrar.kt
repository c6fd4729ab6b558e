/*
 * Takes the object MainProfilePage hands to its scroll listener, wraps it together with the view's
 * swipeManager in a PagerSwipeListener, and passes that to onContentCleared.
 */
package com.iqiyi.nadouai.home

import com.iqiyi.nadouai.profile.scroll.ProfileScrollListener
import debug.DebugLog

/**
 * MainProfilePage 提供 ISwipeCapabilityProvider 时的回调：
 * 将其与 swipeManager 包装后交给 [ProfileSwipEdgeView]。
 */
internal class SwipeProviderRegistrar(
    private val state: ProfileSwipEdgeView,
    private val uid: String
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // p1 must be a non-null ProfileScrollListener, because this cast throws for null or any
        // other type.
        val swipeProvider = p1 as ProfileScrollListener
        // When onContentCleared is null, no PagerSwipeListener is even constructed, but the log
        // line still runs.
        state.onContentCleared?.invoke(PagerSwipeListener(swipeProvider, state.swipeManager))
        DebugLog.debug("ProfileSwipEdgeView", "ISwipeCapabilityProvider registered for uid=$uid")
        return
    }
}
