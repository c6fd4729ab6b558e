package statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The status bar of one activity: its color, dark or light icons, a view of the layout sized to
 * the status bar, and a placeholder view of the status bar's height on top of the content. The
 * settings are kept per activity (with returns the same object until destroy) and take effect on
 * apply; the placeholder calls act at once.
 */
public final class StatusBarUtils {
    private static final Map<Activity, StatusBarUtils> BARS = new WeakHashMap<>();

    private final Activity activity;
    private Integer statusBarColor;
    private Boolean darkFont;
    private int statusBarViewId;
    private boolean transparent;
    private View placeholder;
    private Integer navigationBarColor;
    private Boolean navigationBarDarkIcon;
    private boolean hideStatusBar;
    private boolean hideNavigationBar;
    private int systemUiFlags;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        synchronized (BARS) {
            StatusBarUtils bar = BARS.get(activity);
            if (bar == null) {
                bar = new StatusBarUtils(activity);
                BARS.put(activity, bar);
            }
            return bar;
        }
    }

    /** The status bar's height in px from the system dimension; 0 when there is none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public StatusBarUtils setStatusBarColor(int color) {
        statusBarColor = color;
        return this;
    }

    /** View system-UI flags (View.SYSTEM_UI_FLAG_*) that apply adds to the window's decor view. */
    public StatusBarUtils setFlags(int flags) {
        systemUiFlags = flags;
        return this;
    }

    /** True: dark icons and text, for a light status bar. */
    public StatusBarUtils statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    /** A view of the layout that stands under the status bar; apply sets its height to the bar's. */
    public StatusBarUtils statusBarView(int viewId) {
        statusBarViewId = viewId;
        return this;
    }

    /** The content is drawn under a transparent status bar. */
    public StatusBarUtils transparentStatusBar() {
        transparent = true;
        return this;
    }

    /** The navigation bar's colour, and whether its buttons are drawn dark (for a light bar). */
    public StatusBarUtils setNavigationBarColor(int color, boolean darkIcons) {
        navigationBarColor = color;
        navigationBarDarkIcon = darkIcons;
        return this;
    }

    public StatusBarUtils setNavigationBarDarkIcon(boolean dark) {
        navigationBarDarkIcon = dark;
        return this;
    }

    /** Hides the status bar (a full-screen page); a swipe shows it for a moment. */
    public StatusBarUtils statusBar() {
        hideStatusBar = true;
        return this;
    }

    /** Hides the navigation bar (a full-screen page); a swipe shows it for a moment. */
    public StatusBarUtils navBar() {
        hideNavigationBar = true;
        return this;
    }

    /** Applies the navigation bar colour and button mode set before to the window. */
    public void updateNavigationBar() {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }
        if (navigationBarDarkIcon != null) {
            new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightNavigationBars(navigationBarDarkIcon);
        }
    }

    public void apply() {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (transparent) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        }
        if (systemUiFlags != 0) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | systemUiFlags);
        }
        if (darkFont != null) {
            new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(darkFont);
        }
        if (statusBarViewId != 0) {
            View view = activity.findViewById(statusBarViewId);
            if (view != null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null) {
                    params.height = getStatusBarHeight(activity);
                    view.setLayoutParams(params);
                }
            }
        }
        if (placeholder != null && statusBarColor != null) {
            placeholder.setBackgroundColor(statusBarColor);
        }
        if (hideStatusBar || hideNavigationBar) {
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            if (hideStatusBar) {
                controller.hide(WindowInsetsCompat.Type.statusBars());
            }
            if (hideNavigationBar) {
                controller.hide(WindowInsetsCompat.Type.navigationBars());
            }
        }
    }

    /**
     * Shows (true) or removes (false) a view of the status bar's height, in the status bar color,
     * on top of the content, so the content starts below the status bar.
     */
    public void setStatusBarPlaceholder(boolean show) {
        if (!show) {
            removeStatusBarPlaceholder();
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || placeholder != null) {
            return;
        }
        int height = getStatusBarHeight(activity);
        placeholder = new View(activity);
        placeholder.setBackgroundColor(statusBarColor != null ? statusBarColor : Color.TRANSPARENT);
        content.addView(placeholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        if (content.getChildCount() > 1) {
            View page = content.getChildAt(0);
            page.setPadding(page.getPaddingLeft(), page.getPaddingTop() + height, page.getPaddingRight(), page.getPaddingBottom());
        }
    }

    public void removeStatusBarPlaceholder() {
        if (placeholder == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            int height = placeholder.getLayoutParams() != null ? placeholder.getLayoutParams().height : 0;
            content.removeView(placeholder);
            if (content.getChildCount() > 0) {
                View page = content.getChildAt(0);
                page.setPadding(page.getPaddingLeft(), Math.max(0, page.getPaddingTop() - height), page.getPaddingRight(), page.getPaddingBottom());
            }
        }
        placeholder = null;
    }

    /** Forgets this activity's settings; call when the activity is destroyed. */
    public void destroy() {
        removeStatusBarPlaceholder();
        synchronized (BARS) {
            BARS.remove(activity);
        }
    }
}
