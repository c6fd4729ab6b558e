package org.velreren.basecore.widget.ptr.internal;

/**
 * Tells a pull-to-refresh layout whether its content can still scroll, so that a pull moves the
 * content instead of pulling the header or footer.
 */
public interface PtrScrollable {
    boolean canScrollUp();

    boolean canScrollDown();
}
