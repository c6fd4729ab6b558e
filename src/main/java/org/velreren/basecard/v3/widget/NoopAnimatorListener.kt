/*
 * An animator listener whose start and end handlers are empty, for callers that must pass a
 * listener but want no reaction.
 */
package org.velreren.basecard.v3.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class NoopAnimatorListener : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

}
