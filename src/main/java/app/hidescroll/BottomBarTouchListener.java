/*
 * Reacts to accessibility touch-exploration changes for a view driven by the bottom-bar
 * hide-on-scroll behavior.
 */
package app.hidescroll;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class BottomBarTouchListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final HideBottomViewOnScrollBehavior behavior;
    public final View               view;

    public BottomBarTouchListener(HideBottomViewOnScrollBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled)
    {
        int m = HideBottomViewOnScrollBehavior.m;
        HideBottomViewOnScrollBehavior behavior = this.behavior;
        // When exploration turns on and the behavior reports isScrolledDown(), slideUp is applied
        // to the stored view. Turning exploration off moves nothing.
        if (enabled) {
            if (behavior.isScrolledDown()) {
                behavior.slideUp(view);
            }
        } else {
            behavior.getClass();
        }
    }
}
