package org.velreren.basecore.widget.ptr.internal;

/**
 * A PtrHandler added to a pull-to-refresh layout that asks for a refresh when it is added and
 * for more data when it is removed.
 */
public interface PtrActionListener extends PtrHandler {
    void onRefresh();

    void onLoadMore();
}
