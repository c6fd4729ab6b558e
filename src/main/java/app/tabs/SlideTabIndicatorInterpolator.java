/*
 * Tab indicator animation that moves the left and right edges at different rates. The indicator
 * stretches toward the target tab and then contracts onto it, while top and bottom stay unchanged.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class SlideTabIndicatorInterpolator extends TabIndicatorInterpolator {

    @Override
    public void updateIndicatorForOffset(@NonNull TabLayout tabLayout, View startTitle, final View endTitle, float fraction, @NonNull final Drawable tabIndicator) {
        RectF startIv = TabIndicatorInterpolator.a(tabLayout, startTitle);
        RectF endIv = TabIndicatorInterpolator.a(tabLayout, endTitle);
        float startFraction;
        float endFraction;
        // Moving right, the leading right edge follows sin and the trailing left edge follows 1 -
        // cos; moving left, or with equal lefts, the roles swap. At fraction 0.5 from [0,100] to
        // [200,300], left ≈ 0.293×200 ≈ 59 and right ≈ 100 + 0.707×200 ≈ 241, a width of 182. Both
        // curves are 0 at fraction 0 and 1 at fraction 1.
        if (startIv.left < endIv.left) {
            double angle = fraction * Math.PI / 2;
            startFraction = (float) (1 - Math.cos(angle));
            endFraction = (float) Math.sin(angle);
        } else {
            double angle = fraction * Math.PI / 2;
            startFraction = (float) Math.sin(angle);
            endFraction = (float) (1 - Math.cos(angle));
        }
        tabIndicator.setBounds(
                AnimationUtils.lerp((int) startIv.left, (int) endIv.left, startFraction),
                tabIndicator.getBounds().top,
                AnimationUtils.lerp((int) startIv.right, (int) endIv.right, endFraction),
                tabIndicator.getBounds().bottom);
    }
}
