/*
 * Makes the wrapped TextView visible when an animation either ends or is cancelled, so it
 * reappears in both cases.
 */
package app.publisher.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.TextView
import com.iqiyi.sns.photo.selector.util.DisplayUtil

class HideViewListener(private val view: TextView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        DisplayUtil.setViewVisible(view, true)
    }

    override fun onAnimationCancel(animation: Animator) {
        DisplayUtil.setViewVisible(view, true)
    }
}
