/*
 * Plays the did clip once its composition has loaded and finishes the transition from the clip's
 * callbacks. The clip's start hides the will and loading views, so they stay on screen until the
 * did clip actually begins. Its end clears isAnimating and hides the did view. On enter, it then
 * posts the newcomer guide while a stored flag is still 0; on exit, it hides the whole overlay.
 */
package app.bullettime;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

import app.zaldaza.SharedPrefsHelper;
import debug.DebugLog;

import org.velreren.context.QyContext;

public final class DidCompositionListener implements OnCompositionLoadedListener {
    public final boolean isEnter;
    public final BulletTimeView bulletTimeView;

    public DidCompositionListener(BulletTimeView bulletTimeView, boolean isEnter) {
        this.bulletTimeView = bulletTimeView;
        this.isEnter = isEnter;
    }

    @Override
    public void onCompositionLoaded(@Nullable LottieComposition composition) {
        if (composition != null) {
            DebugLog.infoFormat("{BulletTimeView}", "playDidAnimationView onCompositionLoaded. ", isEnter ? "didEnter" : "didExit");
            bulletTimeView.didAnimationView.setComposition(composition);
            bulletTimeView.didAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    DebugLog.infoFormat("{BulletTimeView}", "playDidAnimationView onAnimationStart. ", isEnter ? "didEnter" : "didExit");
                    bulletTimeView.willAnimationView.setVisibility(View.GONE);
                    bulletTimeView.willAnimationView.clearAnimation();
                    bulletTimeView.loadingAnimationView.setVisibility(View.GONE);
                    bulletTimeView.loadingAnimationView.clearAnimation();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    DebugLog.infoFormat("{BulletTimeView}", "playDidAnimationView onAnimationEnd. ", isEnter ? "didEnter" : "didExit");
                    bulletTimeView.isAnimating = false;
                    bulletTimeView.didAnimationView.setVisibility(View.GONE);
                    bulletTimeView.didAnimationView.clearAnimation();

                    if (isEnter) {
                        // The stored flag defaults to 0, so the guide is posted the first time an
                        // enter finishes; writing 1 right after keeps later enters from showing it
                        // again.
                        int try_count = SharedPrefsHelper.getInt(QyContext.getAppContext(), "SP_KEY_SHOW_GUIDE_ANIMATION_BEFORE", 0);
                        if (try_count == 0) {
                            if (!bulletTimeView.viewInitialized) {
                                // The guide task needs the inflated views, so the layout is
                                // inflated here if nothing has done so earlier.
                                bulletTimeView.initView();
                            }
                            // show guide animation
                            bulletTimeView.handler.post(new NewcomerGuideTask(bulletTimeView));
                            SharedPrefsHelper.putInt(QyContext.getAppContext(), "SP_KEY_SHOW_GUIDE_ANIMATION_BEFORE", 1, false);
                        }
                    } else {
                        bulletTimeView.bulletTimeRoot.setVisibility(View.GONE);
                    }
                }
            });
            bulletTimeView.didAnimationView.playAnimation();
        } else {
            // A failed load still clears isAnimating so that the transition is not left marked as
            // running.
            bulletTimeView.isAnimating = false;
        }
    }
}
