/*
 * Lottie value callback that returns a new SRC_ATOP colour filter for every frame, tinting the
 * drawn pixels with the fixed colour while keeping their alpha; the colour must not be null when
 * unboxed.
 */
package app.chat.list;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class TintColorCallback implements SimpleLottieValueCallback {
    public final Integer color;

    public TintColorCallback(Integer num) {
        this.color = num;
    }

    @Override
    public final Object getValue(LottieFrameInfo info) {
        return new PorterDuffColorFilter(this.color.intValue(), PorterDuff.Mode.SRC_ATOP);
    }
}
