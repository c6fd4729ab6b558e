/*
 * Supplies Lottie with a SRC_ATOP filter of one fixed color. Each frame request gets a new filter
 * that recolors a layer's opaque pixels and keeps its alpha shape.
 */
package org.velreren.basecore.widget;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class ColorFilterCallback implements SimpleLottieValueCallback {
    public final int color;
    public ColorFilterCallback(int color) {
        this.color = color;
    }

    @Override
    public final Object getValue(LottieFrameInfo lottieFrameInfo) {
        return new PorterDuffColorFilter(this.color, PorterDuff.Mode.SRC_ATOP);
    }
}
