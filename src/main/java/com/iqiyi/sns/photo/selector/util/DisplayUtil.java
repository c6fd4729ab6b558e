/*
 * Small display helpers: converting dp to pixels with the application context's display metrics,
 * reading the platform status bar height, fetching and caching the default display size, and
 * switching a view between GONE and VISIBLE.
 */
package com.iqiyi.sns.photo.selector.util;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.context.QyContext;

public final class DisplayUtil {
    /**
     * getScreenSize fills this on its first call and returns it afterwards, so later display or
     * rotation changes are not picked up while it stays non-null.
     */
    public static Point cachedScreenSize;

    static {
        new AtomicInteger(1);
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel; for example
        // 10 dp at density 2.75 gives 27.5, plus 0.5, truncated to 28.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                QyContext.getAppContext().getResources().getDisplayMetrics()) + 0.5F);
    }

    public static int getStatusBarHeight(Context context) {
        int statusbarHeight = 0;
        // Looks up the platform's status_bar_height dimen by name; when the resource is missing
        // the id is 0 and the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusbarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusbarHeight;
    }

    public static Point getScreenSize() {
        if (cachedScreenSize == null) {
            WindowManager windowManager =
                    (WindowManager) QyContext.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            cachedScreenSize = new Point();
            display.getSize(cachedScreenSize);
        }

        return cachedScreenSize;
    }

    public static <TView extends View> boolean setViewVisible(TView view, boolean gone) {
        if (gone) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
