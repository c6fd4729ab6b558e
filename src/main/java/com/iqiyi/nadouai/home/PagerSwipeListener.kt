package com.iqiyi.nadouai.home

import android.view.MotionEvent

import com.iqiyi.nadouai.profile.scroll.ProfileScrollListener

/**
 * 根据 ProfileScrollListener 判断边界，并把边界滚动转发给 ISwipManager。
 */
class PagerSwipeListener(
    private val pagerStateProvider: ProfileScrollListener,
    val swipeManager: ISwipManager
) : SwipeTouchHandler {

    /**
     * Registers through kind 0 so boundary scrolls reach swipeManager; no layout callback is
     * bound.
     */
    init {
        pagerStateProvider.bindHeader(PagerCallbackAdapter(this, 0))
        pagerStateProvider.bindLayout(null)
    }

    /**
     * Both checks use raw screen Y, not view-local Y.
     */
    override fun shouldIntercept(event: MotionEvent): Boolean =
        pagerStateProvider.canScrollDown(event.rawY)

    override fun handleTouch(event: MotionEvent): Boolean =
        pagerStateProvider.canScrollUp(event.rawY)

    override fun isSwipeEnabled(): Boolean = true
}
