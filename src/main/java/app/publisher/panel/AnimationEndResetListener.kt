/*
 * Animator listener that, once the whole screenshot fly-in set ends, sets the publisher view's
 * animation tag to false and hides the overlay view.
 */
package app.publisher.panel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.iqiyi.sns.publisher.impl.R

/**
 * 截图飞入动画结束后复原
 */
class AnimationEndResetListener(
    private val params: ScreenShotAnimParams,
): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        params.publisherView.setTag(R.id.tag_screen_shot_anim, false)
        // 停止后隐藏，显现和消失动画后处理
        params.animView.visibility = View.GONE
    }
}
