/*
 * Detects the soft keyboard's visibility and height from global layout passes and keeps the last
 * measured height both in memory and in shared preferences. registerListener attaches a
 * KeyboardStatusListener to the activity's content view, or to the decor view when there is none.
 * On every layout pass the listener derives a keyboard height from the visible window frame, and
 * insertKeyboard2SP together with isKeyboardHeightChanged decides whether that height counts as
 * new. The static keyboardHeight, statusBarHeight and sKeyboardChangeTags are shared by all
 * listeners. Callers keep the returned listener for unregisterListener; getKeyboardHeight,
 * hideKeyboard and showKeyboard work without any registration.
 */
package com.velreren.baselib.utils.device;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import debug.DebugLog;
import app.display.DensityUtils;
import app.display.ScreenUtils2;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Used to monitor keyboard status. Sometime, we need show something in another container instead of keyboard. We can use this.
 */
public final class KeyboardUtils {

    /**
     * Last keyboard height saved by insertKeyboard2SP, in pixels; 0 means getKeyboardHeight has
     * not yet loaded a saved value.
     */
    public static int keyboardHeight;
    /**
     * Holds 80 dp converted to pixels once first needed; onGlobalLayout uses it as the smallest
     * height that counts as a shown keyboard, and getKeyboardHeight uses it as the default when
     * nothing was saved.
     */
    public static int statusBarHeight;
    /**
     * Maps a listener's class canonical name to the last height passed to isKeyboardHeightChanged
     * for it, so all instances of one listener class share a single entry.
     */
    public static final ConcurrentHashMap<String, Integer> sKeyboardChangeTags = new ConcurrentHashMap<>();

    private KeyboardUtils() {
    }

    /**
     * Register monitor.
     */
    public static KeyboardStatusListener registerListener(Activity activity, KeyboardChangeListener listener) {
        // unregisterListener repeats this same lookup, so removal reaches the observer of the same
        // view this listener is added to.
        View viewById = activity.findViewById(android.R.id.content);
        if (viewById == null) {
            viewById = activity.getWindow().getDecorView();
        }
        KeyboardStatusListener globalLayotLestner = new KeyboardStatusListener(activity, viewById, listener);
        viewById.getViewTreeObserver().addOnGlobalLayoutListener(globalLayotLestner);
        // Clearing the map makes the next isKeyboardHeightChanged call for every listener class
        // report a change, even when the height equals an earlier one.
        sKeyboardChangeTags.clear();
        return globalLayotLestner;
    }

    /**
     * is Keyboard Height changed
     * @param height keyboard Height
     * @param listener keyboard changed listener
     * @return whether keyboard height changed
     */
    public static boolean isKeyboardHeightChanged(int height, KeyboardChangeListener listener) {
        // Returns true when the listener's class has no entry or its entry differs from height,
        // and stores height either way; calls with 800, 800, 850 return true, false, true. A null
        // listener returns false and leaves the map untouched.
        boolean isKeyboardHeightChanged = false;
        try {
            if (listener != null) {
                Set<String> keyboardChangeTagsKeySet = sKeyboardChangeTags.keySet();
                String listenerKey = listener.getClass().getCanonicalName();
                // A class without a canonical name, such as an anonymous class, gets no entry and
                // always yields false.
                if (null == keyboardChangeTagsKeySet || null == listenerKey) {
                    return false;
                }
                if (!keyboardChangeTagsKeySet.contains(listenerKey)) {
                    isKeyboardHeightChanged = true;
                } else {
                    Integer keyBoard = sKeyboardChangeTags.get(listenerKey);
                    if (keyBoard != null && keyBoard != height) {
                        isKeyboardHeightChanged = true;
                    }
                }
                if (debug.DebugLog.enabled) {
                    DebugLog.warnFormat("KeyboardUtils", "sKeyboardChangeTags: ", sKeyboardChangeTags,
                            " listenerKey: ", listenerKey,
                            " listener: ", listener,
                            " result: ", isKeyboardHeightChanged);
                }
                // Stored after the comparison so that the next call compares against this height.
                sKeyboardChangeTags.put(listenerKey, height);
            }
        } catch (Exception e) {
            // After reporting, the result found so far is returned, so a failure before any match
            // reads as no change.
            ExceptionUtils2.reportException(e);
            return isKeyboardHeightChanged;
        }
        return isKeyboardHeightChanged;
    }

