/*
 * Registers a horizontal scroll view under the JS name in REACT_CLASS, and each instance divides
 * fling velocity by a set factor. createViewInstance starts every view at divisor 1, so flings are
 * unchanged until the "velocity" prop arrives. setVelocity then passes the prop on only when it is
 * at least 1.
 */
package com.velreren.calrovia.view.scroll;

import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.scroll.FpsListener;
import com.facebook.react.views.scroll.ReactHorizontalScrollViewManager;

@ReactModule(name = CalroViaHorizontalScrollViewManager.REACT_CLASS)
public class CalroViaHorizontalScrollViewManager extends ReactHorizontalScrollViewManager {

    protected static final String REACT_CLASS = "QYHorizontalScrollView";

    private FpsListener mFpsListener;

    public CalroViaHorizontalScrollViewManager() {
        this(null);
    }

    public CalroViaHorizontalScrollViewManager(FpsListener listener) {
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public VelocityHorizontalScrollView createViewInstance(ThemedReactContext context) {
        VelocityHorizontalScrollView horizontalScrollView = new VelocityHorizontalScrollView(context);
        // Starting at divisor 1 means the division in fling never meets the field's default of 0.
        horizontalScrollView.setVelocity(1);
        return horizontalScrollView;
    }

    @ReactProp(name = "velocity")
    public void setVelocity(VelocityHorizontalScrollView horizontalScrollView, int px) {
        // Values below 1 are ignored, so velocity 0 keeps whatever divisor the view already had.
        if (px >= 1) {
            horizontalScrollView.setVelocity(px);
        }
    }
}
