/*
 * Turns each global layout pass into a keyboard height: the layout's bottom edge, clamped between
 * two screen heights read once at construction, minus the bottom of the window's visible frame.
 * The result is stored on the AutoHeightLayout2. The first pass only records it. Later passes
 * compare it with the previous value to notify listeners of the keyboard being shown or hidden.
 * Nothing is computed in landscape or when the layout's fullScreen flag is set.
 */
package app.autoheight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import app.debug.EvvolioLog;
import app.ui.util.ScreenUtils2;

import com.velreren.baselib.utils.device.DeviceUtil;

/**
 * Derives the soft keyboard height of an {@link AutoHeightLayout2} from global layouts
 * and notifies its listeners.
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Real screen height, including the system bars.
     */
    public final int realHeight;
    /**
     * Screen height as reported by {@link ScreenUtils2#getScreenSize()}.
     */
    public final int screenHeight;
    /**
     * Bottom of the layout in the window, clamped between screen and real height.
     */
    public int visibleHeight;
    public final AutoHeightLayout2 layout;

    public KeyboardLayoutListener(AutoHeightLayout2 layout) {
        this.layout = layout;
        Context ctx = layout.getContext();
        Point screenSizeP = ScreenUtils2.screenSize;
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        // Real metrics include the system bars, so realHeight is at least as large as screenHeight
        // on a typical display.
        wm.getDefaultDisplay().getRealMetrics(realDisplayMetrics);
        realHeight = realDisplayMetrics.heightPixels;
        ctx = layout.getContext();
        screenHeight = ScreenUtils2.getScreenSize().y;
    }

    @Override
    public final void onGlobalLayout() {
        AutoHeightLayout2 layout = this.layout;
        Activity at = (Activity) layout.getContext();
        boolean fullScreen = layout.fullScreen;
        // Landscape is checked on every pass, while fullScreen was fixed when the layout was
        // constructed.
        if (fullScreen || ScreenUtils2.isLandscape(at)) {
            return;
        }
        final Rect r = new Rect();
        Window window = at.getWindow();
        final View decorView = window.getDecorView();
        // r.bottom is where the visible area ends; anything between it and the layout's bottom is
        // treated as covered by the keyboard.
        decorView.getWindowVisibleDisplayFrame(r);

        int[] location = new int[2];
        layout.getLocationInWindow(location);
        // This is the bottom edge of the layout in window coordinates; for example, a top of 0 and
        // a height of 2200 give 2200.
        int h0 = location[1] + layout.getHeight();

        visibleHeight = h0;
        // Example with screenHeight 2200 and realHeight 2340: h0 2000 becomes 2200, and h0 2400
        // becomes 2340. For h0 2300 with a 40px status bar, the gap is exactly 40, so the value
        // becomes 2340.
        if (visibleHeight < screenHeight) {
            visibleHeight = screenHeight;
        } else if (visibleHeight > realHeight) {
            visibleHeight = realHeight;
        } else {
            // a gap of exactly the status bar height still counts as the full real height
            final Context context = layout.getContext();
            int top = 0;
            // If the framework dimension is not found, top stays 0, and only a zero gap matches.
            int heightIdentity = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (heightIdentity > 0) {
                top = context.getResources().getDimensionPixelSize(heightIdentity);
            }
            if (realHeight - visibleHeight == top) {
                visibleHeight = realHeight;
            }
        }
        // For example, a visibleHeight of 2340 and r.bottom of 1500 give a keyboard height of 840;
        // with no keyboard the value is near 0.
        layout.currentHeight = visibleHeight - r.bottom;
        EvvolioLog.debugVarargs("AutoHeightLayout", "onGlobalLayout:  mVisibleScreenHeight: ", visibleHeight,
                " mNowh:", layout.currentHeight);
        // The first measured pass only seeds the comparison and notifies no one.
        if (layout.previousHeight == -1) {
            layout.previousHeight = layout.currentHeight;
        } else if (layout.currentHeight != layout.previousHeight) {
            // changes of up to 20px are ignored
            if (Math.abs(layout.currentHeight - layout.previousHeight) > 20) {
                // A height above the threshold fires "shown" only if it grew; a drop that stays
                // above the threshold (840 to 600 with a 240px threshold) notifies nobody.
                if (layout.currentHeight > layout.threshold) {
                    if (layout.currentHeight > layout.previousHeight) {
                        if (layout.listeners != null) {
                            for (AutoHeightLayout2.OnKeyboardListener listener : layout.listeners) {
                                listener.onKeyboardShown(layout.currentHeight);
                                EvvolioLog.debugVarargs("AutoHeightLayout", "onGlobalLayout: Hashcode : ", this);
                                EvvolioLog.debugVarargs("AutoHeightLayout", "onGlobalLayout: h0 : ",
                                        location[1] + layout.getHeight());
                                EvvolioLog.debugVarargs("AutoHeightLayout", "onGlobalLayout:  mVisibleScreenHeight: ",
                                        visibleHeight);
                                EvvolioLog.debugVarargs("AutoHeightLayout", "onGlobalLayout: mNowh : ", layout.currentHeight);
                                EvvolioLog.debugVarargs("AutoHeightLayout", "onGlobalLayout: getWindowVisibleDFrame.bottom : ",
                                        r.bottom);
                                EvvolioLog.debugVarargs("AutoHeightLayout", "onGlobalLayout: getWindowVisibleDFrame.top : ",
                                        r.top);
                                EvvolioLog.debugVarargs("AutoHeightLayout", "onGlobalLayout: mRealScreenHeight : ", realHeight);
                            }
                        }
                    }
                } else if ((layout.currentHeight != 0 && "ALP-AL00".equals(DeviceUtil.getDeviceModel()))) {
                    // on ALP-AL00 a small non-zero height is not reported as hidden
                    ;
                } else {
                    // A height at or below the threshold counts as hidden, apart from the single
                    // device model excepted above.
                    if (layout.listeners != null)
                        for (AutoHeightLayout2.OnKeyboardListener listener : layout.listeners)
                            listener.onKeyboardHidden();
                }
            }
            // The new value is stored whenever it changed, whether or not listeners were told.
            layout.previousHeight = layout.currentHeight;
        }
    }
}
