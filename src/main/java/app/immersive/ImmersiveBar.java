/*
 * Draws an activity's status bar over its content and places a custom title bar in the decor view,
 * padding the content view below it. with() caches one ImmersiveBar per activity. applyConfig
 * copies an ImmersiveConfig into the shared BarParams. apply reads those params to set window
 * flags for the API level, adjust MIUI and Flyme status bars, and then create or update the
 * PriteTorTitleBar. After apply, fitStatusBarInset can re-pad on API 32 and up, using the status
 * bar inset the system actually reports instead of the configured height.
 */
package app.immersive;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import app.pritetor.titlebar.PriteTorTitleBar;
import app.tracking.ColorUtils2;

import danmaku.DanmakuLog;

import app.zaldaza.ExceptionUtils2;
import com.iqiyi.pritetor.kits.R;
import com.velreren.qyui.utils.DeviceUtils;

import java.util.WeakHashMap;

import org.velreren.context.theme.ThemeUtils;

import immersion.BarConfig;
import immersion.BarParams;
import immersion.StatusBarHelper;

public final class ImmersiveBar {
    /**
     * Fixed ids let setupTitleBar, fitStatusBarInset and applyKitKatFlags find views added earlier
     * instead of adding duplicates.
     */
    public static final int titleBarViewId = R.IdRes2.pritetor_immersion_title_bar_view;
    public static final int navBarViewId = R.IdRes2.pritetor_immersion_navigation_bar_view;
    /**
     * Weak keys let an entry drop once its activity is no longer referenced elsewhere.
     */
    public static final WeakHashMap<Activity, ImmersiveBar> instances = new WeakHashMap<>();
    /**
     * Current bar settings: with() fills in defaults, applyConfig overwrites them, and apply reads
     * them.
     */
    public BarParams barParams;
    public BarConfig configParams;
    public ViewGroup contentView;
    public Activity activity;
    public ViewGroup decorView;
    public Window window;

    /**
     * Navigation bar size recorded once by applyKitKatFlags; 0 means it has not been recorded yet.
     */
    public int navBarHeight;
    public int navBarWidth;
    /**
     * API level captured when the instance is created; apply branches on this value rather than a
     * fresh read.
     */
    public int sdkVersion;

