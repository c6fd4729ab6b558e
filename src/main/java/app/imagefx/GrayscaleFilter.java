/*
 * Holds a Paint whose color filter switches between full desaturation and no filter, depending on
 * the grayscale flag.
 */
package app.imagefx;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public final class GrayscaleFilter {
    public final Paint paint = new Paint();
    public boolean grayscale = false;

    /**
     * Call this after changing grayscale, because the flag alone does not change the paint.
     */
    public final void applyGrayscale() {
        if (grayscale) {
            final ColorMatrix grayscaleMatrix = new ColorMatrix();
            grayscaleMatrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(grayscaleMatrix));
        } else {
            // A null filter draws the original colors.
            paint.setColorFilter(null);
        }
    }
}
