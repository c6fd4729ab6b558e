/*
 * Supplies screen size and density, plus dp and reference-density pixel conversions, from static
 * state. Until init stores an activity's display metrics and sets isInited, the size and density
 * getters read the system resources' metrics live; afterwards they return the cached fields.
 * onMultiWindowModeChanged zeroes those fields but leaves isInited set, so the getters return 0
 * until init runs again. getWidth and getHeight with an activity refill width or height from the
 * real display.
 */
package org.teldetix.video.utils;

import app.math.DataChecks;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import app.zaldaza.ExceptionUtils2;

public final class ScreenUtils {
    public static final int REFERENCE_DENSITY = 2;
    /**
     * Lazily filled from system resources by getDisplayMetrics and kept afterwards; separate from
     * the fields init sets.
     */
    private static volatile DisplayMetrics displayMetrics;
    private static boolean isInited = false;
    /**
     * Returned before init only when the system metrics are unavailable; init overwrites it.
     */
    private static float mScreenDensity = 2.0f;
    private static int mScreenHeight = 0;
    private static int mScreenWidth = 0;
    private static int mDensityDpi = 0;

    private ScreenUtils() {
    }

    public static float dipToPx(float f) {
        return TypedValue.applyDimension(1, f, getDisplayMetrics());
    }

    public static int dipToPx(int i) {
        // The cast truncates toward zero, so 1.5 px becomes 1.
        return (int) dipToPx((float) i);
    }

    public static DisplayMetrics getDisplayMetrics() {
        try {
            // Stays null if reading the system metrics throws, so the result can be null;
            // getPhysicalScreenSize checks for that.
            if (displayMetrics == null) {
                displayMetrics = Resources.getSystem().getDisplayMetrics();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return displayMetrics;
    }

    public static int getHeight(Context context) {
        return getScreenHeight();
    }

    public static double getPhysicalScreenSize() {
        DisplayMetrics metrics = getDisplayMetrics();
        if (metrics == null) {
            return 0.0;
        }
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        double densityDpi = metrics.densityDpi;
        // Diagonal in inches from the pixel size and density: 1080x1920 at 480 dpi gives 2.25 and
        // 4.0 inches, so sqrt(21.0625) is about 4.59.
        double widthInches = widthPixels / densityDpi;
        double heightInches = heightPixels / densityDpi;
        return Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));
    }

    public static float getScreenDensity() {
        DisplayMetrics metrics;
        try {
            // After init the cached density wins, even when onMultiWindowModeChanged has zeroed
            // it.
            return (isInited || (metrics = getDisplayMetrics()) == null) ? mScreenDensity : metrics.density;
        } catch (Exception e) {
            e.printStackTrace();
            return mScreenDensity;
        }
    }

    public static float getScreenDensityDpi() {
        DisplayMetrics metrics;
        return (float) ((isInited || (metrics = Resources.getSystem().getDisplayMetrics()) == null) ? mDensityDpi : metrics.densityDpi);
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics;
        return (isInited || (metrics = Resources.getSystem().getDisplayMetrics()) == null) ? mScreenHeight : metrics.heightPixels;
    }

    public static int[] getScreenSize(Context context) {
        if (context == null) {
            // Returns an empty array instead of null when no display can be reached; otherwise
            // index 0 holds the width and index 1 the height.
            return new int[0];
        }
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        if (windowManager == null) {
            return new int[0];
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        if (defaultDisplay == null) {
            return new int[0];
        }
        int[] size = new int[2];
        Point point = new Point();
        defaultDisplay.getSize(point);
        size[0] = point.x;
        size[1] = point.y;
        return size;
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics;
        return (isInited || (metrics = Resources.getSystem().getDisplayMetrics()) == null) ? mScreenWidth : metrics.widthPixels;
    }

    public static int getWidth(Context context) {
        return getScreenWidth();
    }

    public static synchronized boolean hasInited() {
        boolean inited;
        synchronized (ScreenUtils.class) {
            inited = isInited;
        }
        return inited;
    }

    public static void hideNavigationBar(Activity activity) {
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(6);
        }
    }

    public static synchronized void init(Activity activity) {
        synchronized (ScreenUtils.class) {
            // A null activity leaves the cache and isInited untouched.
            if (activity != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                mScreenWidth = metrics.widthPixels;
                mScreenHeight = metrics.heightPixels;
                mScreenDensity = metrics.density;
                mDensityDpi = metrics.densityDpi;
                isInited = true;
            }
        }
    }

    public static void onMultiWindowModeChanged() {
        // Only the cached values are cleared; isInited stays true.
        mScreenWidth = 0;
        mScreenHeight = 0;
        mScreenDensity = 0.0f;
        mDensityDpi = 0;
    }

    public static int pxToPx(int i) {
        return (int) pxToPx((float) i);
    }

    // Scales a size designed for REFERENCE_DENSITY to the current screen density
    public static float pxToPx(float f) {
        // A value of 1, within DataChecks tolerance, comes back as 1 whatever the density.
        if (DataChecks.nearlyEqual(f, 1.0f)) {
            return 1.0f;
        }
        // Scales by density over the reference density of 2 and rounds half up: 30 at density 3.0
        // gives 45 + 0.5 = 45.5, truncated to 45.
        return (float) ((int) ((f / 2.0f) * getScreenDensity() + 0.5f));
    }

    public static void getScreenSize(Context context, Point point) {
        // Leaves point unchanged when the context, point, window manager or display is missing.
        if (!(context == null || point == null)) {
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay == null) {
                    return;
                }
                DisplayMetrics metrics = new DisplayMetrics();
                defaultDisplay.getMetrics(metrics);
                point.x = metrics.widthPixels;
                point.y = metrics.heightPixels;
            }
        }
    }

    @TargetApi(17)
    public static int getHeight(Activity activity, boolean forceUpdate) {
        if (activity == null) {
            return getScreenHeight();
        }
        int height = mScreenHeight;
        // The cached height is reused unless it is 0 or forceUpdate is set.
        if (height != 0 && !forceUpdate) {
            return height;
        }
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // getRealMetrics overwrites the getMetrics result, so the height covers the whole
            // display, including system bars.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            mScreenHeight = metrics.heightPixels;
        } catch (Exception e) {
            // On failure the previous cached value is returned, which may be 0.
            ExceptionUtils2.reportException(e);
        }
        return mScreenHeight;
    }

    @TargetApi(17)
    public static int getWidth(Activity activity, boolean forceUpdate) {
        if (activity == null) {
            return getScreenWidth();
        }
        int width = mScreenWidth;
        // Same caching rule as getHeight; the width comes from the real display metrics.
        if (width != 0 && !forceUpdate) {
            return width;
        }
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            mScreenWidth = metrics.widthPixels;
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        return mScreenWidth;
    }
}
