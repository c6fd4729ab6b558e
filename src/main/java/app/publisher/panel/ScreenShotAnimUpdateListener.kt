package app.publisher.panel

import android.animation.ValueAnimator

/**
 * 截图飞入时的颜色变化: applies each animated ARGB value (white to the themed background) to the
 * flying overlay's background.
 */
class ScreenShotAnimUpdateListener(
    private val params: ScreenShotAnimParams,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        params.animView.setBackgroundColor(animation.animatedValue as Int)
    }
}
