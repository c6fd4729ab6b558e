/*
 * Tab indicator animation that cross-fades instead of sliding. In the first half of a swipe the
 * indicator stays on the start tab and fades out. In the second half it sits on the end tab and
 * fades in.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class FadeTabIndicatorInterpolator extends TabIndicatorInterpolator {
    @Override
    public void updateIndicatorForOffset(@NonNull TabLayout tabLayout, View startTitle, final View endTitle, float fraction, @NonNull final Drawable tabIndicator) {
        // Exactly 0.5 already counts as the second half, so the indicator jumps to the end tab at
        // alpha 0.
        RectF selectedIv = TabIndicatorInterpolator.a(tabLayout, fraction < 0.5f ? startTitle : endTitle);
        float alpha = 0f;
        boolean gtHalf = fraction < 0.5f;
        if (gtHalf) {
            alpha = AnimationUtils.lerp(1f, 0f, 0f, 0.5f, fraction);
        } else {
            alpha = AnimationUtils.lerp(0f, 1f, 0.5f, 1f, fraction);
        }

        tabIndicator.setBounds((int) selectedIv.left, tabIndicator.getBounds().top, (int) selectedIv.right, tabIndicator.getBounds().bottom);
        // Example: fraction 0.25 gives alpha 0.5, drawn as (int) 127.5 = 127; top and bottom are
        // kept.
        tabIndicator.setAlpha((int) (alpha * 255));
    }
}
