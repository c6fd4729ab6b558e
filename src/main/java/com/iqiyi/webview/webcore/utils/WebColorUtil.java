package com.iqiyi.webview.webcore.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import org.velreren.context.theme.ThemeUtils;

/**
 * Colors of the web container: the theme's background and text color (dark or light mode) and
 * the colors and gradient directions that pages send as text.
 */
public final class WebColorUtil {

    private static final int DARK_BACKGROUND = 0xFF191A1E;
    private static final int LIGHT_BACKGROUND = Color.WHITE;
    private static final int DARK_TEXT = 0xFFE6E6E6;
    private static final int LIGHT_TEXT = 0xFF222222;

    /** Gradient directions by the number a page sends ("0", "1", ...); "1" is left to right. */
    private static final GradientDrawable.Orientation[] ORIENTATIONS = {
            GradientDrawable.Orientation.TOP_BOTTOM,
            GradientDrawable.Orientation.LEFT_RIGHT,
            GradientDrawable.Orientation.BOTTOM_TOP,
            GradientDrawable.Orientation.RIGHT_LEFT,
            GradientDrawable.Orientation.TL_BR,
            GradientDrawable.Orientation.BL_TR,
            GradientDrawable.Orientation.TR_BL,
            GradientDrawable.Orientation.BR_TL,
    };

    private WebColorUtil() {
    }

    public static int getThemeBackgroundColor(Context context) {
        return ThemeUtils.isAppNightMode(context) ? DARK_BACKGROUND : LIGHT_BACKGROUND;
    }

    public static int getThemeTextColor(Context context) {
        return ThemeUtils.isAppNightMode(context) ? DARK_TEXT : LIGHT_TEXT;
    }

    /** "#RRGGBB", "#AARRGGBB" or a color name; anything else gives an invalid result. */
    public static ColorParseResult parseColor(String text) {
        if (TextUtils.isEmpty(text)) {
            return new ColorParseResult(false, 0);
        }
        try {
            return new ColorParseResult(true, Color.parseColor(text.trim()));
        } catch (IllegalArgumentException e) {
            return new ColorParseResult(false, 0);
        }
    }

    /** The direction for a page's number; an unknown one is left to right. */
    public static GradientDrawable.Orientation parseOrientation(String direction) {
        try {
            int index = Integer.parseInt(direction);
            if (index >= 0 && index < ORIENTATIONS.length) {
                return ORIENTATIONS[index];
            }
        } catch (NumberFormatException ignored) {
            // not a number: the default below
        }
        return GradientDrawable.Orientation.LEFT_RIGHT;
    }

    /** The number a page uses for a direction, the reverse of parseOrientation. */
    public static String transformOrientation(GradientDrawable.Orientation orientation) {
        for (int i = 0; i < ORIENTATIONS.length; i++) {
            if (ORIENTATIONS[i] == orientation) {
                return String.valueOf(i);
            }
        }
        return "1";
    }
}
