/*
 * Color helpers for replacing a color's alpha and for parsing color strings with a process-wide
 * cache. parseColor first tries the platform parser, then falls back to rgb()/rgba() parsing. Only
 * successful parses are cached, so the caller's default is never stored and an invalid string is
 * parsed again on each call.
 */
package com.velreren.qyui.utils;

import android.graphics.Color;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.concurrent.ConcurrentHashMap;

public final class ColorUtils2 {

    /**
     * Has no eviction, so it grows by one entry for each distinct string parsed successfully.
     */
    public static final ConcurrentHashMap<String, Integer> colorCache = new ConcurrentHashMap<>(32);

    /**
     * 设置透明度
     *
     * @param alpha 透明度，0-1
     * @param color 颜色值
     * @return 以alpha为透明度的color值
     */
    public static int withAlpha(float alpha, int color) {
        if (alpha > 1) {
            alpha = 1;
        }
        if (alpha < 0) {
            alpha = 0;
        }
        // The clamped alpha times 255, truncated: 0.5 gives 127. The input color's own alpha is
        // discarded.
        int a = (int) (alpha * 0xff);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        return Color.argb(a, r, g, b);
    }

    /**
     * 转化为对应颜色值
     *
     * @param colorValue 需要转化的字符串值
     * @param defaultRes 默认色值
     * @return 转化后的实际色值
     */
    public static Integer parseColor(int defaultRes, String colorValue) {
        if (TextUtils.isEmpty(colorValue)) {
            return defaultRes;
        }

        Integer result = colorCache.get(colorValue);
        if (result != null) {
            return result;
        }

        try {
            result = Color.parseColor(colorValue);
            colorCache.put(colorValue, result);
        } catch (Exception ignored) {
            if (colorValue.contains("rgb") || colorValue.contains("rgba")) {
                try {
                    // Takes the text between the first '(' and the first ')'; a missing ')' throws
                    // and the method returns the default.
                    String colorStr = colorValue.substring(colorValue.indexOf('(') + 1,
                        colorValue.indexOf(')'));
                    String[] colorStrs = colorStr.split(",");
                    if (colorStrs.length != 3 && colorStrs.length != 4) {
                        return defaultRes;
                    }
                    Integer r = Integer.valueOf(colorStrs[0].trim());
                    Integer g = Integer.valueOf(colorStrs[1].trim());
                    Integer b = Integer.valueOf(colorStrs[2].trim());
                    int a;
                    if (colorStrs.length == 4) {
                        float aF = Float.parseFloat(colorStrs[3].trim());
                        // The BigDecimal product is truncated to an int: "rgba(255,0,0,0.5)" gives
                        // alpha 127, while three components give 255.
                        a = BigDecimal.valueOf(aF).multiply(
                            BigDecimal.valueOf(255)).intValue();
                    } else {
                        a = 255;
                    }
                    int value = Color.argb(a, r, g, b);
                    colorCache.put(colorValue, value);
                    return value;
                } catch (Exception e) {
                    return defaultRes;
                }
            }
        }
        return result != null ? result : defaultRes;
    }
}
