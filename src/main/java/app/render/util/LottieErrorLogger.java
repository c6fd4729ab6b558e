package app.render.util;

import com.airbnb.lottie.LottieListener;

import debug.DebugLog;

public final class LottieErrorLogger implements LottieListener {

    @Override
    public final void onResult(Object result) {
        // The result is cast to Throwable, so a non-Throwable result would throw
        // ClassCastException.
        DebugLog.errorException("BlockRenderUtils", (Throwable) result);
    }
}
