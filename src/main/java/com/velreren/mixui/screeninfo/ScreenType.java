/*
 * Maps an int width value sw to a size class using the thresholds in the constant docs, and steps
 * down one class in low-end mode.
 */
package com.velreren.mixui.screeninfo;

import com.velreren.mixui.utils.MixLowEndUtils;

/**
 * Screen Size Config, INT Version
 */
public enum ScreenType {

    /**
     * <400
     */
    SMALL,
    /**
     * 400-599
     */
    NORMAL,
    /**
     * 600-839
     */
    LARGE,
    /**
     * 840-1199
     */
    LARGE_X,
    /**
     * 1200-1350
     */
    LARGE_XX,
    /**
     * >1350
     */
    LARGE_XXX;

    /**
     * Boundaries are exclusive except 1350. So 1350 gives LARGE_XX and 1351 gives LARGE_XXX, while
     * 600 gives LARGE.
     */
    public static ScreenType obtain(int sw) {
        ScreenType type;
        if (sw < 400) {
            type = SMALL;
        } else if (sw < 600) {
            type = NORMAL;
        } else if (sw < 840) {
            type = LARGE;
        } else if (sw < 1200) {
            type = LARGE_X;
        } else if (sw <= 1350) {
            type = LARGE_XX;
        } else {
            type = LARGE_XXX;
        }

        // Low-end mode steps down one size class.
        if (MixLowEndUtils.isLowEndMode()) {
            int index = type.ordinal();
            // SMALL, at ordinal 0, cannot step down. In low-end mode, 700 gives LARGE and then
            // NORMAL.
            if (index > 0) {
                type = values()[index - 1];
            }
        }
        return type;
    }
}
