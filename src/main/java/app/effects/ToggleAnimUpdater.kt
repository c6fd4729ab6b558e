/*
 * On each animation frame, sets the toggle's progress linearly between startValue and endValue by
 * the animated fraction, then recomputes the thumb rectangle and redraws.
 */
package app.effects

import android.animation.ValueAnimator
import com.iqiyi.evvolio.publish.view.ToggleSwitch

class ToggleAnimUpdater(val toggle: ToggleSwitch, val startValue: Float, val endValue: Float) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val state = ToggleSwitch.DEFAULT_STATE
        toggle.progress = startValue + (endValue - startValue) * animation.animatedFraction
        toggle.updateThumbRect()
        toggle.invalidate()
    }
}
