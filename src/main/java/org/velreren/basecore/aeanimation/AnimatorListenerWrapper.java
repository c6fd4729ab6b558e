/*
 * Adapts Android Animator callbacks to QYAnimatorListener, forwarding each of the four lifecycle
 * events and dropping the Animator argument; fillLottieAnimation attaches one per Lottie load that
 * has a listener.
 */
package org.velreren.basecore.aeanimation;

import android.animation.Animator;

import androidx.annotation.NonNull;

class AnimatorListenerWrapper implements Animator.AnimatorListener {

    /**
     * Must be non-null, since every callback dereferences it without a check.
     */
    final QYAnimatorListener listener;

    AnimatorListenerWrapper(QYAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {
        this.listener.onAnimationStart();
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        this.listener.onAnimationEnd();
    }

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {
        this.listener.onAnimationCancel();
    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animation) {
        this.listener.onAnimationRepeat();
    }
}
