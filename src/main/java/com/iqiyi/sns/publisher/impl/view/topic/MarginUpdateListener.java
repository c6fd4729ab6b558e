/*
 * Copies each int frame of a ValueAnimator into the left or top margin of a view laid out in a
 * RelativeLayout; createMarginAnimator attaches one listener per animator.
 */
package com.iqiyi.sns.publisher.impl.view.topic;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Applies the animated value to the view's left or top margin.
 */
public final class MarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final String propertyName;
    public final View view;

    public MarginUpdateListener(String propertyName, View view) {
        this.propertyName = propertyName;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be an Integer, as ofInt produces. The view's params must be
        // RelativeLayout.LayoutParams, and any name other than "left" or "top" leaves both margins
        // unchanged.
        int intValue = (Integer) valueAnimator.getAnimatedValue();
        String str = this.propertyName;
        if ("left".equals(str)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.view.getLayoutParams();
            layoutParams.leftMargin = intValue;
        } else if ("top".equals(str)) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.view.getLayoutParams();
            layoutParams2.topMargin = intValue;
        }
    }
}
