/*
 * Runnable that starts a linear horizontal scroll of the helper's scrollView. It scrolls by the
 * contentView width minus the scrollView width plus 5 dp, then stores the animator on the helper.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.display.DensityUtils;

public final class GuideScrollRunnable implements Runnable {
    public final MaterialLibGuideHelper helper;

    public GuideScrollRunnable(MaterialLibGuideHelper materialLibGuideHelper) {
        this.helper = materialLibGuideHelper;
    }

    @Override
    public final void run() {
        int[] values = new int[2];
        MaterialLibGuideHelper helper = this.helper;
        int width = helper.contentView.getWidth();
        View view = helper.scrollView;
        int distance = width - view.getWidth() + DensityUtils.dip2px(helper.context, 5.0F);
        // Scrolls at 48 pixels per second
        int duration = distance / 48 * 1000;
        values[0] = view.getScrollX();
        values[1] = view.getScrollX() + distance;
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "scrollX", values);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        // Kept in helper.scrollAnimator, where other helper code can reach the running animation.
        helper.scrollAnimator = animator;
    }
}
