/*
 * Ties a Lottie view's visibility to an animator's lifecycle. Once registered as a listener, it
 * shows the view when the animation starts and sets it to GONE, removing it from layout, when the
 * animation ends.
 */
package app.landscape;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieVisibilityListener extends AnimatorListenerAdapter {

    public final LottieAnimationView lottieView;

    public LottieVisibilityListener(final LottieAnimationView lottieView) {
        this.lottieView = lottieView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        lottieView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        lottieView.setVisibility(View.VISIBLE);
    }
}
