/*
 * Removes panel views once a slide-out animation is over. On start it marks the manager as
 * animating and passes the start to the panels' listeners; on end it posts removePendingViews to
 * the container. A delayed fallback runs the same removal if the end callback has not cleared the
 * animating flag by then.
 */
package app.rightpanel;

import android.view.animation.Animation;

import java.util.ArrayList;

import debug.DebugLog;

public final class RemovePanelAnimationListener implements Animation.AnimationListener {
    public final Animation animation;
    public final RightPanelManager manager;
    public final ArrayList<Animation.AnimationListener> views;

    public RemovePanelAnimationListener(RightPanelManager manager, Animation animations, ArrayList<Animation.AnimationListener> views) {
        this.manager = manager;
        this.animation = animations;
        this.views = views;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        manager.animating = true;
        final long duration = this.animation.getDuration();
        // When a single panel is hidden, only the first listener is told, which matches
        // removePendingViews, since that also ends only the first one. When all panels are hidden,
        // each listener is told.
        if (manager.pendingAction == RightPanelManager.PENDING_HIDE_CURRENT_PANEL) {
            if (views.size() > 0) {
                Animation.AnimationListener animationListener = views.get(0);
                if (animationListener != null) {
                    animationListener.onAnimationStart(animation);
                }
            }
        } else if (manager.pendingAction == RightPanelManager.PENDING_HIDE_ALL_PANELS) {
            for (int i = 0; i < views.size(); i++) {
                Animation.AnimationListener animationListener = views.get(i);
                if (animationListener != null) {
                    animationListener.onAnimationStart(animation);
                }
            }
        }

        // fallback in case onAnimationEnd is never delivered
        if (manager.container != null) {
            // With the 300 ms set from slideOutPanel this runs at 400 ms. It removes views only if
            // onAnimationEnd has not yet cleared animating.
            manager.container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (manager.animating) {
                        DebugLog.error(RightPanelManager.TAG, "delay realRemovePanelView duration=" + duration);
                        manager.removePendingViews(views, animation);
                    }
                }
            }, duration + 100);
        }

    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        manager.animating = false;
        // Posting moves the removal out of the animation callback onto a later turn of the message
        // loop.
        manager.container.post(new Runnable() {
            @Override
            public void run() {
                manager.removePendingViews(views, animation);
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
