/*
 * Lottie load callback that NewcomerGuideTask passes the right-arrow stream to; it applies the
 * composition to the right arrow and plays it.
 */
package app.bullettime;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

public final class ArrowAnimationListener implements OnCompositionLoadedListener {
    public final BulletTimeView bulletTimeView;

    public ArrowAnimationListener(BulletTimeView bulletTimeView) {
        this.bulletTimeView = bulletTimeView;
    }

    @Override
    public final void onCompositionLoaded(@Nullable LottieComposition composition) {
        // Null means the load failed, so nothing is set or played.
        if (composition != null) {
            bulletTimeView.rightArrowLottie.setComposition(composition);
            bulletTimeView.rightArrowLottie.playAnimation();
        }
    }
}
