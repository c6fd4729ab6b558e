/*
 * Lottie value callback that returns the same color filter for every frame, so one fixed tint
 * applies throughout the animation.
 */
package cmp.lottie;

import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class ColorFilterValueCallback implements SimpleLottieValueCallback {
    public final PorterDuffColorFilter filter;

    public ColorFilterValueCallback(PorterDuffColorFilter filter) {
        this.filter = filter;
    }

    @Override
    public Object getValue(LottieFrameInfo frameInfo) {
        return filter;
    }
}
