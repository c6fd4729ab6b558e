/*
 * Horizontal scroll view that slows each fling by dividing the requested velocity by flingDivisor
 * before the base class runs it.
 */
package com.velreren.calrovia.view.scroll;

import com.facebook.react.uimanager.ThemedReactContext;

import com.facebook.react.views.scroll.ReactHorizontalScrollView;

public final class VelocityHorizontalScrollView extends ReactHorizontalScrollView {

    public int flingDivisor;

    @Override
    public final void fling(int velocityX) {
        // Integer division truncates toward zero, so 2500 / 2 gives 1250. A divisor of 0 throws
        // ArithmeticException.
        super.fling(velocityX / flingDivisor);
    }

    public void setVelocity(int value) {
        flingDivisor = value;
    }

    public VelocityHorizontalScrollView(ThemedReactContext context) {
        super(context);
    }
}
