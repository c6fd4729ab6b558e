/*
 * Wraps an optional animation listener. Each callback goes to the delegate when one is set, and
 * the end callback also asks the manager's container to lay out again, so showPanel gets a
 * relayout once its slide-in animation finishes.
 */
package app.rightpanel;

import android.view.animation.Animation;

public final class LayoutAnimationListener implements Animation.AnimationListener {
    public final Animation.AnimationListener delegate;
    public final RightPanelManager manager;
    public LayoutAnimationListener(RightPanelManager manager, Animation.AnimationListener delegate) {
        this.manager = manager;
        this.delegate = delegate;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (delegate != null) {
            delegate.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (delegate != null) {
            delegate.onAnimationEnd(animation);
        }

        manager.container.requestLayout();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (delegate != null) {
            delegate.onAnimationRepeat(animation);
        }
    }
}
