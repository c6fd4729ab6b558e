/*
 * View helpers for finding a view by resource name, measuring the status bar height, and giving a
 * view a rounded, stroked background without losing its padding. getStatusBarHeight tries several
 * sources in turn and falls back to 25 dp. setRoundCorners converts all its sizes from dip to
 * pixels and hands the drawable to setBackgroundKeepPadding.
 */
package com.iqiyi.videoview.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import debug.DebugLog;

import org.teldetix.video.utils.ScreenUtils;

import app.platform.utils.ResourceLookup;

public final class ViewUtils2 {

    public static final View findViewByName(ViewGroup parent, String layoutName) {
        // Resolves the id by name at run time, so the name must match an id resource.
        return parent.findViewById(ResourceLookup.getResourceId(layoutName, "id"));
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        // Stays 0 for a null context and is returned unchanged, since every branch below needs a
        // context.
        int statusBarHeight = 0;
        if (context instanceof Activity) {
            // get from resources
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the platform dimen is not found.
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0) {
                // get from the content view top position
                Rect rect = new Rect();
                Window window = ((Activity) context).getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rect);
                int top = rect.top;
                int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
                // Content top minus visible frame top; a zero or negative difference is replaced
                // by the fallback below.
                statusBarHeight = contentViewTop - top;
            }
        } else if (context != null) {
            try {
                // For contexts that are not an Activity, the dimen id is read from the platform's
                // internal R class by reflection, and any failure is printed and leaves the height
                // at 0.
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (statusBarHeight <= 0 && context != null) {
            // The fallback is 25 dp rounded up: a density of 2.75 gives 68.75, so 69 pixels.
            statusBarHeight = (int) Math.ceil(context.getResources().getDisplayMetrics().density * 25f);
        }

        DebugLog.debug("TestStatusBar", "getStatusBarHeight method two result = " + statusBarHeight);

        return statusBarHeight;
    }

    /**
     * 对view设置圆角弧度
     * @param view 要设置圆角弧度的view
     * @param topLeftRadius 左上角圆角大小
     * @param topRightRadius 右上角圆角大小
     * @param bottomRightRadius 右下角圆角大小
     * @param bottomLeftRadius 左下角圆角大小
     * @param strokeColor 边框颜色
     * @param strokeDip 边框宽度
     * @param fillColor 背景色
     */
    public static void setRoundCorners(@NonNull View view, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius, int fillColor, float strokeDip, int strokeColor) {
        // The arguments after the radii are fill color, stroke width in dip and stroke color, in
        // that order, and the stroke width is truncated to whole pixels.
        int strokeWidth = (int)ScreenUtils.dipToPx(strokeDip);
        // GradientDrawable reads radii as x/y pairs per corner, clockwise from top left, so each
        // corner value fills two slots.
        float[] radius = new float[8];
        radius[0] = topLeftRadius;
        radius[1] = topLeftRadius;
        radius[2] = topRightRadius;
        radius[3] = topRightRadius;
        radius[4] = bottomRightRadius;
        radius[5] = bottomRightRadius;
        radius[6] = bottomLeftRadius;
        radius[7] = bottomLeftRadius;
        for (int i = 0;i < 8;i++) {
            // Each radius is converted from dip and truncated to whole pixels.
            radius[i] = (int)ScreenUtils.dipToPx(radius[i]);
        }

        GradientDrawable radiusDrawable;
        Drawable oldDrawable = view.getBackground();
        // An existing GradientDrawable background is reused and changed in place rather than
        // replaced.
        if (oldDrawable instanceof GradientDrawable) {
            radiusDrawable = (GradientDrawable) oldDrawable;
        } else {
            radiusDrawable = new GradientDrawable();
        }
        radiusDrawable.setCornerRadii(radius);
        radiusDrawable.setColor(fillColor);
        radiusDrawable.setStroke(strokeWidth,strokeColor);

        setBackgroundKeepPadding(view, radiusDrawable);
    }

    /**
     * 设置背景后不改变padding
     */
    public static void setBackgroundKeepPadding(View view, final Drawable drawable) {
        // Saved first because setting a background can replace the view's padding with the
        // drawable's own padding.
        int[] padding = {view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                view.getPaddingBottom()};
        view.setBackground(drawable);
        // Restores the saved padding in left, top, right, bottom order.
        view.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }
}
