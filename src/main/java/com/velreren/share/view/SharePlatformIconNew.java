/*
 * Shows a share channel as a 26dp icon centered on an oval background. updateIcon maps a platform
 * id to an icon resource, a tint and a background color for day or night mode; the constructor
 * renders "wechat" once using the app's current night mode. resourceId supplies the icon for ids
 * not in the list and takes effect only on the next updateIcon call.
 */
package com.velreren.share.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.display.DensityUtils;
import app.graphics.ColorUtils2;
import app.share.ShareUtils;

import org.velreren.context.theme.ThemeUtils;
import org.velreren.resource.qyresource.R;

public class SharePlatformIconNew extends LinearLayout {
    public ImageView iconView;
    /**
     * -1 means unset; only a value above 0 is used, and only for ids not matched in the icon
     * switch.
     */
    public int resourceId = -1;

    public SharePlatformIconNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        iconView = new ImageView(context);
        // The icon is a fixed 26dp square centered in this layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPxWithContext(context, 26), DensityUtils.dpToPxWithContext(context, 26));
        layoutParams.gravity = Gravity.CENTER;
        iconView.setLayoutParams(layoutParams);
        addView(iconView);
        // Initial rendering, so the view shows an icon before any caller picks a platform.
        updateIcon(context, "wechat", ThemeUtils.isAppNightMode(context));
    }

    public final void updateIcon(Context context, String platformId, boolean isNightMode) {
        // Lazy creation guard; initView itself renders "wechat" first, then this call continues
        // with the requested id.
        if(iconView == null) {
            initView(context);
        }
        int iconRes = -1;
        // Switching on a String throws NullPointerException when platformId is null.
        switch (platformId) {
            case "DOWNLOAD_POSTER":
            case "paopao":
            case "wechat":
            case "wechatpyq":
            case "qq":
            case "zfb":
            case "qqsp":
            case "link":
            case "xlwb":
            case "chatroom":
            case "shortcut":
            case "grant":
                // These ids take their icon from ShareUtils.getChannelIconRes with the flag set to
                // false.
                iconRes = ShareUtils.getChannelIconRes(platformId, false);
                break;
            case "poster":
                iconRes = R.drawable.vector_base_photo_fill;
                break;
            default:
                // An unknown id, e.g. "custom", uses resourceId when it is above 0 and otherwise a
                // default drawable.
                if(resourceId > 0) {
                    iconRes = resourceId;
                } else {
                    iconRes = org.velreren.widget.R.drawable.share_login_poster_light;
                }
                break;
        }
        iconView.setImageResource(iconRes);
        // paopao and chatroom keep their own icon colors; every other id gets a SRC_IN tint, which
        // paints the icon's shape in one solid color while keeping its alpha.
        if (!"paopao".equals(platformId) && !"chatroom".equals(platformId) ) {
            String color;
            switch (platformId) {
                case "poster":
                case "wechat":
                case "qq":
                case "zfb":
                case "qqsp":
                case "xlwb":
                case "grant":
                case "wechatpyq":
                    // Ids with a colored background get an opaque white icon.
                    color = "#FFFFFFFF";
                    break;
                default:
                    // Every other tinted id, such as link, shortcut or DOWNLOAD_POSTER, gets
                    // translucent white at night and translucent black by day.
                    if(isNightMode) {
                        color = "#BFFFFFFF";
                    } else {
                        color = "#BF000000";
                    }
                    break;
            }
            // A color string that fails to parse falls back to transparent.
            iconView.setColorFilter(ColorUtils2.parseColorOrDefault(Color.TRANSPARENT, color), PorterDuff.Mode.SRC_IN);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        String bgColor;
        // Each platform has its own background color, with a separate shade for night mode;
        // unlisted ids such as link or paopao use the neutral default pair.
        switch (platformId) {
            case "poster":
                if(isNightMode) {
                    bgColor = "#FF8B64FF";
                } else {
                    bgColor = "#FFB593FF";
                }
                break;
            case "wechat":
            case "wechatpyq":
                if(isNightMode) {
                    bgColor = "#FF1FCC67";
                } else {
                    bgColor = "#FF2BD974";
                }
                break;
            case "qq":
            case "zfb":
                if(isNightMode) {
                    bgColor = "#FF1FC7FF";
                } else {
                    bgColor = "#FF2ED2FF";
                }
                break;
            case "qqsp":
                if(isNightMode) {
                    bgColor = "#FFFFC71F";
                } else {
                    bgColor = "#FFFFD22E";
                }
                break;
            case "xlwb":
                if(isNightMode) {
                    bgColor = "#FFFF7547";
                } else {
                    bgColor = "#FFFF8757";
                }
                break;
            case "DOWNLOAD_POSTER":
                if(isNightMode) {
                    bgColor = "#14FFFFFF";
                } else {
                    bgColor = "#D9FFFFFF";
                }
                break;
            case "grant":
                if(isNightMode) {
                    bgColor = "#FFE09E4C";
                } else {
                    bgColor = "#FFF2B161";
                }
                break;
            default:
                if(isNightMode) {
                    bgColor = "#FF1C1D1F";
                } else {
                    bgColor = "#FFF2F5FA";
                }
                break;
        }
        // The oval is rebuilt on every call, so the background always matches the current id and
        // mode.
        gradientDrawable.setColor(ColorUtils2.parseColorOrDefault(Color.TRANSPARENT, bgColor));
        setBackground(gradientDrawable);
    }

    /**
     * Only stores the value; call updateIcon afterwards to show it.
     */
    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
