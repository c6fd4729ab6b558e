/*
 * Touch-exploration listener for a view driven by the general hide-on-scroll behavior.
 */
package app.hidescroll;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class ViewTouchListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final HideViewOnScrollBehavior behavior;
    public final View             view;

    public ViewTouchListener(HideViewOnScrollBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled)
    {
        HideViewOnScrollBehavior hideViewOnScrollBehavior = behavior;
        // Acts only when d is true, exploration has just turned on and isScrolledOut() holds;
        // slideIn is then applied to the stored view, and otherwise nothing happens.
        if (hideViewOnScrollBehavior.d && enabled && hideViewOnScrollBehavior.isScrolledOut()) {
            hideViewOnScrollBehavior.slideIn(view);
        }
    }
}
