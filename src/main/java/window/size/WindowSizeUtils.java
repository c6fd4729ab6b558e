/*
 * Measures window width and height and sorts widths into size classes: COMPACT below 600 dp,
 * MIDDLE below 840 dp, otherwise LARGE. Foldables are measured through window metrics; other
 * devices use the decor view's measured size and fall back to screen size. refreshWindowState
 * caches size, size class and configuration in static fields shared across the app. isCompact and
 * computeSpacing with a null activity read those cached values, so they depend on a prior refresh.
 * Layout helpers turn a size class into a column count or side spacing.
 */
package window.size;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

import java.lang.reflect.UndeclaredThrowableException;

import org.velreren.screentools.WindowOrientation;
import org.velreren.screentools.WindowSizeType;

import app.diagnostics.FoldDeviceChecker;
import app.state2.AppState;
import app.display.ScreenUtils2;

public final class WindowSizeUtils {

    /**
     * Last stored window size in pixels, -1 until refreshWindowState stores a measurement; refresh
     * compares new measurements against width and height to decide whether to update.
     */
    public static int width = -1;

    public static int height = -1;

    /**
     * Cached size class from the last refresh; null before the first one.
     */
    public static WindowSizeType sizeType;

    /**
     * HALF_OPENED or UNKNOWN once setHalfOpened has run, null before.
     */
    public static WindowSizeType halfOpenState;

    public static Configuration configuration;

    /**
     * Width in dp, recorded only by the first refresh that sees a non-compact size; once it is no
     * longer -1 refreshWindowState leaves it alone.
     */
    public static float widthDp = -1;

    /**
     * 10 dp in pixels, rounded by adding 0.5 before truncating; e.g. density 2.75 gives (int) 28.0
     * = 28. Computed once when the class loads.
     */
    public static final int sidePadding = (int) (10 * ScreenUtils2.getDensity() + 0.5);

    /**
     * 6 dp rounded the same way; e.g. density 2.75 gives (int) 17.0 = 17.
     */
    public static final int gutter = (int) (6 * ScreenUtils2.getDensity() + 0.5);

    public static float computeSpacing(Activity activity) {
        // A null activity uses the cached sizeType and width instead of measuring.
        WindowSizeType type = activity == null ? sizeType : getWindowSizeType(activity);
        float margin = 0.0f;
        int numberOfColumns = 4;
        switch (type) {
            case LARGE:
            case LARGER:
                margin = 3;
                numberOfColumns = 12;
                break;
            case MIDDLE:
                margin = 1.5f;
                numberOfColumns = 8;
                break;
        }

        // margin counts columns per side; the gutters between them are one fewer than the
        // rounded-up margin, and none when margin is 0.
        int marginInts = (int) Math.ceil(margin);
        final int numberOfColumnsAtEdge = marginInts == 0 ? 0 : marginInts - 1;
        int width = activity == null ? WindowSizeUtils.width : getWindowWidth(activity);
        float columWidth = ((float) (width - sidePadding - gutter * (numberOfColumns - 1))) / numberOfColumns;
        // Example for MIDDLE, width 1800 px, density 2.5 (sidePadding 25, gutter 15): column width
        // (1800 - 25 - 105) / 8 = 208.75, result 626.25 + 30 + 50 = 706.25. A type outside the
        // switch keeps margin 0 and yields 0.
        return margin * 2 * columWidth + numberOfColumnsAtEdge * 2 * gutter + (margin == 0 ? 0 : sidePadding * 2);

    }

