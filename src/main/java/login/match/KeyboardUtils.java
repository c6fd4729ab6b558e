package login.match;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import java.util.Map;
import java.util.WeakHashMap;

import app.zaldaza.SharedPrefsHelper;

/**
 * Soft keyboard helpers of the login pages: showing and hiding the keyboard, shaking a wrong
 * input, and a layout listener that tells a page when the keyboard appears, hides or changes
 * height (the last measured height is kept in {@link #keyboardHeight} and in "sp_keyboard_height").
 */
public final class KeyboardUtils {

    /** The last measured keyboard height in px; 0 until the keyboard has been seen. */
    public static int keyboardHeight;

    private static final Map<KeyboardListener, ViewTreeObserver.OnGlobalLayoutListener> LAYOUT_LISTENERS =
            new WeakHashMap<>();

    private KeyboardUtils() {
    }

    /**
     * What a page hears from the layout listener.
     */
    public interface KeyboardListener {
        /** Every layout pass: the visible display frame and whether the keyboard covers part of it. */
        void onKeyboardLayout(View rootView, Rect displayRect, boolean keyboardVisible);

        /** The keyboard was measured with a new height (px). */
        void updateCoverForHeight(int extraHeight);

        /** The keyboard appeared or went away. */
        void onKeyboardVisibilityChanged(boolean visible);
    }

    /**
     * Listens to the activity's content layout for the keyboard; returns the listener, which
     * {@link #removeListener} takes to stop listening.
     */
    public static KeyboardListener addListener(final Activity activity, final KeyboardListener listener) {
        if (activity == null || listener == null) {
            return listener;
        }
        View content = activity.findViewById(android.R.id.content);
        final View rootView = content != null ? content : activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect displayRect = new Rect();
                rootView.getWindowVisibleDisplayFrame(displayRect);
                int screenHeight = rootView.getRootView().getHeight();
                int covered = screenHeight - displayRect.bottom;
                // A covered part above a quarter of the screen is the keyboard, not a navigation bar.
                boolean keyboardVisible = covered > screenHeight / 4;
                listener.onKeyboardLayout(rootView, displayRect, keyboardVisible);
                if (keyboardVisible && covered != keyboardHeight) {
                    keyboardHeight = covered;
                    SharedPrefsHelper.putInt(activity, "sp_keyboard_height", covered, true);
                    listener.updateCoverForHeight(covered);
                }
                if (keyboardVisible != visible) {
                    visible = keyboardVisible;
                    listener.onKeyboardVisibilityChanged(keyboardVisible);
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        synchronized (LAYOUT_LISTENERS) {
            LAYOUT_LISTENERS.put(listener, layoutListener);
        }
        return listener;
    }

    public static void removeListener(Activity activity, KeyboardListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        ViewTreeObserver.OnGlobalLayoutListener layoutListener;
        synchronized (LAYOUT_LISTENERS) {
            layoutListener = LAYOUT_LISTENERS.remove(listener);
        }
        if (layoutListener == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        View rootView = content != null ? content : activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    /** The window's bottom system inset (px); 0 before the window is attached. */
    public static int getBottomInset(Activity activity) {
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < 23) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? 0 : insets.getSystemWindowInsetBottom();
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shakes the view sideways, as a wrong input is shown. */
    public static void shakeView(View view) {
        if (view == null) {
            return;
        }
        TranslateAnimation shake = new TranslateAnimation(0f, 10f, 0f, 0f);
        shake.setDuration(500L);
        shake.setInterpolator(new CycleInterpolator(4f));
        view.startAnimation(shake);
    }
}