    /**
     * Unregister monitor. If the ViewTreeObserver is not alive, it will fail.
     */
    public static void unregisterListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener globalLayotLestner) {
        // A null listener is ignored.
        if (globalLayotLestner == null) {
            return;
        }
        View viewById = activity.findViewById(android.R.id.content);
        if (viewById == null) {
            viewById = activity.getWindow().getDecorView();
        }
        viewById.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayotLestner);
    }

    /**
     * Computes the keyboard height on each global layout pass and turns the results into
     * edge-triggered callbacks; one instance is bound to one activity and one content view.
     */
    public static final class KeyboardStatusListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Reused on every pass so that no Rect is allocated per layout.
         */
        public final Rect visibleFrame = new Rect();
        public final View mContentView;
        public final KeyboardChangeListener mKeyboardShowingListener;
        public final int mStatusBarHeight;
        public final Activity mActivity;
        /**
         * Set after the first onKeyboardHeightChanged call, so the first shown keyboard reports
         * its height even when insertKeyboard2SP finds no change.
         */
        public boolean mFirstCalled = false;
        /**
         * Decided once, on the first layout pass, and kept for the life of this listener; says
         * whether mStatusBarHeight is subtracted from the content view height.
         */
        public boolean mShouldMinusStatusHeight = true;
        public boolean mStatusHeightChecked = false;
        /**
         * Visibility seen on the previous pass; onKeyboardShowing fires only when this value
         * flips.
         */
        public boolean mLastKeyboardShowing;

        public KeyboardStatusListener(Activity activity, View contentView, KeyboardChangeListener listener) {
            mActivity = activity;
            if (contentView == null) {
                mContentView = activity.getWindow().getDecorView();
            } else {
                mContentView = contentView;
            }
            // Read once here, so status bar height changes after construction are not seen by this
            // listener.
            mStatusBarHeight = DensityUtils.getStatusBarHeight(activity);
            mKeyboardShowingListener = listener;
        }

        @Override
        public final void onGlobalLayout() {
            // 1.current visible display rectangle
            // 2.FullScreen without status bar.
            // 3.Portrait with status bar.
            mContentView.getWindowVisibleDisplayFrame(visibleFrame);

            // displayHeight is the visible window area; when its top is 0 the area starts at the
            // screen top and so includes the status bar.
            int displayHeight = visibleFrame.bottom - visibleFrame.top;
            boolean displayHeightContainStatusBar = (visibleFrame.top == 0) ? true : false;

            int parentHeight = mContentView.getHeight();
            boolean isFullScreen = ScreenUtils2.isFullScreen(mActivity);

            boolean isTranslucentStatue = isTranslucentStatusBar();
            // When the status bar is translucent, the window is not full screen and the content
            // view is exactly as tall as the visible area on the first pass, the status bar height
            // is not subtracted on this or any later pass.
            if (!mStatusHeightChecked) {
                mStatusHeightChecked = true;
                mShouldMinusStatusHeight = true;
                if (isTranslucentStatue && !isFullScreen && parentHeight == displayHeight) {
                    mShouldMinusStatusHeight = false;
                }
            }

            // With mShouldMinusStatusHeight true and mStatusBarHeight 60, parentHeight 2000 gives
            // phoneDisplayHeight 1940. A visible frame from 60 to 1200 gives displayHeight 1140
            // and keyboardHeight 1940 - 1140 = 800; a frame from 0 to 1200 gives 1940 - (1200 -
            // 60) = 800, the same result.
            int phoneDisplayHeight = parentHeight - (mShouldMinusStatusHeight ? mStatusBarHeight : 0);
            int keyboardHeight;
            if (displayHeightContainStatusBar) {
                keyboardHeight = phoneDisplayHeight - (displayHeight - (mShouldMinusStatusHeight ? mStatusBarHeight : 0));
            } else {
                keyboardHeight = phoneDisplayHeight - displayHeight;
            }

            boolean hasNavigationBar = ScreenUtils2.hasNavigationBar(mActivity);

            if (DebugLog.enabled) {
                DebugLog.infoFormat("KeyboardUtils_KeyboardStatusListener",
                        "displayHeight:", displayHeight,
                        " parentHeight:", parentHeight,
                        " isFullScreen:", isFullScreen,
                        " isTranslucentStatue:", isTranslucentStatue,
                        " phoneDisplayHeight:", phoneDisplayHeight,
                        " mShouldMinusStatusHeight:", mShouldMinusStatusHeight,
                        " mStatusBarHeight:", mStatusBarHeight,
                        " keyboardHeight:", keyboardHeight,
                        " hasNavigationBar:", hasNavigationBar,
                        " displayHeightContainStatusBar:", displayHeightContainStatusBar,
                        " mLastKeyboardShowing:", mLastKeyboardShowing);
            }
            if (hasNavigationBar) {
                boolean isTranslucentNavigation = isTranslucentNavigationBar();
                View view = mActivity.findViewById(android.R.id.content);
                // Stays false when the content view is not a ViewGroup or has no first child.
                boolean isFitWindow = false;
                if (view instanceof ViewGroup) {
                    View targetView = ((ViewGroup) view).getChildAt(0);
                    isFitWindow = targetView != null && targetView.getFitsSystemWindows();
                }
                // The navigation bar height is added only under three conditions. The window has
                // the translucent navigation flag, the first child of the content view does not
                // fit system windows, and ScreenUtils2 also reports the bar as translucent.
                if (!isFitWindow && (isTranslucentNavigation)) {
                    keyboardHeight += (ScreenUtils2.isNavigationBarTranslucent(mActivity) ? ScreenUtils2.getNavigationBarHeight(mActivity) : 0);
                }
                DebugLog.warnFormat("KeyboardUtils_KeyboardStatusListener", "isTranslucentNavigation:", isTranslucentNavigation, " isFitWindow:", isFitWindow);
            }

            // smallest height that counts as a shown keyboard
            if (statusBarHeight == 0) {
                // Computed once and cached in the shared static field, which getKeyboardHeight
                // also fills.
                statusBarHeight = DensityUtils.dpToPxWithContext(mActivity, 80.0F);
            }
            // A height counts as a shown keyboard only above the threshold and when it differs
            // from this listener's status bar height. For example, with a threshold of 240 px, a
            // height of 800 passes, while 100 falls to the hidden branch.
            if (keyboardHeight > statusBarHeight && Math.abs(keyboardHeight) != mStatusBarHeight) {
                // Saves the height and reports whether it is new overall or new for this
                // listener's class.
                final boolean changed = insertKeyboard2SP(mActivity, keyboardHeight, mKeyboardShowingListener);
                DebugLog.debugFormat("KeyboardUtils_KeyboardStatusListener", "display height: ", displayHeight, " keyboard: ", keyboardHeight, " changed: ", changed, " navigationHeight:", ScreenUtils2.getNavigationBarHeight(mActivity));
                if (changed || !mFirstCalled) {
                    if (mKeyboardShowingListener != null) {
                        mKeyboardShowingListener.onKeyboardHeightChanged(keyboardHeight);
                        DebugLog.infoFormat("KeyboardUtils_KeyboardStatusListener", "[call_onKeyboardHeightChanged]", keyboardHeight, " changed:", changed, " mFirstCalled:", mFirstCalled);
                        mFirstCalled = true;
                    }
                }
                boolean callOnKeyboardShowing = false;
                // onKeyboardShowing(true) fires only on a hidden-to-shown transition;
                // mLastKeyboardShowing is updated even when the listener is null.
                if (mKeyboardShowingListener != null && !mLastKeyboardShowing) {
                    final boolean isShowing = true;
                    mKeyboardShowingListener.onKeyboardShowing(isShowing);
                    callOnKeyboardShowing = true;
                }
                DebugLog.infoFormat("KeyboardUtils_KeyboardStatusListener", "[call_onKeyboardShowing2]", (callOnKeyboardShowing ? "true" : "null"), " mLastKeyboardShowing:", mLastKeyboardShowing, " mKeyboardShowingListener:", mKeyboardShowingListener);
                mLastKeyboardShowing = true;
            } else {
                boolean callOnKeyboardShowing = false;
                // onKeyboardShowing(false) fires only when the previous pass saw the keyboard as
                // shown, so the initial hidden state is never reported.
                if (mKeyboardShowingListener != null && mLastKeyboardShowing) {
                    final boolean isShowing = false;
                    mKeyboardShowingListener.onKeyboardShowing(isShowing);
                    callOnKeyboardShowing = true;
                }
                DebugLog.infoFormat("KeyboardUtils_KeyboardStatusListener", "[call_onKeyboardShowing1]", (callOnKeyboardShowing ? "false" : "null"), " mLastKeyboardShowing:", mLastKeyboardShowing, " mKeyboardShowingListener:", mKeyboardShowingListener);
                mLastKeyboardShowing = false;
            }
        }

        /**
         * Reads the translucent navigation flag from the window attributes; below API 19 or
         * without a window it reports false.
         */
        private boolean isTranslucentNavigationBar() {
            if (Build.VERSION.SDK_INT >= 19) {
                Window window = mActivity.getWindow();
                if (window != null) {
                    return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
                }
            }
            return false;
        }

        /**
         * True when the translucent status flag is set, or, from API 21 on, when the window draws
         * system bar backgrounds and its status bar color is fully transparent.
         */
        private boolean isTranslucentStatusBar() {
            boolean value = false;
            if (Build.VERSION.SDK_INT >= 19) {
                Window mWindow = mActivity.getWindow();
                if (mWindow != null) {
                    value = ((mWindow.getAttributes().flags) & (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)) != 0;
                    if (!value && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        value = ((mWindow.getAttributes().flags) & (WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)) != 0 && mWindow.getStatusBarColor() == Color.TRANSPARENT;
                    }
                }
            }
            return value;
        }

    }

    /**
     * Returns the cached height, loading it on first use from shared preferences with the 80 dp
     * pixel value as default. A stored 0 leaves the field at 0, so the load repeats on every call.
     */
    public static int getKeyboardHeight(Context context) {
        if (keyboardHeight == 0) {
            if (statusBarHeight == 0) {
                statusBarHeight = DensityUtils.dpToPxWithContext(context, 80.0F);
            }
            keyboardHeight = SharedPrefsHelper.getInt(context, "sp_keyboard_height", statusBarHeight);
        }
        return keyboardHeight;
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            Context context = view.getContext();
            InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != m) {
                m.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void showKeyboard(View view) {
        if (view != null) {
            try {
                // Focus is requested first because showSoftInput acts on the focused view; a
                // failure here is reported and the show is still attempted.
                view.requestFocus();
            } catch (RuntimeException e) {
                ExceptionUtils2.reportException(e);
            }
            Context context = view.getContext();
            InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != m) {
                m.showSoftInput(view, 0);
            }
        }
    }

    /**
     * Synchronized on the class because it reads and writes the shared keyboardHeight. When
     * keyboardHeight already differs, the short-circuit skips isKeyboardHeightChanged, so
     * sKeyboardChangeTags is not updated on that call. Negative heights are neither stored nor
     * reported as a change. The value is written under the same key that getKeyboardHeight reads.
     */
    private static synchronized boolean insertKeyboard2SP(Activity activity, int keyboard, KeyboardChangeListener listener) {
        boolean flag = false;
        if (keyboardHeight != keyboard || isKeyboardHeightChanged(keyboard, listener)) {
            if (keyboard >= 0) {
                keyboardHeight = keyboard;
                DebugLog.debugAtDepth(keyboardHeight, "KeyboardUtils", "save keyboard: ");
                SharedPrefsHelper.putInt(activity, "sp_keyboard_height", keyboardHeight, false);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Callback for keyboard visibility and height changes.
     */
    public interface KeyboardChangeListener {
        /**
         * From one KeyboardStatusListener this receives true and false in strict alternation,
         * starting with true.
         */
        void onKeyboardShowing(boolean isShowing);

        /**
         * Receives the height in pixels when insertKeyboard2SP reports a change, or on the first
         * shown keyboard for a listener instance.
         */
        void onKeyboardHeightChanged(int height);
    }


}
