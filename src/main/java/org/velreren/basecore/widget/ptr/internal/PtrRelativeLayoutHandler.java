package org.velreren.basecore.widget.ptr.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A header or footer view of a pull-to-refresh layout: a RelativeLayout that keeps the layout and
 * indicator it is attached to; a subclass overrides the events it shows.
 */
public abstract class PtrRelativeLayoutHandler extends RelativeLayout implements PtrHandler {
    protected PtrAbstractLayout layout;
    protected PtrIndicator indicator;

    public PtrRelativeLayoutHandler(Context context) {
        super(context);
    }

    public PtrRelativeLayoutHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrRelativeLayoutHandler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInit(PtrAbstractLayout layout, PtrIndicator indicator) {
        this.layout = layout;
        this.indicator = indicator;
    }

    @Override
    public void onRemove() {
        layout = null;
        indicator = null;
    }

    @Override
    public void onReset() {
        // not shown
    }

    @Override
    public void onPrepare() {
        // not shown
    }

    @Override
    public void onBeginRefresh() {
        // not shown
    }

    @Override
    public void onPositionChange(boolean isUnderTouch, PtrAbstractLayout.PtrStatus status) {
        // not shown
    }

    @Override
    public void onComplete(String text) {
        // not shown
    }

    @Override
    public void onNoMoreDataRefresh() {
        // not shown
    }

    @Override
    public boolean callBackBeforeHeader() {
        return false;
    }
}
