/*
 * Applies an animated float alpha to every key of the host view's hollowDataMap on each frame, and
 * reports that value with its key to the optional callback.
 */
package org.velreren.basecard.v3.widget

import android.animation.ValueAnimator

class HollowAlphaUpdateListener(val listener: HollowAnimView.HollowAnimCallbackAdapter?,
                                val hollowAnimView: HollowAnimView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(anim: ValueAnimator) {
        val alpha: Float = anim.animatedValue as Float
        hollowAnimView.hollowDataMap.forEach { entry->
            entry.key.alpha = alpha
            listener?.onAnimationProgress(alpha,entry.key)
        }
    }

}
