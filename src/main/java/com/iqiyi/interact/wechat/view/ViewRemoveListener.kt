/*
 * When the animation ends, removes the overlay from its parent if it still has one, then runs the
 * given action.
 */
package com.iqiyi.interact.wechat.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup

class ViewRemoveListener(
    val view: OverlayLayout,
    val action: ActionRunnable
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        (view.parent as? ViewGroup)?.removeView(view)
        action.invoke()
    }
}
