/*
 * Receives the will clip's composition and attaches the WillAnimatorListener that carries the
 * transition forward. Only after that does it make the overlay and the will view visible and start
 * playback.
 */
package app.bullettime;

import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

import debug.DebugLog;

public final class WillAnimationListener implements OnCompositionLoadedListener {

    public final boolean isEnter;
    public final BulletTimeView bulletTimeView;

    public WillAnimationListener(BulletTimeView bulletTimeView, boolean isEnter) {
        this.bulletTimeView = bulletTimeView;
        this.isEnter = isEnter;
    }

    @Override
    public void onCompositionLoaded(@Nullable LottieComposition composition) {
        // A failed load shows nothing and starts no later stage, and isAnimating keeps its
        // previous value.
        if (composition != null) {
            DebugLog.infoFormat("{BulletTimeView}", "playWillAnimation onCompositionLoaded. ", isEnter ? "willEnter" : "willExit");
            bulletTimeView.willAnimationView.setComposition(composition);
            bulletTimeView.willAnimationView.addAnimatorListener(new WillAnimatorListener(this));
            bulletTimeView.bulletTimeRoot.setVisibility(View.VISIBLE);
            bulletTimeView.willAnimationView.setVisibility(View.VISIBLE);
            bulletTimeView.willAnimationView.playAnimation();
        }
    }
}
