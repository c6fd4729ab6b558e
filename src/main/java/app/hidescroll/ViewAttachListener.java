/*
 * Attach listener for the general hide-on-scroll behavior. When the view leaves its window, it
 * unregisters the touch-exploration listener read from c and clears c. Attaching does nothing.
 */
package app.hidescroll;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final HideViewOnScrollBehavior behavior;

    public ViewAttachListener(HideViewOnScrollBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onViewAttachedToWindow(@NonNull View v)
    {

    }

    /**
     * Does nothing unless both c and b are non-null. Clearing c afterwards makes a repeated detach
     * a no-op.
     */
    @Override
    public final void onViewDetachedFromWindow(@NonNull View v)
    {
        HideViewOnScrollBehavior hideViewOnScrollBehavior = behavior;
        ViewTouchListener        touchListener = hideViewOnScrollBehavior.c;
        if (touchListener != null) {
            AccessibilityManager accessibilityManager = hideViewOnScrollBehavior.b;
            if (accessibilityManager != null) {
                accessibilityManager.removeTouchExplorationStateChangeListener(touchListener);
                hideViewOnScrollBehavior.c = null;
            }
        }
    }
}
