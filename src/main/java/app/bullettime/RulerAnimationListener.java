/*
 * Receives the ruler Lottie load result, logs the elapsed time since the start time
 * NewcomerGuideTask captured, and applies the composition to the ruler view.
 */
package app.bullettime;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

import debug.DebugLog;

public final class RulerAnimationListener implements OnCompositionLoadedListener {
    public final BulletTimeView bulletTimeView;
    public final long startTime;

    public RulerAnimationListener(BulletTimeView bulletTimeView, long startTime) {
        this.bulletTimeView = bulletTimeView;
        this.startTime =startTime;
    }

    @Override
    public final void onCompositionLoaded(@Nullable LottieComposition composition) {
        DebugLog.infoFormat("{BulletTimeView}", "showRulerAnimation use time:" + (System.currentTimeMillis()- startTime), "");
        // Set before the null check, so guideShowing becomes true even when the load failed.
        bulletTimeView.guideShowing = true;
        if (composition != null) {
            bulletTimeView.rulerAnimationView.setComposition(composition);
        }
    }
}
