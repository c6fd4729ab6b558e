package org.velreren.basecore.widget.ptr.internal;

/**
 * Told about the pulls of a pull-to-refresh layout: the header, the load view and the callbacks
 * added with PtrAbstractLayout.addPtrCallback.
 */
public interface PtrHandler {
    /** Attached to layout, whose pull state is indicator. */
    void onInit(PtrAbstractLayout layout, PtrIndicator indicator);

    /** Removed from the layout. */
    void onRemove();

    /** Back at rest. */
    void onReset();

    /** A pull starts from rest. */
    void onPrepare();

    /** Released beyond the refresh or load offset: refreshing or loading begins. */
    void onBeginRefresh();

    void onPositionChange(boolean isUnderTouch, PtrAbstractLayout.PtrStatus status);

    /** Refreshing or loading is over; text is the message to show (may be empty). */
    void onComplete(String text);

    /** Loading found no more data. */
    void onNoMoreDataRefresh();

    /** True to be told before the header and the load view. */
    boolean callBackBeforeHeader();
}
