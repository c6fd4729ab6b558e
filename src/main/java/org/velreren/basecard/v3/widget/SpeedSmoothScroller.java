/*
 * Smooth scroller for the gallery that always moves at 70 ms per inch of screen, whatever the
 * density.
 */
package org.velreren.basecard.v3.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SpeedSmoothScroller extends LinearSmoothScroller {
    public SpeedSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Example: at 420 dpi each pixel takes about 0.167 ms.
        return 70f / (float) displayMetrics.densityDpi;
    }
}
