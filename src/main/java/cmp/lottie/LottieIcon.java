package cmp.lottie;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Icon view drawn by a Lottie animation, declared in layouts and tinted through
 * lottie.gradient.LottieColorHelper (setSolidColor) for the current theme.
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
