/*
 * Measures the current window in pixels and sorts it into window size classes. On foldable devices
 * it prefers window-metrics bounds (the Jetpack calculator for an Activity, the platform
 * WindowManager on API 30 and above otherwise); on other devices it uses the Activity's measured
 * decor view; each path can fall back to app.display.ScreenUtils2. saveScreenStatus stores the
 * results in static fields that app.util5.ScreenUtils2 returns on foldables instead of measuring.
 */
package app.util5;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

import app.diagnostics.FoldDeviceChecker;

import debug.DebugLog;

import org.velreren.context.QyContext;
import org.velreren.screentools.WindowSizeType;

public final class ScreenMetrics {

    /**
     * Both stay -1 until saveScreenStatus first runs, and every later call overwrites them.
     */
    public static int cachedWidth = -1;
    public static int cachedHeight = -1;

    public static int measureHeight(Context context) {
        final boolean foldable = FoldDeviceChecker.isFoldableDevice(context);

        if (foldable) {
            if (context instanceof Activity) {
                final Activity current = ((Activity) context);
                final WindowMetricsCalculator.Companion calculator = WindowMetricsCalculator.Companion;
                final WindowMetricsCalculator value = calculator.getOrCreate();
                // These are the bounds of the Activity's current window, not the whole display, so
                // split screen or a folded posture give smaller values.
                final WindowMetrics computed = value.computeCurrentWindowMetrics(current);
                final Rect bounds = computed.getBounds();

                return bounds.height();
            }

            // A non-Activity context uses platform window metrics only on API 30 and above; below
            // that it falls through to app.display.ScreenUtils2.
            if (Build.VERSION.SDK_INT >= 30) {
                final Object system = context.getSystemService(Context.WINDOW_SERVICE);
                final WindowManager wm = (WindowManager) system;
                final android.view.WindowMetrics computed = wm.getCurrentWindowMetrics();
                final Rect bounds = computed.getBounds();

                return bounds.height();
            }

        } else {
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                final android.view.Window window = activity.getWindow();
                final View decorView = window.getDecorView();
                // A decor view that has not been measured yet, such as before the first layout
                // pass, reports 0 and falls through to the display-based value.
                final int measuredHeight = decorView.getMeasuredHeight();
                if (measuredHeight > 0) {
                    return measuredHeight;
                }
            }
        }

        return app.display.ScreenUtils2.getScreenHeight(context);
    }

    public static int measureWidth(Context context) {
        final boolean foldable = FoldDeviceChecker.isFoldableDevice(context);

        // Same order as measureHeight: window metrics on foldables, the decor view otherwise,
        // app.display.ScreenUtils2 as the last resort.
        if (foldable) {
            if (context instanceof Activity) {
                final Activity current = ((Activity) context);
                final WindowMetricsCalculator.Companion calculator = WindowMetricsCalculator.Companion;
                final WindowMetricsCalculator value = calculator.getOrCreate();
                final WindowMetrics computed = value.computeCurrentWindowMetrics(current);
                final Rect bounds = computed.getBounds();

                return bounds.width();
            }

            if (Build.VERSION.SDK_INT >= 30) {
                final Object system = context.getSystemService(Context.WINDOW_SERVICE);
                final WindowManager wm = (WindowManager) system;
                final android.view.WindowMetrics computed = wm.getCurrentWindowMetrics();
                final Rect bounds = computed.getBounds();

                return bounds.width();
            }
        } else {
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                final Window window = activity.getWindow();
                final View decorView = window.getDecorView();
                // As in measureHeight, a width of 0 from an unmeasured decor view falls back to
                // the display value.
                final int measuredWidth = decorView.getMeasuredWidth();
                if (measuredWidth > 0) {
                    return measuredWidth;
                }
            }
        }

        return app.display.ScreenUtils2.getScreenWidth(context);
    }

    public static WindowSizeType getSizeType(Context context) {
        if (context == null) {
            return WindowSizeType.UNKNOWN;
        }

        // Width and height both go through the same foldable and decor-view order, so a
        // non-Activity context on a non-foldable device is measured only by
        // app.display.ScreenUtils2.
        final int px2 = measureWidth(context);
        final int px = measureHeight(context);
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // Pixels become dp through the context's density, and the class is set by the smaller
        // side, so rotating the device does not change it.
        final float dp = px2 / metrics.density;
        final float dp2 = px / metrics.density;

        // For example, 1080x2400 px at density 2.75 is about 393x873 dp; 393 is below 600, so the
        // result is COMPACT.
        if (dp < 600f || dp2 < 600f) {
            return WindowSizeType.COMPACT;
        }

        // A 900x700 dp window passes the 600 check but 700 is below 840, so it is MIDDLE; only
        // both sides at 840 dp or more give LARGE.
        if (dp < 840f || dp2 < 840f) {
            return WindowSizeType.MIDDLE;
        }

        return WindowSizeType.LARGE;
    }

    /**
     * Only this method writes cachedWidth and cachedHeight, so the cache holds whatever the last
     * call's context measured.
     */
    public static void saveScreenStatus(Activity activity) {
        if (activity != null) {
            // Height is stored before width. With a null activity the application context is
            // measured, which on foldables below API 30 ends in app.display.ScreenUtils2.
            cachedHeight = measureHeight(activity);
            cachedWidth = measureWidth(activity);

            getSizeType(activity);
            activity.getResources().getConfiguration();

            DebugLog.debugFormat("LiteDeviceScreenTool", "saveCurrentScreenStatus currentWidth=", cachedWidth, " currentHeight=", cachedHeight);
        } else {
            final Context context = QyContext.getAppContext();
            cachedHeight = measureHeight(context);
            cachedWidth = measureWidth(context);

            getSizeType(context);
            context.getResources().getConfiguration();

            DebugLog.debugFormat("LiteDeviceScreenTool", "saveCurrentScreenStatus currentWidth=", cachedWidth, " currentHeight=", cachedHeight);
        }
    }
}
