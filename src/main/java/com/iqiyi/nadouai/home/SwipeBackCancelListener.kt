/*
 * Listens to the swipe-back return animation of SwipeManager. When the animation stops, it puts
 * the swipe layout back at translationX 0 and clears the swipe-back flag and progress.
 */
package com.iqiyi.nadouai.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import debug.DebugLog

class SwipeBackCancelListener(private val swipeManager: SwipeManager) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        swipeManager.parentView.getSwipeLayout().translationX = 0F
        swipeManager.isSwipingBack = false
        swipeManager.swipeBackProgress = 0F
        if (swipeManager.backCallback != null) {
            DebugLog.debug("PlayerActivity", "onSwipeBackCancel")
        }
        DebugLog.debug("SwipeManager", "cancelSwipeBack: animation end, translationX reset to 0")
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel, so a cancel resets these fields twice
     * and still logs.
     */
    override fun onAnimationCancel(animation: Animator) {
        swipeManager.parentView.getSwipeLayout().translationX = 0F
        swipeManager.isSwipingBack = false
        swipeManager.swipeBackProgress = 0F
    }
}
