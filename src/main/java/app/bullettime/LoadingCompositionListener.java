/*
 * Starts the loading clip once it has loaded and makes it loop until playback reaches the state
 * the transition waits for. The check runs only at loop boundaries, in onAnimationRepeat: an enter
 * waits for isPlaying to turn true and an exit waits for it to turn false. Then the clip is
 * cancelled and the matching did clip starts. The start and end callbacks only log.
 */
package app.bullettime;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

import debug.DebugLog;

public final class LoadingCompositionListener implements OnCompositionLoadedListener {

    public final boolean isEnter;
    public final BulletTimeView bulletTimeView;

    public LoadingCompositionListener(BulletTimeView bulletTimeView, boolean isEnter) {
        this.bulletTimeView = bulletTimeView;
        this.isEnter = isEnter;
    }

    @Override
    public void onCompositionLoaded(@Nullable LottieComposition composition) {
        // If the composition fails to load, nothing loops, and the 5-second fallback posted by
        // WillAnimatorListener still leads to the did clip.
        if (composition != null) {
            DebugLog.infoFormat("{BulletTimeView}", "playLoadingAnimation onCompositionLoaded. ", isEnter ? "loadingEnter" : "loadingExit");
            bulletTimeView.loadingAnimationView.setComposition(composition);
            bulletTimeView.loadingAnimationView.setRepeatCount(ValueAnimator.INFINITE);
            bulletTimeView.loadingAnimationView.setRepeatMode(ValueAnimator.RESTART);
            bulletTimeView.loadingAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    DebugLog.infoFormat("{BulletTimeView}", "playLoadingAnimation onAnimationStart. ", isEnter ? "loadingEnter" : "loadingExit");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    DebugLog.infoFormat("{BulletTimeView}", "playLoadingAnimation onAnimationEnd. ", isEnter ? "loadingEnter" : "loadingExit");
                }

                // Example: with a 1-second loop and playback starting 0.3 seconds in, the did clip
                // begins at the first repeat, 1 second in, so at least one full loop is always
                // shown.
                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (isEnter) {
                        if (bulletTimeView.isPlaying) {
                            bulletTimeView.loadingAnimationView.cancelAnimation();
                            bulletTimeView.loadingAnimationView.clearAnimation();
                            BulletTimeView.playDidAnimation(bulletTimeView, true);
                        }
                    } else {
                        if (!bulletTimeView.isPlaying) {
                            bulletTimeView.loadingAnimationView.cancelAnimation();
                            bulletTimeView.loadingAnimationView.clearAnimation();
                            BulletTimeView.playDidAnimation(bulletTimeView, false);
                        }
                    }
                }
            });
            bulletTimeView.loadingAnimationView.playAnimation();
        }
    }
}
