/*
 * An animator listener that moves and resizes a segment selector's indicator in step. It
 * interpolates x from startX to endX and width from startWidth to endWidth, linearly by the
 * animated fraction.
 */
package app.effects

import android.animation.ValueAnimator
import com.iqiyi.evvolio.publish.view.SegmentSelectorView

class SegmentIndicatorUpdater(
  private val segmentSelector: SegmentSelectorView,
  private val startX: Float,
  private val endX: Float,
  private val startWidth: Int,
  private val endWidth: Int
) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    val fraction = animation.animatedFraction
    val indicator = segmentSelector.indicator
    indicator.translationX = startX + (endX - startX) * fraction
    val targetWidth = (startWidth + (endWidth - startWidth) * fraction).toInt()
    val lp = indicator.layoutParams
    // Layout params are reassigned only when the truncated width changes, avoiding a relayout on
    // frames where it stays the same. For example, 100 to 200 at fraction 0.25 gives 125.
    if (lp.width != targetWidth) {
      lp.width = targetWidth
      indicator.layoutParams = lp
    }
  }
}
