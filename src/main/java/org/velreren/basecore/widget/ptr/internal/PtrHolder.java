package org.velreren.basecore.widget.ptr.internal;

import java.util.List;

/**
 * Hands the events of a pull-to-refresh layout on to its header, its load view and the added
 * callbacks (those that ask to be told before the header first).
 */
public class PtrHolder {
    public PtrAbstractLayout ptrLayout;
    public PtrIndicator ptrIndicator;
    public PtrHandler headerUIHandler;
    public PtrHandler loadUIHandler;
    /** The callbacks added with addPtrCallback; created on the first one. */
    public List<PtrHandler> callbacks;
    public boolean isComplete;

    private interface Event {
        void send(PtrHandler handler);
    }

    private void dispatch(Event event) {
        List<PtrHandler> added = callbacks;
        if (added != null) {
            for (PtrHandler handler : added) {
                if (handler.callBackBeforeHeader()) {
                    event.send(handler);
                }
            }
        }
        if (headerUIHandler != null) {
            event.send(headerUIHandler);
        }
        if (loadUIHandler != null) {
            event.send(loadUIHandler);
        }
        if (added != null) {
            for (PtrHandler handler : added) {
                if (!handler.callBackBeforeHeader()) {
                    event.send(handler);
                }
            }
        }
    }

    public void onInit(PtrAbstractLayout layout, PtrIndicator indicator) {
        ptrLayout = layout;
        ptrIndicator = indicator;
        dispatch(handler -> handler.onInit(layout, indicator));
    }

    public void onReset() {
        isComplete = false;
        dispatch(PtrHandler::onReset);
    }

    public void onPrepare() {
        isComplete = false;
        dispatch(PtrHandler::onPrepare);
    }

    public void onBeginRefresh() {
        dispatch(PtrHandler::onBeginRefresh);
    }

    public void onPositionChange(boolean isUnderTouch, PtrAbstractLayout.PtrStatus status) {
        dispatch(handler -> handler.onPositionChange(isUnderTouch, status));
    }

    public void onNoMoreDataRefresh() {
        dispatch(PtrHandler::onNoMoreDataRefresh);
    }

    /** Tells the handlers that refreshing or loading is over, after delayMs when it is &gt; 0. */
    public void onComplete(String text, int delayMs) {
        isComplete = true;
        if (delayMs > 0 && ptrLayout != null) {
            ptrLayout.postDelayed(() -> dispatch(handler -> handler.onComplete(text)), delayMs);
        } else {
            dispatch(handler -> handler.onComplete(text));
        }
    }
}
