package org.velreren.basecore.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * A clickable icon drawn by a Lottie animation (arrows, checks, close buttons); its colour is set
 * with LottieColorHelper.setSolidColor.
 */
public class LottieIcon extends LottieAnimationView {
    public LottieIcon(Context context) {
        super(context);
    }

    public LottieIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
