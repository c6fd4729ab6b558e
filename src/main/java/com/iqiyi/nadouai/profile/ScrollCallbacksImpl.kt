/*
 * Links a profile scroll listener to Compose state. The layout and header callbacks are stored in
 * mutable states for composables to read. The scroll checks combine an inclusive offset window,
 * read from two float states, with the pager's own ability to scroll.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.iqiyi.nadouai.home.PagerCallbackAdapter
import com.iqiyi.nadouai.profile.scroll.ProfileScrollListener

/**
 * 滚动回调实现
 */
class ScrollCallbacksImpl(
    private val pagerState: PagerState,
    private val minOffset: MutableFloatState,
    private val maxOffset: MutableFloatState,
    private val headerState: MutableState<((Float, Boolean) -> Unit)?>,
    private val layoutState: MutableState<(() -> Boolean)?>
) : ProfileScrollListener {

    override fun bindLayout(layout: (() -> Boolean)?) {
        // Passing null clears the stored layout callback.
        this@ScrollCallbacksImpl.layoutState.value = layout
    }

    override fun bindHeader(header: PagerCallbackAdapter?) {
        // The adapter is stored where a (Float, Boolean) -> Unit callback is expected, and null
        // clears it.
        this@ScrollCallbacksImpl.headerState.value = header
    }

    override fun canScrollUp(offset: Float): Boolean {
        // True only while offset lies within [minOffset, maxOffset], inclusive, and the pager can
        // move forward. For example, with min 0 and max 300, an offset of 300 passes if a next
        // page exists, while 301 fails.
        return (offset <= maxOffset.floatValue)
                && (minOffset.floatValue <= offset)
                && pagerState.canScrollForward
    }

    override fun canScrollDown(offset: Float): Boolean {
        // Uses the same inclusive window as canScrollUp, but requires that the pager can move
        // backward.
        return (offset <= maxOffset.floatValue)
                && (minOffset.floatValue <= offset)
                && pagerState.canScrollBackward
    }
}
