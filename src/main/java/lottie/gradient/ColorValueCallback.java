/*
 * Lottie callback that returns the same Integer on every frame, whatever the frame info.
 * setOpacity stores an opacity from 0 to 100 in it.
 */
package lottie.gradient;

import androidx.annotation.Nullable;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * 返回固定数值的回调，用于设置不透明度
 */
public final class ColorValueCallback extends LottieValueCallback<Integer> {
    public final int color;

    public ColorValueCallback(int color) {
        this.color = color;
    }

    @Nullable
    @Override
    public final Integer getValue(LottieFrameInfo<Integer> frameInfo) {
        return color;
    }
}
