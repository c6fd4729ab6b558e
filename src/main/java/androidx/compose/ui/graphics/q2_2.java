/*
 * Returns the enum position of the DCI-P3 named color space.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

public final class q2_2 {
    public static int a() {
        return ColorSpace.Named.DCI_P3.ordinal();
    }
}
