/*
 * Provides a shared default colour, fully transparent, assigned in the static initializer.
 */
package ui.color;

import android.graphics.Color;

public final class ColorPalette {

    public static final int DEFAULT_COLOR;

    static {
        DEFAULT_COLOR = Color.TRANSPARENT;
        Color.rgb(156, 39, 176);
        Color.rgb(128, 0, 128);
        Color.rgb(255, 153, 0);
    }
}
