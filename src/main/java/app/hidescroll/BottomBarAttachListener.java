/*
 * Attach listener for the bottom-bar hide-on-scroll behavior. When the view leaves its window, it
 * unregisters the touch-exploration listener read from h and clears h. Attaching does nothing.
 */
package app.hidescroll;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class BottomBarAttachListener implements View.OnAttachStateChangeListener {
    public final HideBottomViewOnScrollBehavior behavior;

    public BottomBarAttachListener(HideBottomViewOnScrollBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onViewAttachedToWindow(@NonNull View v)
    {

    }

    /**
     * Does nothing unless both h and g are non-null. Clearing h afterwards makes a repeated detach
     * a no-op.
     */
    @Override
    public final void onViewDetachedFromWindow(@NonNull View v)
    {
        HideBottomViewOnScrollBehavior behavior = this.behavior;
        BottomBarTouchListener         touchListener = behavior.h;
        if (touchListener != null) {
            AccessibilityManager accessibilityManager = behavior.g;
            if (accessibilityManager != null) {
                accessibilityManager.removeTouchExplorationStateChangeListener(touchListener);
                behavior.h = null;
            }
        }
    }
}
