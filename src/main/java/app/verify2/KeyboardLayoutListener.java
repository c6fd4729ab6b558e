/*
 * Moves the problems link above the soft keyboard. On each visibility change it rebuilds the
 * link's layout params, pinned to the bottom and centered. When the keyboard shows, a bottom
 * margin of the keyboard height minus 20 is added. The other two keyboard callbacks do nothing.
 */
package app.verify2;

import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import app.zaldaza.SharedPrefsHelper;
import login.match.KeyboardUtils;

public final class KeyboardLayoutListener implements KeyboardUtils.KeyboardListener {
    public final PhoneVerifyCodeFragment fragment;

    public KeyboardLayoutListener(PhoneVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isVisible) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (isVisible) {
            //键盘可见时
            if (KeyboardUtils.keyboardHeight == 0) {
                KeyboardUtils.keyboardHeight = SharedPrefsHelper.getInt(fragment.activity, "sp_keyboard_height", 0);
            }

            // A height of 800 gives a margin of 780. An unknown height of 0 gives -20. When the
            // keyboard is hidden, the margin stays 0.
            layoutParams.bottomMargin = KeyboardUtils.keyboardHeight - 20;

        }
        fragment.problemsView.setLayoutParams(layoutParams);
    }

    @Override
    public void onKeyboardLayout(View rootView, Rect rect, boolean showOnScreen) {
    }

    @Override
    public void updateCoverForHeight(int heightDiff) {
    }
}