    /**
     * Used from API 21. Clears FLAG_FULLSCREEN (1024) and FLAG_TRANSLUCENT_STATUS (67108864) so
     * the status bar is drawn as a colored bar. It also clears FLAG_TRANSLUCENT_NAVIGATION
     * (134217728) when the config reports a translucent navigation bar. It then sets the bar color
     * and system UI flags from barParams.
     */
    @RequiresApi(api = 21)
    public static void applyLollipopFlags(Window window, BarParams barParams, BarConfig barConfig) {
        window.clearFlags(1024);
        window.clearFlags(67108864);
        if (barConfig.translucentNavigation) {
            window.clearFlags(134217728);
        }
        barParams.getClass();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS (Integer.MIN_VALUE) is required for setStatusBarColor
        // below to have any effect.
        window.addFlags(Integer.MIN_VALUE);
        // 9472 is LAYOUT_STABLE plus LAYOUT_FULLSCREEN plus LIGHT_STATUS_BAR. The 1280 used below
        // drops LIGHT_STATUS_BAR, which needs API 23, and is also chosen for any barStyle other
        // than 0.
        int visibility = 9472;
        // Color 1 keeps the current status bar color, and any color that is not fully opaque gives
        // a transparent bar. Example: the default -1 is 0xFFFFFFFF, whose alpha is 255, so the bar
        // turns white.
        if (barParams.color != 1) {
            if (Color.alpha(barParams.color) != 255) {
                window.setStatusBarColor(0);
            } else {
                window.setStatusBarColor(barParams.color);
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 23 || barParams.barStyle != 0) {
            visibility = 1280;
        }
        // IMMERSIVE_STICKY (4096) is added in both cases.
        window.getDecorView().setSystemUiVisibility(visibility | 4096);
    }

    /**
     * Returns the cached instance for the activity, or builds and caches one with default params.
     * A null activity throws IllegalArgumentException.
     */
    public static ImmersiveBar with(FragmentActivity activity) {
        ImmersiveBar immersiveBar;
        ImmersiveBar result;
        if (activity != null) {
            if (instances.keySet().contains(activity)) {
                immersiveBar = instances.get(activity);
            } else {
                immersiveBar = null;
            }
            if (immersiveBar == null) {
                result = new ImmersiveBar();
                BarParams barParams = new BarParams();
                // The default color -1 is opaque white, not the sentinel 1, so apply paints the
                // status bar and title bar white unless applyConfig runs first.
                barParams.color = -1;
                barParams.barStyle = -1;
                barParams.navMenuStyle = -1;
                barParams.backStyle = 0;
                barParams.popMenuStyle = 2;
                barParams.title = "";
                barParams.enabled = true;
                result.barParams = barParams;
                result.navBarHeight = 0;
                result.navBarWidth = 0;
                result.sdkVersion = Build.VERSION.SDK_INT;
                // If reading the window fails, the error is printed and the instance is still
                // cached with whichever fields were already set.
                try {
                    result.activity = activity;
                    Window window = activity.getWindow();
                    result.window = window;
                    ViewGroup viewGroup = (ViewGroup) window.getDecorView();
                    result.decorView = viewGroup;
                    // 16908290 is android.R.id.content, the view that later receives the top
                    // padding.
                    result.contentView = (ViewGroup) viewGroup.findViewById(16908290);
                    result.configParams = new BarConfig(activity);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                instances.put(activity, result);
            } else {
                result = immersiveBar;
            }
            return result;
        }
        throw new IllegalArgumentException("with the activity is null");
    }

    /**
     * Returns at once while barParams.enabled is false. Otherwise the window path follows the API
     * level captured in with(): 21 and up uses applyLollipopFlags, 19 and 20 use applyKitKatFlags,
     * and older levels skip window flags but still get the vendor steps and the title bar. Any
     * exception is printed, and whatever steps already finished stay applied.
     */
    public final void apply() {
        Window window = this.window;
        BarConfig barConfig = this.configParams;
        BarParams barParams = this.barParams;
        if (!barParams.enabled) {
            return;
        }
        try {
            int version = this.sdkVersion;
            if (version >= 21) {
                // Short-edges cutout mode needs API 28 and is only requested when the config
                // enables it.
                if (Build.VERSION.SDK_INT >= 28 && barConfig.cutoutEnabled) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(attributes);
                }
                applyLollipopFlags(window, barParams, barConfig);
            } else if (version >= 19) {
                applyKitKatFlags(window, barParams, barConfig);
            }
            if (DeviceUtils.isMiuiV6Plus()) {
                // MIUI receives barStyle 0 as its flag, mirroring the LIGHT_STATUS_BAR choice made
                // in applyLollipopFlags.
                DanmakuLog.setMiuiDarkMode(window, barParams.barStyle == 0);
            }
            if (DeviceUtils.isFlymeOs4Plus()) {
                StatusBarHelper.applyFlymeStatusBar(this.activity);
            }
            setupTitleBar(barParams, barConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a config into barParams, translating the sentinel color and renaming fields along the
     * way. Config barStyle becomes backStyle, inputMode becomes popMenuStyle, and statusBarColor
     * becomes navMenuStyle. Values only reach the window when apply runs afterwards.
     */
    public final void applyConfig(ImmersiveConfig immersiveConfig) {
        BarParams barParams = this.barParams;
        int statusBarColor;
        int configColor = immersiveConfig.color;
        // Color 1 picks a theme color: #191C21 in night mode, otherwise -1 (white). Any other
        // value is used as given.
        if (configColor == 1) {
            if (ThemeUtils.isAppNightMode(this.activity)) {
                statusBarColor = Color.parseColor("#191C21");
            } else {
                statusBarColor = -1;
            }
        } else {
            statusBarColor = configColor;
        }
        barParams.color = statusBarColor;
        this.barParams.title = immersiveConfig.title;
        this.barParams.fitsNavigationBar = immersiveConfig.fitsNavigationBar;
        this.barParams.backStyle = immersiveConfig.barStyle;
        this.barParams.popMenuStyle = immersiveConfig.inputMode;
        this.barParams.enabled = immersiveConfig.enabled;
        // barStyle is 0 for a light color and 1 otherwise. A navigationBarColor other than -1 then
        // replaces that result.
        this.barParams.barStyle = ColorUtils2.isLightColor(statusBarColor) ? 0 : 1;
        this.barParams.navMenuStyle = immersiveConfig.statusBarColor;
        if (immersiveConfig.navigationBarColor != -1) {
            this.barParams.barStyle = immersiveConfig.navigationBarColor;
        }
    }

    /**
     * Used on API 19 and 20. Clears FLAG_FULLSCREEN and adds FLAG_TRANSLUCENT_STATUS so content
     * draws under the status bar. When the navigation bar is translucent, or on the EMUI builds
     * checked below, it also places a navigation bar placeholder view in the decor view.
     */
    @RequiresApi(api = 19)
    public final void applyKitKatFlags(Window window, BarParams barParams, BarConfig barConfig) {
        window.clearFlags(1024);
        barParams.getClass();
        window.addFlags(67108864);
        int width = barConfig.navBarWidth;
        int height = barConfig.navBarHeight;
        if (!barConfig.translucentNavigation) {
            // Without a translucent navigation bar only EMUI 3.0 / 3.1 go on
            String emui = !TextUtils.isEmpty(DeviceUtils.getSystemProperty("ro.build.version.emui"))
                    ? DeviceUtils.getSystemProperty("ro.build.version.emui") : "";
            if (!emui.contains("EmotionUI_3.0")) {
                String version = "";
                if (!TextUtils.isEmpty(DeviceUtils.getSystemProperty("ro.build.version.emui"))) {
                    version = DeviceUtils.getSystemProperty("ro.build.version.emui");
                }
                if (!"EmotionUI 3".equals(version) && !version.contains("EmotionUI_3.1")) {
                    return;
                }
            }
        }
        window.clearFlags(134217728);
        // Sizes are stored only the first time, so later calls keep the original values even if
        // the config reports different ones.
        if (this.navBarHeight == 0) {
            this.navBarHeight = height;
        }
        if (this.navBarWidth == 0) {
            this.navBarWidth = width;
        }
        ViewGroup viewGroup = this.decorView;
        int viewId = navBarViewId;
        // Reuses the placeholder from an earlier call when it is found by id, so repeated apply
        // calls add only one view.
        View navBarView = viewGroup.findViewById(viewId);
        if (navBarView == null) {
            navBarView = new View(this.activity);
            navBarView.setId(viewId);
            viewGroup.addView(navBarView);
        }
        // A bottom bar gets full width and the bar's height at gravity BOTTOM (80). A side bar
        // gets its width and full height at gravity END (8388613).
        FrameLayout.LayoutParams layoutParams = barConfig.navBarAtBottom ? new FrameLayout.LayoutParams(-1, height) : new FrameLayout.LayoutParams(width, -1);
        layoutParams.gravity = barConfig.navBarAtBottom ? 80 : 8388613;
        navBarView.setLayoutParams(layoutParams);
        // The placeholder is black and set to GONE (8), so it takes no layout space.
        navBarView.setBackgroundColor(-16777216);
        navBarView.setVisibility(8);
    }

    /**
     * Runs only on API 32 and up, once the decor view exists. It reads the status bar's top inset
     * and, if that inset is positive and apply has already added the title bar, re-runs
     * applyContentPadding with it in place of the configured height.
     */
    public final void fitStatusBarInset() {
        ViewGroup viewGroup = this.decorView;
        if (Build.VERSION.SDK_INT >= 32 && viewGroup != null) {
            WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(viewGroup);
            int statusBarTop = 0;
            // Root insets are null while the view is detached, in which case nothing changes.
            if (rootWindowInsets != null) {
                int top = rootWindowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                if (top > 0) {
                    statusBarTop = top;
                }
            }
            if (statusBarTop != 0) {
                PriteTorTitleBar priteTorTitleBar = (PriteTorTitleBar) viewGroup.findViewById(titleBarViewId);
                if (priteTorTitleBar != null) {
                    applyContentPadding(this.barParams, this.configParams, priteTorTitleBar, statusBarTop);
                }
            }
        }
    }

    /**
     * Finds the title bar by id or creates one; a new bar gets its id set below so the next call
     * finds it. Its menu styles, title and background come from barParams, and the bar is stored
     * back in barParams.titleBar.
     */
    public final void setupTitleBar(BarParams barParams, BarConfig barConfig) {
        ViewGroup viewGroup = this.decorView;
        int viewId = titleBarViewId;
        PriteTorTitleBar priteTorTitleBar = (PriteTorTitleBar) viewGroup.findViewById(viewId);
        if (priteTorTitleBar == null) {
            priteTorTitleBar = new PriteTorTitleBar(this.activity);
            ViewGroup content = this.contentView;
            if (content instanceof FrameLayout) {
                ((FrameLayout) content).setForeground(new ColorDrawable(0));
            }
            viewGroup.addView(priteTorTitleBar);
        }
        priteTorTitleBar.setNavBarMenuStyle(barParams.navMenuStyle);
        priteTorTitleBar.applyColorStyle(barParams.barStyle);
        priteTorTitleBar.setPriteTorLeftMenu(0);
        priteTorTitleBar.setBackStyle(barParams.backStyle);
        priteTorTitleBar.setPopMenuStyle(barParams.popMenuStyle);
        priteTorTitleBar.setId(viewId);
        this.barParams.titleBar = priteTorTitleBar;
        String str = this.barParams.title;
        if (str != null) {
            priteTorTitleBar.setTitle(str);
        }
        // Color 1 leaves the title bar's background untouched.
        if (barParams.color != 1) {
            priteTorTitleBar.setBackgroundColor(barParams.color);
        }
        // A translucent navigation bar on the side, not at the bottom, widens the right padding by
        // navBarWidth.
        if (barConfig.translucentNavigation && !barConfig.navBarAtBottom) {
            priteTorTitleBar.setPadding(priteTorTitleBar.getPaddingLeft(), priteTorTitleBar.getPaddingTop(), priteTorTitleBar.getPaddingRight() + barConfig.navBarWidth, priteTorTitleBar.getPaddingBottom());
        }
        applyContentPadding(barParams, barConfig, priteTorTitleBar, barConfig.statusBarHeight);
    }

    /**
     * Sizes the title bar to the status bar height plus the action bar dimension and pins it to
     * the top. It then pads the content view so content starts below the bar, or clears that
     * padding when fitsNavigationBar is set.
     */
    public final void applyContentPadding(BarParams barParams, BarConfig barConfig, PriteTorTitleBar priteTorTitleBar, int statusBarHeight) {
        int topPadding;
        View view = this.contentView;
        BarParams currentParams = this.barParams;
        Context context = this.activity;
        int actionBarHeightRes = R.dimen.pritetor_action_bar_common_height;
        try {
            // A missing dimension resource falls back to 0, leaving the title bar only as tall as
            // the status bar.
            topPadding = context.getResources().getDimensionPixelSize(actionBarHeightRes);
        } catch (Resources.NotFoundException e) {
            ExceptionUtils2.printStackTrace(e);
            topPadding = 0;
        }
        barParams.getClass();
        // Example: statusBarHeight 60 and an action bar of 132 give a title bar 192 px tall.
        int titleBarHeight = statusBarHeight + topPadding;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, titleBarHeight);
        layoutParams.gravity = 48;
        priteTorTitleBar.setLayoutParams(layoutParams);
        priteTorTitleBar.setStatusBarHeight(statusBarHeight);
        priteTorTitleBar.setVisibility(0);
        // From API 19, or on MIUI V6+ and Flyme 4+, content is padded by the full title bar height
        // (192 in the example above). Otherwise it is padded only by the action bar height (132).
        if (this.sdkVersion >= 19 || DeviceUtils.isMiuiV6Plus() || DeviceUtils.isFlymeOs4Plus()) {
            currentParams.getClass();
            topPadding = titleBarHeight;
        }
        // fitsNavigationBar is read from this.barParams, not from the parameter. When it is true,
        // the content padding is reset to 0.
        if (!currentParams.fitsNavigationBar) {
            if (view != null) {
                view.setPadding(0, topPadding, 0, 0);
                return;
            }
            return;
        }
        if (view != null) {
            view.setPadding(0, 0, 0, 0);
        }
    }
}
