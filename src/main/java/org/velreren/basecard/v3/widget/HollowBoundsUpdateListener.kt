/*
 * Stretches each hollow region's target rectangle by the animated integer offset measured from its
 * original rectangle, then invalidates the host so it redraws with the new bounds.
 */
package org.velreren.basecard.v3.widget

import android.animation.ValueAnimator

class HollowBoundsUpdateListener(val hollowAnimView: HollowAnimView) : ValueAnimator.AnimatorUpdateListener {


    override fun onAnimationUpdate(anim: ValueAnimator) {
        val process: Int = anim.animatedValue as Int
        // 方向为1时向下扩展底边，否则向上扩展顶边
        hollowAnimView.hollowDataMap.forEach { entry -> if (entry.value.animDirection == 1) {
            // Computed from originRect, not added to the last frame: an origin bottom of 100 with
            // value 40 gives 140 on any frame.
            entry.value.targetRect.bottom = (entry.value.originRect.bottom + process)
        } else {
            entry.value.targetRect.top = (entry.value.originRect.top - process)
        } }
        hollowAnimView.invalidate()
    }

}
