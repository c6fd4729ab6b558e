/*
 * Removes any font variation settings on a Paint by passing null.
 */
package app.context;

import android.graphics.Paint;

public final class PaintUtil {
    public static void resetFontVariations(Paint textPaint){
        textPaint.setFontVariationSettings(null);
    }
}
