/*
 * Decides whether an ARGB color is light from its weighted luma, ignoring alpha.
 */
package app.tracking;

import androidx.annotation.ColorInt;

public final class ColorUtils2 {
    public static boolean isLightColor(@ColorInt int color) {
        // Masking drops the alpha byte before each channel is shifted down to 0–255.
        int red = (color & 0xFF0000) >> 16;
        int green = (color & 0xFF00) >> 8;
        int blue = (color & 0xFF);
        // Weights of 0.299, 0.587 and 0.114 give a brightness from 0 to 255; pure red scores 76
        // and fails the 220 cutoff, while white scores about 255 and passes.
        return (int) ((double) red * 0.299 + (double) green * 0.587 + (double) blue * 0.114) >= 220;
    }
}
