/*
 * Vertical scroll view that divides each fling's velocity by flingDivisor, set through
 * setVelocity, before the base class performs the fling.
 */
package com.velreren.calrovia.view.scroll;

import com.facebook.react.uimanager.ThemedReactContext;

import com.facebook.react.views.scroll.ReactScrollView;

public final class VelocityScrollView extends ReactScrollView {

    public int flingDivisor;

    @Override
    public final void fling(int velocityY) {
        // Truncates toward zero, so -1001 / 2 gives -500. flingDivisor must be nonzero when a
        // fling starts.
        super.fling(velocityY / flingDivisor);
    }

    public void setVelocity(int value) {
        flingDivisor = value;
    }

    public VelocityScrollView(ThemedReactContext context) {
        super(context);
    }
}
