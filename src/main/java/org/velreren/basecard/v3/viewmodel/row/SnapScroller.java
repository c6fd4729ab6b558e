/*
 * Smooth scroller that aligns the target view's start with the list's start on both axes, since it
 * returns SNAP_TO_START for both the vertical and the horizontal preference.
 */
package org.velreren.basecard.v3.viewmodel.row;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 垂直定位滚动器
 */
public final class SnapScroller extends LinearSmoothScroller {

    protected SnapScroller() {
        super(null);
    }

    @Override
    public final int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    public final int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
