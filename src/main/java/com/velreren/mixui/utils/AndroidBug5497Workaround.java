/*
 * Keeps a content view's height matched to the screen area left visible above the soft keyboard.
 * assistActivity or assistView registers a global layout listener on one view held in static
 * fields. On each layout pass, resizeForKeyboard compares the visible frame's bottom with the root
 * height and sets the layout params height to match. Only one view is tracked at a time, and reset
 * removes the listener and clears the static state.
 */
package com.velreren.mixui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 解决键盘弹出时内容整体上移的问题
 */
public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    public static View contentView;
    public static ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public static ViewGroup.LayoutParams contentLayoutParams;
    /**
     * Bottom edge last handled; it starts at 0, so the first layout pass after registration always
     * resizes.
     */
    public static int visibleBottom;

    public static void resizeForKeyboard() {
        if (contentView == null) {
            return;
        }
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);

        // Skipping unchanged frames matters because requestLayout triggers another global layout,
        // which calls this method again.
        if (visibleBottom !=  r.bottom) {
            int totalBottom = contentView.getRootView().getHeight();
            int heightDiff = totalBottom - r.bottom;

            // A gap larger than a quarter of the root height is treated as a keyboard. Example:
            // with a root of 2000 and a visible bottom of 1200, the gap is 800, which is more than
            // 500, so the height becomes 1200. With a visible bottom of 1900, the gap is 100, so
            // the height stays at 2000.
            if (heightDiff > (totalBottom / 4)) {
                contentLayoutParams.height = totalBottom - heightDiff;
            } else {
                contentLayoutParams.height = totalBottom;
            }
            contentView.requestLayout();
            visibleBottom =  r.bottom;
        }
    }

    public static void assistActivity (Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        globalLayoutListener = () -> resizeForKeyboard();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        contentLayoutParams = contentView.getLayoutParams();
    }

    public static void assistView (View view) {
        contentView = view;
        globalLayoutListener = () -> resizeForKeyboard();
        view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        contentLayoutParams = contentView.getLayoutParams();
    }

    public static void reset () {
        // Does nothing when no view is registered, so it can be called repeatedly.
        if (contentView != null && globalLayoutListener != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
            contentView = null;
            contentLayoutParams = null;

            visibleBottom = 0;
        }
    }

}
