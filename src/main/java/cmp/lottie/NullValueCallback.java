/*
 * Lottie value callback that returns null for every frame, whatever frame info it is given.
 */
package cmp.lottie;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class NullValueCallback implements SimpleLottieValueCallback {

    @Override
    public Object getValue(LottieFrameInfo frameInfo) {
        return null;
    }
}
