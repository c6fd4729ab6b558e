package app.display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Screen size, density and orientation helpers shared by the player, card and passport code.
 */
public final class ScreenUtils2 {

    /** Smallest width in dp from which a screen counts as a tablet screen. */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    private ScreenUtils2() {
    }

    private static DisplayMetrics metrics(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }

    private static Configuration configuration(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getConfiguration();
    }

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static float getScreenDensity() {
        return getDensity();
    }

    public static int getDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    public static int getScreenDensityDpi(Context context) {
        return getDensityDpi(context);
    }

    public static int getScreenDpi(Context context) {
        return getDensityDpi(context);
    }

    public static int getDpi(Context context) {
        return getDensityDpi(context);
    }

    public static float getScreenScale(Context context) {
        return metrics(context).density;
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    /** Width of the activity's window, which is less than the screen in split-screen mode. */
    public static int getWindowWidth(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return getScreenWidth(activity);
        }
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth();
        return width > 0 ? width : getScreenWidth(activity);
    }

    public static int getDisplayWidth(Context context) {
        int[] size = getScreenSize(context);
        return size.length == 2 ? size[0] : getScreenWidth(context);
    }

    /** Width and height of the display in pixels; empty when there is no display. */
    public static int[] getScreenSize(Context context) {
        Display display = defaultDisplay(context);
        if (display == null) {
            return new int[0];
        }
        Point point = new Point();
        display.getSize(point);
        return new int[]{point.x, point.y};
    }

    private static Display defaultDisplay(Context context) {
        if (context == null) {
            return null;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager != null ? windowManager.getDefaultDisplay() : null;
    }

    private static Point realSize(Context context) {
        Point point = new Point();
        Display display = defaultDisplay(context);
        if (display != null) {
            display.getRealSize(point);
        } else {
            DisplayMetrics dm = metrics(context);
            point.set(dm.widthPixels, dm.heightPixels);
        }
        return point;
    }

    /** Height of the whole display, system bars included. */
    public static int getRealHeight(Context context) {
        return realSize(context).y;
    }

    /** Height the video gets in full screen: the long side of the whole display. */
    public static int getFullScreenHeight(Context context) {
        Point size = realSize(context);
        return isLandscape(context) ? Math.min(size.x, size.y) : Math.max(size.x, size.y);
    }

    /** Width of the screen held upright: the short side of the display. */
    public static int getPortraitWidth(Context context) {
        Point size = realSize(context);
        return Math.min(size.x, size.y);
    }

    /** Half-screen video height, 16:9 over the portrait width. */
    public static int getDefaultVideoHeight(Context context) {
        return getPortraitWidth(context) * 9 / 16;
    }

    /** Width x height with the given separator, the short side first. */
    public static String getResolution(Context context, String separator) {
        DisplayMetrics dm = metrics(context);
        int a = Math.min(dm.widthPixels, dm.heightPixels);
        int b = Math.max(dm.widthPixels, dm.heightPixels);
        return a + separator + b;
    }

    public static String getScreenResolution(Context context, String separator) {
        return getResolution(context, separator);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** True when the activity's window shows a navigation bar at the bottom. */
    public static boolean hasNavigationBar(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsets insets = decor.getRootWindowInsets();
            return insets != null && insets.isVisible(WindowInsets.Type.navigationBars())
                    && insets.getInsets(WindowInsets.Type.navigationBars()).bottom > 0;
        }
        return getRealHeight(activity) - decor.getHeight() > 0 && getNavigationBarHeight(activity) > 0;
    }

    /** True when the activity's window draws under a translucent navigation bar. */
    public static boolean isNavigationBarTranslucent(Activity activity) {
        return activity != null && activity.getWindow() != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
    }

    /** True with gesture navigation, where the screen edges belong to the system back gesture. */
    public static boolean isEdgeRestricted(Context context) {
        if (context == null) {
            return false;
        }
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }

    public static boolean isNotchScreen(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return false;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static boolean isFullScreenActivity(Activity activity) {
        return activity != null && activity.getWindow() != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean isFullScreen(Context context) {
        return context instanceof Activity && isFullScreenActivity((Activity) context);
    }

    public static boolean isLandscape(Context context) {
        return configuration(context).orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape() {
        return isLandscape(null);
    }

    public static boolean isScreenLandscape() {
        return isLandscape();
    }

    public static boolean isHorizontalScreen(Context context) {
        return isLandscape(context);
    }

    public static boolean isTablet(Context context) {
        return configuration(context).smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isPadDevice(Context context) {
        return isTablet(context);
    }

    public static boolean isPad() {
        return isTablet(null);
    }

    public static boolean isLargeScreen(Context context) {
        return isTablet(context);
    }

    /** Wider than tall by more than 16:9, like unfolded or split screens. */
    public static boolean isWideScreen(Context context) {
        DisplayMetrics dm = metrics(context);
        return dm.widthPixels * 9 > dm.heightPixels * 16;
    }

    /** True when the current window is wider than a phone's compact width. */
    public static boolean isNotCompact() {
        return configuration(null).screenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    /** The activity is shown together with another one (split screen or free-form). */
    public static boolean checkScreen(Activity activity) {
        return activity != null && activity.isInMultiWindowMode();
    }

    /** The activity is alive and its window is laid out. */
    public static boolean isScreenReady(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed()
                && activity.getWindow() != null && activity.getWindow().getDecorView().isAttachedToWindow();
    }

    /** Preloading the next video only pays while the activity is in the foreground and alive. */
    public static boolean canPreload(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && activity.hasWindowFocus();
    }

    /** Makes the activity's window draw into the display cutout area. */
    public static void prepare(Activity activity) {
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(attributes);
    }
}
