/*
 * Runs on the parent's message queue to build an ExpandTouchDelegate for the child. It copies the
 * expansion sizes and the system touch slop into the delegate, computes the first bounds and
 * installs the delegate on the parent. A view holds a single touch delegate, so this replaces any
 * earlier one.
 */
package com.iqiyi.videoview.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewConfiguration;

public final class TouchDelegateTask implements Runnable {

    public final View parentView;
    public final View childView;
    public final int expandTop;
    public final int expandRight;

    public TouchDelegateTask(View parentView, View childView, int expandTop, int expandRight) {
        this.parentView = parentView;
        this.childView = childView;
        this.expandTop = expandTop;
        this.expandRight = expandRight;
    }

    @Override
    public final void run() {
        if (this.parentView != null && this.childView != null) {
            final View view = this.childView;
            // The empty Rect given to the base class plays no part in hit testing, because the
            // subclass's onTouchEvent uses its own bounds and never calls the base version.
            final TouchAreaUtils.ExpandTouchDelegate expandTouchDelegate = new TouchAreaUtils.ExpandTouchDelegate(new Rect(), view);
            expandTouchDelegate.target = view;
            expandTouchDelegate.touchBounds = new Rect();
            // ViewConfiguration gives the touch slop already scaled for screen density.
            expandTouchDelegate.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            expandTouchDelegate.expandTop = this.expandTop;
            expandTouchDelegate.expandRight = this.expandRight;
            // Bounds are computed once here so they exist before the first event, and they are
            // refreshed on every event after that.
            expandTouchDelegate.updateBounds();
            this.parentView.setTouchDelegate(expandTouchDelegate);
        }
    }
}
