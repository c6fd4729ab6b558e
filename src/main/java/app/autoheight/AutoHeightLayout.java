package app.autoheight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A keyboard-aware root with an input board (mAutoView) below the input bar: the board takes the
 * soft keyboard's height, and subclasses hear the keyboard open (onSoftPop) and hide
 * (onSoftKeyboardHide) through the keyboard detection of {@link AutoHeightLayout2}.
 * mKeyboardState is kept by the subclass (100 board hidden, 102 function panel, 103 keyboard,
 * 104 expression panel).
 */
public abstract class AutoHeightLayout extends AutoHeightLayout2 implements AutoHeightLayout2.OnKeyboardListener {
    public int mKeyboardState = 100;
    /** The input board below the bar; hidden and collapsed by DispatchRunnable type 0. */
    public View mAutoView;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        listeners = new ArrayList<>();
        listeners.add(this);
    }

    public void setAutoHeightLayoutView(View view) {
        mAutoView = view;
    }

    /**
     * Gives the board the height (0 collapses it); without a board nothing changes.
     */
    public void setSoftKeyBroadHeight(int height) {
        if (mAutoView == null) {
            return;
        }
        ViewGroup.LayoutParams params = mAutoView.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            mAutoView.setLayoutParams(params);
        }
    }

    /**
     * The keyboard opened with this height: the board takes the same height, so switching between
     * keyboard and board keeps the input bar in place.
     */
    public void onSoftPop(int keyboardHeight) {
        setSoftKeyBroadHeight(keyboardHeight);
    }

    public abstract void onSoftKeyboardHide();

    @Override
    public final void onKeyboardShown(int height) {
        onSoftPop(height);
    }

    @Override
    public final void onKeyboardHidden() {
        onSoftKeyboardHide();
    }
}
