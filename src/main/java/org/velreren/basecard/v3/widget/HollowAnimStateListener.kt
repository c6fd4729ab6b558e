/*
 * Passes animator start and end on to a required callback adapter. On start it first calls
 * setChildrenVisibility with true on the host and then onStart; on end it only forwards onEnd.
 */
package org.velreren.basecard.v3.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class HollowAnimStateListener(val listener: HollowAnimView.HollowAnimCallbackAdapter,
                              val hollowAnimView: HollowAnimView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        listener.onEnd()
    }

    override fun onAnimationStart(animation: Animator) {
        HollowAnimView.setChildrenVisibility(hollowAnimView,true)
        listener.onStart()
    }

}
