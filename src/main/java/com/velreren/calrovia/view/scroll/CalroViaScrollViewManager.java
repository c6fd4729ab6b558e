/*
 * Registers a vertical scroll view under the JS name in REACT_CLASS, and each instance divides
 * fling velocity by the "velocity" prop. Views start at divisor 1, so flings are unchanged until
 * the prop is set.
 */
package com.velreren.calrovia.view.scroll;

import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.scroll.FpsListener;
import com.facebook.react.views.scroll.ReactScrollViewManager;

@ReactModule(name = CalroViaScrollViewManager.REACT_CLASS)
public class CalroViaScrollViewManager extends ReactScrollViewManager {
    protected static final String REACT_CLASS = "QYScrollView";

    private FpsListener mFpsListener;

    public CalroViaScrollViewManager() {
        this(null);
    }

    public CalroViaScrollViewManager(FpsListener listener){
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public VelocityScrollView createViewInstance(ThemedReactContext context) {
        VelocityScrollView scrollView = new VelocityScrollView(context);
        // Divisor 1 passes velocity through unchanged and keeps fling from dividing by the field's
        // default of 0.
        scrollView.setVelocity(1);
        return scrollView;
    }

    @ReactProp(name="velocity")
    public void setVelocity(VelocityScrollView scrollView, int px) {
        // Only values of 1 or more reach the view, so the divisor stays positive. For example,
        // velocity 3 turns a 3000 px/s fling into 1000.
        if (px >= 1) {
            scrollView.setVelocity(px);
        }
    }

}
