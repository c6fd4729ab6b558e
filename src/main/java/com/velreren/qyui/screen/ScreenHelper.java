/*
 * Static entry points over one shared ScreenCompatDefault: density scaling, dp-to-px conversion,
 * and a content size that prefers an Activity's measured decor view and otherwise uses the cached
 * screen size. The static block seeds density with 2 so that a value exists before any metrics are
 * read.
 */
package com.velreren.qyui.screen;

import android.app.Activity;
import android.content.Context;

public final class ScreenHelper {

    /**
     * 按屏幕density缩放数值
     *
     * @param value 待缩放的值
     * @return 乘以屏幕density后的值
     */
    public static float scaleByDensity(float value) {
        // Unlike dpToPx, there is no rounding: 1.5 at density 3 gives 4.5.
        return value * screen.getDensity();
    }

    public static int dpToPx(int value) {
        return screen.dpToPx(value);
    }

    /**
     * Activity优先取DecorView的测量高度，否则取屏幕高度
     */
    public static int getContentHeight(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                int height = activity.getWindow().getDecorView().getMeasuredHeight();
                // The measured height is 0 before the first layout pass, so that case falls back
                // to the screen height.
                if (height > 0) {
                    return height;
                }
            } catch (Exception ignored) {

            }
            return screen.getHeight();

        } else {
            return screen.getHeight();
        }

    }

    /**
     * Activity优先取DecorView的测量宽度，否则取屏幕宽度
     */
    public static int getContentWidth(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                int width = activity.getWindow().getDecorView().getMeasuredWidth();
                if (width > 0) {
                    return width;
                }
            } catch (Exception ignored) {

            }
            return screen.getWidth();

        } else {
            return screen.getWidth();
        }
    }

    public static final ScreenCompatDefault screen = new ScreenCompatDefault();

    static {
        // Runs after the field initializer above, because static initializers execute in textual
        // order.
        screen.initialized = false;
        screen.density = 2f;
    }
}
