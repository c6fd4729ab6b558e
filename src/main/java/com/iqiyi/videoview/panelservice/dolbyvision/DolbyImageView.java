/*
 * Animates a badge image in two ways that share one upward slide. show slides the view up with a
 * small bounce and, 1000 ms after the slide ends, posts a DolbyAnimatorStarter.
 * playRotateAnimation runs the same slide and then a two-step flip whose listeners receive this
 * view and a drawable id. The slide changes top and bottom relative to originTop and originBottom,
 * which onLayout records. onDetachedFromWindow cancels the animations, drops the slide and fade
 * animators, removes the pending task and hides the view.
 */
package com.iqiyi.videoview.panelservice.dolbyvision;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import lorrorio.DolbyAnimationEndListener;
import lorrorio.DolbyAnimationLoopListener;
import lorrorio.DolbyAnimatorStarter;
import lorrorio.FlipAnimation;

public class DolbyImageView extends AppCompatImageView {

    public static final int DEFAULT_STATE = 0;

    public interface DolbyCallback {
    }

    /**
     * Slide peaks in pixels, rounded to nearest from 63 and 56 dp using the system display
     * density; at density 2.0, 63*2+0.5 = 126.5 gives 126 and 56*2+0.5 = 112.5 gives 112.
     */
    public final int slideOffsetLarge = (int) (63 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    public final int slideOffsetSmall = (int) (56 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    public ObjectAnimator fadeAnimator;
    public ValueAnimator slideAnimator;
    public ValueAnimator.AnimatorUpdateListener slideUpdateListener;
    public FlipAnimation firstRotation;
    public FlipAnimation secondRotation;
    /**
     * Kept so onDetachedFromWindow can remove it while it is still pending.
     */
    public DolbyAnimatorStarter hideTask;
    /**
     * Layout edges from the last onLayout; every slide frame is computed from these rather than
     * the current position, so repeated runs start from the same place.
     */
    public int originTop;
    public int originBottom;

    public DolbyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DolbyCallback callback) {

    }

    public DolbyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void fadeOut(int durationMillis) {
        // Builds, without starting, an alpha animation from fully opaque to transparent over the
        // given time.
        fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        fadeAnimator.setDuration(durationMillis);
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }

    /**
     * The value runs 0, 63 dp, 56 dp, 63 dp as evenly spaced keyframes, with one ease-in-out curve
     * over the whole duration rather than per segment.
     */
    public final void createSlideAnimator(int durationMillis) {
        // moves the view up, bounces back a little, then up again
        slideAnimator = ValueAnimator.ofInt(0, slideOffsetLarge, slideOffsetSmall, slideOffsetLarge);
        slideAnimator.setDuration(durationMillis);
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slideUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Shifts both edges by the same dy so the height is kept; e.g. originTop 400,
                // originBottom 500, dy 126 gives top 274 and bottom 374.
                int dy = (int) animation.getAnimatedValue();
                setTop(originTop - dy);
                setBottom(originBottom - dy);
            }
        };
        slideAnimator.addUpdateListener(slideUpdateListener);
    }

    public final void show() {
        // A call made while a slide or fade is running is ignored rather than restarting it.
        if (slideAnimator != null && slideAnimator.isRunning()) return;
        if (fadeAnimator != null && fadeAnimator.isRunning()) return;

        // Whichever of show and playRotateAnimation first creates slideAnimator fixes its duration
        // and end listener; later calls of either method reuse them.
        if (slideAnimator == null) {
            createSlideAnimator(1400);
            slideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    hideTask = new DolbyAnimatorStarter(DolbyImageView.this);
                    postDelayed(hideTask, 1000);
                }
            });
        }
        if (fadeAnimator == null) {
            fadeOut(600);
        }
        // Restores position and opacity first, since a finished slide leaves the view shifted up.
        setTop(originTop);
        setBottom(originBottom);
        setAlpha(1.0f);
        slideAnimator.start();
    }

    public final void playRotateAnimation(@DrawableRes int resId) {
        if (slideAnimator != null && slideAnimator.isRunning()) return;
        if (fadeAnimator != null && fadeAnimator.isRunning()) return;

        if (slideAnimator == null) {
            createSlideAnimator(1200);
            slideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    startAnimation(firstRotation);
                }
            });
        }
        // Both flips are built once, so the resId of the first call is the one the end listener
        // keeps, and the pivot is the view centre at that moment (0,0 if width and height are
        // still 0).
        if (firstRotation == null) {
            final float centerX = getWidth() / 2.0f;
            final float centerY = getHeight() / 2.0f;
            firstRotation = new FlipAnimation(0.0f, -90.0f, centerX, centerY);
            firstRotation.setDuration(300);
            firstRotation.setFillAfter(true);

            DolbyAnimationEndListener listener = new DolbyAnimationEndListener(this, resId);
            firstRotation.setAnimationListener(listener);
            secondRotation = new FlipAnimation(-270.0f, -360.0f, centerX, centerY);
            secondRotation.setDuration(300);
            secondRotation.setFillAfter(true);

            DolbyAnimationLoopListener loopListener = new DolbyAnimationLoopListener(this);
            secondRotation.setAnimationListener(loopListener);
        }
        if (fadeAnimator == null) {
            fadeOut(560);
        }
        setTop(originTop);
        setBottom(originBottom);
        setAlpha(1.0f);
        slideAnimator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling these makes the next show or playRotateAnimation rebuild them; the flip
        // animations are only cancelled and kept.
        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator.removeUpdateListener(slideUpdateListener);
            slideAnimator = null;
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        if (firstRotation != null) {
            firstRotation.cancel();
        }
        if (secondRotation != null) {
            secondRotation.cancel();
        }
        removeCallbacks(hideTask);
        setVisibility(GONE);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        originTop = t;
        originBottom = b;
    }
}
