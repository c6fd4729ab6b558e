/*
 * Ends the album list's hide animation: once the animator reaches its final fraction, the list is
 * set to GONE and its vertical offset is reset to zero.
 */
package com.iqiyi.evvolio.publish.gallery

import android.animation.ValueAnimator
import android.view.View

class AnimationHideListener(private val view: GalleryView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (animation.animatedFraction >= 1f) {
            view.albumList.visibility = View.GONE
            view.albumList.translationY = 0f
        }
    }
}
