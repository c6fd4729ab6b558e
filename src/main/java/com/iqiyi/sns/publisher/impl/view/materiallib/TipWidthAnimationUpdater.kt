/*
 * Applies each animated Int value as the pixel width of the helper's material title view, and sets
 * the same fixed title text on every frame.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib

import android.animation.ValueAnimator

class TipWidthAnimationUpdater(val helper: MaterialLibGuideHelper) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int
        val layoutHolder = helper.materialTitleView
        val layoutParams = layoutHolder.layoutParams
        layoutParams.width = value
        layoutHolder.layoutParams = layoutParams
        helper.materialTitleView.text = "你有新的灵感素材"
    }
}
