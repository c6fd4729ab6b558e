/*
 * Animates a two-panel RelativeLayout. Hiding slides the left view right by half the container
 * width while the right view shrinks and fades. It then re-centres the left view with a
 * CENTER_HORIZONTAL rule and resets the translation. Showing removes that rule and slides the left
 * view back from half the width while the right view grows in. The constructor captures the left
 * view's layout params, which both animations edit. Each call returns at once if the right view
 * already has the target visibility, and runs for 300 ms with deceleration.
 */
package com.velreren.mixui.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.velreren.mixui.utils.MixDataUtils;

public class SplitAnimatorUtil {

    public final View leftView;
    public final View secondaryView;
    public final View rightView;
    public final RelativeLayout.LayoutParams leftParams;

    public SplitAnimatorUtil(View leftPanel, View secondaryView, View rightPanel) {
        this.leftView = leftPanel;
        this.secondaryView = secondaryView;
        this.rightView = rightPanel;
        // The left panel must already carry RelativeLayout params or this cast fails. The same
        // params object is kept, so addRule calls take effect on the next layout pass.
        leftParams = (RelativeLayout.LayoutParams) leftPanel.getLayoutParams();
    }

    /**
     * Sets up the centred state and makes the right view visible at once, with no animation.
     */
    public void fixRightView() {
        leftParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        leftView.requestLayout();
        rightView.setVisibility(View.VISIBLE);
    }

    public void hideRightView() {
        if (rightView.getVisibility() == View.GONE) return;
        // The secondary view disappears before any motion starts.
        secondaryView.setVisibility(View.GONE);
        // Half of the width recorded on the right view through MixDataUtils; the left view travels
        // exactly this far.
        int halfWidth = MixDataUtils.getSignedContainerWidth(rightView) / 2;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, halfWidth);
        valueAnimator.addUpdateListener(animation -> {
            float offset = (float) animation.getAnimatedValue();
            leftView.setTranslationX(offset);
            // Scale falls from 1 to 0 as offset grows. With halfWidth 200 and offset 50, scale is
            // 0.75 and alpha is (0.75 - 0.5) * 2 = 0.5.
            float scale = (float) (halfWidth - offset) / halfWidth;
            rightView.setScaleX(scale);
            rightView.setScaleY(scale);
            // Alpha is only updated in the first half of the motion, so the right view has faded
            // out by the time scale reaches 0.5.
            if (scale > 0.5) {
                rightView.setAlpha((scale - 0.5f) * 2);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rightView.setVisibility(View.GONE);
                // Once the right view is gone, centring comes from the layout rule, so the
                // translation used during the slide is cleared just after.
                leftParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                leftView.requestLayout();
                leftView.setTranslationX(0);
                super.onAnimationEnd(animation);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    public void showRightView() {
        if (rightView.getVisibility() == View.VISIBLE) return;
        int halfWidth = MixDataUtils.getSignedContainerWidth(rightView) / 2;
        // Passing 0 as the anchor removes the centring rule, so the left view returns to its
        // uncentred layout position.
        leftParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        leftView.requestLayout();
        leftView.setTranslationX(0);
        // Runs in reverse, halfWidth to 0, so scale climbs from 0 to 1.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(halfWidth, 0);
        valueAnimator.addUpdateListener(animation -> {
            float offset = (float) animation.getAnimatedValue();
            leftView.setTranslationX(offset);
            float scale = (float) (halfWidth - offset) / halfWidth;
            // The right view appears only in the second half. With halfWidth 200 and offset 50,
            // scale is 0.75, so its scale and alpha are 0.5.
            if (scale > 0.5) {
                rightView.setVisibility(View.VISIBLE);
                rightView.setScaleX((scale - 0.5f) * 2);
                rightView.setScaleY((scale - 0.5f) * 2);
                rightView.setAlpha((scale - 0.5f) * 2);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The secondary view comes back only after the slide finishes.
                secondaryView.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }
}
