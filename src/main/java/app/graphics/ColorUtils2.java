package app.graphics;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Color parsing with a fallback, and alpha blending of colors.
 */
public final class ColorUtils2 {

    private ColorUtils2() {
    }

    /** Parses "#RRGGBB" or "#AARRGGBB"; an empty or malformed value gives defaultColor. */
    public static int parseColorOrDefault(int defaultColor, String color) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static int parseColor(int defaultColor, String color) {
        return parseColorOrDefault(defaultColor, color);
    }

    /** The color with its alpha set to the given fraction (0 transparent, 1 opaque). */
    public static int withAlpha(float alpha, int color) {
        float clamped = Math.max(0f, Math.min(1f, alpha));
        return (color & 0x00FFFFFF) | (Math.round(clamped * 255) << 24);
    }

    public static int alphaColor(float alpha, int color) {
        return withAlpha(alpha, color);
    }
}
