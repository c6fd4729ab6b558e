package com.iqiyi.webview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import debug.DebugLog;

/**
 * A LottieAnimationView whose loading and playing do not throw: a broken or missing animation
 * leaves the header without animation instead of ending the page.
 */
public class WebSafeLottieView extends LottieAnimationView implements ILottieAnimationView {

    private static final String TAG = "WebSafeLottieView";

    public WebSafeLottieView(Context context) {
        super(context);
    }

    public WebSafeLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAnimation(String assetName) {
        try {
            super.setAnimation(assetName);
        } catch (RuntimeException e) {
            DebugLog.errorException(TAG, e);
        }
    }

    @Override
    public void playAnimation() {
        try {
            super.playAnimation();
        } catch (RuntimeException e) {
            DebugLog.errorException(TAG, e);
        }
    }
}
