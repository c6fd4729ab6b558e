package app.photo.card;

import android.view.Window;

/** Disables the enforced contrast of the navigation bar. */
public final class NavigationBarUtil {

    /**
     * Window.setNavigationBarContrastEnforced exists only from API 29, so callers must check the
     * SDK level.
     */
    public static void disableNavBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
