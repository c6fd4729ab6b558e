/*
 * Runs the newcomer guide for a BulletTimeView. It makes the guide background, finger animation,
 * ruler and right arrow visible, then starts asynchronous Lottie loads for the ruler, the right
 * arrow and the finger animation, skipping any whose stream is null. Ruler and arrow results go to
 * RulerAnimationListener and ArrowAnimationListener. The finger animation plays with listeners
 * that may pause playback while it runs and post the view's degreeUpdateRunnable. On end or cancel
 * they hide the guide layers and resume playback if this guide paused it. The flags
 * isUpdatingDegree and presenter.exiting carry that state between the callbacks.
 */
package app.bullettime;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.iqiyi.videoview.player.VideoPlayerPresenter;

import debug.DebugLog;

import java.io.FileInputStream;

import org.velreren.basecore.jobquequ.JobManagerUtils;

public final class NewcomerGuideTask implements Runnable {
    public final BulletTimeView bulletTimeView;

    public NewcomerGuideTask(BulletTimeView bulletTimeView) {
        this.bulletTimeView = bulletTimeView;
    }

    @Override
    public final void run() {
        DebugLog.info("{BulletTimeView}", "begin showNewcomerGuideAnimation");
        //展示新手引导layout
        bulletTimeView.guideBackground.setVisibility(View.VISIBLE);
        bulletTimeView.guideAnimationView.setVisibility(View.VISIBLE);
        bulletTimeView.rulerLayout.setVisibility(View.VISIBLE);
        bulletTimeView.rightArrowLottie.setVisibility(View.VISIBLE);
        // Lazy setup: initView runs only while viewInitialized is false.
        if (!bulletTimeView.viewInitialized) {
            bulletTimeView.initView();
        }
        // Captured before any load starts so RulerAnimationListener can log how long the ruler
        // took to load.
        long beginTime = System.currentTimeMillis();

        // A null stream skips only that asset; the other loads still start.
        FileInputStream rulerStream = bulletTimeView.getLottieStream("JSON_KEY_RULER_LOTTIE");
        if (rulerStream != null) {
            // The load finishes later through its listener, so the three results can arrive in any
            // order.
            LottieComposition.Factory.fromInputStream(rulerStream, new RulerAnimationListener(bulletTimeView,beginTime));
        }
        FileInputStream rightArrowStream = bulletTimeView.getLottieStream("JSON_KEY_ARROW_RIGHT");
        if (rightArrowStream != null) {
            LottieComposition.Factory.fromInputStream(rightArrowStream, new ArrowAnimationListener(bulletTimeView));
        }

        FileInputStream fileInputStream = bulletTimeView.getLottieStream("JSON_KEY_NEW_COMER_GUIDE_LOTTIE");
        if (fileInputStream != null) {
            DebugLog.info("{BulletTimeView}", "showNewcomerGuideAnimation begin load");
            //展示手指滑动动画
            bulletTimeView.guideAnimationView.removeAllAnimatorListeners();
            LottieComposition.Factory.fromInputStream(fileInputStream, new OnCompositionLoadedListener() {
                @Override
                public final void onCompositionLoaded(@Nullable LottieComposition composition) {
                    final BulletTimeView view = bulletTimeView;
                    if (composition != null) {
                        view.guideAnimationView.setComposition(composition);
                        // A repeat count of 2 means the animation plays three times before
                        // onAnimationEnd fires.
                        view.guideAnimationView.setRepeatCount(2);
                        view.guideAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {

                            @Override
                            public final void onAnimationCancel(Animator animation) {
                                super.onAnimationCancel(animation);
                                DebugLog.info("{BulletTimeView}", "showNewcomerGuideAnimation onAnimationCancel");
                                // The same teardown runs here and in onAnimationEnd, so the guide
                                // closes the same way whether it finishes or is cancelled.
                                bulletTimeView.isUpdatingDegree = false;

                                bulletTimeView.guideBackground.setVisibility(View.GONE);
                                bulletTimeView.guideAnimationView.setVisibility(View.GONE);
                                bulletTimeView.rulerLayout.setVisibility(View.GONE);
                                BulletTimePresenter presenter = bulletTimeView.presenter;
                                if (presenter != null) {
                                    VideoPlayerPresenter playerPresenter = presenter.playerPresenter;
                                    // True when there is no player presenter or UI listener to
                                    // ask; otherwise the listener decides. For example, a listener
                                    // returning false means playback is neither paused at start
                                    // nor resumed here.
                                    boolean isPauseToRotate = playerPresenter == null || playerPresenter.uiEventListener == null
                                            || playerPresenter.uiEventListener.isPauseToRoate();
                                    // Resume only when onAnimationStart paused playback and set
                                    // exiting. Clearing exiting makes the resume happen at most
                                    // once per pause, even if both cancel and end fire.
                                    if (isPauseToRotate && presenter.exiting) {
                                        if (playerPresenter != null) {
                                            playerPresenter.start();
                                        }
                                        presenter.exiting = false;
                                    }
                                }
                            }

                            @Override
                            public final void onAnimationEnd(Animator animation) {
                                DebugLog.info("{BulletTimeView}", "showNewcomerGuideAnimation onAnimationEnd");
                                // Clears isUpdatingDegree and hides the background, finger
                                // animation and ruler; the right arrow stays visible in both
                                // teardown paths.
                                bulletTimeView.isUpdatingDegree = false;

                                bulletTimeView.guideBackground.setVisibility(View.GONE);
                                bulletTimeView.guideAnimationView.setVisibility(View.GONE);
                                bulletTimeView.rulerLayout.setVisibility(View.GONE);
                                BulletTimePresenter presenter = bulletTimeView.presenter;
                                if (presenter != null) {
                                    VideoPlayerPresenter playerPresenter = presenter.playerPresenter;
                                    boolean isPauseToRotate = playerPresenter == null
                                            || playerPresenter.uiEventListener == null
                                            || playerPresenter.uiEventListener.isPauseToRoate();

                                    if (isPauseToRotate && presenter.exiting) {
                                        if (playerPresenter != null) {
                                            playerPresenter.start();
                                        }
                                        presenter.exiting = false;
                                    }
                                }
                            }

                            @Override
                            public final void onAnimationStart(Animator animation, boolean isReverse) {
                                DebugLog.info("{BulletTimeView}", "showNewcomerGuideAnimation onAnimationStart");
                                // Set before degreeUpdateRunnable is posted below; end and cancel
                                // set it back to false.
                                bulletTimeView.isUpdatingDegree = true;

                                BulletTimePresenter presenter = bulletTimeView.presenter;
                                // Pausing is considered only when currentPeriod is non-null.
                                if (presenter != null && presenter.currentPeriod != null) {
                                    VideoPlayerPresenter playerPresenter = presenter.playerPresenter;
                                    boolean isPauseToRotate = playerPresenter == null
                                            || playerPresenter.uiEventListener == null
                                            || playerPresenter.uiEventListener.isPauseToRoate();
                                    // Only a playing player is paused, and exiting marks that the
                                    // pause came from here. If playback was already paused,
                                    // exiting stays false and nothing is resumed later.
                                    if (isPauseToRotate
                                            && playerPresenter != null && playerPresenter.isPlaying()) {
                                        presenter.exiting = true;
                                        playerPresenter.pause();
                                    }
                                }
                                // Posted on every start with the "bullet_time" name, whether or
                                // not playback was paused.
                                JobManagerUtils.postRunnable(bulletTimeView.degreeUpdateRunnable,
                                        "bullet_time");
                            }
                        });
                        // Started only after the listener is attached, so onAnimationStart is not
                        // missed.
                        view.guideAnimationView.playAnimation();
                    }
                }
            });
        }
    }
}
