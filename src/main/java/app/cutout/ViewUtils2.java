package app.cutout;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Display cutout (notch) checks, and the helpers that lay the player out into the cutout and
 * hide the system bars in full screen.
 */
public final class ViewUtils2 {

    /** Last helpers handed out, kept by the player while it is in full screen. */
    public static CutoutHelper cutoutHelper;
    public static ImmersiveHelper immersiveHelper;

    private static final CutoutHelper CUTOUT_HELPER = new CutoutHelper();
    private static final ImmersiveHelper IMMERSIVE_HELPER = new ImmersiveHelper();

    private ViewUtils2() {
    }

    /** True when the window showing the view has a display cutout. */
    public static boolean hasDisplayCutout(View view) {
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = view.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static boolean hasCutout(View view) {
        return hasDisplayCutout(view);
    }

    public static boolean hasCutout(Activity activity) {
        return activity != null && activity.getWindow() != null && hasDisplayCutout(activity.getWindow().getDecorView());
    }

    public static boolean hasNotch(Activity activity) {
        return hasCutout(activity);
    }

    public static boolean isCutoutScreen(Activity activity) {
        return hasCutout(activity);
    }

    /** The container needs the extra side padding that keeps content out of the cutout. */
    public static boolean hasExtraPadding(View container) {
        return container != null && !CutoutPaddingHelper.needsCutoutPadding(container);
    }

    public static CutoutHelper getCutoutHelper(Activity activity) {
        return CUTOUT_HELPER;
    }

    public static ImmersiveHelper getImmersiveHelper(Activity activity) {
        return IMMERSIVE_HELPER;
    }

    /** Lets the activity's window draw into the cutout along the short edges. */
    public static final class CutoutHelper {
        public void applyTo(Activity activity) {
            if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return;
            }
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(attributes);
        }
    }

    /** Hides the status and navigation bars (they come back on a swipe) and shows them again. */
    public static final class ImmersiveHelper {
        private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        public void enter(Activity activity) {
            if (activity != null && activity.getWindow() != null) {
                View decor = activity.getWindow().getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | IMMERSIVE_FLAGS);
            }
        }

        public void exit(Activity activity) {
            if (activity != null && activity.getWindow() != null) {
                View decor = activity.getWindow().getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~IMMERSIVE_FLAGS);
            }
        }
    }
}
