/*
 * Lays out its children as a RelativeLayout and, under the tag ShakeVisibleFrameLayout, logs each
 * window focus change and each window visibility change together with the view's own string. The
 * attach and detach overrides only pass through to the superclass.
 */
package org.velreren.basecore.widget.shakeguide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import debug.DebugLog;

public class ShakeVisibleFrameLayout extends RelativeLayout {

    public ShakeVisibleFrameLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
       super.onAttachedToWindow();
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        DebugLog.debug("ShakeVisibleFrameLayout", "Window_Focus " + hasWindowFocus + " " + this);
    }

    @Override // android.view.View
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The visibility is the raw View constant, so VISIBLE, INVISIBLE or GONE appear in the log
        // as plain int values.
        DebugLog.debug("ShakeVisibleFrameLayout", "Window_Visible " + visibility + " " + this);
    }

    public interface VisibleListener {
    }

    public void setVisibleListener(VisibleListener error) {
    }
}
