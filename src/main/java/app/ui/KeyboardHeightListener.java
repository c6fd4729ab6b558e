/*
 * On every global layout pass, measures how much of the root view lies below the bottom of the
 * visible window frame and stores that as the keyboard height.
 */
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import danmaku.guide.RouterTableInitializer;

public final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public View rootView;

    public RouterTableInitializer listener;

    public int keyboardHeight; // Keyboard height

    @Override
    public void onGlobalLayout() {
        View rootView = this.rootView;
        // Both fields are set from outside. Until both are non-null, layout passes are ignored and
        // keyboardHeight keeps its last value.
        if (listener == null || rootView == null) {
            return;
        }

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        int screenHeight = rootView.getHeight();
        // For example, a 2000px root whose visible frame ends at 1200 gives 800.
        int heightDifference = screenHeight - r.bottom;
        InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        int newKeyboardHeight = heightDifference;
        keyboardHeight = newKeyboardHeight;
    }
}
