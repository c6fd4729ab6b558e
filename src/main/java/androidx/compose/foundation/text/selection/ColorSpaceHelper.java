/*
 * Returns the ordinal of the ACES constant in the platform's ColorSpace.Named enum.
 */
package androidx.compose.foundation.text.selection;

import android.graphics.ColorSpace;

public final class ColorSpaceHelper {
    public static int acesOrdinal() {
        return ColorSpace.Named.ACES.ordinal();
    }
}
