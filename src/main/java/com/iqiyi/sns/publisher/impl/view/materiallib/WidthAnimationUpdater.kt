/*
 * Animates the width of the day-first-open layout from Int values. Once a frame's width is above
 * zero, it makes that layout visible and hides the title icon.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib

import android.animation.ValueAnimator
import android.view.View

class WidthAnimationUpdater(val helper: MaterialLibGuideHelper) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int
        val layoutHolder = helper.dayFirstOpenLayout
        val layoutParams = layoutHolder.layoutParams
        layoutParams.width = value
        layoutHolder.layoutParams = layoutParams
        // A zero width leaves both visibilities unchanged.
        if (value > 0){
            helper.dayFirstOpenLayout.visibility = View.VISIBLE
            helper.titleIcon.visibility = View.GONE
        }
    }
}
