/*
 * Animator listener that calls the owning publisher view's onPrepared when the animation ends, and
 * also when it ends after a cancel.
 */
package app.publisher.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimEndListener extends AnimatorListenerAdapter {
    public final CommentPublisherView owner;

    public AnimEndListener(CommentPublisherView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.onPrepared();
    }
}
