/*
 * Static screen helpers built on the application context from QyContext: a cached display size, a
 * landscape check for an activity, a text view visibility setter and a dp-to-pixel conversion.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.context.QyContext;

/**
 * 屏幕信息工具类
 */
public final class ScreenUtils2 {
    /**
     * Filled on the first getScreenSize call while null and reused after that, so a later rotation
     * or display change is not reflected.
     */
    public static Point screenSize;

    public static Point getScreenSize() {
        if (null == screenSize) {
            WindowManager wm = (WindowManager) QyContext.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            screenSize = new Point();
            wm.getDefaultDisplay().getSize(screenSize);
        }
        return screenSize;
    }

    public static boolean isLandscape(Activity activity) {
        if (activity == null) {
            return false;
        }
        // In sensor mode the requested orientation fixes nothing, so the current configuration
        // decides.
        if (ActivityInfo.SCREEN_ORIENTATION_SENSOR == activity.getRequestedOrientation()) {
            return Configuration.ORIENTATION_LANDSCAPE == activity.getResources().getConfiguration().orientation;
        }
        // Otherwise any of the four landscape request modes counts as landscape; a null activity
        // already gave false above.
        return activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == activity.getRequestedOrientation()
                || ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE == activity.getRequestedOrientation()
                || ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE == activity.getRequestedOrientation();
    }

    public static boolean setViewVisible(TextView view, boolean b) {
        if (view != null) {
            if (b) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return false;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: at density
        // 2.0, 10.3 dp is 20.6, plus 0.5 is 21.1, giving 21.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, QyContext.getAppContext().getResources().getDisplayMetrics()) +
                0.5f);
    }

    static {
        new AtomicInteger(1);
    }
}
