/*
 * Caches screen width, height and density for the app. init reads the real display metrics,
 * registers a ConfigChangeListener on its first run, and sets initialized only when both sides are
 * positive; the listener later clears that flag and calls init again. getWidth and getHeight
 * return the cache but query the display again while uninitialized or while the cached value is 0.
 * getDensity falls back to the system resources' metrics until init has succeeded, and dpToPx
 * builds on getDensity.
 */
package com.velreren.qyui.screen;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.context3.AppContextHolder;
import com.velreren.qyui.utils.Logger2;

public final class ScreenCompatDefault {

    public static class ScreenRuntimeException extends RuntimeException {
        public ScreenRuntimeException(Exception e) {
            super(e);
        }
    }
    /**
     * While false, getWidth, getHeight and getDensity read their values again instead of trusting
     * the cache.
     */
    public volatile boolean initialized = false;
    public Application application;
    public float density;

    public ConfigChangeListener callbacks;

    /**
     * One reusable buffer that init, getRealHeight and getRealWidth fill through getRealMetrics;
     * each call overwrites it.
     */
    public DisplayMetrics metrics;

    public WindowManager windowManager;

    public volatile DisplayMetrics cachedMetrics;

    public volatile int cachedWidth;

    public volatile int cachedHeight;

    /**
     * Uptime in milliseconds of the last configuration change that ConfigChangeListener accepted.
     */
    public volatile long lastConfigChangeTime;

    /**
     * 根据device的分辨率从dp的单位转成为px(像素)
     */
    public final int dpToPx(float dp) {
        // Adds 0.5 before the int cast to round to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28.0, so 28 px.
        return (int) (dp * getDensity() + 0.5);
    }

    /**
     * 获取屏幕真实的高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final int getRealHeight(Context context) {
        try {
            if (windowManager == null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            if (metrics == null) {
                metrics = new DisplayMetrics();
            }
            // getRealMetrics gives the full display size without subtracting system bars; any
            // failure lands in the catch and yields 0.
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            return metrics.heightPixels;
        } catch (Exception e) {
        }
        // A 0 result leaves getHeight's cache at 0, so the next getHeight call tries again.
        return 0;
    }

    /**
     * 获取屏幕的宽度
     */
    public final int getRealWidth(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        int width = 0;
        try {
            if (metrics == null) {
                metrics = new DisplayMetrics();
            }
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            Logger2.debug("ScreenCompatDefault", "getDisplayWidth get from displayMetrics:", metrics.widthPixels);
            width = metrics.widthPixels;
        } catch (Exception e) {
        }
        return width;
    }

    /**
     * 获取屏幕density
     */
    public final float getDensity() {
        try {
            // Once init has succeeded, density is the value init stored and no lookup happens.
            if (!initialized) {
                try {
                    if (cachedMetrics == null) {
                        cachedMetrics = Resources.getSystem().getDisplayMetrics();
                    }
                } catch (Exception e) {
                }
                // If the system metrics cannot be obtained, the previous density stays.
                if (cachedMetrics != null) {
                    density = cachedMetrics.density;
                }
            }
        } catch (Exception e) {
        }
        return density;
    }

    public final int getHeight() {
        if (!initialized || cachedHeight == 0) {
            // Prefers the Application given to init; before init it falls back to the global app
            // context.
            if (application != null) {
                cachedHeight = getRealHeight(application);
            } else {
                cachedHeight = getRealHeight(AppContextHolder.appContext);
            }
        }
        return cachedHeight;
    }

    public final int getWidth() {
        if (!initialized || cachedWidth == 0) {
            if (application != null) {
                cachedWidth = getRealWidth(application);
            } else {
                cachedWidth = getRealWidth(AppContextHolder.appContext);
            }
        }
        return cachedWidth;
    }

    public final void init(Application app) {
        // Runs only while uninitialized, so calls after a success do nothing until the listener
        // clears the flag.
        if (!initialized && app != null) {
            application = app;
            // The listener is created and registered once per instance, even across re-inits.
            if (callbacks == null) {
                callbacks = new ConfigChangeListener(this, app);
                app.registerComponentCallbacks(callbacks);
            }
            try {
                if (metrics == null) {
                    metrics = new DisplayMetrics();
                }
                if (windowManager == null) {
                    windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
                }
                windowManager.getDefaultDisplay().getRealMetrics(metrics);
                cachedWidth = metrics.widthPixels;
                cachedHeight = metrics.heightPixels;
                density = metrics.density;
                // 该包名下宽高始终按竖屏方向记录
                if ("com.velreren.video".equals(app.getPackageName())) {
                    // Swaps so that width is the shorter side: a landscape reading of 2400x1080 is
                    // stored as width 1080 and height 2400.
                    if (cachedWidth > cachedHeight) {
                        int temp = cachedHeight;
                        cachedHeight = cachedWidth;
                        cachedWidth = temp;
                    }
                }
                // If either side is 0, initialized stays false and the getters keep querying; an
                // exception likewise leaves it false.
                if (cachedWidth > 0 && cachedHeight > 0)
                    initialized = true;
            } catch (Exception e) {
            }
        }
    }

}
