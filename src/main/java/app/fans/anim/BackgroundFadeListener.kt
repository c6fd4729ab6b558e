/*
 * Sets the fans-group activity's root background to black, with half the animator's Float value
 * passed to ColorUtils2.withAlpha as the alpha; it does nothing while rootView is null.
 */
package app.fans.anim

import android.animation.ValueAnimator
import app.graphics.ColorUtils2
import com.iqiyi.interact.wechat.fans.activity.FansGroupsActivity

class BackgroundFadeListener(
    private val activity: FansGroupsActivity,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val view = activity.rootView ?: return
        val progress = animator.animatedValue as Float
        view.setBackgroundColor(
            ColorUtils2.withAlpha(progress * 0.5f, ColorUtils2.parseColorOrDefault(0, "#000000")),
        )
    }
}
