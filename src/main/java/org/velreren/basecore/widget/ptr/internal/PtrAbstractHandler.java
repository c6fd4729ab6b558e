package org.velreren.basecore.widget.ptr.internal;

/**
 * A PtrHandler that keeps the layout and indicator it is attached to; a subclass overrides the
 * events it wants, the others it is not concerned with.
 */
public abstract class PtrAbstractHandler implements PtrHandler {
    protected PtrAbstractLayout layout;
    protected PtrIndicator indicator;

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
        // not concerned
    }

    @Override
    public void onPrepare() {
        // not concerned
    }

    @Override
    public void onBeginRefresh() {
        // not concerned
    }

    @Override
    public void onPositionChange(boolean isUnderTouch, PtrAbstractLayout.PtrStatus status) {
        // not concerned
    }

    @Override
    public void onComplete(String text) {
        // not concerned
    }

    @Override
    public void onNoMoreDataRefresh() {
        // not concerned
    }

    @Override
    public boolean callBackBeforeHeader() {
        return false;
    }
}
