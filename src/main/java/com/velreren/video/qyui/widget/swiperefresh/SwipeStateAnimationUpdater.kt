package com.velreren.video.qyui.widget.swiperefresh

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D

/**
 * Called once per animation frame of QYSwipeRefreshState.animateOffsetTo.
 */
internal class SwipeStateAnimationUpdater(private val state: QYSwipeRefreshState) :
    (AnimationScope<Float, AnimationVector1D>) -> Unit {

    override fun invoke(scope: AnimationScope<Float, AnimationVector1D>) {
        // a pending cancel request stops the running animation and is cleared
        if(state.isAnimating){
            scope.cancelAnimation()
            // Clearing the flag here means one request cancels only the animation that is running.
            state.isAnimating = false
        }else{
            val currentState =LoadState.IdleLoadState.instance
            val updatedOffset = scope.value

            // the offset is not updated while a loading load more is held
            if (!state.isLoadMoreHeld || currentState != LoadState.LoadingLoadState.instance) {
                // This write is what moves the content, since indicatorOffset drives the layout.
                state.indicatorOffset.floatValue = updatedOffset
            }
        }
    }
}
