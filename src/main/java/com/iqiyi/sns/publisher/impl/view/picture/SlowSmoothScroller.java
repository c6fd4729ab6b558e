/*
 * Smooth scroller running at a third of the default speed. Returning 1 (SNAP_TO_END) aligns the
 * target's bottom with the list's bottom.
 */
package com.iqiyi.sns.publisher.impl.view.picture;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SlowSmoothScroller extends LinearSmoothScroller {
    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Tripling the time per pixel makes each scroll three times longer.
        return super.calculateSpeedPerPixel(displayMetrics) * 3.0f;
    }

    @Override
    public final int getVerticalSnapPreference() {
        return 1;
    }

    public SlowSmoothScroller(Context context) {
        super(context);
    }
}
