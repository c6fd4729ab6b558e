/*
 * Builds a new PorterDuffColorFilter from the stored color on every getValue call.
 * LottieColorHelper.setSolidColor passes in the color with its alpha forced to 0xFF, so the filter
 * itself is opaque.
 */
package lottie.gradient;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

/**
 * 以SRC_ATOP模式用指定颜色着色的颜色滤镜回调
 */
public final class ColorFilterCallback implements SimpleLottieValueCallback<ColorFilter> {
    public final int color;

    public ColorFilterCallback(int color) {
        this.color = color;
    }

    @Override
    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