    public static WindowOrientation orientationOf(Configuration configuration) {
        if (configuration != null) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return WindowOrientation.HORIZONTAL;
            }

            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                return WindowOrientation.VERTICAL;
            }
        }
        // A null configuration or any orientation other than landscape or portrait yields UNKNOWN.
        return WindowOrientation.UNKNOWN;
    }

    public static int getWindowHeight(Context context) {
        int windowHeight = -1;
        // On foldables an Activity goes through Jetpack's WindowMetricsCalculator, a plain Context
        // uses the platform WindowManager metrics available from Android R, and older versions use
        // the screen height.
        if (FoldDeviceChecker.isFoldableDevice(context)) {
            if (context instanceof Activity) {
                WindowMetricsCalculator calculator = WindowMetricsCalculator.getOrCreate();
                WindowMetrics metrics = calculator.computeCurrentWindowMetrics((Activity) context);
                Rect rect = metrics.getBounds();
                windowHeight = rect.height();
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                android.view.WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
                Rect rect = metrics.getBounds();
                windowHeight = rect.height();
            } else {
                windowHeight = ScreenUtils2.getScreenHeight(context);
            }
        } else {
            if (context instanceof Activity) {
                // The decor view reports 0 before its first measure pass, so a non-positive value
                // falls back to the screen height.
                windowHeight = ((Activity) context).getWindow().getDecorView().getMeasuredHeight();
                if (windowHeight <= 0) {
                    windowHeight = ScreenUtils2.getScreenHeight(context);
                }
            } else {
                windowHeight = ScreenUtils2.getScreenHeight(context);
            }
        }
        return windowHeight;
    }

    public static int getWindowWidth(Context context) {
        int windowWidth = -1;
        // Same source selection as getWindowHeight, using widths.
        if (FoldDeviceChecker.isFoldableDevice(context)) {
            if (context instanceof Activity) {
                WindowMetricsCalculator calculator = WindowMetricsCalculator.getOrCreate();
                WindowMetrics metrics = calculator.computeCurrentWindowMetrics((Activity) context);
                Rect rect = metrics.getBounds();
                windowWidth = rect.width();
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                android.view.WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
                Rect rect = metrics.getBounds();
                windowWidth = rect.width();
            } else {
                windowWidth = ScreenUtils2.getScreenWidth(context);
            }
        } else {
            if (context instanceof Activity) {
                windowWidth = ((Activity) context).getWindow().getDecorView().getMeasuredWidth();
                if (windowWidth <= 0) {
                    windowWidth = ScreenUtils2.getScreenWidth(context);
                }
            } else {
                windowWidth = ScreenUtils2.getScreenWidth(context);
            }
        }
        return windowWidth;
    }

    public static int getPaneWidth(Context context) {
        int paneWidth = -1;

        if (FoldDeviceChecker.isFoldableDevice(context)) {
            // On foldables the pane is 60% of the window width, truncated; e.g. 2208 px gives
            // 1324.
            paneWidth = (int) (getWindowWidth(context) * 0.6);
        } else {
            paneWidth = getWindowWidth(context);
        }

        return paneWidth;
    }

    public static WindowSizeType sizeTypeForWidth(int width) {
        // Converts pixels to dp with ScreenUtils2's density; e.g. 1080 px at density 2.75 is about
        // 392.7 dp, so COMPACT. It never returns LARGER or UNKNOWN.
        float dp = width / ScreenUtils2.getDensity();
        return dp < 600 ? WindowSizeType.COMPACT : (dp < 840 ? WindowSizeType.MIDDLE : WindowSizeType.LARGE);
    }


    public static WindowSizeType getWindowSizeType(Context context) {
        WindowSizeType type = WindowSizeType.UNKNOWN;

        if (context == null) {
            return type;
        }
        int windowWidth = getWindowWidth(context);
        // Same thresholds as sizeTypeForWidth, but the width is measured here and the density
        // comes from this context's resources.
        float density = context.getResources().getDisplayMetrics().density;

        float smallestWidth = windowWidth / density;
        if (smallestWidth < 600) {
            type = WindowSizeType.COMPACT;
        } else if (smallestWidth >= 600 && smallestWidth < 840) {
            type = WindowSizeType.MIDDLE;
        } else {
            type = WindowSizeType.LARGE;
        }
        return type;
    }


    public static boolean isCompact() {
        // Reads only the cached sizeType, so it is false before the first refresh.
        if (sizeType == WindowSizeType.COMPACT) {
            return true;
        }
        return false;
    }

    public static boolean isInPictureInPicture(FragmentActivity activity) {
        boolean isInPicture = false;
        // Picture-in-picture mode exists from Android O; below that, for a null activity, or when
        // the call throws UndeclaredThrowableException, the result is false.
        if (activity != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                isInPicture = activity.isInPictureInPictureMode();
            } catch (java.lang.reflect.UndeclaredThrowableException e) {
                isInPicture = false;
            }
        }
        return isInPicture;
    }


    public static boolean isNotCompact(Context context) {
        if (context == null) {
            return false;
        }
        WindowSizeType windowSizeType;
        // Classifies from the configuration's screenWidthDp without measuring the window. A null
        // context gives false, while a null configuration gives UNKNOWN and therefore true.
        Configuration config = context.getResources().getConfiguration();
        if (config == null) {
            windowSizeType = WindowSizeType.UNKNOWN;
        } else {
            int smallestScreenWidthDp = config.screenWidthDp;
            windowSizeType = smallestScreenWidthDp < 600 ? WindowSizeType.COMPACT
                    : (smallestScreenWidthDp < 840 ? WindowSizeType.MIDDLE : WindowSizeType.LARGE);
        }
        return windowSizeType != WindowSizeType.COMPACT;
    }

    public static void setHalfOpened(boolean halfOpen) {

        // After any call halfOpenState is HALF_OPENED when halfOpen is true and UNKNOWN otherwise;
        // the checks only skip rewriting an unchanged value.
        if (halfOpenState == null) {
            halfOpenState = halfOpen ? WindowSizeType.HALF_OPENED : WindowSizeType.UNKNOWN;
            return;
        }

        if (halfOpen && halfOpenState != WindowSizeType.HALF_OPENED) {
            halfOpenState = WindowSizeType.HALF_OPENED;

        } else if (!halfOpen && halfOpenState != WindowSizeType.UNKNOWN) {
            halfOpenState = WindowSizeType.UNKNOWN;
        }
    }

    public static void refreshWindowState(FragmentActivity activity) {
        if (activity != null) {
            // The cached fields, including sizeType and configuration, are replaced only when
            // width or height differs from the stored values.
            if (height != getWindowHeight(activity) || width != getWindowWidth(activity)) {
                height = getWindowHeight(activity);
                width = getWindowWidth(activity);
                sizeType = getWindowSizeType(activity);
                configuration = activity.getResources().getConfiguration();
                if (sizeType != WindowSizeType.COMPACT && widthDp == -1) {
                    widthDp = width / activity.getResources().getDisplayMetrics().density;
                }
            }

        } else {
            // Without an activity the context held by AppState is measured and cached the same
            // way.
            Context context = AppState.getInstance().context;
            if (height != getWindowHeight(context) || width != getWindowWidth(context)) {
                height = getWindowHeight(context);
                width = getWindowWidth(context);
                sizeType = getWindowSizeType(context);
                configuration = context.getResources().getConfiguration();
                if (sizeType != WindowSizeType.COMPACT && widthDp == -1) {
                    widthDp = width / context.getResources().getDisplayMetrics().density;
                }
            }
        }
    }

    public static int getColumnCount(WindowSizeType type) {
        // LARGER and LARGE give 5 columns and MIDDLE 4; any other value, or null, keeps the
        // default 3. This count is separate from the 4, 8 or 12 columns computeSpacing uses.
        int numberOfColumns = 3;
        if (type != null) {
            switch (type) {
                case LARGER:
                    numberOfColumns = 5;
                    break;
                case LARGE:
                    numberOfColumns = 5;
                    break;
                case MIDDLE:
                    numberOfColumns = 4;
                    break;
            }
        }
        return numberOfColumns;
    }

}
