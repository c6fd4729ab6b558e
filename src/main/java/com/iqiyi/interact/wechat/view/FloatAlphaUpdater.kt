package com.iqiyi.interact.wechat.view

import android.animation.ValueAnimator

/**
 * Sets the overlay's alpha to the animator's current float value, so an animator running from 1
 * to 0 fades it out.
 */
class FloatAlphaUpdater(
    val view: OverlayLayout
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }
}
