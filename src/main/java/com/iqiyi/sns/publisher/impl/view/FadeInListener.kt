/*
 * Copies each frame's animated Float into the popup's bg alpha, and does nothing while bg is null.
 */
package com.iqiyi.sns.publisher.impl.view

import android.animation.ValueAnimator

class FadeInListener(val popup: PopupView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        popup.bg?.let {
            it.alpha = animation.animatedValue as Float
        }
    }
}
