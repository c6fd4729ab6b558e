/*
 * Animator listener that, when the animation ends, calls the owner's onPrepared and then
 * updateStatusBar, in that order.
 */
package app.publisher.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FooterAnimEndListener extends AnimatorListenerAdapter {
    public final CommentPublisherView owner;

    public FooterAnimEndListener(CommentPublisherView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.onPrepared();
        owner.updateStatusBar();
    }
}
