/*
 * Passes animator start and end on to an optional callback. At end it calls setChildrenVisibility
 * with false, notifies onEnd, and then replaces the host's hideAnimator with a new slide animator
 * built with a listener that reacts to nothing.
 */
package org.velreren.basecard.v3.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class HollowAnimTransitionListener(val listener: HollowAnimView.HollowAnimCallbackAdapter?,
                                   val hollowAnimView: HollowAnimView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        HollowAnimView.setChildrenVisibility(hollowAnimView, false)
        listener?.onEnd()
        hollowAnimView.hideAnimator = hollowAnimView.createSlideAnimator(true, EmptyAnimatorListener())
    }

    override fun onAnimationStart(animation: Animator) {
        listener?.onStart()
    }

    /**
     * Start and end handlers are empty, so the rebuilt hideAnimator carries a listener with no
     * effects.
     */
    class EmptyAnimatorListener() : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {

        }
    }


}
