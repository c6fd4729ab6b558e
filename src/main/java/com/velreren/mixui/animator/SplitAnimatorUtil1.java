/*
 * Slides a right panel off and on screen by animating a negative right margin between 0 and
 * marginOffset over 300 ms, relaying out on every frame. Hiding first hides the left view and
 * marks the right view GONE at the end. Showing places the panel fully offset before animating it
 * back, then reveals the left view when done.
 */
package com.velreren.mixui.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

public class SplitAnimatorUtil1 {

    /**
     * Distance in layout pixels that the panel is pushed past the right edge when hidden.
     */
    public final int marginOffset;
    public final View leftView;
    public final View rightView;
    public final RelativeLayout.LayoutParams rightParams;

    public SplitAnimatorUtil1(int marginOffset, View leftPanel, View rightPanel) {
        this.marginOffset = marginOffset;
        this.leftView = leftPanel;
        this.rightView = rightPanel;
        rightParams = (RelativeLayout.LayoutParams) rightPanel.getLayoutParams();
    }

    public void hideRightView() {
        // Returns early when the panel is already hidden, so a repeated call starts no second
        // animation.
        if (rightView.getVisibility() == View.GONE) return;
        leftView.setVisibility(View.GONE);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, marginOffset);
        valueAnimator.addUpdateListener(animation -> {
            float offset = (float) animation.getAnimatedValue();
            // Offset runs 0 to marginOffset, giving a margin of 0 to -marginOffset. The int cast
            // truncates, so an offset of 120.7 yields -120.
            rightParams.rightMargin = (int) (offset * -1);
            rightView.requestLayout();
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is applied only after the panel has fully slid out, so it stays visible
                // during the motion.
                rightView.setVisibility(View.GONE);
                super.onAnimationEnd(animation);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    public void showRightView() {
        if (rightView.getVisibility() == View.VISIBLE) return;
        rightView.setVisibility(View.VISIBLE);
        // Sets the start position before the first frame, so the panel does not appear at its
        // final place for one layout.
        rightParams.rightMargin = -1 * marginOffset;
        rightView.requestLayout();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(marginOffset, 0);
        valueAnimator.addUpdateListener(animation -> {
            float offset = (float) animation.getAnimatedValue();
            rightParams.rightMargin = (int) (offset * -1);
            rightView.requestLayout();
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The left view returns only after the panel has settled at margin 0.
                leftView.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }
}
