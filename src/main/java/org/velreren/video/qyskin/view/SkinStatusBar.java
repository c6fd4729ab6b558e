/*
 * A plain View painted as the status-bar strip, which repaints itself when a skin update arrives.
 * When skinning is enabled, theme and iGoods updates take its color from the update's
 * topBarBgColor and choose the icon style from blackStatusBar. Otherwise, or on a default update,
 * updateBackground picks a color or drawable from the needUI2020, opacityGradient and needNewUI
 * flags. On Android M and later both paths end in applyStatusBarStyle, which styles the Activity's
 * status bar and, with navBgSkin, may color the navigation bar from the stored skin. The flags are
 * read only when a background is applied, so set them before an update arrives.
 */
package org.velreren.video.qyskin.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import skin.SkinListener;
import skin.SkinUpdate;

import statusbar.StatusBarUtils;

import app.graphics.ColorUtils2;
import navbar.NavigationBarSkinHelper;
import skin.config.SkinConfigStore;

import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.video.qyskin.R;
import org.velreren.video.qyskin.SkinManager;
import org.velreren.video.qyskin.config.SkinScope;
import org.velreren.video.qyskin.config.SkinType;

/**
 * 顶部状态栏
 */
public class SkinStatusBar extends View implements SkinListener {

    /**
     * Changing these public flags does not repaint the view; the new values take effect at the
     * next onSkinUpdate or updateBackground call.
     */
    public boolean needNewUI = false;
    public boolean opacityGradient = false;
    public boolean enableSkin = false;
    public boolean needUI2020 = false;
    public boolean navBgSkin = false;

    public SkinStatusBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SkinStatusBar);
        //皮肤化开关
        if (ta.hasValue(R.styleable.SkinStatusBar_enableSkin)) {
            // enableSkin stays false unless the layout XML sets the attribute.
            enableSkin = ta.getBoolean(R.styleable.SkinStatusBar_enableSkin, false);
        }
        //控制底部手势区域和底部导航栏
        navBgSkin = ta.getBoolean(R.styleable.SkinStatusBar_navBgSkin, false);
        // The TypedArray must be recycled once its values are read; it cannot be used after this
        // call.
        ta.recycle();
    }

    @Override
    public final void onSkinUpdate(SkinUpdate skinUpdate) {
        //统一皮肤化开关判断
        if (!enableSkin) {
            // With skinning off, every update type falls back to the default background, including
            // theme updates.
            updateBackground();
            return;
        }

        switch (skinUpdate.type) {
            case TYPE_THEME:
            case TYPE_IGOODS_BASIC:
                String topBarBgColor = skinUpdate.getValue("topBarBgColor");
                // This color is the fallback when topBarBgColor is missing or cannot be parsed.
                int navigationBarColor = ContextCompat.getColor(getContext(), R.color.title_bar_bg_color);
                String blackStatusBar = (String) skinUpdate.values.get("blackStatusBar");
                // Only the exact string "1" asks for dark status-bar icons; null or any other
                // value means light icons.
                boolean statusBarBlacked = "1".equals(blackStatusBar);
                // Dark status-bar icons need API 23. Below it, applyStatusBarStyle is never called
                // on this path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setBackgroundColor(ColorUtils2.parseColorOrDefault(navigationBarColor, topBarBgColor));
                    applyStatusBarStyle(statusBarBlacked);
                } else {
                    // Example: on API 21 with blackStatusBar "1" and topBarBgColor "#FFFFFF", the
                    // strip keeps title_bar_bg_color and the skin color is ignored.
                    if (statusBarBlacked) {
                        //6.0以下使用默认颜色的状态栏
                        setBackgroundColor(navigationBarColor);
                    } else {
                        setBackgroundColor(ColorUtils2.parseColorOrDefault(navigationBarColor, topBarBgColor));
                    }
                }
                break;
            case TYPE_DEFAULT:
                updateBackground();
                break;
            default:
                break;
        }
    }


    public final void updateBackground() {
        // 更新主题
        ThemeUtils.checkNightResource(getContext());
        // The flags are checked in a fixed order: needUI2020 first, then opacityGradient, then
        // needNewUI, then the plain title-bar color.
        if (needUI2020) {
            setBackgroundColor(ContextCompat.getColor(getContext(), org.velreren.context.R.color.base_bg2_CLR));
        } else {
            if (opacityGradient) {
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.titlebar_gradient_opacity_bg));
            } else if (needNewUI) {
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.titlebar_gradient_bg));
            } else {
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.title_bar_bg_color));
            }
        }

        // Without needUI2020 the icons are always light. With needUI2020 they are dark in day mode
        // and light in night mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!needUI2020) {
                applyStatusBarStyle(false);
            } else {
                if (ThemeUtils.isAppNightMode(QyContext.getAppContext())) {
                    applyStatusBarStyle(false);
                } else {
                    applyStatusBarStyle(true);
                }
            }
        }
    }


    /**
     * 处理状态栏模式
     */
    public final void applyStatusBarStyle(boolean blackStatusBar) {
        // A context that only wraps an Activity fails this check, so no status-bar styling is
        // applied.
        if (getContext() instanceof Activity) {
            if (navBgSkin) {
                Activity activity = (Activity) getContext();
                if (activity != null) {
                    // 优先取 iGoods 皮肤，没有时取主题皮肤
                    SkinManager skinManager = SkinManager.getInstance();
                    SkinScope scope = SkinScope.SCOPE_ALL;
                    SkinType igoodsType = SkinType.TYPE_IGOODS_BASIC;
                    SkinType themeType = SkinType.TYPE_THEME;
                    SkinConfigStore skinStore = skinManager.queueRegistry;
                    SkinUpdate skinUpdate = skinStore.findListener(scope, igoodsType);
                    if (skinUpdate == null) {
                        skinUpdate = skinStore.findListener(scope, themeType);
                    }
                    // The navigation bar is colored only when a stored skin exists and
                    // navigation-bar skinning is enabled. Otherwise only the status-bar font is
                    // set.
                    if (skinUpdate != null && NavigationBarSkinHelper.isNavigationBarSkinEnabled()) {
                        // When iPhoneXSafeBottomColor is missing or cannot be parsed, the color
                        // falls back to 0, which is fully transparent.
                        int bottomColor = NavigationBarSkinHelper.isNavigationBarSkinEnabled()
                                ? ColorUtils2.parseColorOrDefault(0, skinUpdate.getValue("iPhoneXSafeBottomColor")) : 0;
                        StatusBarUtils statusBarUtils = StatusBarUtils.with(activity);
                        statusBarUtils.setNavigationBarColor(bottomColor, blackStatusBar);
                        statusBarUtils.setNavigationBarDarkIcon(blackStatusBar);
                        statusBarUtils.updateNavigationBar();
                        // apply is called last, after the navigation-bar color and icon settings
                        // have been queued on the same builder.
                        statusBarUtils.apply();
                        return;
                    }
                    StatusBarUtils.with(activity).statusBarDarkFont(blackStatusBar).apply();
                    return;
                }
            } else {
                StatusBarUtils.with((Activity) getContext()).statusBarDarkFont(blackStatusBar).apply();
            }
        }
    }

    public void setNeedNewUI(boolean bool) {
        needNewUI = bool;
    }

    /**
     * Both flags get the same value. Because opacityGradient is checked before needNewUI, true
     * selects the opacity gradient, and false clears both.
     */
    public void setNeedOpacityNewUI(boolean bool) {
        this.needNewUI = bool;
        this.opacityGradient = bool;
    }

    public void setNeedUI2020(boolean bool) {
        this.needUI2020 = bool;
    }
}
