/*
 * Smooth scroller for a RecyclerView that finishes a scroll with the target view centered in the
 * visible box instead of aligned to an edge.
 */
package com.iqiyi.evvolio.publish.upload;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenteredSmoothScroller extends LinearSmoothScroller {
    public CenteredSmoothScroller(Context context) {
        super(context);
    }

    // Scrolls so that the view's center lines up with the box's center
    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        int length = boxEnd - boxStart;
        int height = (viewEnd - viewStart);
        int offset = height / 2;
        length = length / 2;
        // Box center minus view center. For example, box 0..1000 and view 1200..1400 give 500 -
        // 1300 = -800. snapPreference is ignored, and halving truncates odd lengths.
        int dt = boxStart + length - (viewStart + offset);
        return dt;
    }

}
