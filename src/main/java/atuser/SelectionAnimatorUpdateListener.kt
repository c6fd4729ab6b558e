package atuser

import android.animation.ValueAnimator
import android.view.View
import com.iqiyi.interact.wechat.at.AtUserActivity

/**
 * Sets the selected-members panel's height to the animator's current value. An opening animation
 * (start height 1) shows the hidden panel first; the activity hides it when a closing one ends.
 */
class SelectionAnimatorUpdateListener(
    private val startHeight: Int,
    private val activity: AtUserActivity
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val panel = activity.memberSelectList ?: return
        if (startHeight == 1 && panel.visibility != View.VISIBLE) {
            panel.visibility = View.VISIBLE
        }
        panel.layoutParams?.let {
            it.height = animation.animatedValue as Int
            panel.layoutParams = it
        }
    }
}
